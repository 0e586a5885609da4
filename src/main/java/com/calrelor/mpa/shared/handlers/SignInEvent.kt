/*
 * Declares the Sign In event, its three actions and the sign-in choice screen.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsScreen

sealed class SignInEvent : AnalyticsEvent {
    object SignInOverview : SignInEvent()

    sealed class SignInAction(private val label: String) : ActionType(label) {
        class SignInViewed : SignInAction("Viewed")
        class SignInTapSignIn : SignInAction("Tap Sign in")
        class SignInTapSignUp : SignInAction("Tap Sign Up")
        override val title: String get() = label
    }

    /**
     * The label goes to KeyedProperty alongside "Sign in Screen" and is also returned as title,
     * which name reuses, so all three carry the same text.
     */
    sealed class SignInScreen(
        private val label: String,
    ) : KeyedProperty("Sign in Screen", label), AnalyticsScreen {
        class SignInChoice : SignInScreen("Sign in Choice")

        override val name: String get() = title
        override val title: String get() = label
    }

    override val title: String get() = "Sign In"
}
