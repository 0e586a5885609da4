/*
 * Inflates the progress header with no parent and checks that SimpleProgressBar splits its row
 * between activeIndicator and track through LinearLayout weights.
 */
package com.calrelor.nre.ui.widget

import android.app.Application
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.calrelor.rewards.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The page header's progress bar fills in proportion to the pages done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleProgressBarTest {

    @Test
    fun headerBarFillsWithPageProgress() {
        val header = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.nreui_progress_header, null)
        val bar = header.requireViewById<SimpleProgressBar>(R.id.progressBar)

        // Progress is set before max, so the weights must come out right even when setMax arrives
        // last; isComplete is read while max is still unset.
        bar.setProgress(3)
        assertFalse(bar.isComplete)
        bar.setMax(4)

        // With progress 3 of max 4, the indicator's weight is 3/4 = 0.75 and the track takes the
        // remaining 1/4 = 0.25.
        assertEquals(0.75f, (bar.activeIndicator.layoutParams as LinearLayout.LayoutParams).weight, 0.001f)
        assertEquals(0.25f, (bar.track.layoutParams as LinearLayout.LayoutParams).weight, 0.001f)
    }
}
