/*
 * Supplies help center content and turns taps into presentation actions. At construction it wires
 * article clicks, which are logged and then emitted on actions as an OpenArticleAction, and it
 * publishes one fixed topic into topics. contactSupport logs its own event and emits a
 * CloseAction. Every subscription goes into disposeBag, which the view holders share.
 */
package app.help

import android.app.Application
import app.ext.bindSubject
import app.ext.disposeBy
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.tracking.AnalyticsScreen
import com.calrelor.mpa.data.models.HelpCenterArticle
import com.calrelor.mpa.data.models.HelpCenterTopic
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class HelpCenterViewModel(
    private val client: UserSessionService,
    private val source: AnalyticsScreen?,
    val analyticsHandler: AnalyticsTracker
) : NullableStringSource {

    val disposeBag = CompositeDisposable()

    val loadStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    /**
     * actions is a PublishSubject, so a state emitted before anyone subscribes is lost; topics
     * replays its latest list to late subscribers.
     */
    val actions: PublishSubject<PresentationState> = PublishSubject.create()
    val topics = BehaviorSubject.create<List<HelpCenterTopic>>()

    val articleClicks = PublishSubject.create<HelpCenterArticle>()

    /**
     * setupBindings runs before loadTopics, so article clicks are wired before any topic is
     * published.
     */
    init {
        setupBindings()
        loadTopics()
    }

    fun setupBindings() {
        // The analytics event is sent in doOnNext, ahead of the map, so each tap is logged with
        // the article title before the open action is emitted.
        articleClicks.doOnNext { analyticsHandler.sendEvent(MeEvent.MeScreen, source, MeEvent.MeAction.MeTapHelpArticle(), MeEvent.HelpArticleName(it.title)) }
            .map<PresentationState> { PresentationState.Styled(PresentationStyle.Default(), HelpCenterAction.OpenArticleAction(it)) }
            .bindSubject(actions)
            .disposeBy(disposeBag)
    }

    fun contactSupport() {
        analyticsHandler.sendEvent(MeEvent.MeScreen, source, MeEvent.MeAction.MeTapContactSupport())

        // The CloseAction uses the default style; what happens next depends on whoever observes
        // actions.
        actions.onNext(PresentationState.Styled(PresentationStyle.Default(), HelpCenterAction.CloseAction))
    }

    private fun loadTopics() =
        buildTopics(client.application)
            .bindSubject(topics)
            .disposeBy(disposeBag)

    /**
     * The list has four articles in a fixed order: the first uses a full fixed address, and the
     * other three use anchors built by buildHelpUrl.
     */
    private fun buildArticles(application: Application): List<HelpCenterArticle> = listOf(
        HelpCenterArticle(
            application.getString(R.string.helpArticleLocationText),
            "https://www.rewards-panel.example/rewards/privacy_statement/?ut_source=legal&ut_source2=mobile_rewards_app"
        ),
        HelpCenterArticle(
            application.getString(R.string.helpArticleDeleteAccountText),
            buildHelpUrl("deleting-your-account")
        ),
        HelpCenterArticle(
            application.getString(R.string.helpArticleCreditsRewardsText),
            buildHelpUrl("credits-and-rewards")
        ),
        HelpCenterArticle(
            application.getString(R.string.helpArticleGetMoreSurveysText),
            buildHelpUrl("getting-more-surveys-android-only")
        )
    )

    /**
     * For example, the anchor deleting-your-account is appended after the # marker.
     */
    private fun buildHelpUrl(anchor: String): String = "https://help.rewards-panel.example/en/site/rewards-faq/#$anchor"

    private fun buildTopics(application: Application): Observable<List<HelpCenterTopic>> = Observable.just(
        listOf(
            HelpCenterTopic(
                application.getString(R.string.helpArticleTopicText),
                buildArticles(application)
            )
        )
    )

    sealed class HelpCenterAction {
        object CloseAction : HelpCenterAction()

        class OpenArticleAction(val article: HelpCenterArticle) : HelpCenterAction()
    }
}
