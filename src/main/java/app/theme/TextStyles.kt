package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.calrelor.rewards.R

/**
 * The app's Compose text styles (the Kotlin form of TextStylesKt.java). A new style and font family
 * are built on every call; the default colour is the primary colour.
 */
fun createMediumTextStyle(color: Color = AppColors.colorPrimary): TextStyle =
    TextStyle(color = color, fontSize = AppDimens.textSize32, fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(R.font.nat2_med)))

fun createMediumTextStyleColored(color: Color = AppColors.colorPrimary, fontSize: TextUnit = AppDimens.textSize22): TextStyle =
    TextStyle(color = color, fontSize = fontSize, fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(R.font.nat2_med)))

/** The regular styles use nat2_reg at 18 sp, 16 sp in the Alt style. */
fun createRegularTextStyle(color: Color = AppColors.colorPrimary): TextStyle =
    TextStyle(color = color, fontSize = AppDimens.textSize18, fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.nat2_reg)))

fun createRegularTextStyleAlt(color: Color = AppColors.colorPrimary): TextStyle =
    createRegularTextStyle(color).copy(fontSize = AppDimens.textSize16)
