/*
 * Describes this app's processes as Crashlytics process-detail records. getCurrentProcessInfo
 * looks up the calling pid among the running processes from getRunningProcesses and, when it is
 * absent, builds a record from the current process name with default importance and a false
 * default flag.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails as ProcessInfo

object ProcessHelper {

    private fun getCurrentProcessName(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            Application.getProcessName() ?: ""
        }

    @JvmOverloads
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false,
    ): ProcessInfo =
        ProcessInfo.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()

    fun getRunningProcesses(context: Context): List<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName

        // A missing ActivityManager or a null process list yields an empty list; only entries
        // sharing the app's uid are kept, and an entry is flagged default when its name equals the
        // process name from applicationInfo.
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == uid }
            .map { processInfo ->
                ProcessInfo.builder()
                    .setProcessName(processInfo.processName)
                    .setPid(processInfo.pid)
                    .setImportance(processInfo.importance)
                    .setDefaultProcess(processInfo.processName == defaultProcessName)
                    .build()
            }
    }

    fun getCurrentProcessInfo(context: Context): ProcessInfo {
        val currentPid = Process.myPid()
        return getRunningProcesses(context)
            .firstOrNull { it.pid == currentPid }
            ?: buildProcessInfo(getCurrentProcessName(), currentPid)
    }
}
