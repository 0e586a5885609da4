/*
 * Shows a blocking update dialog when the configuration names a newer Android version code, and
 * opens the store page when the user taps its button. Construction registers activity lifecycle
 * callbacks that record the resumed activity, show the dialog again on each resume once an update
 * is flagged, and dismiss it on pause. checkForUpdate fills the shared flag, URL and message, then
 * opens the dialog at once. The flag is only ever set to true, so the dialog returns on every
 * resume for the rest of the process. Showing the dialog and tapping its button each send an
 * analytics event.
 */
package com.calrelor.mpa.shared.handlers

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.calrelor.mpa.core.MobilePanelBaseApplication
import com.calrelor.mpa.data.models.Configuration
import com.calrelor.rewards.R
import app.logging.Logger2 as Logger

class ForcedUpdateHandler(private val application: Application) {
    /**
     * The application must be a MobilePanelBaseApplication, or construction throws ClassCastException.
     */
    private val baseApp: MobilePanelBaseApplication =
        application as MobilePanelBaseApplication
    /**
     * updateUrl and updateMessage are assigned only in checkForUpdate, before the flag turns true,
     * so the resume path reads them only once they hold values.
     */
    private lateinit var updateUrl: String
    private lateinit var updateMessage: String
    private var forcedUpdateRequired = false
    /**
     * Set on every resume; checkForUpdate opens the dialog directly, so an activity must have
     * resumed before it is called, or reading this lateinit throws.
     */
    private lateinit var currentActivity: Activity
    private var dialog: AlertDialog? = null

    init {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                //Nothing
            }

            override fun onActivityStarted(activity: Activity) {
                //Nothing
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                if (forcedUpdateRequired) {
                    openUpdateDialog()
                }
            }

            // Dismissing on pause keeps the dialog from outliving its activity; the next resume
            // builds a fresh one if the flag is set.
            override fun onActivityPaused(activity: Activity) {
                dialog?.dismiss()
                dialog = null
            }

            override fun onActivityStopped(activity: Activity) {
                //Nothing
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                //Nothing
            }

            override fun onActivityDestroyed(activity: Activity) {
                //Nothing
            }
        })
    }

    private fun openUpdateDialog() {
        Logger.debug("Forced update detected. Opening dialog")
        // Closes any dialog still showing so that repeated calls leave only one on screen.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(currentActivity).create()

        dialog?.setTitle(R.string.titleTextForcedUpdate)
        dialog?.setMessage(updateMessage)
        // Back press and outside taps can't close it; the button still does, and the next resume
        // shows it again.
        dialog?.setCancelable(false)
        dialog?.setButton(
            DialogInterface.BUTTON_POSITIVE, application.getString(R.string.actionButtonTextForcedUpdate),
            DialogInterface.OnClickListener { dialog, which -> onUpdateClicked(dialog, which) })
        dialog?.show()
        baseApp.analyticsHandler.sendEvent(
            ForceUpgradeModalEvent.ForceUpgradeModal, null,
            ForceUpgradeModalEvent.ForceUpgradeModalAction.ModalDialogDisplayed
        )
    }


    private fun onUpdateClicked(dialog: DialogInterface?, which: Int) {
        baseApp.analyticsHandler.sendEvent(
            ForceUpgradeModalEvent.ForceUpgradeModal, null,
            ForceUpgradeModalEvent.ForceUpgradeModalAction.ModalTappedUpdate
        )
        val i = Intent(Intent.ACTION_VIEW)
        // NEW_TASK is needed because the activity is started from the application context rather
        // than an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.setData(Uri.parse(updateUrl))
        // Checking for a handler first means a URL no installed app can open is logged, instead of
        // startActivity throwing ActivityNotFoundException.
        val appList = application.packageManager.queryIntentActivities(
            i, PackageManager.MATCH_DEFAULT_ONLY
        )
        if (appList.size > 0) {
            Logger.debug("User wants to update the app")
            application.startActivity(i)
        } else {
            Logger.error("No activity to open intent with url of $updateUrl")
        }
    }

    fun checkForUpdate(conf: Configuration) {
        // toInt throws NumberFormatException on a non-numeric string. For example, "30900" gives
        // 30900, which is above 30800 and shows the dialog, while "30800" does not.
        val appLatestVersion = conf.upgradeVerAnd?.toInt()
        val appStoreUrl = conf.upgradeUrlAnd
        val upgradeMsg = conf.upgradeMsgAnd
        // 30800 is the version code of this build
        if (appLatestVersion != null && 30800 < appLatestVersion && upgradeMsg != null) {
            forcedUpdateRequired = true
            // Falls back to the Play Store details page for this package when no URL is
            // configured.
            updateUrl = appStoreUrl
                ?: ("https://play.google.com/store/apps/details?id=" + application.packageName)
            updateMessage = upgradeMsg
            openUpdateDialog()
        }
    }

}
