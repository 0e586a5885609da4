/*
 * Collects a user's first name, last name, date of birth and zip code on one scrolling screen,
 * then goes on to the next step of verification. Each field's text lives in its own MutableState
 * owned by VerificationDetailsScreen and is passed down to CustomTextField with a write callback.
 * The date of birth comes only from CalendarDialog, which wraps a platform DatePickerDialog,
 * limits it to dates at least 18 years back and returns the choice as text. A click on the
 * embedded PrimaryButton view logs an experiment flag. It then starts either the phone-entry
 * activity, with the four values as extras, or the tabbed navigation activity.
 */
package unnamed

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.onboarding.dpToPx
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.createRegularTextStyle
import app.theme.createMediumTextStyleColored
import app.theme.createMediumTextStyle
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.verification.enterPhone.EnterPhoneNumberActivity
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.VerifyAccountNext
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun CalendarDialog(onDismiss: () -> Unit, onDateSelected: (String) -> Unit) {
    // year, month and day are read before the 18-year shift below, so the dialog opens on today's
    // date while maxDate lies 18 years earlier.
    val calendar = Calendar.getInstance()
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    // Restrict dates: disallow future dates and dates younger than 18 years
    calendar.add(Calendar.YEAR, -18) // Set max date to 18 years ago
    val maxDateTimestamp = calendar.timeInMillis // Max date in milliseconds

    val context = LocalContext.current
    val cancelText = stringResource(R.string.dialog_cancel)
    // Keyed only on context, so the dialog, maxDateTimestamp and the onDateSelected and onDismiss
    // lambdas are all fixed at first composition and reused on later recompositions.
    val datePickerDialog = remember(context) { DatePickerDialog(
        context,
        { _, selectedYear, selectedMonth, selectedDay ->
            val selectedCalendar = Calendar.getInstance().apply {
                set(selectedYear, selectedMonth, selectedDay)
            }
            // selectedMonth is zero-based, like Calendar's own months, so set() takes it directly;
            // for example 1990, 2, 3 becomes "03-Mar-1990", and Locale.ENGLISH keeps the month
            // abbreviation in English whatever the device language.
            val formattedDate = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(selectedCalendar.time)
            onDateSelected(formattedDate)
        },
        year, month, day
    ).apply {
        datePicker.maxDate = maxDateTimestamp // Apply restriction to prevent selecting future or too young dates
        // The negative button and a cancel from back or an outside tap both call onDismiss, so the
        // caller can clear its open flag either way.
        setButton(DatePickerDialog.BUTTON_NEGATIVE, cancelText) { _, _ ->
            onDismiss()
        }
        setOnCancelListener { onDismiss() }
    } }

    // The dialog is shown when this composable enters composition and dismissed when it leaves, so
    // a caller removes the dialog just by no longer calling CalendarDialog.
    DisposableEffect(datePickerDialog) {
        datePickerDialog.show()
        onDispose { datePickerDialog.dismiss() }
    }
}
@Composable
fun VerificationDetailsScreen(
    phoneFlowEnabled: Boolean,
    analyticsHandler: AnalyticsTracker
) {
    // Each field keeps its own state, starting empty, which leaves the Next button disabled until
    // all four are filled.
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val dateOfBirth = remember { mutableStateOf("") }
    val zipCode = remember { mutableStateOf("") }

    // Recomputed on every recomposition from the current states and pushed to the button view
    // through AndroidView's update block.
    val isButtonEnabled = !readFirstName(firstName).isBlank() && !readLastName(lastName).isBlank() && !readDateOfBirth(dateOfBirth).isBlank()&& !readZipCode(zipCode).isBlank() && readZipCode(zipCode).length == 5 // Enabled only if every field is filled and the zip code has 5 digits

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the status bar color is set again on
    // each recomposition.
    SideEffect {
        systemUiController.setStatusBarColor(AppColors.colorSurface, darkIcons = false)
    }
    // Back presses are swallowed on this screen
    BackHandler(enabled = true) {}

    // The gradient runs vertically from y 0 to y 1000 pixels; below that the end color continues.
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
            .padding(AppDimens.space8)
            .systemBarsPadding()
    ) {
        // verticalScroll plus imePadding lets the fields scroll clear of the soft keyboard when it
        // opens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.verification_details_heading),
                style = createMediumTextStyle(),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(AppDimens.space12)
            )
            Spacer(modifier = Modifier.height(AppDimens.space12))
            Text(
                text = stringResource(R.string.verification_details_description),
                style = createRegularTextStyle(),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = AppDimens.space20)
            )
            Spacer(modifier = Modifier.height(AppDimens.space24))

            // isReadOnly is passed straight to TextField's enabled, so true here makes the field
            // editable.
            CustomTextField(
                label = stringResource(R.string.first_name_label_verification),
                value = readFirstName(firstName),
                isReadOnly = true,
                onValueChange = { writeFirstName(firstName, it) }
            )
            Spacer(modifier = Modifier.height(AppDimens.space20))

            CustomTextField(
                label = stringResource(R.string.last_name_label_verification),
                value = readLastName(lastName),
                isReadOnly = true,
                onValueChange = { writeLastName(lastName, it) }
            )
            Spacer(modifier = Modifier.height(AppDimens.space20))

            // Passing false disables typing, so the date of birth can only be filled through the
            // calendar icon and onDateSelected.
            CustomTextField(
                label = stringResource(R.string.date_of_birth_label_verification),
                value = readDateOfBirth(dateOfBirth),
                isReadOnly = false,
                onValueChange = { writeDateOfBirth(dateOfBirth, it) },
                showDateIcon = true,
                onDateSelected = { writeDateOfBirth(dateOfBirth, it) }
            )
            Spacer(modifier = Modifier.height(AppDimens.space20))
            CustomTextField(
                label = stringResource(R.string.zip_code_label_verification),
                value = readZipCode(zipCode),
                isReadOnly = true,
                onValueChange = { writeZipCode(zipCode, it.filter { c -> c.isDigit() }.take(5)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)

            )
            Spacer(modifier = Modifier.height(AppDimens.space32))

            val nextButtonText = stringResource(R.string.button_next)
            // factory runs once, so the click listener reads the states at click time through the
            // read helpers rather than capturing values from the first composition.
            AndroidView(
                factory = { context ->
                    PrimaryButton(context).apply {
                        secondaryText = ""
                        loading = false
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Margins are given in dp and converted with dpToPx for the current
                            // context.
                            val horizontalMargin = 8.dpToPx(context)
                            val verticalMargin = 74.dpToPx(context)
                            setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                        }
                        setOnClickListener {
                            // The experiment flag is tracked on every click, before either
                            // navigation branch.
                            analyticsHandler.trackExperimentProperty(
                                VerifyAccountNext.ExperimentFlag(
                                    phoneFlowEnabled
                                )
                            )
                            if (phoneFlowEnabled) {
                                // Keys first_name, last_name, dob and zip_code carry the entered
                                // values, and phone_verification_flow_origin marks this entry as
                                // "initial".
                                val extras = Bundle()
                                extras.putString("first_name", readFirstName(firstName))
                                extras.putString("last_name", readLastName(lastName))
                                extras.putString("dob", readDateOfBirth(dateOfBirth))
                                extras.putString("zip_code", readZipCode(zipCode))
                                extras.putString(
                                    "phone_verification_flow_origin",
                                    "initial"
                                )
                                context.startActivity(EnterPhoneNumberActivity.createIntent(context, extras))
                            } else {
                                context.startActivity(TabbedNavigationActivity.createIntent(context))
                            }
                        }
                    }

                },
                update = { button ->
                    button.primaryText = nextButtonText
                    button.isEnabled = isButtonEnabled
                },
                modifier = Modifier
                    .widthIn(max = AppDimens.space350)
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars)
            )
        }
    }
}

/**
 * Each read and write helper only gets or sets the value of the state passed in; a read made
 * during composition subscribes the caller to recomposition when that state changes.
 */
private fun readFirstName(state: MutableState<String>): String = state.value

private fun writeFirstName(
    state: MutableState<String>,
    value: String
) {
    state.value = value
}

private fun readZipCode(state: MutableState<String>): String = state.value

private fun writeZipCode(
    state: MutableState<String>,
    value: String
) {
    state.value = value
}

private fun readLastName(state: MutableState<String>): String = state.value

private fun writeLastName(
    state: MutableState<String>,
    value: String
) {
    state.value = value
}

private fun readDateOfBirth(state: MutableState<String>): String = state.value

private fun writeDateOfBirth(
    state: MutableState<String>,
    value: String
) {
    state.value = value
}

/**
 * Draws a label above a single-line text field and, when showDateIcon is set, adds a calendar icon
 * that opens CalendarDialog and sends the picked date to onDateSelected.
 */
@Composable
fun CustomTextField(
    label: String,
    value: String,
    isReadOnly: Boolean,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    modifier: Modifier = Modifier,
    showDateIcon: Boolean = false,
    onDateSelected: (String) -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {

        Text(
            text = label,
            style = createMediumTextStyleColored(AppColors.colorPrimary, AppDimens.textSize14),
            modifier = Modifier.padding(bottom = AppDimens.space6)
        )

        // Remembered per field instance, so each field tracks on its own whether its calendar
        // dialog is open.
        val showDatePicker = remember { mutableStateOf(false) }

        TextField(
            value = value,
            onValueChange = onValueChange,
            enabled = isReadOnly,
            keyboardOptions = keyboardOptions,
            modifier = Modifier
                .widthIn(max = AppDimens.space350)
                .fillMaxWidth(),
            textStyle = createMediumTextStyleColored(AppColors.colorPrimary, AppDimens.textSize14),
            singleLine = true,
            shape = RoundedCornerShape(AppDimens.space8),
            colors = AppColors.textFieldColors(),
            trailingIcon = {
                if (showDateIcon) {
                    // Only sets the flag; the dialog appears on the next recomposition through the
                    // check below.
                    IconButton(onClick = { showDatePicker.value = true }) {
                        Icon(
                            imageVector = Icons.Default.DateRange,
                            contentDescription = "Date Picker Icon"
                        )
                    }
                }
            }
        )

        // Both dismissal and a selection reset the flag, which removes CalendarDialog from
        // composition and lets its DisposableEffect dismiss the platform dialog.
        if (showDatePicker.value) {
            CalendarDialog(
                onDismiss = { showDatePicker.value = false },
                onDateSelected = { date ->
                    onDateSelected(date)
                    showDatePicker.value = false
                }
            )
        }
    }
}
