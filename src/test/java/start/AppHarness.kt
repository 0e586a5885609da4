package start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidkeystore.AndroidKeyStoreStandIn
import androidx.core.graphics.ColorUtils
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import app.injection2.AppInjector
import app.rewards.SurveyHomePageLoader
import com.calrelor.mpa.flow.root.survey.SurveyLauncher
import app.tracking.Analytics
import backend.StandInBackend
import com.calrelor.mpa.core.ApiKeyStore
import com.auth0.android.provider.WebAuthProvider
import com.calrelor.mpa.core.MobilePanelApp
import com.calrelor.mpa.data.services.UserSessionService
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import playservices.PlayServicesRegistration
import java.time.Duration
import java.util.WeakHashMap

/**
 * The app as its host runs it, against the stand-in backend. Call [start] from @BeforeClass (before
 * Robolectric creates the Application named in the manifest) and [stop] from @AfterClass; annotate the
 * test class with @ConscryptMode(OFF) like the other backend tests.
 */
object AppHarness {
    lateinit var backend: StandInBackend
    private const val PLAY_INTEGRITY_SERVICE = "com.google.android.play.core.expressintegrityservice.BIND_EXPRESS_INTEGRITY_SERVICE"

    fun start() {
        AndroidKeyStoreStandIn.install()
        backend = StandInBackend.start(0, 0).apply { pointThisJvmHere() }
    }

    fun stop() = backend.stop()

    val app: MobilePanelApp get() = (RuntimeEnvironment.getApplication() as MobilePanelApp).also(::sameProcess)

    private var lastApp: MobilePanelApp? = null

    /**
     * Each test here gets a new Application (and object graph) in the same process, which a phone never
     * does: the app's per-process analytics client (an enum constant) still holds the first graph's
     * tracker, so this one's is handed to it and started as the first one was (and the process-wide caches and managers are emptied).
     */
    private fun sameProcess(app: MobilePanelApp) {
        if (lastApp === app) return
        AppInjector.Instance.appComponent.injectScreen(Analytics.Instance)
        Analytics.Instance.tracker.initMixpanelApi(app, ApiKeyStore.ApiKeyName.MixpanelApiKey.token)
        // Likewise the home page cache, which a process holds in memory, starts empty.
        SurveyHomePageLoader.clearCache()
        // And the maintenance flag, which a process holds in a static subject, starts off (an earlier test's maintenance
        // would otherwise keep every error message of this one from showing).
        UserSessionService.inMaintenanceMode.onNext(false)
        // And the survey launcher, made once per process, listens on this graph's survey event bus (the profanity modal's).
        AppInjector.Instance.appComponent.injectSurveyScreen(SurveyLauncher.instance)
        // And Play's integrity library keeps its manager, and the manager's service binding, per process: a bind an
        // earlier test left waiting (its answer was dropped with that test's looper) would hold every later request.
        Class.forName("com.google.android.play.core.integrity.ax").getDeclaredField("a").apply { isAccessible = true }.set(null, null)
        // Likewise Firebase Messaging's client keeps its binding to Play services per process; this Application gets its own
        // and the phone's Play services to bind to.
        Class.forName("com.google.android.gms.cloudmessaging.zzv").getDeclaredField("zza").apply { isAccessible = true }.set(null, null)
        playServices(app)
        lastApp = app
    }

    /**
     * Play services as a phone has it, for its token registration (stubs/playservices): the REGISTER service binds to the
     * stand-in in this process, and the package is installed, holding the permission to send to apps, at a version that
     * registers through that service.
     */
    fun playServices(app: Application) {
        val register = Intent(PlayServicesRegistration.ACTION_REGISTER).setPackage(PlayServicesRegistration.PACKAGE)
        val service = Robolectric.setupService(PlayServicesRegistration::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(register,
            ComponentName(PlayServicesRegistration.PACKAGE, PlayServicesRegistration::class.java.name), service.onBind(register))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = PlayServicesRegistration.PACKAGE
            @Suppress("DEPRECATION")
            versionCode = PlayServicesRegistration.VERSION
            requestedPermissions = arrayOf(PlayServicesRegistration.SEND_PERMISSION)
        })
    }

    /** Signs in through the app's own sign-in service with an id token the sign-in stand-in issued. */
    fun signIn(email: String) =
        AppInjector.Instance.appComponent.signInService.signIn(backend.idTokenFor(email)).blockingFirst()
            .also { app.client.isLoggedIn.onNext(true) } // as the app's UserSessionService.signIn does

    /**
     * Opens an activity as the host would and returns it with the next activity it (or the app) starts.
     * Activities started before (such as the sign-in options the Application opens when it is created
     * signed out) are dropped first.
     */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): Pair<T, Intent?> {
        while (shadowOf(app).nextStartedActivity != null) continue
        // No Play Store here: its integrity service can't be bound (Robolectric would bind it to nothing).
        shadowOf(app).declareActionUnbindable(PLAY_INTEGRITY_SERVICE)
        // The start-up provider the OS creates with the app (Robolectric doesn't): it initialises WorkManager.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // The system hands a started activity its own copy of the intent, not the starter's object.
        val copy = intent?.let { val p = Parcel.obtain(); it.writeToParcel(p, 0); p.setDataPosition(0); Intent.CREATOR.createFromParcel(p).also { p.recycle() } }
        val controller = Robolectric.buildActivity(type, copy).setup()
        controllers[controller.get()] = controller
        return controller.get() to nextStarted(controller.get())
    }

    private val controllers = WeakHashMap<Activity, ActivityController<out Activity>>()

    /** Comes back to [activity] (opened with [open]) as Back from a screen it started, which covered it, does. */
    fun backTo(activity: Activity) {
        controllers[activity]!!.pause().stop().start().resume()
    }

    /** Presses Back on [activity] (opened with [open]); a screen that finishes on it is then destroyed, as the system does. */
    fun back(activity: Activity) {
        @Suppress("DEPRECATION") activity.onBackPressed()
        if (activity.isFinishing) controllers[activity]!!.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Turns the phone while [activity] (opened with [open]) shows: the system makes the activity anew; returns the new one. */
    fun <T : Activity> turn(activity: T): T {
        val controller = controllers[activity]!!
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        return (controller.get() as T).also { controllers[it] = controller }
    }

    /**
     * Taps [view] as a finger does: scrolls it on screen, then sends a touch down and up to its window at the
     * view's centre and runs the main looper. Fails, naming the view, when it isn't shown, has no size, or the
     * touch goes to a view outside it (one lying over it, or none that takes a touch).
     */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val name = if (view.id == View.NO_ID) view.toString() else "${view.javaClass.simpleName} ${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())}"
        check(view.isShown) { "$name is not shown" }
        check(view.width > 0 && view.height > 0) { "$name has no size (${view.width} x ${view.height})" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val root = view.rootView
        val now = SystemClock.uptimeMillis()
        val taker = if (root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))) touchTarget(root) else null
        if (taker == null || !isWithin(taker, view)) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0))
            throw AssertionError("$name does not take the touch at its centre ($x, $y in a ${root.width} x ${root.height} window): " + (taker?.let { "$it does" } ?: "no view does"))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's tap at ([x], [y]) in [root]'s window, on whatever lies there (or on nothing). */
    fun tapAt(root: View, x: Float, y: Float) {
        shadowOf(Looper.getMainLooper()).idle()
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val firstTouchTarget = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }

    /** The innermost view that took the touch down just dispatched under [root], as the view groups recorded it. */
    private fun touchTarget(root: View): View {
        var v: View = root
        while (v is ViewGroup) {
            // The group took the touch itself, or (as Compose does) handed it on to a view it hosts without recording it.
            val target = firstTouchTarget.get(v) ?: return handedOn(v) ?: v
            v = target.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(target) as View
        }
        return v
    }

    /** The innermost view that took the touch in a group below [group] that recorded a touch target of its own. */
    private fun handedOn(group: ViewGroup): View? = (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<ViewGroup>()
        .firstNotNullOfOrNull { if (firstTouchTarget.get(it) != null) touchTarget(it) else handedOn(it) }

    private fun isWithin(v: View, ancestor: View): Boolean = v === ancestor || (v.parent as? View)?.let { isWithin(it, ancestor) } == true

    /**
     * Fails, naming the text, unless each view's text colour has a contrast of at least 4.5:1 with what is drawn behind
     * it: the first opaque fill of its own background or a parent's (an outline lets the one beneath show), the window's last.
     */
    fun assertReadable(vararg views: TextView) = views.forEach { view ->
        val behind = generateSequence(view as View) { it.parent as? View }.firstNotNullOf { v ->
            when (val d = v.background?.current) {
                is ColorDrawable -> d.color
                is GradientDrawable -> d.color?.getColorForState(v.drawableState, d.color!!.defaultColor)
                else -> null
            }?.takeIf { Color.alpha(it) == 255 }
        }
        val contrast = ColorUtils.calculateContrast(view.currentTextColor, behind)
        check(contrast >= 4.5) { "'${view.text}' (#%08X) on #%08X has a contrast of %.1f:1".format(view.currentTextColor, behind, contrast) }
    }

    /** Runs the main looper until an activity is started, for at most about [seconds] seconds. */
    fun nextStarted(activity: Activity, seconds: Int = 5): Intent? {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /** Subscribes to [o] and runs the main looper (where the app's calls answer) until it emits or fails, at most 20 s. */
    fun <T> await(o: Observable<T>): TestObserver<T> = await(o.test())

    fun <T> await(t: TestObserver<T>): TestObserver<T> {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (t.valueCount() > 0 || t.errorCount() > 0) break
            Thread.sleep(50)
        }
        return t
    }

    /** The one value [o] gives, with the main looper run as [await] does. */
    fun <T> get(o: Observable<T>): T = await(o).values().single()

    /**
     * Plays the browser for the sign-in service's web login: [action] starts the login in the app, the
     * authorize page is opened (with the [email] the user types there, if given, or the social
     * [connection] the user picks there) and its redirect is handed back to the app, as a browser would;
     * with [closed] the user closes the browser there instead.
     */
    fun webLogin(email: String? = null, connection: String? = null, closed: Boolean = false, action: () -> Unit) {
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        while (shadowOf(app).nextStartedActivity != null) continue
        action()
        var authorize: Uri? = null
        repeat(50) {
            if (authorize != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            authorize = shadowOf(app).nextStartedActivity?.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI")
            if (authorize == null) Thread.sleep(100)
        }
        if (closed) { WebAuthProvider.resume(Intent()); return }
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(authorize.toString() + (email?.let { "&login_hint=" + Uri.encode(it) } ?: "") + (connection?.let { "&connection=$it" } ?: "")).build()).execute().use { it.header("Location")!! }
        WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
    }
}

/**
 * Firebase keeps its default app, and Remote Config its file caches, per process (as Timber its trees): before Robolectric creates each
 * test's Application they are let go, so that the app's start initialises Firebase for this Application (its
 * files and preferences, fetch time included), as in a new process; and Conscrypt's platform is set up before the app's code
 * runs (below). Robolectric finds it in META-INF/services.
 */
class NewFirebaseProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        FirebaseApp.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        // Firebase Messaging's token store too (it holds the first Application's preferences).
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        // Logging trees the app planted (one reports to Firebase) are per process too.
        timber.log.Timber.uprootAll()
        // Conscrypt (outside the sandbox) sets up its platform before any app code runs, as in a class that installs it:
        // otherwise Kotlin's SDK probe, run first by a class without it, leaves the JVM's unsandboxed android.os.Build
        // uninitialisable, and every later class that installs Conscrypt fails to start.
        Class.forName("org.conscrypt.Platform")
    }
}
