/*
 * Gives Kotlin and Java code one static logging entry point; @JvmStatic lets Java callers write
 * Logger2.error(...) without going through INSTANCE. Each name has three overloads: a format
 * message with arguments, a throwable with such a message, and a throwable alone. Each overload
 * hands its arguments unchanged to one Timber method, so the name at a call site only picks the
 * level: debug, info, warn, error or verbose. Calls made before LoggingEntry has started reach no
 * planted tree.
 */
package app.logging

import timber.log.Timber

/**
 * The app's static logging facade (also imported as Logger and AppLogger): every call goes to Timber,
 * whose planted trees write it out.
 */
object Logger2 {

    /**
     * The spread operator passes args on as Timber's own varargs. Without it the whole array would
     * reach Timber as a single format argument, so a message such as "start %s v%d" would be
     * formatted against one value.
     */
    @JvmStatic fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    /**
     * Timber adds the throwable's stack trace to the formatted message; both the throwable and the
     * message are nullable here.
     */
    @JvmStatic fun debug(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    /**
     * Logs only the throwable, with no message of its own.
     */
    @JvmStatic fun debug(t: Throwable?) = Timber.d(t)

    /**
     * log is a second name for debug and makes the same Timber.d calls.
     */
    @JvmStatic fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun log(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic fun log(t: Throwable?) = Timber.d(t)

    /**
     * info, logInfo and i all log at Timber's info level.
     */
    @JvmStatic fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun info(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    @JvmStatic fun info(t: Throwable?) = Timber.i(t)

    /**
     * warn, logw and w all log at warn level.
     */
    @JvmStatic fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    @JvmStatic fun warn(t: Throwable?) = Timber.w(t)

    /**
     * Error level. Every name from logError through logErrorWithMessage below, and e, also
     * forwards to Timber.e with the same arguments; none of them adds text or context, so they
     * differ only in name.
     */
    @JvmStatic fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    /**
     * ErrorHandlerEntry reports undeliverable RxJava errors through this overload.
     */
    @JvmStatic fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun error(t: Throwable?) = Timber.e(t)

    /**
     * verbose and v log at Timber's lowest level.
     */
    @JvmStatic fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun verbose(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)
    @JvmStatic fun verbose(t: Throwable?) = Timber.v(t)

    @JvmStatic fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun logError(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun logError(t: Throwable?) = Timber.e(t)

    @JvmStatic fun logException(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun logException(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun logException(t: Throwable?) = Timber.e(t)

    @JvmStatic fun exception(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun exception(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun exception(t: Throwable?) = Timber.e(t)

    @JvmStatic fun logThrowable(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun logThrowable(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun logThrowable(t: Throwable?) = Timber.e(t)

    @JvmStatic fun loge(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun loge(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun loge(t: Throwable?) = Timber.e(t)

    @JvmStatic fun logThrowableWithContext(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun logThrowableWithContext(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun logThrowableWithContext(t: Throwable?) = Timber.e(t)

    @JvmStatic fun logErrorWithMessage(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun logErrorWithMessage(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun logErrorWithMessage(t: Throwable?) = Timber.e(t)

    @JvmStatic fun logw(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun logw(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    @JvmStatic fun logw(t: Throwable?) = Timber.w(t)

    @JvmStatic fun logInfo(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun logInfo(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    @JvmStatic fun logInfo(t: Throwable?) = Timber.i(t)

    /**
     * The one-letter names mirror Timber's own, so Logger2.d("x") reads like Timber.d("x").
     */
    @JvmStatic fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic fun d(t: Throwable?) = Timber.d(t)

    @JvmStatic fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun e(t: Throwable?) = Timber.e(t)

    @JvmStatic fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun i(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    @JvmStatic fun i(t: Throwable?) = Timber.i(t)

    @JvmStatic fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun v(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)
    @JvmStatic fun v(t: Throwable?) = Timber.v(t)

    @JvmStatic fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    @JvmStatic fun w(t: Throwable?) = Timber.w(t)
}
