/*
 * Extension helpers that drive the permissions flow from a fragment: they ask FlowNavigator for
 * the next step or the back-press action, navigate to it, and log each decision. A StepProvider
 * must also be a BaseFragment, since navigateNext and handleBackAction cast it. A failed forward
 * navigation pushes an error ViewState to the caller's subject instead of throwing.
 */
package app.tracking

import animation.BaseFragment
import app.tracking.PermissionsFlow.FlowAction
import app.tracking.PermissionsFlow.FlowNavigator
import app.tracking.PermissionsFlow.Origin
import app.tracking.PermissionsFlow.Step
import app.tracking.PermissionsFlow.StepProvider
import com.calrelor.mpa.core.MobilePanelBaseApplication
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import app.logging.Logger2
import io.reactivex.subjects.BehaviorSubject

internal fun Step.describe() = "step[name: $name, origin: ${getOrigin().name}]"

/**
 * Each Step subtype carries its own origin field, so this exhaustive when reads it without an else
 * branch.
 */
internal fun Step.getOrigin(): Origin {
    return when (this) {
        is Step.TabBarSurveys -> origin
        is Step.Notification -> origin
        is Step.VerificationInit -> origin
        is Step.VerificationFailed -> origin
    }
}

internal fun Step.navigateToStep(fragment: BaseFragment): Boolean {
    val navigateStatus = FlowNavigator.navigate(this, fragment).also {
        Logger2.info("navigate to: ${describe()}, successful: $it")
    }

    return navigateStatus
}

/**
 * Navigates to the step that follows the provider's current step.
 * Reports an error through [loadStatus] if that is not possible.
 */
internal fun StepProvider.navigateNext(
    userData: UserData, loadStatus: BehaviorSubject<ViewState>, origin: Origin?) {
    val provider = this@navigateNext
    val fragment = provider as BaseFragment
    val completedStep = provider.getStep()

    // A null current step skips nextStepAfter and leaves nextStep null, which navigateOrFail
    // treats as a failure.
    val nextStep =
        completedStep?.let { it.nextStepAfter(userData, fragment.mobilePanelApp, origin) }
    nextStep.navigateOrFail(fragment, loadStatus)
}

private fun Step?.navigateOrFail(
    fragment: BaseFragment,
    loadStatus: BehaviorSubject<ViewState>
) {
    // The error is emitted when there is no step, or when FlowNavigator.navigate returns false
    // because the fragment's context is not an Activity.
    if (!(this != null && this.navigateToStep(fragment))) {
        loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter)))
        Logger2.error("failed to navigate to the next-step of ${this?.describe()} in $fragment")
    }
}

/**
 * Only adds logging around FlowNavigator.nextStep; the origin argument, not the step's own origin,
 * selects the sign-up route.
 */
internal fun Step.nextStepAfter(userData: UserData, app: MobilePanelBaseApplication, origin: Origin?): Step =
    FlowNavigator.nextStep(this, userData, app, origin).also {
        Logger2.info("completedStep: ${describe()}, nextStep: ${it.describe()}")
    }

internal fun Step.handleBackPress(): FlowAction =
    FlowNavigator.resolveBackAction(this).also { action ->
        val result: String = when (action) {
            is FlowAction.Allowed -> "is allowed"
            is FlowAction.Navigate -> "navigate to ${action.step.describe()}"
        }

        Logger2.info("back pressed in: ${describe()}, result: $result")
    }

/**
 * Returns true when the back press was consumed by navigating to another step.
 */
internal fun StepProvider.handleBackAction(): Boolean {
    val backAction = getStep()?.handleBackPress()

    // A null step gives false, leaving the back press to the caller; Allowed also gives false,
    // while Navigate gives true whatever navigateToStep returns.
    return backAction != null && when (backAction) {
        is FlowAction.Allowed -> false
        is FlowAction.Navigate -> {
            backAction.step.navigateToStep(this as BaseFragment)
            true
        }
    }
}

/**
 * Steps the app opens directly, outside a running flow.
 */
internal object Routes {
    /** The notification permission step, entered from the home page. */
    val enablePush: Step get() = FlowNavigator.notificationStep()
}

internal fun Step.navigateFrom(fragment: BaseFragment): Boolean = navigateToStep(fragment)
