/*
 * Loads the server configuration once and turns taps on five info links into navigation requests.
 * The init block creates the subjects and then starts client.getConfiguration(false). That
 * request's progress feeds loadStatus, and its result goes into configuration; the subscription is
 * kept in disposables. Each open method first sends an analytics event. Only if a Configuration
 * has already arrived does it emit PresentationState.Styled on navigationEvents, carrying an
 * AboutEvent.OpenLink with the matching URL and a localized title. Before the configuration loads,
 * taps are tracked but open nothing.
 */
package app.help

import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.StringResolver
import app.tracking.AnalyticsScreen
import com.calrelor.mpa.data.models.Configuration
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable

class AboutViewModel(
    client: UserSessionService,
    private val screen: AnalyticsScreen?,
    private val localizer: StringResolver,
    private val analytics: AnalyticsTracker
) : NullableStringSource
{

    // Holds the configuration subscription made in init.
    private val disposables = CompositeDisposable()
    // A PublishSubject does not replay, so a request emitted before the screen subscribes is lost.
    val navigationEvents: PublishSubject<PresentationState>
    // Starts as ViewState.Empty, so a subscriber gets a state at once, before the configuration
    // request reports anything.
    val loadStatus: BehaviorSubject<ViewState>
    // Has no value until the configuration request emits, so configuration.value reads null until
    // then.
    private val configuration: BehaviorSubject<Configuration>

    init
    {
        navigationEvents = PublishSubject.create()
        loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
        configuration = BehaviorSubject.create<Configuration>()
        // Runs only after all three subjects are assigned; reset has no body here.
        reset()
        // The order of the chain matters: load status is bound first, then each emitted
        // Configuration is pushed into the configuration subject, and the resulting subscription
        // is added to disposables.
        client.getConfiguration(false)
            .bindLoadStatus(loadStatus)
            .bindSubject(configuration)
            .addToContainer(disposables)
    }

    override fun reset()
    {
    }

    // The value the screen finds inside PresentationState.Styled; OpenLink pairs the URL to open
    // with the title to show for it.
    sealed class AboutEvent
    {
        class OpenLink(val url: String, val title: String) : AboutEvent()
    }


    fun openAboutPage()
    {
        // The event is sent before the configuration check, so a tap is tracked even when no link
        // can be opened yet.
        analytics.sendEvent(
            MeEvent.MeScreen,
            screen,
            MeEvent.MeAction.MeTapAboutCalreLor()
        )
        // Reads a snapshot of the latest configuration; it is null while the request is still
        // running.
        val config = configuration.value

        if (config != null)
        {
            navigationEvents.onNext(
                PresentationState.Styled(
                    PresentationStyle.Alternate(),
                    AboutEvent.OpenLink(config.urlAbout, localizer.getString(R.string.aboutSMButtonTextAbout))
                )
            )
        }
    }

    fun openCaliforniaPrivacyNotice()
    {
        analytics.sendEvent(
            MeEvent.MeScreen,
            screen,
            MeEvent.MeAction.MeTapCaliforniaPrivacyNotice()
        )
        // Same flow as openAboutPage, using urlCcpa and the California privacy notice title.
        val config = configuration.value

        if (config != null)
        {
            navigationEvents.onNext(
                PresentationState.Styled(
                    PresentationStyle.Alternate(),
                    AboutEvent.OpenLink(
                        config.urlCcpa,
                        localizer.getString(R.string.californiaPrivacyPolicyButtonTextAbout)
                    )
                )
            )
        }
    }

    fun openNoticeOfFinancialIncentives()
    {
        analytics.sendEvent(
            MeEvent.MeScreen,
            screen,
            MeEvent.MeAction.MeTapNoticeOfFinancialIncentives()
        )
        // Same flow as openAboutPage, using urlNfi and the financial incentives notice title.
        val config = configuration.value

        if (config != null)
        {
            navigationEvents.onNext(
                PresentationState.Styled(
                    PresentationStyle.Alternate(),
                    AboutEvent.OpenLink(
                        config.urlNfi,
                        localizer.getString(R.string.noticeOfFinancialIncentivesButtonTextAbout)
                    )
                )
            )
        }
    }

    fun openPrivacyPolicy()
    {
        analytics.sendEvent(
            MeEvent.MeScreen,
            screen,
            MeEvent.MeAction.MeTapPrivacyStatement()
        )
        // Same flow as openAboutPage, using urlPp and the privacy policy title.
        val config = configuration.value

        if (config != null)
        {
            navigationEvents.onNext(
                PresentationState.Styled(
                    PresentationStyle.Alternate(),
                    AboutEvent.OpenLink(config.urlPp, localizer.getString(R.string.privacyPolicyButtonTextAbout))
                )
            )
        }
    }

    fun openTermsOfUse()
    {
        analytics.sendEvent(MeEvent.MeScreen, screen, MeEvent.MeAction.MeTapTermsOfUse())
        // Same flow as openAboutPage, using urlTos and the terms of use title.
        val config = configuration.value

        if (config != null)
        {
            navigationEvents.onNext(
                PresentationState.Styled(
                    PresentationStyle.Alternate(),
                    AboutEvent.OpenLink(config.urlTos, localizer.getString(R.string.termsOfUseButtonTextAbout))
                )
            )
        }
    }
}
