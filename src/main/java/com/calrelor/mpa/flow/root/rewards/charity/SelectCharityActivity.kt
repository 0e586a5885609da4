/*
 * Hosts SelectCharityFragment in the RewardsHomeStatusBar base. createIntent builds a launch
 * intent with no extras, and each createFragment call returns a fresh fragment under a fixed tag.
 */
package com.calrelor.mpa.flow.root.rewards.charity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import charities.SelectCharityFragment

import com.calrelor.mpa.shared.RewardsHomeStatusBar

class SelectCharityActivity : RewardsHomeStatusBar() {
    companion object {
        fun createIntent(context: Context) =
            Intent(context, SelectCharityActivity::class.java)
    }

    override fun createFragment(): Fragment = SelectCharityFragment()

    override val fragmentTag: String get() = "SelectCharityFragment"
}
