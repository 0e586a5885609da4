/*
 * The screen keeps the typed digits in remembered state and shows the view model's state.
 * PrimaryButton, an Android View embedded through AndroidView, is enabled only at exactly 10
 * digits and shows loading while the state is Loading. A click calls one of two view-model
 * methods, depending on whether an on-file number was passed. A true value on viewModel.events
 * tracks success and opens the code screen. Each change into an Error state tracks failure and
 * shows inline text, using the generic message when the error's own message is blank.
 */
package app.verification.phone

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import app.onboarding.dpToPx
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.createMediumTextStyle
import app.theme.createMediumTextStyleColored
import app.theme.createRegularTextStyle
import app.theme.createRegularTextStyleAlt
import com.calrelor.mpa.flow.verification.verifyPhone.VerifyPhoneNumberActivity
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.VerifyAccountPhoneNumber.PhoneStatus
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R

/**
 * Phone entry step of verification. The number from intentBundle ("phone_number") is the starting
 * value; with a "phone_number_on_file" the number is changed, otherwise it is verified. Once the
 * code is sent, the code screen opens with the same extras and the number entered here.
 */
@Composable
internal fun EnterPhoneNumberScreen(viewModel: EnterPhoneViewModel, intentBundle: Bundle?, userSession: AnalyticsTracker) {
    val context = LocalContext.current
    // The starting value gets the same cleaning as typed input, digits only and at most 10, so
    // "(123) 456-7890" becomes "1234567890". A null bundle or a missing key starts empty.
    var phoneNumber by remember { mutableStateOf(intentBundle?.getString("phone_number").orEmpty().filter { it.isDigit() }.take(10)) }
    val state by viewModel.state.collectAsState()
    // Strings are resolved here during composition because the update block and the error fallback
    // are not composable and cannot call stringResource.
    val errorGeneric = stringResource(R.string.generic_error_message)
    val buttonText = stringResource(R.string.button_next)

    // Keyed on Unit, the collection starts once when the screen enters composition and runs until
    // it leaves; false events do nothing.
    LaunchedEffect(Unit) {
        viewModel.events.collect { sent ->
            if (sent) {
                userSession.trackStatusProperty(PhoneStatus.PhoneSuccess)
                // The incoming extras, or an empty bundle, are copied, and "phone_number" is
                // overwritten. phoneNumber is read through its state delegate, so it holds the
                // digits at event time, not at first composition.
                val extras = Bundle(intentBundle ?: Bundle()).apply { putString("phone_number", phoneNumber) }
                context.startActivity(VerifyPhoneNumberActivity.createIntent(context, phoneNumber, extras))
            }
        }
    }
    LaunchedEffect(state) {
        // Keyed on state, this runs once per change of state rather than on every recomposition,
        // so one failure is tracked once.
        if (state is ViewState.Error) userSession.trackStatusProperty(PhoneStatus.PhoneFailure)
    }

    // System-bar and IME padding come before the content padding, so the centred column stays
    // clear of the bars and the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(AppColors.colorSecondary, AppColors.colorPrimary)))
            .systemBarsPadding()
            .imePadding()
            .padding(AppDimens.space16)
    ) {
        // Back only finishes the host when the composition's context is an Activity; for any other
        // context the tap does nothing.
        IconButton(onClick = { (context as? Activity)?.finish() }, modifier = Modifier.align(Alignment.TopStart)) {
            EnterPhoneComposables.backIconComposable()
        }
        Column(
            modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(R.string.enter_phone_number_title), textAlign = TextAlign.Center, style = createMediumTextStyle())
            Spacer(modifier = Modifier.height(AppDimens.space12))
            Text(text = stringResource(R.string.enter_phone_number_msg), textAlign = TextAlign.Center, style = createRegularTextStyle())
            Spacer(modifier = Modifier.height(AppDimens.space24))
            // Edits pass through the same filter as the starting value, so pasting "123-456"
            // stores "123456" and anything past ten digits is dropped.
            TextField(
                value = phoneNumber,
                onValueChange = { phoneNumber = it.filter { c -> c.isDigit() }.take(10) },
                modifier = Modifier.widthIn(max = AppDimens.space350).fillMaxWidth(),
                textStyle = createMediumTextStyleColored(AppColors.colorPrimary, AppDimens.textSize18),
                placeholder = EnterPhoneComposables.phoneHintComposable,
                leadingIcon = EnterPhoneComposables.countryCodeComposable,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                shape = RoundedCornerShape(AppDimens.space8),
                colors = AppColors.textFieldColors()
            )
            // The factory builds the button once, while update runs again on recomposition.
            // Enabled, loading and the click listener are therefore reapplied, and the listener
            // captures the latest number.
            AndroidView(
                factory = { ctx ->
                    PrimaryButton(ctx).apply {
                        // The margins are 8 dp at the sides and 74 dp above and below, converted
                        // to pixels with the view's context.
                        secondaryText = ""
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { setMargins(8.dpToPx(ctx), 74.dpToPx(ctx), 8.dpToPx(ctx), 74.dpToPx(ctx)) }
                    }
                },
                modifier = Modifier.widthIn(max = AppDimens.space350).fillMaxWidth(),
                update = { button ->
                    button.primaryText = buttonText
                    button.isEnabled = phoneNumber.length == 10
                    button.loading = state is ViewState.Loading
                    button.setOnClickListener {
                        // The on-file number is read at click time. When it is missing or blank,
                        // the entered number is set with updatePhoneNumber; otherwise both numbers
                        // go to verifyPhoneNumbers.
                        val onFile = intentBundle?.getString("phone_number_on_file")
                        if (onFile.isNullOrBlank()) viewModel.updatePhoneNumber(phoneNumber)
                        else viewModel.verifyPhoneNumbers(phoneNumber, onFile)
                    }
                }
            )
            (state as? ViewState.Error)?.let { error ->
                infoInlineErrorText(
                    errorMessage = error.error.errorMessage().ifBlank { errorGeneric },
                    textStyle = createRegularTextStyleAlt(AppColors.colorTertiary)
                )
            }
        }
    }
}
