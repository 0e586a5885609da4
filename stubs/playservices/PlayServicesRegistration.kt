/*
 * Stand-in for Google Play services' token registration on a phone: the service of the package
 * com.google.android.gms that Firebase Messaging's client library binds with the action
 * com.google.android.c2dm.intent.REGISTER and asks over a Messenger for an app instance's registration token.
 * A request (what 1, its id in arg1, a Messenger to answer in replyTo) carries the asking app's package ("pkg")
 * and the library's extras ("data": the sender, the app instance's installation id "appid", ...); the answer to
 * that id holds "data" with "registration_id": a token made for that app instance and sender, the same each time
 * they ask. Requests of other kinds are answered "unsupported", as by a version of Play services without them.
 */
package playservices

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import java.security.MessageDigest
import java.util.Base64

class PlayServicesRegistration : Service() {
    private val messenger = Messenger(Handler(Looper.getMainLooper()) { answer(it); true })

    override fun onBind(intent: Intent): IBinder = messenger.binder

    private fun answer(request: Message) {
        val answer = Bundle()
        if (request.what == REGISTER) {
            val asked = request.data.getBundle("data")!!
            val token = token(request.data.getString("pkg")!!, asked.getString("sender")!!, asked.getString("appid")!!)
            answer.putBundle("data", Bundle().apply { putString("registration_id", token) })
        } else answer.putBoolean("unsupported", true)
        request.replyTo.send(Message.obtain().apply { arg1 = request.arg1; data = answer })
    }

    /** The app instance's id, then a digest of the package, the sender and that id. */
    private fun token(pkg: String, sender: String, appId: String) = "$appId:" +
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest("$pkg|$sender|$appId".toByteArray()))

    companion object {
        const val PACKAGE = "com.google.android.gms"
        const val ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER"
        /** The permission Play services holds to send apps their messages, which the library checks it has. */
        const val SEND_PERMISSION = "com.google.android.c2dm.permission.SEND"
        /** A version that registers through its bound service (the library asks so from 12000000 on). */
        const val VERSION = 12_451_000
        private const val REGISTER = 1
    }
}
