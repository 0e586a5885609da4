package app.help

import android.os.Bundle
import app.observers.LifecycleObserverAdapter
import app.binding.SurveyActionsBinding
import androidx.fragment.app.FragmentActivity
import app.lifecycle.LifecycleForwarder
import app.survey3.PresentationState
import app.survey3.StringResolver
import app.tracking.TrackedEvent
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.WebViewActivity
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import java.util.Calendar

class AboutFragment: BaseToolbarFragment<AboutViewModel, SurveyActionsBinding>() {

    private lateinit var viewModel: AboutViewModel

    private var lifecycleForwarder: LifecycleForwarder? = null

    override fun setupBindings() {
        // Only Styled events that carry OpenLink do anything, and every other event is ignored.
        // The subscription is held in disposeBag.
        disposeBag.add(viewModel.navigationEvents.subscribe { event ->
            when (event) {
                is PresentationState.Styled -> {
                    when (val value = event.value) {
                        is AboutViewModel.AboutEvent.OpenLink -> {
                            // The context is null once the fragment is detached, and then the link
                            // request is dropped. The web view may follow redirects but not
                            // further navigation.
                            context?.let { safeContext ->
                                startActivity(
                                    WebViewActivity.createIntent(
                                        safeContext,
                                        value.url,
                                        value.title,
                                        allowRedirect = true,
                                        allowNavigation = false
                                    )
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        })
    }

    override fun reset() {
        binding.subtitleText.text = getString(
            R.string.versionLabelTextAbout, "3.08.00")

        // Calendar.getInstance uses the device's default time zone, so the year shown is the local
        // current year.
        binding.titleText.text = getString(
            R.string.copyrightLabelTextAbout, Calendar.getInstance().get(Calendar.YEAR))

        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val host: FragmentActivity? = activity
        val forwarder = LifecycleForwarder(LifecycleObserverAdapter())
        lifecycleForwarder = forwarder
        host?.lifecycle
                ?.addObserver(forwarder)
    }

    override fun onDestroy() {
        // Removes the same instance that onCreate added, then clears the reference so it is not
        // removed twice.
        lifecycleForwarder?.let { activity?.lifecycle?.removeObserver(it) }
        lifecycleForwarder = null
        super.onDestroy()
    }

    override fun getViewModel(): AboutViewModel {
        // Builds a new view model on each call and overwrites the field. The screen name comes
        // from getPageConfig.
        viewModel = AboutViewModel(
            mobilePanelApp.client,
            getPageConfig().screenName,
            StringResolver(mobilePanelApp),
            mobilePanelApp.analyticsHandler
        )
        return viewModel
    }

    override fun getLayoutRes() = R.layout.fragment_about

    override fun onPause() {
        // Sets the load status to empty before the pause is passed on.
        viewModel.loadStatus.onNext(ViewState.Empty())
        super.onPause()
    }

    override fun getPageConfig() = TrackedEvent(
        MeEvent.MeScreen,
        MeEvent.MeDestination.AboutDestination(),
        MeEvent.MeAction.MeViewed()
    )

    override fun getTitle(): String = getString(R.string.navBarTitleAbout)
}
