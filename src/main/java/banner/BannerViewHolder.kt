/*
 * Looks up the banner's child views by id from the given root, so BannerController can read and
 * update them through named properties.
 */
package banner

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calrelor.rewards.R

/**
 * All lookups run at construction. The root must contain all eight ids, because assigning a
 * missing view to these non-null properties fails here.
 */
class BannerViewHolder(view: View) {
    val headerTitle: TextView = view.findViewById(R.id.headerTitle)
    val message: TextView = view.findViewById(R.id.message)
    val dismissButton: Button = view.findViewById(R.id.dismissButton)
    val learnMoreButton: Button = view.findViewById(R.id.learnMoreButton)
    val bannerContainer: View = view.findViewById(R.id.bannerContainer)
    val arrowIcon: ImageView = view.findViewById(R.id.arrowIcon)
    val toggleIcon: FrameLayout = view.findViewById(R.id.toggleIcon)
    val messageContainer: View = view.findViewById(R.id.messageContainer)
}
