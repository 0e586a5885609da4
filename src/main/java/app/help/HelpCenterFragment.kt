/*
 * Shows help center topics in a list and acts on requests from HelpCenterViewModel. getViewModel
 * builds the view model and stores it in the lateinit field. setupNavigation, setupBindings and
 * onViewCreated all read that field, so they throw if getViewModel has not run first. An article
 * action opens the article URL in WebViewActivity, but only while the host activity is at least
 * STARTED. A CloseAction instead builds a support email and offers it through a chooser.
 */
package app.help

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListBindingBase
import app.ext.addToContainer
import app.ext.subscribeNextOnly
import app.lifecycle.LifecycleForwarder
import app.observers.LifecycleObserverAdapter
import app.survey3.PresentationState
import app.tracking.TrackedEvent
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.WebViewActivity
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R

class HelpCenterFragment :
    BaseToolbarFragment<HelpCenterViewModel, ListBindingBase>()
{

    private lateinit var viewModel: HelpCenterViewModel
    /**
     * Assigned only in onViewCreated, and only when a context is available.
     */
    private lateinit var adapter: HelpCenterAdapter

    /**
     * Added to the host activity's lifecycle in onCreate and removed in onDestroy, so the activity
     * does not keep the observer after the fragment is gone.
     */
    private val lifecycleObserver = LifecycleForwarder(LifecycleObserverAdapter())

    override fun setupNavigation()
    {
        // Only Styled is handled. Its value must be a HelpCenterAction, because any other
        // type makes the cast throw ClassCastException.
        viewModel.actions.subscribe { u ->
            if (u is PresentationState.Styled)
            {
                when (val action = u.value as HelpCenterViewModel.HelpCenterAction)
                {
                    is HelpCenterViewModel.HelpCenterAction.OpenArticleAction ->
                    {
                        var uri = action.article.url
                        // links without a scheme are opened over https
                        val url = if (Uri.parse(uri).scheme.isNullOrEmpty())
                            "https://$uri"
                        else
                            uri
                        // Two checks: the activity and its lifecycle must exist, and then the
                        // activity must be at least STARTED; otherwise the tap opens nothing.
                        if (activity?.lifecycle?.currentState != null)
                        {
                            // The cast assumes the host is a FragmentActivity.
                            if ((activity as FragmentActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                            {
                                context?.let { context ->
                                    startActivity(
                                        WebViewActivity.createIntent(
                                            context,
                                            url,
                                            action.article.title,
                                            true,
                                            false
                                        )
                                    )
                                }
                            }
                        }
                    }

                    is HelpCenterViewModel.HelpCenterAction.CloseAction ->
                    {
                        // The SDK level is filled into the body text as a string.
                        val android = Build.VERSION.SDK_INT
                        // Format arguments in order: the last logged-in email, the literal
                        // "3.08.00", then the SDK level.
                        val body = resources.getString(
                            R.string.contactSupportEmailBodyHelpCenter,
                            mobilePanelApp.client.lastEmailLoggedIn(),
                            "3.08.00",
                            android.toString()
                        )

                        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:") // only email apps should handle this
                            putExtra(
                                Intent.EXTRA_EMAIL,
                                arrayOf(resources.getString(R.string.contactSupportEmailAddressHelpCenter))
                            )

                            putExtra(
                                Intent.EXTRA_SUBJECT,
                                resources.getString(R.string.contactSupportEmailSubjectHelpCenter)
                            )

                            putExtra(Intent.EXTRA_TEXT, body)
                            // Set on the email intent itself, which the chooser wraps.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(
                            Intent.createChooser(
                                emailIntent,
                                resources.getString(R.string.contactSupportEmailApplicationUpdateCellNumber)
                            )
                        )
                    }

                    else ->
                    {
                    }
                }
            }
        }.addToContainer(disposeBag)
        // Runs after the action subscription is in place.
        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun setupBindings()
    {
        // The base class helper shows the view model's loading and error states.
        bindLoadStatus(viewModel.loadStatus)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Observes the activity lifecycle, not the fragment's own.
        activity?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDestroy()
    {
        activity?.lifecycle?.removeObserver(lifecycleObserver)
        super.onDestroy()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_help_center

    override fun getPageConfig(): TrackedEvent?
    {
        return TrackedEvent(
            MeEvent.MeScreen,
            MeEvent.MeDestination.HelpDestination(),
            MeEvent.MeAction.MeViewed()
        )
    }

    override fun getTitle(): String = resources.getString(R.string.navBarTitleHelpCenter)

    override fun getViewModel(): HelpCenterViewModel
    {
        // Each call builds a new view model and replaces the stored one; the screen name comes
        // from getPageConfig.
        viewModel = HelpCenterViewModel(
            mobilePanelApp.client,
            getPageConfig()?.screenName,
            mobilePanelApp.analyticsHandler
        )
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, no adapter, layout manager or divider is set on the list.
        context?.let {
            adapter = HelpCenterAdapter(it)
            adapter.setViewModel(viewModel)
            binding.list.adapter = adapter
            binding.list.layoutManager = LinearLayoutManager(it)
            binding.list.addItemDecoration(
                DividerItemDecoration(
                    it,
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        viewModel.topics
            .take(1) // only the first result is used
            .subscribeNextOnly {
                // Scrolls to the top once, when the first topics emission arrives; later emissions
                // do not scroll.
                binding.list.scrollToPosition(0)
            }.addToContainer(disposeBag)

    }
}
