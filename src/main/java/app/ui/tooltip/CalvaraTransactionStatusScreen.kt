/*
 * Renders the result screen for a Calvara redemption from two values observed on
 * CalvaraResultViewModel: a success flag and a nullable transaction response. Nothing is drawn
 * while the response is null. Once it is present, the flag picks the title, icon, messages and
 * spacing, and decides whether the detail list and the share button appear. RedemptionSuccessUI
 * builds the detail list from DetailRow and the checkered divider, and the view model formats
 * every amount. The share button is a view-based PrimaryButton hosted through AndroidView, whose
 * clicks reach the caller's lambda via PrimaryButtonClickListener.
 */
package app.ui.tooltip

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import calvara.CalvaraResultViewModel
import com.calrelor.mpa.data.models.calvara.CalvaraTransactionSuccess
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Emits a space, a full-width divider image and a smaller space straight into the caller's layout,
 * with no container of its own. A Column caller therefore stacks them vertically.
 */
@Composable
fun CommonDividerCheckeredLine() {
    Spacer(
        modifier = Modifier.height(
            AppDimens.space24
        )
    )
    Image(
        painter = painterResource(R.drawable.calvara_checkered_line_divider),
        contentDescription = "divider",
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(
        modifier = Modifier.height(
            AppDimens.space18
        )
    )
}

/**
 * Each row starts with its own small top spacer, so consecutive rows are separated without the
 * caller adding gaps. SpaceBetween pins the label to the start edge and the value to the end edge.
 */
@Composable
fun DetailRow(label: String, value: String) {
    Spacer(
        modifier = Modifier.height(
            AppDimens.space6
        )
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = label,
            fontSize = AppDimens.textSize14,
            style = calvaraSuccessRegularTextStyle()
        )
        // Values of 32 or more characters are shown by MarqueeText instead of a single line.
        if (value.length >= 32) {
            MarqueeText(
                value
            )
        } else {
            // Short values stay on one bold line. maxLines = 1 clips rather than wraps any that
            // still do not fit.
            Text(
                text = value,
                fontSize = AppDimens.textSize14,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = calvaraSuccessMediumTextStyle()
            )
        }
    }
}

/**
 * Bridges the view-based PrimaryButton into Compose. The factory builds the view, and the update
 * lambda pushes the current texts and loading flag onto it.
 */
@Composable
fun PrimaryButtonWrapper(
    modifier: Modifier = Modifier,
    primaryText: String,
    secondaryText: String,
    loading: Boolean,
    onClick: () -> Unit
) {
    // Keying remember on onClick keeps the same factory lambda across recompositions while the
    // callback is unchanged. The click listener is attached once, when the button is created.
    val viewFactory = remember(onClick) {
        { context: Context ->
            PrimaryButton(context).apply {
                setOnClickListener(PrimaryButtonClickListener(
                    callback = onClick
                ))
            }
        }
    }

    // AndroidView runs this after creating the view and again on recompositions. It copies all
    // three inputs onto the button properties every time, so the view always mirrors the latest
    // arguments.
    val update = remember(primaryText, secondaryText, loading) {
        { button: PrimaryButton ->
            button.primaryText = primaryText
            button.secondaryText = secondaryText
            button.loading = loading
        }
    }

    AndroidView(
        factory = viewFactory,
        modifier = modifier,
        update = update
    )
}

/**
 * Shows the result of a Calvara redemption. Nothing is shown until the
 * transaction response of [CalvaraResultViewModel] is available.
 */
@Composable
fun CalvaraTransactionStatusScreen(
    viewModel: CalvaraResultViewModel,
    onShareClick: () -> Unit
) {
    // Reading each State's value during composition subscribes this screen. A change to either the
    // flag or the response recomposes it.
    val isSuccess = viewModel.success.collectAsState()
    val response = readResponse(viewModel.result.collectAsState())
    // While the response is null the whole screen emits nothing, including the close icon.
    if (response != null) {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .systemBarsPadding()
                .fillMaxSize()
                .verticalScroll(scrollState)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(AppColors.colorLight),
                            Color(AppColors.colorDark)
                        )
                    )
                )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(AppDimens.contentPadding)
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The cast requires the composition's context to be an Activity itself;
                        // any other context type throws here. Tapping the cross finishes that
                        // Activity.
                        val activity = LocalContext.current as Activity
                        Image(
                            painter = painterResource(R.drawable.icn_cross),
                            contentDescription = "cross icon",
                            modifier = Modifier.clickable { activity.finish() }
                        )
                    }

                    Spacer(modifier = Modifier.height(AppDimens.space28))
                    Text(
                        text = if (isSuccessful(isSuccess))
                            stringResource(R.string.calvara_success_title)
                        else stringResource(R.string.calvara_transaction_error_msg),
                        fontSize = AppDimens.textSize24,
                        style = calvaraSuccessMediumTextStyle()
                    )
                    Spacer(modifier = Modifier.height(AppDimens.space4))
                    // On success, a description and a larger gap follow the title. On failure only
                    // a smaller gap does, so the card sits closer to the title.
                    if (isSuccessful(isSuccess)) {
                        Text(
                            text = stringResource(R.string.calvara_success_desc),
                            fontSize = AppDimens.textSize28,
                            style = calvaraSuccessMediumTextStyle()
                        )
                        Spacer(modifier = Modifier.height(AppDimens.space28))
                    } else {
                        Spacer(modifier = Modifier.height(AppDimens.space12))
                    }
                    // The clip uses the same rounded shape as the content padding size, so the
                    // white card has rounded corners.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(AppDimens.contentPadding)),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        elevation = CardDefaults.cardElevation(defaultElevation = AppDimens.space8)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = AppDimens.space24,
                                    top = AppDimens.contentPadding,
                                    end = AppDimens.space24,
                                    bottom = AppDimens.contentPadding
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The drawable and its content description both switch on the same
                            // flag, so the image and its accessibility label always agree.
                            Image(
                                painter = painterResource(
                                    if (isSuccessful(isSuccess)) R.drawable.calvara_success_checkmark_icon
                                    else R.drawable.calvara_failure_cross_icon
                                ),
                                contentDescription = if (isSuccessful(isSuccess)) "Success" else "Failure",
                                modifier = Modifier
                                    .size(AppDimens.statusIconSize)
                                    .padding(top = AppDimens.space8)
                            )
                            Spacer(modifier = Modifier.height(AppDimens.space8))
                            Text(
                                text = if (isSuccessful(isSuccess))
                                    stringResource(R.string.calvara_redemption_successful_msg)
                                else stringResource(R.string.calvara_redemption_failure_msg),
                                fontSize = AppDimens.textSize24,
                                style = calvaraSuccessRegularTextStyle()
                            )
                            // Only a successful result gets the divider and the detail list.
                            // response is a non-null local val after the check above, so it can be
                            // passed as a non-null CalvaraTransactionSuccess.
                            if (isSuccessful(isSuccess)) {
                                Spacer(modifier = Modifier.height(AppDimens.space24))
                                Image(
                                    painter = painterResource(R.drawable.calvara_checkered_line_divider),
                                    contentDescription = "divider",
                                    modifier = Modifier.fillMaxWidth()
                                )
                                Spacer(modifier = Modifier.height(AppDimens.space24))
                                RedemptionSuccessUI(
                                    response = response,
                                    viewModel
                                )
                            } else {
                                // On failure this spacer closes the card, keeping bottom spacing
                                // under the failure message.
                                Spacer(modifier = Modifier.height(AppDimens.contentPadding))
                            }
                        }
                    }
                    // The message is formatted with the user's email. A null email is passed as an
                    // empty string, so the format argument is always present.
                    if (isSuccessful(isSuccess)) {
                        Spacer(modifier = Modifier.height(AppDimens.messageTopSpacing))
                        Text(
                            text = stringResource(
                                R.string.calvara_success_comm_msg,
                                viewModel.userEmail ?: ""
                            ),
                            fontSize = AppDimens.textSize18,
                            style = calvaraSuccessMediumTextStyle()
                        )
                        Spacer(modifier = Modifier.height(AppDimens.space8))
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // The share button appears only on success. Its secondary text is empty and loading is
            // fixed to false, and onShareClick is handed straight to the view's click listener.
            if (isSuccessful(isSuccess)) {
                PrimaryButtonWrapper(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppDimens.contentPadding)
                        .height(dimensionResource(R.dimen.primary_button_height_large)),
                    primaryText = stringResource(R.string.payoutMainButtonTextEndPage),
                    secondaryText = "",
                    loading = false,
                    onClick = onShareClick
                )
            }
        }
    }
}

/**
 * Unwraps the flag. It is called from composition, so each call reads the State and keeps the
 * screen subscribed.
 */
private fun isSuccessful(successState: androidx.compose.runtime.State<Boolean>) =
    successState.value

/**
 * Unwraps the nullable response for the null check that gates the whole screen.
 */
private fun readResponse(transaction: androidx.compose.runtime.State<CalvaraTransactionSuccess?>) =
    transaction.value



/**
 * RedemptionSuccessUI - Lists the details of a successful redemption.
 *
 * Amounts are formatted by [CalvaraResultViewModel] with the gift card's currency code,
 * and each detail is shown by a [DetailRow].
 */
@Composable
fun RedemptionSuccessUI(
    response: CalvaraTransactionSuccess,
    viewModel: CalvaraResultViewModel) {
    Text(
        text = stringResource(R.string.calvara_redemption_amount_redeemed),
        fontSize = AppDimens.textSize14,
        style = calvaraSuccessRegularTextStyle()
    )
    Spacer(modifier = Modifier.height(AppDimens.space8))
    // The headline shows costInCents. If giftcard is null, both amount and currency reach
    // formatAmount as null, and formatAmount decides the output.
    Text(
        text = viewModel.formatAmount(amount = response.giftcard?.costInCents, currencyCode = response.giftcard?.currencyCode),
        fontSize = AppDimens.textSize64,
        style = calvaraSuccessMediumTextStyle()
    )
    CommonDividerCheckeredLine()

    // The gift card row is omitted entirely when the gift card or its name is null.
    response.giftcard?.name?.let {
        DetailRow(
            label = stringResource(R.string.calvara_gift_card_issued),
            value = it
        )
    }
    // A null requestId shows as an empty value rather than hiding the row.
    DetailRow(
        label = stringResource(R.string.calvara_transaction_id),
        value = response.requestId ?: ""
    )
    // This row repeats the headline figure, formatted from the same costInCents and currency.
    DetailRow(
        label = stringResource(R.string.calvara_redemption_amount_redeemed),
        value = viewModel.formatAmount(amount = response.giftcard?.costInCents, currencyCode = response.giftcard?.currencyCode)
    )
    // The total issued comes from valueInCents, not costInCents, so it can differ from the amount
    // redeemed above.
    DetailRow(
        label = stringResource(R.string.calvara_redemption_total_issued),
        value = viewModel.formatAmount(amount = response.giftcard?.valueInCents, currencyCode = response.giftcard?.currencyCode)
    )
}

/**
 * colorResource reads a resource, so this must be called from a composable context. It builds a
 * new TextStyle on each call, and its centered alignment applies within each Text's own width.
 */
@Composable
fun calvaraSuccessRegularTextStyle() =
    TextStyle(
        color = colorResource(R.color.calvara_success_failure_generic_text_color),
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.nat2_reg)),
        textAlign = TextAlign.Center
    )


/**
 * Identical to the regular style except for the medium weight and the medium font file, so both
 * styles share one text color.
 */
@Composable
fun calvaraSuccessMediumTextStyle() =
    TextStyle(
        color = colorResource(R.color.calvara_success_failure_generic_text_color),
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(R.font.nat2_med)),
        textAlign = TextAlign.Center
    )
