/*
 * Passes "Action Type" and v to KeyedProperty; title returns v.
 */
package com.calrelor.mpa.shared.handlers

abstract class ActionType(private val v: String) :
    KeyedProperty("Action Type", v) {

        override val title: String get() {
            return v
        }
    }
