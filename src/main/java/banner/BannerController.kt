/*
 * Turns a JSON banner configuration into an on-screen banner. bind parses the configuration and
 * checks the target, the hidden flag and a UTC date window, then fills the views held by
 * BannerViewHolder with colours, HTML texts and two styled buttons. A button click opens the
 * configured action as a browsable VIEW intent and reports it to the caller's callback. The toggle
 * icon collapses or expands the message container with height animations, and the expanded flag
 * decides the direction of the next tap. Any exception during binding is logged, and the views
 * keep whatever changes were already made.
 */
package banner

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Button
import com.calrelor.rewards.R
import app.logging.Logger2 as Logger
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BannerController(
    private val context: Context,
    private val viewProvider: BannerViewHolder,
) {

    /**
     * Starts true, so the first tap on the toggle icon collapses the message. toggle flips it
     * after starting each animation.
     */
    private var expanded = true

    /**
     * The configuration must hold texts, startDate, endDate and target. A missing key makes
     * getJSONObject or getString throw, which is caught below, so the banner keeps whatever
     * visibility it had before.
     */
    fun bind(jsonStr: String, languageCode: String, currentTarget: String?, hidden: Boolean, handleButtonClicked: (String) -> Unit) {
        try {
            val jsonObject = JSONObject(jsonStr)
            val config = jsonObject.getJSONObject("configuration")

            val textsJson = config.getJSONObject("texts")
            // Fall back to English when no texts exist for the requested language
            val localizedTextsJson = textsJson.optJSONObject(languageCode) ?: textsJson.getJSONObject("en")

            // Both dates must use the pattern parsed in isWithinDateRange and are read as UTC
            // instants.
            val startDate = config.getString("startDate")
            val endDate = config.getString("endDate")
            val action = config.getString("target")

            val isCurrentDate = isWithinDateRange(startDate, endDate)

            // Hide banner if not applicable
            if (currentTarget.isNullOrBlank() || !isCurrentDate || hidden) {
                viewProvider.bannerContainer.visibility = View.GONE
                return
            }

            // Colours, texts and buttons are applied before the target comparison below.
            // Color.parseColor throws on an unparseable colour string, which skips the visibility
            // decision.
            applyColors(config)
            applyTexts(localizedTextsJson)
            bindButtons(localizedTextsJson, config, handleButtonClicked)

            // The banner is shown only when the target matches the action. Otherwise it is
            // hidden, even though texts, colours and buttons were already
            // applied.
            if (currentTarget.equals(action, ignoreCase = true)) {
                viewProvider.bannerContainer.visibility = View.VISIBLE
            } else {
                viewProvider.bannerContainer.visibility = View.GONE
            }

        } catch (e: Exception) {
            // Catches failures from JSON parsing, colour strings and view updates alike. Nothing
            // is rethrown, so callers get no signal that binding failed.
            Logger.logException(e)
        }
    }

    /**
     * Both ends are exclusive: a current time equal to the start or end instant counts as outside.
     * A ParseException yields false, which bind treats as out of range and hides the banner.
     */
    private fun isWithinDateRange(startDateStr: String, endDateStr: String): Boolean {
        try {
            // The quoted 'Z' is matched as literal text, not as a zone offset, so the zone comes
            // only from the UTC setting on the next line.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")

            val currentDate: Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time

            val startDate = sdf.parse(startDateStr)
            val endDate = sdf.parse(endDateStr)

            return currentDate.after(startDate) && currentDate.before(endDate)

        } catch (e: ParseException) {
            Logger.logException(e)
            return false
        }
    }

    /**
     * Html.fromHtml with flag 0 uses legacy mode to render markup in title and message. A missing
     * key throws a JSONException up to bind.
     */
    private fun applyTexts(textsJson: JSONObject) {
        val headerTitle = Html.fromHtml(textsJson.getString("title"),0)
        val message = Html.fromHtml(textsJson.getString("message"),0)

        viewProvider.headerTitle.text = headerTitle
        viewProvider.message.text = message
    }

    /**
     * Title and message colours fall back to black when labels or a textColor is absent. Still
     * required are attributes, chevronTintColor, backgroundColor, and the title and message
     * objects whenever labels exists.
     */
    private fun applyColors(config: JSONObject) {
        viewProvider.headerTitle.setTextColor(
            Color.parseColor(
                config.getJSONObject("attributes").optJSONObject("labels")?.getJSONObject("title")?.optString("textColor", "#000000") ?: "#000000"
            )
        )

        viewProvider.message.setTextColor(
            Color.parseColor(
                config.getJSONObject("attributes").optJSONObject("labels")?.getJSONObject("message")?.optString("textColor", "#000000") ?: "#000000"
            )
        )

        // Apply arrow icon color
        val chevronColor = config.getString("chevronTintColor")
        viewProvider.arrowIcon.setColorFilter(Color.parseColor(chevronColor), PorterDuff.Mode.SRC_ATOP)

        // Apply background color
        val bgColor = config.getString("backgroundColor")
        viewProvider.bannerContainer.setBackgroundColor(Color.parseColor(bgColor))
    }

    /**
     * Titles and colours are read during bind. Each action string is looked up only when its
     * button is tapped, so a missing action key surfaces only at click time.
     */
    private fun bindButtons(textsJson: JSONObject, config: JSONObject, handleButtonClicked: (String) -> Unit) {
        val actions = config.getJSONObject("attributes").getJSONObject("actions")

        // Leading CTA
        viewProvider.dismissButton.apply {
            text = textsJson.getString("leadingCTATitle")
            setOnClickListener {
                val action = actions.getJSONObject("leadingCTA").getString("action")
                // The deep link is tried before the callback, and its failure is only logged, so
                // handleButtonClicked runs even when no activity handles the URI.
                openDeepLink(action)
                handleButtonClicked(action)
                // Only the leading button hides the banner itself, and only for the action
                // dismiss, compared case-insensitively. openDeepLink is still tried first for that
                // value.
                if (action.equals("dismiss", ignoreCase = true)) viewProvider.bannerContainer.visibility = View.GONE
            }
        }

        // Trailing CTA
        viewProvider.learnMoreButton.apply {
            text = textsJson.getString("trailingCTATitle")
            setOnClickListener {
                val action = actions.getJSONObject("trailingCTA").getString("action")
                openDeepLink(action)
                handleButtonClicked(action)
            }
        }

        // Each bind replaces the previous listener. expanded is not reset, so the collapsed or
        // expanded state carries over across binds.
        viewProvider.toggleIcon.setOnClickListener { toggle() }


        // Apply style to Leading
        styleButton(
            text = textsJson.getString("leadingCTATitle"), // already localized
            backgroundColor = actions.getJSONObject("leadingCTA").getString("backgroundColor"),
            borderColor = actions.getJSONObject("leadingCTA").getString("borderColor"),
            strokeWidth = 2,
            textColor = actions.getJSONObject("leadingCTA").getString("textColor"),
            button = viewProvider.dismissButton,
        )

        // Apply style to Trailing
        styleButton(
            text = textsJson.getString("trailingCTATitle"),
            backgroundColor = actions.getJSONObject("trailingCTA").getString("backgroundColor"),
            borderColor = actions.getJSONObject("trailingCTA").getString("borderColor"),
            strokeWidth = 2,
            textColor = actions.getJSONObject("trailingCTA").getString("textColor"),
            button = viewProvider.learnMoreButton,
        )
    }

    /**
     * Builds a rounded-rectangle background with the given fill and stroke colours. strokeWidth is
     * in pixels. An unparseable colour string makes Color.parseColor throw.
     */
    private fun styleButton(
        text: String,
        backgroundColor: String?,
        borderColor: String?,
        strokeWidth: Int = 2,
        textColor: String,
        button: Button
    ): Button {
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.resources.getDimension(R.dimen.banner_button_corner_radius)
            setColor(Color.parseColor(backgroundColor))
            setStroke(strokeWidth, Color.parseColor(borderColor))
        }

        button.apply {
            this.text = text
            setTextColor(Color.parseColor(textColor))
            background = drawable
            // Padding is applied after the background is assigned, because setting a drawable
            // background can replace the view's padding with the drawable's own.
            val padding = listOf(
                context.resources.getDimension(R.dimen.banner_button_padding_left).toInt(),
                context.resources.getDimension(R.dimen.banner_button_padding_top).toInt(),
                context.resources.getDimension(R.dimen.banner_button_padding_right).toInt(),
                context.resources.getDimension(R.dimen.banner_button_padding_bottom).toInt())
            setPadding(padding[0], padding[1], padding[2], padding[3])
        }
        return button
    }

    /**
     * Any action string is parsed as a URI, including a plain keyword such as dismiss.
     * CATEGORY_BROWSABLE limits matches to activities that accept browsable links, and NEW_TASK
     * lets startActivity run from a non-activity Context. Any failure is logged and swallowed.
     */
    private fun openDeepLink(action: String) {
        try {
            Intent(Intent.ACTION_VIEW, Uri.parse(action)).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The icon follows the new state: arrow_down after collapsing, icon_up_arrow after expanding.
     */
    private fun toggle() {
        if (expanded) {
            viewProvider.messageContainer.collapse()
            viewProvider.arrowIcon.setImageResource(R.drawable.arrow_down)
        } else {
            viewProvider.messageContainer.expand()
            viewProvider.arrowIcon.setImageResource(R.drawable.icon_up_arrow)
        }

        expanded = !expanded
    }

    private fun View.expand() {
        // Measures at the parent's exact width with unbounded height to learn the full content
        // height. The parent must be a View; if it has not been laid out, its width is zero.
        val wSpec = View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY)
        val hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(wSpec, hSpec)

        val targetHeight = measuredHeight
        // Starts at one pixel so the view grows from almost nothing once it becomes visible.
        layoutParams.height = 1
        visibility = View.VISIBLE

        ExpandAnimation(this, targetHeight).apply {
            // Duration is one millisecond per density-independent pixel. For example, a 300 px
            // height on a density-2.0 screen animates for 150 ms.
            duration = (targetHeight / context.resources.displayMetrics.density).toLong()
            startAnimation(this)
        }
    }

    private fun View.collapse() {
        // Starts from the last measured height, so the view must have been measured before. A
        // height of zero gives a zero-length animation.
        val initialHeight = measuredHeight

        CollapseAnimation(this, initialHeight).apply {
            duration = (initialHeight / context.resources.displayMetrics.density).toLong()
            startAnimation(this)
        }
    }

    /**
     * Grows the height linearly from zero to measuredHeight, then switches to WRAP_CONTENT on the
     * final frame so later content changes can resize the view.
     */
    private class ExpandAnimation(
        val view: View,
        val measuredHeight: Int
    ): Animation() {

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // For example, with measuredHeight 200 and interpolatedTime 0.5, the height is 100.
            view.layoutParams.height = if (interpolatedTime == 1f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (measuredHeight * interpolatedTime).toInt()
            }
            view.requestLayout()
        }

        /**
         * Returning true tells the animation framework that the view's bounds change, since the
         * height is driven through layout params.
         */
        override fun willChangeBounds() = true
    }

    /**
     * Shrinks the height toward zero, then sets the view GONE on the last frame. The height is
     * left at its last small value, which expand overwrites before showing the view again.
     */
    private class CollapseAnimation (
        val view: View,
        val measuredHeight: Int
    ): Animation() {

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                // For example, with measuredHeight 200 and interpolatedTime 0.25, the height
                // becomes 200 - 50 = 150.
                view.layoutParams.height = measuredHeight - (measuredHeight * interpolatedTime).toInt()
                view.requestLayout()
            }
        }

        override fun willChangeBounds() = true
    }
}
