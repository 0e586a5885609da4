/*
 * Single-method callback through which a caller hands back a boolean result.
 */
package com.calrelor.nre.ui.activity;

interface BooleanCallback {

    void onResult(boolean result);
}
