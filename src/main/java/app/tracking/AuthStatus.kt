/*
 * Defines the "Authenticated" analytics event and the properties that can go with it: a new or
 * existing action type, and the CalreLor auth method.
 */
package app.tracking

sealed class AuthStatus : AnalyticsEvent {

    override val title: String get() = "Authenticated"

    object Authenticated : AuthStatus()

    sealed class ActionTypeProperty(override val value: String) : AnalyticsProperty {
        override val key: String get() = "Action Type"

        class NewActionType : ActionTypeProperty("New")

        class ExistingActionType : ActionTypeProperty("Existing")
    }

    sealed class AuthMethodProperty(override val value: String) : AnalyticsProperty {
        override val key: String get() = "Auth Method"

        class CalreLorAuthMethod : AuthMethodProperty("CalreLor")
    }
}
