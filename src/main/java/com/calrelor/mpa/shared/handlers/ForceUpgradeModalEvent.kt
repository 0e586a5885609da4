/*
 * Defines the analytics event for the forced-upgrade modal and its two singleton actions, dialog
 * shown and update tapped, each titled by its own label.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class ForceUpgradeModalEvent : AnalyticsEvent {
    object ForceUpgradeModal : ForceUpgradeModalEvent()

    sealed class ForceUpgradeModalAction(private val label: String) : ActionType(label) {

        object ModalDialogDisplayed : ForceUpgradeModalAction("Dialog Displayed")
        object ModalTappedUpdate : ForceUpgradeModalAction("Tapped Update")

        override val title: String get() = label
    }

    override val title: String get() = "Force Upgrade Modal"
}
