package app.theme

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Shared color values. colorLight and colorDark are kept as plain ARGB literals; the others are
 * Compose colors.
 */
object AppColors {
    val colorLight = 0xFFFFD54FL
    val colorDark = 0xFFFFA000L
    val colorPrimary = Color(0xFF1C2B39)
    val colorSecondary = Color(0xFF333E48)
    val colorTertiary = Color(0xFFAC145A)
    val colorSurface = Color(0xFF2AD9E0)
    val colorOutline = Color(0xFF2EECF4)
    val colorBorder = Color(0xFF2DCCD3)
    val colorOnSurface = Color(0xFF671E75)

    /** Half-transparent white, fixed for the process. */
    private val textColor = Color.White.copy(alpha = 0.5f)
    private val containerColor = Color.Transparent

    /**
     * Text field colors: every container state takes textColor and every indicator state is
     * transparent; all other slots keep the material defaults.
     */
    @Composable
    fun textFieldColors(): TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = textColor,
        unfocusedContainerColor = textColor,
        disabledContainerColor = textColor,
        errorContainerColor = textColor,
        focusedIndicatorColor = containerColor,
        unfocusedIndicatorColor = containerColor,
        disabledIndicatorColor = containerColor,
        errorIndicatorColor = containerColor,
    )
}
