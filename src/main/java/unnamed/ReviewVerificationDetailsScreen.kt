/*
 * Shows an editable copy of the user's stored profile (first and last name, date of birth, zip
 * code, phone number) and submits whichever part was edited. The composable keeps each field in
 * remembered state, fills it from the view model's user data flow, and compares it with that data
 * on every composition to enable or disable the update button. A click passes the current field
 * values to submitVerificationChanges, which sends a changed phone number by itself or otherwise
 * the other fields. Collectors started once in a LaunchedEffect react to the view model's phone,
 * retry, skip and next flows by starting other activities.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Phone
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
import app.onboarding.dpToPx
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.createMediumTextStyleColored
import app.theme.createRegularTextStyle
import app.verification.ReviewVerificationDetailsViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.verification.enterPhone.EnterPhoneNumberActivity
import com.calrelor.mpa.flow.verification.successFailure.VerificationSuccessFailureActivity
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import app.galrilor.DateFormatter
import app.logging.Logger2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects the view model's flows, holds the five editable fields and lays out the form over a
 * vertical gradient; analyticsHandler is used only to record the update button click.
 */
@Composable
fun ReviewVerificationDetailsScreen(
    viewModel: ReviewVerificationDetailsViewModel,
    analyticsHandler: AnalyticsTracker
) {
    // Reading these through collectAsState recomposes the screen when either flow changes, which
    // recomputes isChanged and re-runs the button's update block.
    val userData by viewModel.userDataFlow.collectAsState()
    val uiState by viewModel.uiStateFlow.collectAsState()
    // Each field starts empty and is overwritten by the userData collector in the LaunchedEffect;
    // remember keeps typed values across recompositions.
    var firstName by remember { mutableStateOf("") }
    var lastName by remember { mutableStateOf("") }
    var dateOfBirth by remember { mutableStateOf("") }
    var zipCode by remember { mutableStateOf("") }
    var phoneNumber by remember { mutableStateOf("") }
    // Not remembered: the userData collector below writes it and the phoneState collector reads
    // it, both inside the same LaunchedEffect, so it carries the digits on file into the bundle
    // for the phone screen.
    var phoneNumberOnFile = ""
    val context = LocalContext.current
    // The date of birth is compared with datesMatch rather than ==, because the field holds the
    // display format from convertToDisplayDate and the stored value may be written differently.
    // The phone number is compared as its last ten digits (without the +1 country code), matching
    // how the field is filled.
    var isChanged: Boolean = !(firstName == (userData.firstname.orEmpty()) &&
            lastName == (userData.lastName.orEmpty()) &&
            DateFormatter.datesMatch(dateOfBirth, userData.dateOfBirth.orEmpty()) &&
            zipCode == (userData.zipCode.orEmpty()) &&
            phoneNumber == userData.phoneNumber?.filter { it.isDigit() }?.takeLast(10).orEmpty())
    // Null when the context is not an Activity, in which case the back button does nothing.
    val activity: Activity? = context as? Activity

    // The Unit key starts these coroutines once when the screen enters composition and cancels
    // them when it leaves; each flow gets its own child coroutine so one collector never blocks
    // another.
    LaunchedEffect(Unit) {
        // Launched separately so the collectors below start without waiting for the load to
        // finish.
        launch { viewModel.loadUserProfile() }
        launch {
            // Every emission overwrites all five fields, replacing anything the user has typed,
            // and collectLatest drops handling of an older value if a newer one arrives.
            viewModel.userDataFlow.collectLatest { data ->
                firstName = data.firstname.orEmpty()
                lastName = data.lastName.orEmpty()
                // The stored date is shown in display form; a null date leaves the field empty.
                dateOfBirth = data.dateOfBirth?.let { DateFormatter.convertToDisplayDate(it) }.orEmpty()
                zipCode = data.zipCode.orEmpty()
                // For example "+1 (555) 123-4567" keeps the digits "15551234567" and then the last
                // ten, "5551234567"; a null number gives an empty string.
                phoneNumberOnFile = data.phoneNumber?.filter { it.isDigit() }?.takeLast(10).orEmpty()
                phoneNumber = data.phoneNumber?.filter { it.isDigit() }?.takeLast(10).orEmpty()
            }
        }
        launch {
            // A blank value is ignored, so only a non-blank phone value from the view model opens
            // the phone entry screen.
            viewModel.phoneState.collectLatest { phoneState ->
                if (!phoneState.isBlank()) {
                    Logger2.info("Navigating to Enter Phone Activity with phone number: $phoneState")
                    // Names and zip come from the edited fields at the moment of emission, while
                    // the phone number is the one the view model emitted.
                    val bundle = Bundle().apply {
                        putString("first_name", firstName)
                        putString("last_name", lastName)
                        // Unlike the other entries, this is the stored date of birth from
                        // userData, not the edited display value held in dateOfBirth.
                        putString("dob", userData.dateOfBirth)
                        putString("zip_code", zipCode)
                        putString("phone_number", phoneState)
                        // The digits that were on file when the profile loaded, as set by the
                        // userData collector.
                        putString(
                            "phone_number_on_file",
                            phoneNumberOnFile
                        )
                        putString(
                            "phone_verification_flow_origin",
                            "review_details"
                        )
                    }
                    // This screen is not finished here, so it stays below the phone screen.
                    context.startActivity(
                        EnterPhoneNumberActivity.createIntent(
                            context,
                            bundle
                        )
                    )
                }
            }
        }
        launch {
            // A failed check that may be retried starts the result screen with false, as the
            // skipState collector below does for one that may not.
            viewModel.retryState.collectLatest { response ->
                Logger2.info("Verification Failed. Response: $response")
                context.startActivity(VerificationSuccessFailureActivity.createIntent(context, false))
            }
        }
        launch {
            viewModel.skipState.collectLatest { failResponse ->
                Logger2.info("Verification Failed. Response: $failResponse")
                context.startActivity(VerificationSuccessFailureActivity.createIntent(context, false))
            }
        }
        launch {
            // A false value is ignored; only true opens the tabbed main screen.
            viewModel.nextState.collectLatest { home ->
                if (home) {
                    context.startActivity(TabbedNavigationActivity.createIntent(context))
                }
            }
        }
    }

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the status bar colour is reapplied
    // each time the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(AppColors.colorSurface, darkIcons = false)
    }

    // The gradient runs straight down from y 0 to 1000 pixels; below that the default clamp tiling
    // keeps the last colour.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        AppColors.colorSecondary,
                        AppColors.colorPrimary
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(0f, 1000f)
                )
            )
            .padding(AppDimens.space6)
            .statusBarsPadding()
    ) {
        // Back navigation
        Column(modifier = Modifier.align(Alignment.TopStart)) {
            Spacer(modifier = Modifier.height(AppDimens.space16))
            // Closes the hosting activity without submitting anything.
            IconButton(
                onClick = {
                    activity?.finish()
                },
                modifier =
                    Modifier.size(AppDimens.space12)
            ) {
                Icon(
                    imageVector =
                        Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription =
                        null
                )
            }
        }
        // Main content Column
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(top = AppDimens.space20)
                .imePadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.verification_review_details_heading),
                modifier = Modifier.padding(AppDimens.space12),
                textAlign = TextAlign.Center,
                style = createMediumTextStyleColored()
            )
            Spacer(modifier = Modifier.height(AppDimens.space12))
            Text(
                text = stringResource(id = R.string.verification_review_details_description),
                modifier = Modifier.padding(horizontal = AppDimens.space20),
                textAlign = TextAlign.Center,
                style = createRegularTextStyle()
            )
            Spacer(modifier = Modifier.height(AppDimens.space12))

            // Each CustomTextField writes straight back into its remembered field, so isChanged is
            // recomputed on every keystroke.
            CustomTextField(
                stringResource(id = R.string.first_name_label_verification),
                firstName,
                true,
                { newValue -> firstName = newValue }
            )
            Spacer(modifier = Modifier.height(AppDimens.space20))
            CustomTextField(
                stringResource(id = R.string.last_name_label_verification),
                lastName,
                true,
                { newValue -> lastName = newValue }
            )
            Spacer(modifier = Modifier.height(AppDimens.space20))
            // Typed text is trimmed, while a value from onDateSelected is stored as given; either
            // way datesMatch decides whether it counts as a change.
            CustomTextField(
                stringResource(id = R.string.date_of_birth_label_verification),
                dateOfBirth,
                false,
                { newValue -> dateOfBirth = newValue.trim() },
                showDateIcon = true,
                onDateSelected = { date -> dateOfBirth = date }
            )
            Spacer(modifier = Modifier.height(AppDimens.space20))
            // For example "94105-1234" becomes "941051234" and then "94105"; letters and spaces
            // are dropped.
            CustomTextField(
                stringResource(id = R.string.zip_code_label_verification),
                zipCode,
                true,
                { newValue ->
                    // Digits only, at most five
                    zipCode = newValue.trim().filter { it.isDigit() }.take(5)
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            Spacer(modifier = Modifier.height(AppDimens.space20))
            Column {
                Text(
                    text = stringResource(id = R.string.phone_number_label_verification),
                    modifier = Modifier.padding(bottom = AppDimens.space6),
                    style = createMediumTextStyleColored(AppColors.colorPrimary, AppDimens.textSize14)
                )
                // A plain TextField rather than CustomTextField; its value holds digits only,
                // matching how the stored number is reduced for comparison.
                TextField(
                    value = phoneNumber,
                    onValueChange = { newValue ->
                        val formattedPhoneNumber = if (newValue.length <= 10) {
                            // The length check runs before filtering, so "555-123-45" (ten
                            // characters) is accepted as "55512345", while any eleven-character
                            // input keeps the previous value, even if it would filter down to ten
                            // digits.
                            newValue.filter { it.isDigit() }
                        } else {
                            phoneNumber
                        }
                        phoneNumber = formattedPhoneNumber
                    },
                    modifier = Modifier
                        .defaultMinSize(minHeight = AppDimens.space48)
                        .fillMaxWidth(),
                    textStyle = createMediumTextStyleColored(AppColors.colorPrimary, AppDimens.textSize14),
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Filled.Phone,
                            contentDescription = null
                        )
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    shape = RoundedCornerShape(AppDimens.space8),
                    colors = AppColors.textFieldColors()
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.space32))
            val buttonText = stringResource(id = R.string.button_update)
            // The view-based PrimaryButton is hosted through AndroidView: factory runs once, and
            // update runs on each recomposition, setting enabled from isChanged and showing
            // loading while uiState is ViewState.Loading.
            AndroidView(
                factory = { context ->
                    PrimaryButton(context).apply {
                        secondaryText = ""
                        loading = false
                        // setMargins takes left, top, right and bottom, so 8dp goes on both sides
                        // and 74dp above and below the button.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            val innerPadding = 8.dpToPx(context) // Horizontal margin
                            val outerPadding = 74.dpToPx(context) // Vertical margin
                            setMargins(innerPadding, outerPadding, innerPadding, outerPadding)
                        }
                        // The listener is set once in factory but still sends current values,
                        // because the delegated vars read their remembered states when the click
                        // happens.
                        setOnClickListener {
                            analyticsHandler.trackReverifyInfoUpdate()
                            submitVerificationChanges(
                                firstName = firstName,
                                lastName = lastName,
                                dob = dateOfBirth,
                                zipCode = zipCode,
                                phoneNumber = phoneNumber,
                                viewModel = viewModel
                            )
                        }
                    }
                },
                modifier = Modifier
                    .defaultMinSize(minHeight = AppDimens.space48)
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(bottom = AppDimens.space6),
                update = { view ->
                    view.primaryText = buttonText
                    view.setEnabled(isChanged)
                    view.loading = uiState is ViewState.Loading
                }
            )

        }
    }

}

/**
 * Decides what to send from the values passed in and the view model's current user data. A phone
 * change wins, so when both the phone and other fields differ only submitPhoneNumber is called and
 * the other edits are not sent by this call. If nothing differs, neither view model method is
 * called.
 */
fun submitVerificationChanges(
    firstName: String,
    lastName: String,
    dob: String,
    zipCode: String,
    phoneNumber: String,
    viewModel: ReviewVerificationDetailsViewModel
) {
    // Reads the latest value directly, since this runs from a click listener outside composition.
    val userData = viewModel.userDataFlow.value
    // Uses the same reduction to the last ten digits as the screen, so "5551234567" typed against
    // a stored "+15551234567" is not a change.
    val isPhoneNumberChanged = phoneNumber != userData.phoneNumber?.filter { it.isDigit() }?.takeLast(10).orEmpty()
    // Uses the same comparisons as isChanged without the phone part, so a button enabled by
    // isChanged normally leads to one of the two branches below.
    val isOtherDataChanged =
        !(firstName == (userData.firstname.orEmpty()) &&
                lastName == (userData.lastName.orEmpty()) &&
                DateFormatter.datesMatch(dob, userData.dateOfBirth.orEmpty()) &&
                zipCode == (userData.zipCode.orEmpty()))
    Logger2.debug("isPhoneNumberChanged: $isPhoneNumberChanged, isOtherDataChanged: $isOtherDataChanged")
    if (isPhoneNumberChanged) {
        viewModel.submitPhoneNumber(phoneNumber)
    } else if (isOtherDataChanged) {
        // dob is passed in the display form held by the field; it is not converted back to the
        // stored form here.
        viewModel.submitPersonalInfo(
            firstName,
            lastName,
            dob,
            zipCode
        )
    }
}
