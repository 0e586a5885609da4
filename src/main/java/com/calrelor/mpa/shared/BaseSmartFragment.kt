/*
 * Base fragment that inflates a data-bound layout, binds its view model and reruns the setup hooks
 * on each start. It turns ViewState streams into a loading overlay (BananaAnimationFragment) and
 * error snackbars. Loading, Empty and Error are posted on loadingHandler with a 50 ms delay, and
 * each new state cancels the one still pending. The overlay starts a 10 ms ticker, and hiding
 * waits until the ticker reaches 100, so the overlay stays up for about one second. onPause clears
 * every subscription in disposeBag, so setupContent must bind them again on the next start or
 * resume.
 */
package com.calrelor.mpa.shared

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import animation.BaseFragment
import animation.BananaAnimationFragment
import app.ext.bindSubject
import app.ext.disposeBy
import app.ext.fadeIn
import app.ext.subscribeNextOnly
import app.survey3.InputBlockingBinding
import app.survey3.LoadingBinding
import app.tracking.TrackedEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import com.calrelor.mpa.data.models.MPAError
import ui.snackbar.SnackBarHost
import java.util.concurrent.TimeUnit

abstract class BaseSmartFragment<V, T : ViewDataBinding> : BaseFragment(), NullableStringSource, LoadingBinding {

    lateinit var binding: T
    val disposeBag = CompositeDisposable()
    /**
     * A BehaviorSubject, so a hide that subscribes late still receives the latest tick at once.
     */
    private val timerSubject = BehaviorSubject.create<Long>()
    /**
     * Created in onCreate, so posting a loading state before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingHandler: Handler
    var errorView: SnackBarHost? = null
    @ColorRes
    open fun getStatusBarColor(): Int = statusBarColor
    /**
     * Written by bindLoadStatus and read only when the overlay fragment is created.
     */
    @DrawableRes
    private var backgroundColorRes: Int = com.calrelor.rewards.R.drawable.transparent_bg

    @ColorRes
    private var statusBarColor: Int = com.calrelor.rewards.R.color.status_bar_profiler

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Builds the screen's view model; called once, when the view is created.
     */
    abstract fun getViewModel(): V

    open fun getPageConfig(): TrackedEvent? = null

    open fun setupViews() {}

    open fun setupBindings() {}

    open fun setupNavigation() {}

    /**
     * Bindings made only once, on the first start.
     */
    open fun setupOneTimeBindings() {}

    override fun reset() {}

    /**
     * Shows each error of the stream as a snackbar; other states are ignored.
     */
    fun bindErrors(errors: Observable<ViewState>, autoDismiss: Boolean = false) = bindAuxiliaryLoadStatus(errors, autoDismiss)

    /**
     * Observes on the main thread because showErrorView touches views. Loading and Empty are
     * ignored, so this stream never drives the overlay.
     */
    fun bindAuxiliaryLoadStatus(loadStatus: Observable<ViewState>, autoDismiss: Boolean = false) {
        loadStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeNextOnly {
                    when(it) {
                        is ViewState.Error -> showErrorView(it, autoDismiss)
                        else -> {}
                    }
                }
                .disposeBy(disposeBag)
    }

    /**
     * Binds the Bananimation loading view with an optional error handler
     */
    fun bindLoadStatus(loadStatus: Observable<ViewState>, autoDismiss: Boolean = false, @DrawableRes backgroundColor: Int = com.calrelor.rewards.R.drawable.transparent_bg) {
        backgroundColorRes = backgroundColor
        // No observeOn here: Loading and Empty reach the views through loadingHandler's looper,
        // which is the thread onCreate ran on.
        loadStatus.subscribe { handleLoadStatus(it, autoDismiss) }.disposeBy(disposeBag)
    }

    open fun fadeInView(animTime: Long) {
        view?.fadeIn(animTime)
    }

    private val showLoadingRunnable = Runnable { showLoadingFragment() }
    private val showErrorRunnable = Runnable { hideLoadingFragment() }

    private fun showLoadingFragment() {
        // If the layout has a view with id container, the overlay goes into the child manager's
        // specialContainer; otherwise it goes into the parent manager's container. first is the
        // manager and second is the container id.
        val fragmentManager = view?.findViewById<View?>(com.calrelor.rewards.R.id.container)?.let {
            childFragmentManager to com.calrelor.rewards.R.id.specialContainer
        } ?: parentFragmentManager to com.calrelor.rewards.R.id.container
        // The tag check keeps repeated Loading states from stacking overlays.
        if (fragmentManager.first.findFragmentByTag("BANANA") == null) {
            view?.findViewById<View?>(com.calrelor.rewards.R.id.reward_home_content_container)?.visibility = View.GONE
            view?.findViewById<View?>(com.calrelor.rewards.R.id.me_home_content_container)?.visibility = View.GONE

            val fragment = BananaAnimationFragment.newInstance(backgroundColorRes)
            fragmentManager.first.beginTransaction().setCustomAnimations(
                    com.calrelor.rewards.R.anim.fade_in,
                    com.calrelor.rewards.R.anim.fade_out,
                    com.calrelor.rewards.R.anim.fade_in,
                    com.calrelor.rewards.R.anim.fade_out)
                    .add(fragmentManager.second, fragment, "BANANA")
                    .commit()

            // take(101) emits ticks 0 to 100, the last about 1010 ms after the overlay is added.
            // That last tick is what hideLoadingFragment waits for.
            Observable
                    .interval(10L, TimeUnit.MILLISECONDS)
                    .take(101L)
                    .bindSubject(timerSubject)
                    .disposeBy(disposeBag)
        }
    }

    private fun postShowLoading() {
        // Removing both runnables means only the newest state acts. For example, Loading at t=0
        // followed by Empty at t=30 cancels the show, and only the hide runs, at t=80.
        loadingHandler.removeCallbacks(showLoadingRunnable)
        loadingHandler.removeCallbacks(showErrorRunnable)
        loadingHandler.postDelayed(showLoadingRunnable, 50)
    }

    private fun hideLoadingFragment() {
        if (activity != null) {
            // Uses the same manager choice as showLoadingFragment, so the tag lookup searches
            // where the overlay was added.
            val fragmentManager = view?.findViewById<View?>(com.calrelor.rewards.R.id.container)?.let {
                childFragmentManager
            } ?: parentFragmentManager

            val fragment = fragmentManager.findFragmentByTag("BANANA")
            if (fragment != null) {
                // If the ticker already reached 100, the BehaviorSubject replays it and the
                // overlay is removed right away; otherwise removal waits for the final tick.
                timerSubject.observeOn(AndroidSchedulers.mainThread()).subscribeNextOnly { timer ->
                    if (timer >= 100) {
                        // Falls back to 300 ms when the fragment has no context.
                        val animTime = context?.resources?.getInteger(com.calrelor.rewards.R.integer.defaultAnimTime)?.toLong() ?: 300L
                        fadeInView(animTime)
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(
                                        com.calrelor.rewards.R.anim.fade_in,
                                        com.calrelor.rewards.R.anim.fade_out,
                                        com.calrelor.rewards.R.anim.fade_in,
                                        com.calrelor.rewards.R.anim.fade_out)
                                .remove(fragment).commit()
                    }
                }.disposeBy(disposeBag)
            } else {
                val animTime = context?.resources?.getInteger(com.calrelor.rewards.R.integer.defaultAnimTime)?.toLong() ?: 300L
                // No overlay was shown, so only the content fade-in runs.
                fadeInView(animTime)
            }
        }
    }

    private fun postShowError() {
        loadingHandler.removeCallbacks(showLoadingRunnable)
        loadingHandler.removeCallbacks(showErrorRunnable)
        loadingHandler.postDelayed(showErrorRunnable, 50)
    }

    private fun showErrorView(status: ViewState.Error, autoDismiss: Boolean) {
        view?.let { v ->
            MPAError.makeErrorView(status.error, v.context)?.let { sb ->
                if (autoDismiss) {
                    // Errors from auto-dismiss streams close after 5000 ms; null clears any timed
                    // dismissal.
                    sb.autoDismissTime = 5000
                } else {
                    sb.autoDismissTime = null
                }
                // Keeps the newest host so that subclasses can dismiss it later.
                errorView = SnackBarHost(v, sb).show()
            }
        }
    }

    /**
     * Statuses from LoadingBinding never auto-dismiss their errors.
     */
    override fun showLoadStatus(loadStatus: ViewState) = handleLoadStatus(loadStatus, false)

    private fun handleLoadStatus(status: ViewState, autoDismiss: Boolean) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        when (status) {
            is ViewState.Empty -> {
                // Empty takes the same delayed hide path as Error, but shows no snackbar.
                postShowError()
            }
            is ViewState.Loading -> {
                postShowLoading()
            }
            is ViewState.Error -> {
                postShowError()
                // The snackbar appears at once, while the overlay is removed only after the 50 ms
                // delay and the ticker.
                showErrorView(status, autoDismiss)
            }
        }
    }

    companion object {
        const val VIEW_GONE = View.GONE
    }

    protected fun getIntArgument(key: String, defaultValue: Int = 0): Int {
        return arguments?.getInt(key, defaultValue) ?: defaultValue
    }

    protected fun putIntArgument(key: String, value: Int) {
        // Creates the bundle on first use so the value has somewhere to go.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putInt(key, value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(),
                container, false)
        return binding.root
    }

    fun showKeyboard(view: View) {
        // requestFocus comes first because the input method shows the keyboard for the focused
        // view.
        view.requestFocus()
        ((context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager).showSoftInput(view, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding variable id of the view model
        binding.setVariable(8, getViewModel())
        // reset runs after the view model is bound, so it can rely on binding's variable.
        reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-argument Handler uses the looper of the calling thread, here the main thread.
        loadingHandler = Handler()
    }

    open fun setupContent() {
        setupViews()
        setupBindings()
        setupNavigation()
        // Views and bindings are set up on every start; input blocking and one-time bindings only
        // on the first.
        if (isFirstResume) {
            (this as? InputBlockingBinding)?.setupInputBlocking()
            setupOneTimeBindings()
        }
    }

    override fun onPause() {
        super.onPause()
        // clear below stops the ticker. Pushing 100 first lets the hide posted next, which
        // subscribes after the pause, find a finished timer and remove the overlay instead of
        // waiting forever.
        timerSubject.onNext(100L)
        postShowError()
        disposeBag.clear()
        // Makes onResume run setupContent again, since the bindings it made were just cleared.
        isContentSetUp = false
    }

    private var isFirstResume = true
    private var isContentSetUp = false

    /**
     * Screens read in onStart what setupContent binds, so it runs on every start; onResume runs it
     * again only after a pause (which cleared the bindings) that did not stop the screen.
     */
    override fun onStart() {
        super.onStart()
        setupContent()
        isContentSetUp = true
    }

    override fun onResume() {
        super.onResume()
        if (!isContentSetUp) setupContent()
        // Sends the page event on every resume, not only the first.
        getPageConfig()?.let { mobilePanelApp.analyticsHandler.sendEvent(it.event, it.screenName, *it.properties) }
        // Cleared after setupContent, so the first resume that sets up content still counts as the
        // first.
        isFirstResume = false
    }
}
