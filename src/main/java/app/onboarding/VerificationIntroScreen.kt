/*
 * Shows an onboarding step with a title, an icon and a list of bullet rows from the view model
 * over a gradient, with a classic-View primary button pinned to the bottom. One launched effect
 * starts the profile load and collects two flows. Consent events enable the button, and error
 * states are logged and shown as a toast. The button's label, spinner and enabled flag are pushed
 * from Compose state in the AndroidView update block. Back presses are swallowed, so the screen
 * handles no back navigation itself.
 */
package app.onboarding

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import app.logging.Logger2 as Logger
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.createMediumTextStyle
import app.theme.createRegularTextStyle
import app.ext.showToast
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun VerificationIntroScreen(viewModel: OnboardingViewModel) {
    val context = LocalContext.current
    // Starts false, so the button stays disabled until the first consent event; nothing here sets
    // it back to false.
    val showVerificationView = remember { mutableStateOf(false) }
    // Reading uiState here makes the composition, and so the AndroidView update block, rerun on
    // each state change.
    val uiState by viewModel.uiState.collectAsState()

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the status bar color is reapplied
    // each time rather than set once.
    SideEffect {
        systemUiController.setStatusBarColor(color = AppColors.colorSurface, darkIcons = false)
    }

    // An empty handler that is always enabled consumes the back press, so the user cannot leave
    // this step by going back.
    BackHandler(enabled = true) { }

    // Keyed on Unit, the three child coroutines start once when the screen enters composition and
    // are cancelled when it leaves. Each collector runs in its own launch so that the two endless
    // collections do not block each other or the profile load.
    LaunchedEffect(Unit) {
        launch {
            viewModel.loadUserProfile()
        }
        launch {
            // Any emission flips the flag to true whatever its value; later emissions leave it
            // true.
            viewModel.consentEvents.collectLatest {
                showVerificationView.value = true
            }
        }
        launch {
            // The error side effects live in a collector, not in composition, so they fire once
            // per emission. uiState is a StateFlow, so an Error equal to the current value is not
            // emitted again and does not repeat the toast.
            viewModel.uiState.collectLatest { viewState ->
                if (viewState is ViewState.Error) {
                    Logger.error("Error updating profile -> ${viewState.error.errorMessage()}")
                    context.showToast(viewState.error.errorMessage())
                }
            }
        }
    }

    // The gradient runs straight down from y = 0 to y = 1000 px. With the default clamp,
    // everything below 1000 px is solid colorPrimary.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        AppColors.colorSecondary,
                        AppColors.colorPrimary
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(0f, 1000f)
                )
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(AppDimens.space16)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Text(
                text = viewModel.navigationTitle.value,
                modifier = Modifier
                    .padding(top = AppDimens.space70, bottom = AppDimens.space42),
                style = createMediumTextStyle()
            )

            Image(
                painter = painterResource(id = R.drawable.verification_intro_icon),
                modifier = Modifier
                    .size(AppDimens.space245)
                    .padding(horizontal = AppDimens.space45),
                contentDescription = null
            )

            // Each item is a string map. A missing "style" key falls back to a bullet character
            // and a missing "text" key to an empty string, so an incomplete entry still renders a
            // row.
            viewModel.onboardingItems.forEach { item ->
                val style = item["style"] ?: "\u2022"
                Row(
                    modifier = Modifier
                        .defaultMinSize(minHeight = AppDimens.space48)
                        .fillMaxWidth()
                        .padding(vertical = AppDimens.space10),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = style,
                        fontSize = AppDimens.textSize18
                    )
                    Spacer(modifier = Modifier.width(AppDimens.space12))
                    val text = item["text"] ?: ""
                    // weight(1f) gives the text the width left after the bullet and the 12 dp
                    // spacer, so long lines wrap instead of pushing the row wider.
                    Text(
                        text = text,
                        style = createRegularTextStyle(),
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // This reserves scroll space at the end, so the last rows can scroll clear of the
            // button overlaid at the bottom of the Box.
            Spacer(modifier = Modifier.height(AppDimens.space74))
        }

        // The factory runs once, so one-time setup such as layout params and the click listener
        // lives there. The update lambda reassigns the label, the loading flag (true only while
        // uiState is Loading) and the enabled flag on every recomposition.
        AndroidView(
            factory = { context ->
                PrimaryButton(context).apply {
                    secondaryText = ""
                    loading = false
                    // LayoutParams take pixels. At density 2.75, 8 dp becomes 22 px and 74 dp
                    // becomes 203 px.
                    val marginPx = 8.dpToPx(context)
                    val verticalMarginPx = 74.dpToPx(context)

                    val params = android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(
                        marginPx,
                        verticalMarginPx,
                        marginPx,
                        verticalMarginPx
                    )
                    layoutParams = params
                    setOnClickListener {
                        // This context is the factory's lambda parameter, which shadows the
                        // composable's context captured above.
                        viewModel.openVerificationDetails(context)
                    }
                }
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .defaultMinSize(minHeight = AppDimens.space48)
                .fillMaxWidth()
                .padding(horizontal = AppDimens.space16, vertical = AppDimens.space12)
                .windowInsetsPadding(WindowInsets.navigationBars),
            update = { primaryButton: PrimaryButton ->
                primaryButton.primaryText = viewModel.actionTitle.value
                primaryButton.loading = uiState is ViewState.Loading
                primaryButton.isEnabled = showVerificationView.value
            }
        )
    }
}

/**
 * The conversion truncates toward zero instead of rounding. At density 1.5, 3 dp gives 4.5, which
 * becomes 4 px.
 */
fun Int.dpToPx(context: Context): Int =
    (this * context.resources.displayMetrics.density).toInt()
