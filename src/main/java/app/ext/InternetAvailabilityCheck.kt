/*
 * Reports whether a TCP connection to a fixed host and port opens within the timeout, logging the
 * IOException and returning false when it does not.
 */
package app.ext

import app.logging.Logger2
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

object InternetAvailabilityCheck {

    private const val IP = "8.8.8.8"
    private const val PORT = 53
    /**
     * Connect timeout in milliseconds, as Socket.connect takes it.
     */
    private const val TIMEOUT = 1500

    fun isOnline(): Boolean {
        return try {
            val socket = Socket()
            val address = InetSocketAddress(IP, PORT)
            socket.use { it.connect(address, TIMEOUT) }
            true
        } catch (ioe: IOException) {
            Logger2.e(ioe, "User is offline - io exception")
            false
        }
    }
}
