package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsScreen

abstract class ScreenName(private val v : String) : KeyedProperty("Screen Name", v), AnalyticsScreen {
    override val title: String get() = v
    /**
     * The screen name is whatever title returns, so a subclass override changes both.
     */
    override val name: String get() = title
}
