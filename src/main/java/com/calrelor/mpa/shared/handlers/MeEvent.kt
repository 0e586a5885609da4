/*
 * Declares the Me screen analytics event, the actions taken on that screen, the destinations
 * reachable from it and a help-article-name property. Each action's label becomes its title and
 * each destination's label its name, while the event itself is titled "Me".
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class MeEvent : AnalyticsEvent {
    object MeScreen : MeEvent()

    /**
     * Subclasses are plain classes, so callers create a new instance per use, and two instances
     * never compare equal.
     */
    sealed class MeAction(private val label: String) : ActionType(label) {
        class MeViewed : MeAction("Viewed")
        class MeTapGiveFeedback : MeAction("Tap Give Feedback")
        class MeTapMyAccount : MeAction("Tap My Account")
        class MeTapHelp : MeAction("Tap Help")
        class MeTapHelpArticle : MeAction("Tap Help Article")
        class MeTapContactSupport : MeAction("Tap Contact Support")
        class MeTapEditResponses: MeAction("Tap Edit Responses")
        class MeTapAbout: MeAction("Tap About")
        class MeTapCompleteProfile: MeAction("Tap Complete Profile")

        class MeTapAboutCalreLor : MeAction("Tap About CalreLor")
        class MeTapTermsOfUse : MeAction("Tap Terms of Use")
        class MeTapPrivacyStatement : MeAction("Tap Privacy Statement")
        class MeTapCaliforniaPrivacyNotice : MeAction("Tap California Privacy Notice")
        class MeTapNoticeOfFinancialIncentives : MeAction("Tap Notice of Financial Incentives")

        /**
         * Account changes, sign-out and survey completion are recorded as actions of this screen
         * too.
         */
        class MeSavedNewEmail : MeAction("Saved New Email")

        class MeChangedPassword : MeAction("Changed Password")

        class MeChangedName : MeAction("Changed Name")

        class MeSignOut : MeAction("Sign Out")

        class MeCompletedSurvey : MeAction("Completed Survey")


        override val title: String get() = label
    }

    /**
     * Destinations extend ScreenName and report their label through name rather than title.
     */
    sealed class MeDestination(private val label: String) : ScreenName(label) {
        class MyAccountDestination : MeDestination("My Account")
        class ProfileHomeDestination : MeDestination("Profile Home")
        class AboutDestination : MeDestination("About")
        class GiveFeedbackDestination : MeDestination("Give Feedback")
        class HelpDestination : MeDestination("Help")

        override val name: String get() = label
    }

    /**
     * A data class wrapping an article name under the fixed key "Help Article Name", so equal
     * names give equal properties.
     */
    data class HelpArticleName(private val v: String) : AnalyticsProperty {
        override val key: String
            get() = "Help Article Name"

        override val value: Any
            get() = v
    }



    override val title: String get() {
        return "Me"
    }

}
