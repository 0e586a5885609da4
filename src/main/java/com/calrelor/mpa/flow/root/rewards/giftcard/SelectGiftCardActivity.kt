/*
 * Hosts SelectGiftCardFragment in the RewardsHomeStatusBar base. createIntent launches it with no
 * extras, and createFragment hands back a new fragment identified by a constant tag string.
 */
package com.calrelor.mpa.flow.root.rewards.giftcard

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.payout.SelectGiftCardFragment

import com.calrelor.mpa.shared.RewardsHomeStatusBar

class SelectGiftCardActivity : RewardsHomeStatusBar() {
    companion object {
        fun createIntent(context: Context) =
            Intent(context, SelectGiftCardActivity::class.java)
    }

    override fun createFragment(): Fragment = SelectGiftCardFragment()

    override val fragmentTag: String get() = "SelectGiftCardFragment"
}
