/*
 * Collects analytics for the Rewards Home screen: a screen object, actions for viewing, reading
 * terms, choosing and redeeming rewards, the shown screen name, and properties for credit balance,
 * reward and source.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

/**
 * Analytics events for Rewards Home screen
 */
sealed class Rewards : AnalyticsEvent {
    override val title get() = "Rewards"

    object RewardsHome : Rewards()

    sealed class RewardsAction(private val name: String) : ActionType(name) {
        override val title get() = name

        class RewardsViewed : RewardsAction("Viewed")
        class TapCalvaraTerms : RewardsAction("Tap Calvara terms")
        class TapAmazonTerms : RewardsAction("Tap Amazon terms")
        class ChoseDonation : RewardsAction("Chose Donation")
        class ChoseGiftCard : RewardsAction("Chose Gift Card")
        class TapChangeMethod : RewardsAction("Tap Change Method")
        class TapRedeemCalvara : RewardsAction("Tap Redeem Calvara")
        class TapRedeemAmazon : RewardsAction("Tap Redeem Amazon")
        class TapDonate : RewardsAction("Tap Donate")
    }

    sealed class RewardsHomeScreen(name: String) : ScreenName(name) {
        class RewardsHomeShown : RewardsHomeScreen("Rewards Home")
    }

    data class CreditBalance(private val v : Int) : AnalyticsProperty {
        override val key get() = "Credit Balance"
        /**
         * Divides the stored integer by 100 as a Float, so 1250 is reported as 12.5 and 5 as 0.05.
         */
        override val value: Any get() = v / 100f
    }

    /**
     * Reward and Source pass their key and value to KeyedProperty and return the value as their
     * title.
     */
    class Reward(private val v : String) : KeyedProperty("Reward", v) {
        override val title get() = v
    }
    class Source(private val v : String) : KeyedProperty("Source", v) {
        override val title get() = v
    }
}
