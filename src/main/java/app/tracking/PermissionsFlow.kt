package app.tracking

import android.app.Activity
import animation.BaseFragment
import app.ext.openTabbedNavigation
import com.calrelor.mpa.core.MobilePanelBaseApplication
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.flow.onboarding.NotificationPermissionActivity
import com.calrelor.mpa.flow.verification.intro.VerificationIntroActivity
import com.calrelor.mpa.flow.verification.successFailure.VerificationSuccessFailureActivity
import java.io.Serializable

sealed class PermissionsFlow {

    /**
     * Contains all functions related to flow navigation.
     */
    companion object FlowNavigator {
        fun navigate(step: Step, fragment: BaseFragment): Boolean {
            // Returns false without navigating when the fragment's context is null or not an
            // Activity.
            val activity = fragment.context as? Activity ?: return false
            val origin = step.getOrigin()

            when (step) {
                is Step.Notification -> {
                    fragment.startActivity(NotificationPermissionActivity.createIntent(activity, step))
                    // Homepage flows keep the current activity so back returns to it. Sign-in and
                    // sign-up flows finish it.
                    if (origin != Origin.HomepageOrigin) activity.finish()
                }
                is Step.TabBarSurveys -> {
                    fragment.openTabbedNavigation()
                    if (origin != Origin.HomepageOrigin) activity.finish()
                }
                is Step.VerificationInit -> {
                    fragment.startActivity(VerificationIntroActivity.createIntent(activity))
                    if (origin != Origin.HomepageOrigin) activity.finish()
                }
                is Step.VerificationFailed -> {
                    fragment.startActivity(
                        VerificationSuccessFailureActivity.createIntent(
                            activity,
                            false
                        )
                    )
                    if (origin != Origin.HomepageOrigin) activity.finish()
                }
            }

            return true
        }

        /**
         * The returned step always carries the completed step's origin, not the origin argument.
         */
        fun nextStep(completedStep: Step, userData: UserData, app: MobilePanelBaseApplication, origin: Origin?): Step {
            return when {
                // Matches the raw name "signUp", so a sign-up caller always goes to verification,
                // whatever the KYC state.
                origin?.name == "signUp" -> Step.VerificationInit(completedStep.getOrigin())
                // Unverified users without consent skip to surveys. With consent, a blank last
                // name restarts verification; otherwise the failure screen is shown.
                !userData.kycVerified -> {
                    if (userData.kycConsentConfirmed) {
                        if (userData.lastName.isNullOrBlank()) {
                            Step.VerificationInit(completedStep.getOrigin())
                        } else {
                            Step.VerificationFailed(completedStep.getOrigin())
                        }
                    } else {
                        Step.TabBarSurveys(completedStep.getOrigin())
                    }
                }
                else -> Step.TabBarSurveys(completedStep.getOrigin())
            }
        }

        /**
         * Disabled notifications take priority over everything. After that, sign-up always goes to
         * verification, and sign-in follows the same KYC rules as nextStep.
         */
        fun initialStep(userData: UserData, app: MobilePanelBaseApplication, isSignIn: Boolean): Step {
            val origin: Origin = if (isSignIn) Origin.SignInOrigin else Origin.SignUpOrigin

            return if (!app.notificationService.areNotificationsEnabled()) {
                Step.Notification(origin)
            } else {
                if (!isSignIn) {
                    Step.VerificationInit(origin)
                } else {
                    when {
                        userData.kycVerified ||
                                !userData.kycConsentConfirmed -> Step.TabBarSurveys(origin)
                        userData.lastName.isNullOrBlank() -> Step.VerificationInit(origin)
                        else -> Step.VerificationFailed(origin)
                    }
                }
            }
        }

        /**
         * Uses the homepage origin so navigate keeps the host activity and back presses stay
         * allowed.
         */
        fun notificationStep() : Step {
            return Step.Notification(Origin.HomepageOrigin)
        }

        /**
         * Back from sign-in jumps to surveys and back from sign-up to verification. Homepage
         * origin lets the default back handling run.
         */
        fun resolveBackAction(step: Step): FlowAction {
            return when (step.getOrigin()) {
                is Origin.SignInOrigin -> FlowAction.Navigate(Step.TabBarSurveys(step.getOrigin()))
                is Origin.SignUpOrigin -> FlowAction.Navigate(Step.VerificationInit(step.getOrigin()))
                is Origin.HomepageOrigin -> FlowAction.Allowed
            }
        }
    }

    /**
     * Serializable so a step can travel as the "PermissionsFlowStep" intent extra that
     * FlowStepDelegate reads.
     */
    sealed class Step(val name: String): Serializable {

        /**
         * Represents a step in the permissions flow that is responsible
         * for enabling notification permissions from the user.
         */
        data class Notification(val origin: Origin) : Step("notification")

        /**
         * Represents a step in the permissions flow that is responsible
         * for prompting user to verify themselves.
         */
        data class VerificationInit(val origin: Origin) : Step("verification init")

        /**
         * Represents a step in the permissions flow that is responsible
         * for showing verification failure view.
         */
        data class VerificationFailed(val origin: Origin) : Step("verification failed")

        /**
         * Represents a step in the permissions flow that is responsible
         * for navigating to the tab-bar survey screen.
         */
        data class TabBarSurveys(val origin: Origin) : Step("tabBarSurveys")
    }

    interface StepProvider {
        fun getStep(): Step?
    }

    /**
     * Navigations specific to the permissions flow.
     */
    sealed class FlowAction {
        data class Navigate(val step: Step) : FlowAction()
        object Allowed : FlowAction()
    }

    /**
     * Where does a user touch point is happening.
     */
    sealed class Origin(val name: String) : Serializable {

        /**
         * Signifies that a user is touching the permissions flow via sign-up.
         */
        object SignUpOrigin : Origin("signUp")

        /**
         * Signifies that a user is touching the permissions flow via sign-in.
         */
        object SignInOrigin : Origin("signIn")

        /**
         * Signifies that a user is touching the permissions flow via home.
         */
        object HomepageOrigin : Origin("homepage")
    }
}
