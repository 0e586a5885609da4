/*
 * Shows one line of bold text that scrolls sideways on its own in an endless loop, and copies the
 * text to the clipboard when tapped. A coroutine drives the shared scroll state: it slides to the
 * far end over five seconds, waits half a second, then jumps back to the start. The Row reads that
 * same state with user scrolling turned off, so only the loop moves it.
 */
package app.ui.tooltip

import android.widget.Toast
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Text
import app.theme.AppDimens
import kotlinx.coroutines.delay

@Composable
fun MarqueeText(text: String) {
    val scrollState = rememberScrollState()
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current

    // Keyed on Unit, so the loop starts once when this enters composition and is cancelled when it
    // leaves; a new text value does not restart it.
    LaunchedEffect(Unit) {
        // Each pass takes 5000 ms whatever the distance, so speed grows with overflow: 1000 px of
        // overflow moves at 200 px/s, 250 px at 50 px/s.
        while (true) {
            // Animate scrolling from the start to the end
            scrollState.animateScrollTo(
                value = scrollState.maxValue,
                animationSpec = tween(durationMillis = 5000, easing = LinearEasing)
            )
            // Pause briefly before resetting
            delay(500)
            // Reset scroll position to the start
            scrollState.scrollTo(0)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppDimens.space50), // Add start padding before the text
        contentAlignment = Alignment.Center
    ) {
        // With enabled = false, drag gestures are ignored, but the effect's programmatic scrolls
        // still move the row.
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState, enabled = false)
                .wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Inside the horizontal scroll the width is unbounded, so the single line lays out at
            // full length and its overflow becomes the scroll range.
            Text(
                text = text,
                modifier = Modifier.clickable {
                    // The whole string is copied, not just the part in view.
                    clipboardManager.setText(AnnotatedString(text))
                    Toast.makeText(
                        context,
                        "Copied to clipboard",
                        Toast.LENGTH_SHORT
                    ).show()
                          },
                fontSize = AppDimens.textSize14,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = calvaraSuccessMediumTextStyle()
            )
        }
    }
}
