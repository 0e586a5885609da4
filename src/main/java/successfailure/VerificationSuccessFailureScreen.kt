/*
 * A Compose screen for both outcomes of identity verification, with the outcome chosen by
 * isSuccess. It centres an icon, a title and a message over a vertical gradient, then embeds the
 * app's PrimaryButton view through AndroidView. A button click records an analytics event and then
 * starts either the tabbed main screen or the review-details screen. In the failure case, a text
 * link also opens the tabbed screen, without recording an event.
 */
package successfailure

import android.widget.LinearLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import app.onboarding.dpToPx
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.createMediumTextStyle
import app.theme.createRegularTextStyle
import app.theme.createRegularTextStyleAlt
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.verification.reviewDetails.ReviewVerificationDetailsActivity
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R

/**
 * Result of identity verification. Success leads on to the surveys; failure offers a review of the
 * entered details, or surveys for now. Back is swallowed, so one of the two actions leaves.
 */
@Composable
fun VerificationSuccessFailureScreen(isSuccess: Boolean, analyticsHandler: AnalyticsTracker) {
    // Captured for the "not now" link; the button uses the context that its factory receives.
    val context = LocalContext.current
    // Resolved during composition because stringResource is composable; the AndroidView update
    // block then copies it onto the button.
    val buttonText = stringResource(if (isSuccess) R.string.verification_success_button else R.string.verification_failure_button)
    // The handler is always enabled and its block is empty, so while this screen is shown a back
    // press reaches it and does nothing else.
    BackHandler(enabled = true) {}

    // The background is applied before systemBarsPadding, so the gradient fills the area behind
    // the system bars while the content stays clear of them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(AppColors.colorSecondary, AppColors.colorPrimary)))
            .systemBarsPadding()
            .padding(AppDimens.space16),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null content description, accessibility services skip the icon; the title below
        // states the outcome.
        Icon(
            imageVector = if (isSuccess) Icons.Filled.CheckCircle else Icons.Filled.Warning,
            contentDescription = null,
            tint = if (isSuccess) AppColors.colorSurface else AppColors.colorTertiary,
            modifier = Modifier.size(AppDimens.space120)
        )
        Spacer(modifier = Modifier.height(AppDimens.space24))
        Text(
            text = stringResource(if (isSuccess) R.string.verification_success_title else R.string.verification_failure_title),
            textAlign = TextAlign.Center,
            style = createMediumTextStyle()
        )
        Spacer(modifier = Modifier.height(AppDimens.space12))
        Text(
            text = stringResource(if (isSuccess) R.string.verification_success_msg else R.string.verification_failure_msg),
            textAlign = TextAlign.Center,
            style = createRegularTextStyle()
        )
        // The factory runs once, so the click listener keeps the isSuccess value from when the
        // button was created. The label, by contrast, is refreshed through update on every
        // recomposition.
        AndroidView(
            factory = { ctx ->
                PrimaryButton(ctx).apply {
                    secondaryText = ""
                    // Margins are converted from dp to pixels because LayoutParams are measured in
                    // pixels. The 74 dp top margin separates the button from the message.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(8.dpToPx(ctx), 74.dpToPx(ctx), 8.dpToPx(ctx), 24.dpToPx(ctx)) }
                    setOnClickListener {
                        if (isSuccess) {
                            analyticsHandler.trackVerifySuccessStartSurvey()
                            ctx.startActivity(TabbedNavigationActivity.createIntent(ctx))
                        } else {
                            analyticsHandler.trackVerifyFailedReviewInfo()
                            ctx.startActivity(ReviewVerificationDetailsActivity.createIntent(ctx))
                        }
                    }
                }
            },
            modifier = Modifier.widthIn(max = AppDimens.space350).fillMaxWidth(),
            update = { button -> button.primaryText = buttonText }
        )
        // Only the failure layout offers this second exit. It opens the tabbed screen without any
        // analytics call.
        if (!isSuccess) {
            Text(
                text = stringResource(R.string.notNowButtonTextAppReview),
                modifier = Modifier.clickable { context.startActivity(TabbedNavigationActivity.createIntent(context)) },
                style = createRegularTextStyleAlt(AppColors.colorSurface)
            )
        }
    }
}
