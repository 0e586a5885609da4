package app.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared spacing (dp) and text size (sp) values. Each name carries its number, so space24 is 24.dp;
 * keep the name and the number in step, because callers pick a value by name.
 */
object AppDimens {
    val space2 = 2.dp
    val space4 = 4.dp
    val space6 = 6.dp
    val space8 = 8.dp
    val space10 = 10.dp
    val space12 = 12.dp
    val space16 = 16.dp
    val space18 = 18.dp
    val space20 = 20.dp
    val space24 = 24.dp
    val space28 = 28.dp
    val space30 = 30.dp
    val space32 = 32.dp
    val space36 = 36.dp
    val space42 = 42.dp
    val space45 = 45.dp
    val space48 = 48.dp
    val space50 = 50.dp
    val space70 = 70.dp
    val space74 = 74.dp
    val space120 = 120.dp
    val space245 = 245.dp
    val space300 = 300.dp
    val space350 = 350.dp
    val space380 = 380.dp
    // named by role: the padding around and inside content cards, the status icon, the message gap
    val contentPadding = 16.dp
    val statusIconSize = 60.dp
    val messageTopSpacing = 40.dp
    val textSize18 = 18.sp
    val textSize14 = 14.sp
    val textSize16 = 16.sp
    val textSize22 = 22.sp
    val textSize24 = 24.sp
    val textSize28 = 28.sp
    val textSize32 = 32.sp
    val textSize64 = 64.sp
}
