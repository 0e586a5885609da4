/*
 * Handles the shared arguments and button wiring for profiler question pages. putArguments packs a
 * question, its index and the back, skip, extended and core flags into the arguments Bundle, and
 * private getters read them back, falling back to -1 or false. onCreate takes the hosting activity
 * as the ProfilerView that subclasses bind to. Its primary and exit event streams drive the
 * loading state of the next and skip buttons and the input blocking view, and every subscription
 * is added to disposeBag. configureButtons then sets visibility, margins and back enablement from
 * the stored flags.
 */
package profiler

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import animation.loadingConsumer

import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.flow.root.profiler.ProfilerPresenter
import com.calrelor.mpa.shared.BaseSmartFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.widgets.InputBlockingView
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R

import app.ext.addToDisposeBag
import app.ext.bindConsumer
import app.ext.bindInputBlocking

import app.ext.setMargins

import app.logging.Logger2

/**
 * Common base fragment for profiler pages.
 */
abstract class BaseProfilerFragment<V : BaseProfilerViewModel, T : ViewDataBinding> : BaseSmartFragment<V, T>(),
    BaseProfilerViewModel.Host {

    /**
     * Bundle keys written by putArguments and read by the getters below; being private, they are
     * used nowhere else.
     */
    private companion object {
        private const val KEY_INDEX = "key_index"
        private const val KEY_BACK_ENABLED = "key_back_enabled"
        private const val KEY_BACK_SUPPORTED = "key_back_supported"
        private const val KEY_IS_EXTENDED = "key_is_extended"
        private const val KEY_SKIP_ALLOWED = "key_skip_allowed"
        private const val KEY_IS_CORE_PROFILER = "key_is_core"
        private const val ARG_QUESTION = "arg_question"
    }

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var answerConsumer: ProfilerView

    /**
     * Each getter reads the Bundle on every access, so values follow the latest putArguments call;
     * with no arguments the index is -1 and every flag is false.
     */
    private val index: Int get() = arguments?.getInt(KEY_INDEX, -1) ?: -1
    private val isBackEnabled: Boolean get() = arguments?.getBoolean(KEY_BACK_ENABLED, false) ?: false
    private val isBackSupported: Boolean get() = arguments?.getBoolean(KEY_BACK_SUPPORTED, false) ?: false
    private val isExtended: Boolean get() = arguments?.getBoolean(KEY_IS_EXTENDED, false) ?: false
    private val isSkipAllowed: Boolean get() = arguments?.getBoolean(KEY_SKIP_ALLOWED, false) ?: false
    protected val isCoreProfiler: Boolean get() = arguments?.getBoolean(KEY_IS_CORE_PROFILER, false) ?: false

    /**
     * Null when putArguments never ran, so subclasses that need a question have to check for null
     * or assert it.
     */
    protected val questionArg: ProfilerQuestion? get() = arguments?.getParcelable(ARG_QUESTION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must implement ProfilerView. Otherwise this cast throws
        // ClassCastException.
        answerConsumer = activity as ProfilerView
    }

    /**
     * The next button shows its loading state while the latest primary event is ViewState.Loading
     * and clears it for any other state.
     */
    protected fun bindNextButton(button: PrimaryButton) {
        answerConsumer.getPrimaryEvents()
            .map { it is ViewState.Loading }
            .bindConsumer(button.loadingConsumer())
            .addToDisposeBag(disposeBag)
    }

    /**
     * Works like bindNextButton, but follows the activity's exit events.
     */
    protected fun bindSkipButton(button: PrimaryButton) {
        answerConsumer.getExitEvents()
            .map { it is ViewState.Loading }
            .bindConsumer(button.loadingConsumer())
            .addToDisposeBag(disposeBag)
    }

    /**
     * Replaces the whole Bundle, so it must run before any getter is read. Example: a
     * ProfilerState.Advanced type gives isExtended true and isCoreProfiler false, a Questions type
     * gives the reverse, and any other type leaves both false. Skip permission comes from the
     * question, the back flags from questionData.
     */
    fun putArguments(type: ProfilerState, questionData: ProfilerPresenter.QuestionData) {
        arguments = Bundle().apply {
            putParcelable(ARG_QUESTION, questionData.question)
            putBoolean(KEY_IS_EXTENDED, type is ProfilerState.Advanced)
            putBoolean(KEY_IS_CORE_PROFILER, type is ProfilerState.Questions)
            putBoolean(KEY_SKIP_ALLOWED, questionData.question.userCanSkip())
            putInt(KEY_INDEX, questionData.index)
            putBoolean(KEY_BACK_SUPPORTED, questionData.backButtonSupported)
            putBoolean(KEY_BACK_ENABLED, questionData.backButtonEnabled)
        }
    }

    /**
     * This Host callback does nothing on these pages.
     */
    override fun onNavigationFinished() {
    }

    /**
     * Reads every flag from arguments, so putArguments must have run. Hidden buttons are set to
     * GONE, so they take no space.
     */
    protected fun configureButtons(next: PrimaryButton, skip: PrimaryButton, back: PrimaryButton) {
        skip.visibility = if (isSkipAllowed) View.VISIBLE else View.GONE
        back.visibility = if (isBackSupported) View.VISIBLE else View.GONE

        val doubleMargin = this.resources.getDimension(R.dimen.double_margin)
        val narrowMargin = this.resources.getDimension(R.dimen.narrow_margin)
        // adjust margin bottom of next
        val btnMarginBottom = this.resources.getDimension(if (isSkipAllowed) R.dimen.tiny_margin else R.dimen.standard_margin)
        // Back is only enabled or disabled here when it is shown; otherwise its isEnabled stays as
        // laid out, and the log reports that value.
        if (isBackSupported) {
            back.setMargins(start = doubleMargin, top = 0f, end = narrowMargin, bottom = btnMarginBottom)
            back.isEnabled = isBackEnabled
        }
        // Next gets narrow_margin at its start only when back is shown, matching back's narrow end
        // margin; on its own it uses double_margin on both sides.
        next.setMargins(start = if (isBackSupported) narrowMargin else doubleMargin, top = 0f, end = doubleMargin, bottom = btnMarginBottom)

        Logger2.debug(
            "set up ui for question fragment - index: $index, isExtendedProfiler: $isExtended, isCoreProfiler: $isCoreProfiler, " +
                "skipAllowed: $isSkipAllowed, back visible: $isBackSupported, back enabled: ${back.isEnabled}"
        )
    }

    /**
     * Primary and exit streams feed the same blocking view. The empty subscribe starts each chain,
     * and both subscriptions are held in disposeBag.
     */
    fun bindInputBlocking(view: InputBlockingView) {
        answerConsumer.getPrimaryEvents()
            .bindInputBlocking(view)
            .subscribe()
            .addToDisposeBag(disposeBag)

        answerConsumer.getExitEvents()
            .bindInputBlocking(view)
            .subscribe()
            .addToDisposeBag(disposeBag)
    }
}
