package banner

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calrelor.rewards.R

/**
 * Looks up the banner's child views once. Every id must exist under the given view, or
 * construction fails with a NullPointerException.
 */
class BannerViewHolder(view: View) {
    val headerTitle: TextView = view.findViewById<TextView>(R.id.headerTitle)!!
    val message: TextView = view.findViewById<TextView>(R.id.message)!!
    val dismissButton: Button = view.findViewById<Button>(R.id.dismissButton)!!
    val learnMoreButton: Button = view.findViewById<Button>(R.id.learnMoreButton)!!
    val bannerContainer: View = view.findViewById<View>(R.id.bannerContainer)!!
    val arrowIcon: ImageView = view.findViewById<ImageView>(R.id.arrowIcon)!!
    val toggleIcon: FrameLayout = view.findViewById<FrameLayout>(R.id.toggleIcon)!!
    val messageContainer: View = view.findViewById<View>(R.id.messageContainer)!!
}
