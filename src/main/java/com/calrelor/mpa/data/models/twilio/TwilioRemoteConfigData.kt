/*
 * Holds the remote configuration as nested immutable records: a meta block with an identifier and
 * a version, and an onboarding block with two titles and an ordered list of styled text entries.
 */
package com.calrelor.mpa.data.models.twilio

data class TwilioRemoteConfigData(val twilio: Twilio) {

    data class Twilio(
        val meta: Meta,
        val onboarding: Onboarding
        ) {
        data class Meta(
            val identifier: String,
            val version: String
        )
        data class Onboarding(
            val actionTitle: String,
            val navigationTitle: String,
            val onboardingTexts: List<OnboardingTexts>
        ) {
            /**
             * Each entry pairs a raw style string with its text.
             */
            data class OnboardingTexts(
                val style: String,
                val text: String
            )
        }
    }
}
