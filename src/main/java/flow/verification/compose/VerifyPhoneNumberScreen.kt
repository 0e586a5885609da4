/*
 * Renders the screen where the user enters a texted verification code, and routes the view model's
 * events to toasts and activity launches. One LaunchedEffect starts six collectors. codeSentFlow
 * and errorFlow open the success or failure screen, retryFlow opens the main tabs, backFlow opens
 * the review details screen, successFlow shows a toast, and uiState turns an error into inline
 * text. The user types up to six digits, the resend text calls submitPhoneNumber, and the wrapped
 * PrimaryButton calls submitVerificationCode. uiState drives the button's spinner, and the input
 * length decides whether the button is enabled.
 */
package flow.verification.compose

import android.app.Activity
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.verification.reviewDetails.ReviewVerificationDetailsActivity
import com.calrelor.mpa.flow.verification.successFailure.VerificationSuccessFailureActivity
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.createMediumTextStyle
import app.theme.createMediumTextStyleColored
import app.theme.createRegularTextStyle
import app.theme.createRegularTextStyleAlt
import app.onboarding.dpToPx
import app.verification.phone.infoInlineErrorText
import app.ext.showToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging.Logger2

/**
 * Takes the raw phone number and the view model. The number is shown through formatPhoneNumber and
 * resent unchanged, and the view model's flows and submit methods drive the screen.
 */
@Composable
fun VerifyPhoneNumberScreen(phone: String, viewModel: PhoneVerificationViewModel) {
    // Holds only digits, at most six. It is read by the enable check and, at click time, by the
    // button's click listener through its state delegate.
    var verificationCode by remember { mutableStateOf("") }
    // The uiState collector sets this to true while uiState is an Error and to false otherwise. It
    // decides whether the inline error text at the bottom is shown.
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf("") }
    // Read inside the button's update block, so each uiState change re-runs that block and
    // switches the spinner on or off.
    val state = viewModel.uiState.collectAsState()
    // Strings are resolved here during composition because stringResource is composable and cannot
    // be called from the coroutines below.
    val sendCodeSuccess = stringResource(R.string.verification_code_sent_msg)
    val errorGeneric = stringResource(R.string.generic_error_message)
    val context = LocalContext.current

    // For example, "12345" gives false and "123456" gives true. The field only ever holds digits,
    // so the length check decides the result.
    val isButtonEnabled = verificationCode.isNotBlank() && verificationCode.length == 6

    // Keyed on Unit, so the collectors start once when the screen enters composition and are
    // cancelled when it leaves. Each collector gets its own launch so that one collection does not
    // block the next.
    LaunchedEffect(Unit) {
        launch {
            viewModel.successFlow.collectLatest { response ->
                Logger2.info("Send Code Successful. Response: $response")
                context.showToast(sendCodeSuccess, 0)
            }
        }

        launch {
            viewModel.codeSentFlow.collectLatest { response ->
                Logger2.info("Verification Successful. Response: $response")
                context.startActivity(
                    VerificationSuccessFailureActivity.createIntent(
                        context = context,
                        isSuccess = true
                    )
                )
            }
        }

        launch {
            viewModel.errorFlow.collectLatest { response ->
                Logger2.info("Verification Failed. Response: $response")
                context.startActivity(
                    VerificationSuccessFailureActivity.createIntent(
                        context = context,
                        isSuccess = false
                    )
                )
            }
        }

        launch {
            // Only a true value navigates; false emissions are ignored.
            viewModel.retryFlow.collectLatest { response ->
                if (response) {
                    context.startActivity(
                        TabbedNavigationActivity.createIntent(context)
                    )
                }
            }
        }

        launch {
            // Uses collect rather than collectLatest. The body is synchronous, so each state is
            // handled in the order it arrives.
            viewModel.uiState.collect { state ->
                if (state is ViewState.Error) {
                    Logger2.error("Error sending Code to mobile number -> ${state.error.errorMessage()}")
                    // This flag is what makes the error text appear at the bottom of the screen.
                    isLoading = true
                    // An IntError shows its string; a blank error message falls back to the generic string.
                    errorMessage = (state.error as? MPAError.IntError)?.let { context.getString(it.errorInt) }
                        ?: state.error.errorMessage().ifBlank { errorGeneric }
                } else {
                    // Any state other than Error, including Loading, hides the previous error
                    // text.
                    isLoading = false
                }
            }
        }

        launch {
            // As with retryFlow, only a true value opens the review details screen.
            viewModel.backFlow.collectLatest { response ->
                if (response) {
                    context.startActivity(
                        ReviewVerificationDetailsActivity.createIntent(
                            context = context
                        )
                    )
                }
            }
        }
    }

    val systemUiController = rememberSystemUiController()
    // Runs after every successful recomposition, so the status bar colour, with light icons, is
    // set again each time the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(AppColors.colorSurface, darkIcons = false)
    }

    // The gradient runs vertically from the top edge to 1000 px down, and the last colour
    // continues below that. The outer padding sits outside the scroll, while the keyboard and
    // system bar insets are applied inside it, so they pad the scrollable content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(AppColors.colorSecondary, AppColors.colorPrimary),
                    start = Offset(0f, 0f),
                    end = Offset(0f, 1000f)
                )
            )
            .padding(AppDimens.space16)
            .verticalScroll(rememberScrollState())
            .imePadding()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // Drawn as a separate layer at the top start of the Box, independent of the centred
        // content column.
        Column(modifier = Modifier.align(Alignment.TopStart)) {
            Spacer(modifier = Modifier.height(AppDimens.space20))
            // Closes the hosting activity when the context is an Activity; with any other context
            // the tap does nothing.
            IconButton(
                onClick = {
                    (context as? Activity)?.finish()
                },
                modifier = Modifier.size(AppDimens.space24)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Captions
            Text(
                text = stringResource(R.string.enter_verification_code),
                modifier = Modifier.padding(AppDimens.space12),
                textAlign = TextAlign.Center,
                style = createMediumTextStyle()
            )
            Spacer(modifier = Modifier.height(AppDimens.space12))
            Text(
                text = stringResource(R.string.enter_verification_code_msg, formatPhoneNumber(phone)),
                modifier = Modifier.padding(horizontal = AppDimens.space20),
                textAlign = TextAlign.Center,
                style = createRegularTextStyle().copy(lineHeight = AppDimens.textSize24)
            )
            Spacer(modifier = Modifier.height(AppDimens.space24))
            // Input longer than six characters is dropped entirely, leaving the old value in
            // place. Shorter input keeps only its digits. For example, "12a" becomes "12", pasting
            // "12-345" (six characters) becomes "12345", and "1234567" is rejected.
            TextField(
                value = verificationCode,
                onValueChange = { newCode ->
                    if (newCode.length <= 6) { // Enforce max length
                        // Keep only the digit characters of newCode
                        val cleanedCode = newCode.filter { it.isDigit() }
                        verificationCode = cleanedCode
                    }
                },
                modifier = Modifier
                    .widthIn(max = AppDimens.space350)
                    .fillMaxWidth(),
                textStyle = createMediumTextStyleColored(AppColors.colorPrimary, AppDimens.textSize18),
                placeholder = {},
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                shape = RoundedCornerShape(AppDimens.space8),
                colors = AppColors.textFieldColors(),
            )
            Spacer(modifier = Modifier.height(AppDimens.space24))

            Text(
                text = stringResource(R.string.resendtextButtonTextEnterVerificationCode),
                modifier = Modifier
                    .padding(horizontal = AppDimens.space20)
                    .clickable {
                        // Resends the code to the same unformatted number. Its progress and errors
                        // come back through the view model's flows and uiState.
                        viewModel.submitPhoneNumber(phoneNumber = phone)
                    },
                textAlign = TextAlign.Center,
                style = createRegularTextStyleAlt(AppColors.colorSurface)
            )
            Spacer(modifier = Modifier.height(AppDimens.space24))

            val confirmButtonText = stringResource(R.string.confimCodeButtonTextEnterVerificationCode)
            // The factory runs once per view, so the click listener is set only once. The update
            // block re-runs when the values it reads change, pushing the label, the enabled flag
            // and the loading spinner into the view.
            AndroidView(
                factory = { ctx ->
                    PrimaryButton(ctx).apply {
                        secondaryText = ""
                        loading = false
                        // The margins are 8 dp at the sides and 74 dp above and below, converted
                        // to pixels for this context.
                        val marginHorizontal = 8.dpToPx(ctx)
                        val marginVertical = 74.dpToPx(ctx)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)
                        }
                        setOnClickListener {
                            // Reads verificationCode through its state delegate, so the click
                            // submits the current text even though this listener was set once in
                            // the factory.
                            viewModel.submitVerificationCode(verificationCode)
                        }
                    }
                },
                modifier = Modifier
                    .widthIn(max = AppDimens.space350)
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars),
                update = { view ->
                    view.primaryText = confirmButtonText
                    view.setEnabled(isButtonEnabled)
                    view.loading = state.value is ViewState.Loading
                }
            )
            Spacer(modifier = Modifier.height(AppDimens.space24))

            // Shown only while uiState is an Error, so the message disappears as soon as uiState
            // moves to any other state.
            if (isLoading)
                infoInlineErrorText(
                    errorMessage = errorMessage,
                    textStyle = createRegularTextStyleAlt(AppColors.colorTertiary)
                )
        }
    }
}

// Prefixes the number with the +1 country code.
fun formatPhoneNumber(phoneNumber: String): String {
    // For example, "1234567890" becomes "+1-1234567890". The input is neither checked nor
    // stripped, so any existing prefix or separators are kept as they are.
    return "+1-$phoneNumber"
}
