/*
 * Holds two fixed composable lambdas for the phone verification screen: a back caret icon tinted
 * with the surface color, and a hint text centered and drawn in the secondary color.
 */
package flow.verification.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.createRegularTextStyle
import com.calrelor.rewards.R

object VerifyPhoneComposableSingletons {

    /**
     * Because these are object-level values, every caller shares the same lambda instance.
     */
    val backIconContent: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icn_caret_back),
            contentDescription = "Back",
            tint = AppColors.colorOnSurface
        )
    }

    val hintContent: @Composable() () -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.enter_verification_code_hint),
                style = createRegularTextStyle(AppColors.colorSecondary)
            )
        }
    }

}
