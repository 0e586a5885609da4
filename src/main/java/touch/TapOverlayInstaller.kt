/*
 * Inserts a TapDetectorView between the activity's content frame and its first child and runs a
 * callback on the third quick tap. activity must be assigned before installOverlay, which moves
 * the existing content into the overlay and adds the overlay full-size.
 */
package touch

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

class TapOverlayInstaller {
    lateinit var activity: AppCompatActivity
    private var overlay: TapDetectorView? = null

    // Wraps the activity's content view in a TapDetectorView; runs only once
    fun installOverlay(onTap: () -> Unit) {
        if (overlay != null) {
            return
        }
        overlay = TapDetectorView(activity)
        val rootView = activity.findViewById<FrameLayout>(android.R.id.content)
        val content = rootView.getChildAt(0)
        rootView.removeView(content)
        overlay?.addView(content)
        rootView.addView(
            overlay,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        overlay?.setTapListener(object : TapDetectorView.TapListener {
            override fun onTapCount(view: TapDetectorView, count: Int) {
                // Fires only at exactly three; a fourth tap in the same sequence does not fire
                // again.
                if (count == 3) {
                    onTap()
                }
            }
        })
    }
}
