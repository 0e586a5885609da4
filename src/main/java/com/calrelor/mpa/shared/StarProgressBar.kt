/*
 * Draws a horizontal progress bar with one star per segment laid over it. showProgress posts the
 * work to the main thread. There, updateProgress sets the bar's range and fill, and drawStars
 * places stars at evenly spaced left margins, gold for completed segments and grey otherwise. Star
 * views are cached by index and reused across calls.
 */
package com.calrelor.mpa.shared

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.logging.Logger2 as Logger
import app.survey3.SegmentProgress
import app.ui.DimensionUtils
import com.calrelor.rewards.R

class StarProgressBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private lateinit var progressBar: ProgressBar
    /**
     * Keys are segment indices. A star is created and positioned only on the first call that needs
     * that index, and later calls only change its drawable.
     */
    private val starViews = LinkedHashMap<Int, ImageView>()
    private val logTag = "StarProgressBar"
    /**
     * Holds the star_progress_bar_star_size dimension converted to an int.
     */
    private val starSize: Int

    init {
        initProgressBar(attrs)
        starSize =
            DimensionUtils.toInt(resources.getDimension(R.dimen.star_progress_bar_star_size))
    }

    /**
     * Size the bar to leave room at the end and fill it to the completed parts
     */
    private fun updateProgress(progress: SegmentProgress, marginEnd: Int) {
        progressBar.apply {

            // This cast assumes the bar's layout params are RelativeLayout params, which holds
            // because addView in initProgressBar adds it to this RelativeLayout.
            val params = layoutParams as LayoutParams
            params.apply {
                addRule(CENTER_VERTICAL)
                setMarginEnd(marginEnd)
            }
            min = 0
            // The bar uses parts, not segments: with totalParts 10 and completedParts 4, it is 40%
            // full.
            max = progress.totalParts
            setProgress(progress.completedParts)
            layoutParams = params
        }
    }

    /**
     * Initialise stars to match total segments, highlight completed segments
     */
    private fun drawStars(progress: SegmentProgress, marginEnd: Int) {
        // Width is 0 before the view is laid out. A segment count of 0 would otherwise divide by
        // zero below.
        if (width == 0 || progress.totalSegments <= 0) {
            Logger.error("$logTag Unable to draw stars")
            return
        }
        val totalSegments = progress.totalSegments
        // gap between stars
        val starSeparation = (width - marginEnd - starSize * totalSegments) / totalSegments
        repeat(totalSegments) { index ->
            val imageView = starViews.getOrPut(index) {
                ImageView(context).also { v ->
                    val layoutParams = LayoutParams(starSize, starSize)
                    v.layoutParams = layoutParams
                    addView(v)
                    // Using the numbers above, index 1 gets 1*40 + 1 + 2*156 + 20 = 373, and index
                    // 0 gets 177.
                    val margin = index * starSize + 1 + (index + 1) * starSeparation + marginEnd
                    layoutParams.setMargins(margin, 0, 0, 0)
                }
            }
            // Indices below completedSegments are gold. For example, 2 of 5 completed gives gold
            // for indices 0 and 1.
            val drawable = if (index < progress.completedSegments) {
                imageView.context.getDrawable(R.drawable.ic_star_gold)
            } else {
                imageView.context.getDrawable(R.drawable.ic_star_grey)
            }
            imageView.background = drawable
        }
    }

    /**
     * create progressbar with custom drawable
     */
    private fun initProgressBar(attrs: AttributeSet?) {
        progressBar =
            ProgressBar(context, attrs).apply {
                progressDrawable = context.getDrawable(R.drawable.custom_progress_bg)
            }
        addView(progressBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Posting to the main looper lets callers use this from any thread. It also defers the drawing
     * so the view can be measured first and width is more likely to be non-zero.
     */
    fun showProgress(progress: SegmentProgress) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            // The end margin is half a star, for example 20 for a 40-pixel star. The bar stops
            // short by that amount.
            val marginEnd = starSize / 2
            updateProgress(progress, marginEnd)
            drawStars(progress, marginEnd)
        }
    }
}
