/*
 * Holds ready-made composable lambdas for the phone entry screen's back icon, hint and number
 * prefix, each styled from the shared theme colors, dimensions and text styles. They are stored
 * values rather than functions, so a caller can pass one directly wherever a composable lambda
 * parameter is expected.
 */
package app.verification.phone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.createMediumTextStyleColored
import app.theme.createRegularTextStyle
import com.calrelor.rewards.R

internal object EnterPhoneComposables {

    val backIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icn_caret_back),
            contentDescription = "Back",
            tint = AppColors.colorOnSurface
        )
    }

    val phoneHintComposable: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.enter_phone_number_hint),
                style = createRegularTextStyle(color = AppColors.colorSecondary),
            )
        }
    }

    val countryCodeComposable: @Composable () -> Unit = {
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = "+1",
            style = createMediumTextStyleColored(
                color = AppColors.colorPrimary,
                AppDimens.textSize18,
            ),
        )
    }
}
