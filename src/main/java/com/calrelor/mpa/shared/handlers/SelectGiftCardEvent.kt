/*
 * Analytics event titled "Select Gift Card", with UnspecifiedGiftCard as its only instance. A
 * screen value and two provider values go with it: GiftCardEventBase as a ScreenName, and
 * GiftCardProvider as an ActionType.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class SelectGiftCardEvent : AnalyticsEvent {

    override val title: String get() {
        return "Select Gift Card"
    }

 object UnspecifiedGiftCard : SelectGiftCardEvent()


    sealed class GiftCardEventBase(
        private val screenName: String
    ) : ScreenName(screenName) {

        /**
         * Overrides ScreenName's name with the same string passed to its constructor.
         */
        override val name: String get() {
            return screenName
        }

        /**
         * A class, not an object, so each use builds a new instance.
         */
        class SelectGiftCardScreen :
            GiftCardEventBase("Select Gift Card")
    }


    sealed class GiftCardProvider(
        private val providerName: String
    ) : ActionType(providerName) {

        /**
         * The provider name serves both as the action value and as the title.
         */
        override val title: String get() {
            return providerName
        }

        object CalvaraProvider : GiftCardProvider("Calvara")
        object AmazonProvider : GiftCardProvider("Amazon")
    }
}
