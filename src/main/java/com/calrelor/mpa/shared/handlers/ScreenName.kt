package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsScreen

abstract class ScreenName(private val v : String) : KeyedProperty<String>("Screen Name", v), AnalyticsScreen {
    override fun getTypedValue() = v
    /**
     * The screen name is whatever getTypedValue returns, so a subclass override changes both.
     */
    override fun getName() = getTypedValue()
}
