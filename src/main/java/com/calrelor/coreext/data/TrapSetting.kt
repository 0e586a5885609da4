/*
 * Holds one boolean flag, stored per survey id alongside its trap entries.
 */
package com.calrelor.coreext.data

data class TrapSetting(
    val dummy: Boolean
)
