package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * Kotlin form of the decompiled TextStylesKt.java (which stays out). The nat2 font files are not in
 * the repo, so the styles use the default font family with the medium/regular weights.
 */
fun createMediumTextStyle(color: Color = AppColors.colorPrimary): TextStyle =
    TextStyle(color = color, fontSize = AppDimens.textSize32, fontWeight = FontWeight.Medium)

fun createMediumTextStyleColored(color: Color = AppColors.colorPrimary, fontSize: TextUnit = AppDimens.textSize22): TextStyle =
    TextStyle(color = color, fontSize = fontSize, fontWeight = FontWeight.Medium)

fun createMediumTextStyleWithOverflow(color: Color, fontSize: TextUnit): TextStyle =
    TextStyle(color = color, fontSize = fontSize, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)

fun createRegularTextStyle(color: Color = AppColors.colorPrimary): TextStyle =
    TextStyle(color = color, fontSize = AppDimens.textSize18, fontWeight = FontWeight.Normal)

fun createRegularTextStyleAlt(color: Color = AppColors.colorPrimary): TextStyle =
    TextStyle(color = color, fontSize = AppDimens.textSize16, fontWeight = FontWeight.Normal)

fun createRegularCaptionStyle(color: Color = AppColors.colorPrimary): TextStyle =
    TextStyle(color = color, fontSize = AppDimens.textSize14, fontWeight = FontWeight.Normal)
