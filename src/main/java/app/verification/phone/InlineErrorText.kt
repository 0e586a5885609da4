/*
 * Renders the given message as a single Text in the caller's style, centred.
 */
package app.verification.phone

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/** Inline error line shown under a verification form. */
@Composable
fun infoInlineErrorText(errorMessage: String, textStyle: TextStyle) {
    // Full width lets TextAlign.Center centre the text across the row, not within its own width.
    Text(text = errorMessage, style = textStyle, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
}
