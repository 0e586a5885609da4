package start

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidkeystore.AndroidKeyStoreStandIn
import androidx.fragment.app.DialogFragment
import backend.StandInBackend
import com.calrelor.mpa.shared.BaseActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`; not part of the normal test run).
 * Robolectric, the app's host here, creates the Application named in the manifest; this starts the
 * stand-in backend, opens the LAUNCHER activity as the launcher would, follows each activity the
 * screens start, prints every screen's activity and visible texts and saves a PNG of it under
 * target/screens. Then it opens the LAUNCHER activity once more: a later run of the same install.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartApp {

    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic fun startBackend() {
            AndroidKeyStoreStandIn.install()
            backend = StandInBackend.start(0, 0).apply { pointThisJvmHere() }
        }

        @AfterClass @JvmStatic fun stopBackend() = backend.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private var screen = 0

    @Test
    fun start() {
        AppHarness.playServices(app)
        println("== first run")
        launch(tapGetStarted = true)
        // A test build (-DtestBuild, README): a tester's triple tap on the last screen opens the debug drawer.
        if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) debugDrawer(lastAppScreen!!)
        println("== later run")
        launch()
    }

    /** The last screen shown that is one of the app's own (BaseActivity), where a test build has the drawer. */
    private var lastAppScreen: BaseActivity? = null

    private fun launch(tapGetStarted: Boolean = false) {
        // What the Application itself started when it was created (the sign-in options, signed out) is dropped, as
        // AppHarness.open does: the launcher opens the LAUNCHER activity, and the screens follow from it.
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) continue
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var steps = 0
        while (intent != null && steps++ < 8) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("opening ${type.name}")
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            if (activity is BaseActivity) lastAppScreen = activity
            var next = settle(activity)
            show(activity)
            if (tapGetStarted && next == null) next = getStarted(activity)
            intent = next
        }
    }

    private fun debugDrawer(activity: BaseActivity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        repeat(3) {
            val now = SystemClock.uptimeMillis()
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        println("    (tapped ${activity.javaClass.simpleName} three times)")
        val drawer = activity.supportFragmentManager.findFragmentByTag("DebugFragment") as DialogFragment
        show(drawer.dialog!!.window!!.decorView, "DebugDrawer")
    }

    /** On the welcome screen the user pages to the end and taps its button; returns the screen it opens. */
    private fun getStarted(activity: Activity): Intent? {
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(com.calrelor.rewards.R.id.contentViewPager)
            ?: return null
        pager.setCurrentItem(pager.adapter!!.count - 1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val label = activity.getString(com.calrelor.rewards.R.string.getStartedButtonTextWelcome)
        val button = findShown(activity.window.decorView) { it is TextView && it.text == label } ?: return null
        println("    (tapped \"$label\")")
        AppHarness.tap(button)
        return settle(activity)
    }

    private fun findShown(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findShown(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Runs the main looper until the activity starts another one, or for a few seconds. */
    private fun settle(activity: Activity): Intent? {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun show(activity: Activity) = show(activity.window.decorView, activity.javaClass.simpleName, activity.javaClass.name)

    private fun show(root: View, name: String, title: String = name) {
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        println("screen ${++screen}: $title")
        texts.forEach { println("    $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/%02d-%s.png".format(screen, name))
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("    (saved ${file.path})")
        }
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
