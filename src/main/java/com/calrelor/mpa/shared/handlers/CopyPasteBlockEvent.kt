/*
 * Names analytics events for the copy-paste block: a default event titled "Copy-Paste block" and
 * four action singletons whose titles are their labels, such as "Long pressed".
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class CopyPasteBlockEvent : AnalyticsEvent {
    override val title: String = "Copy-Paste block"

    object CopyPasteDefault : CopyPasteBlockEvent()

    sealed class CopyPasteAction(private val label: String) : ActionType(label) {
        override val title = label

        object CopyPasteAllowedState : CopyPasteAction("Copy-Paste allowed")
        object CopyPasteEnabledState : CopyPasteAction("Enabled")
        object CopyPasteDisabledState : CopyPasteAction("Disabled")
        object CopyPasteLongPressedState : CopyPasteAction("Long pressed")
    }

}
