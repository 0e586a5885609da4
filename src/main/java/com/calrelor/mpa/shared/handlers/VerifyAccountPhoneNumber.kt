/*
 * Analytics event titled "Verify Account Phone Number", with UnspecifiedPhone as its only
 * instance. A screen value and a success or failure status go with it.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class VerifyAccountPhoneNumber : AnalyticsEvent {

    override val title: String get() {
        return "Verify Account Phone Number"
    }


    object UnspecifiedPhone : VerifyAccountPhoneNumber()


    sealed class PhoneNumberScreen(
        private val screenName: String
    ) : ScreenName(screenName) {

        override val name: String get() {
            return screenName
        }

        /**
         * A class, so each screen event creates a new instance, while the statuses are single
         * objects.
         */
        class EnterPhoneNumberScreen : PhoneNumberScreen("Enter Phone Number Screen")
    }

    /**
     * Passes "Status" with "Success" or "Failure" to KeyedProperty, and title repeats that value.
     */
    sealed class PhoneStatus(private val value3: String) :
        KeyedProperty("Status", value3) {

        override val title: String get() {
            return value3
        }

        object PhoneSuccess : PhoneStatus("Success")
        object PhoneFailure : PhoneStatus("Failure")
    }
}
