/*
 * On the first start of a test build, this application marks the initial environment as set,
 * rebuilds its network clients and services, and restarts the app at the splash screen. The flag
 * lives in the "debugDefaults" preferences and is never cleared here.
 */
package com.calrelor.mpa.core

import android.content.Intent
import android.content.SharedPreferences
import com.calrelor.baselib.common.system.EnvironmentConfig

class MobilePanelApp : MobilePanelBaseApplication() {
    private val debugPrefs: SharedPreferences
        get() {
            return getSharedPreferences("debugDefaults", MODE_PRIVATE)
        }

    private fun launchSplash() {
        val intent = Intent(this, SplashActivity::class.java)
        // Starting an activity from the application context needs NEW_TASK, and CLEAR_TASK drops
        // any existing activities so the app reopens fresh on SplashActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onCreate() {
        super.onCreate()

        if (EnvironmentConfig.instance.isTestBuild && !debugPrefs.getBoolean("has_set_initial_environment", false)) {
            debugPrefs.edit().putBoolean("has_set_initial_environment", true).apply()

            initRewardsRetrofits()
            initSurveyTakingRetrofit()
            initMobileRetrofit()
            initServices()

            launchSplash()
        }
    }
}
