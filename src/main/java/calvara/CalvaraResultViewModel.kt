/*
 * Turns the arguments of a gift card redemption result screen into observable state and analytics.
 * init reads the saved-state entries once, publishes the success flag, parses the JSON payload
 * with Gson into result, and reports either the amounts or a failure. The getters then render the
 * gift card from result, returning empty strings while it is null.
 */
package calvara

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.gson.Gson

import com.calrelor.mpa.data.models.calvara.CalvaraTransactionSuccess
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.CalvaraRedemptionStatus.CalvaraRedemptionAmount
import com.calrelor.mpa.shared.handlers.CalvaraRedemptionStatus.CalvaraRedemptionStatusValue
import com.calrelor.mpa.shared.handlers.CalvaraRedemptionStatus.CalvaraRedemptionTotalIssued
import com.calrelor.mpa.shared.handlers.CalvaraRedemptionStatus.CalvaraRedemptionStep.CalvaraRedemptionTransactionComplete
import com.calrelor.mpa.shared.handlers.RedeemConfirmationEvent.RedeemConfirmationAction.TapTellFriendAction
import com.calrelor.mpa.shared.handlers.RedeemConfirmationEvent.RedeemConfirmationDefault
import com.calrelor.mpa.shared.handlers.Rewards.Reward
import com.calrelor.mpa.shared.handlers.Rewards.Source

import java.util.Currency

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CalvaraResultViewModel(
    savedStateHandle: SavedStateHandle,
    private val analyticsHandler: AnalyticsTracker,
) : ViewModel() {

    /**
     * Set before parsing, so it keeps the passed flag even when the payload fails to parse; a
     * missing flag means false.
     */
    private val _success = MutableStateFlow(false)
    val success: StateFlow<Boolean> = _success

    private val _result = MutableStateFlow<CalvaraTransactionSuccess?>(null)
    val result: StateFlow<CalvaraTransactionSuccess?> = _result

    val userEmail: String? = savedStateHandle.get<String>("userEmail")

    init {
        val payload = savedStateHandle.get<String>("payload")
        val transactionStatusSuccess =
            savedStateHandle.get<Boolean>("transactionStatusSuccess") ?: false

        _success.value = transactionStatusSuccess

        if (payload != null) {
            try {
                val transaction = Gson().fromJson(payload, CalvaraTransactionSuccess::class.java)

                // Analytics follow the flag alone; cost is reported as the amount and face value
                // as the total issued.
                if (transactionStatusSuccess) {
                    val status = CalvaraRedemptionStatusValue.CalvaraRedemptionSuccessful
                    val amount = CalvaraRedemptionAmount(
                        formatAmount(
                            transaction.giftcard?.costInCents,
                            transaction.giftcard?.currencyCode
                        )
                    )
                    val totalIssued = CalvaraRedemptionTotalIssued(
                        formatAmount(
                            transaction.giftcard?.valueInCents,
                            transaction.giftcard?.currencyCode
                        )
                    )

                    analyticsHandler.trackCalvaraRedemptionResult(status, amount, totalIssued)
                } else {
                    analyticsHandler.trackCalvaraRedemptionStatus(
                        CalvaraRedemptionStatusValue.CalvaraRedemptionFailed
                    )
                }

                _result.value = transaction
            } catch (e: Exception) {
                // A parse failure is only logged: no analytics event is sent and result stays
                // null.
                e.printStackTrace()
            }
        }
    }

    /**
     * Treats amount as cents: 2500 becomes 25.0, formatted in the default locale's currency style
     * with the currency for currencyCode. An invalid or null code falls back to the default
     * locale's currency; a null amount gives an empty string.
     */
    fun formatAmount(amount: Double?, currencyCode: String?): String {
        if (amount == null) {
            return ""
        }
        val format = java.text.NumberFormat.getCurrencyInstance()
        val currency: Currency? = runCatching {
            if (currencyCode != null) Currency.getInstance(currencyCode) else null
        }.getOrNull()

        format.currency = currency ?: Currency.getInstance(java.util.Locale.getDefault())
        return format.format(amount / 100.0)
    }

    /**
     * Sends a fixed set of event values, independent of the parsed result.
     */
    fun trackScreen() {
        analyticsHandler.sendEvent(
            RedeemConfirmationDefault,
            CalvaraRedemptionTransactionComplete(),
            TapTellFriendAction(),
            Reward("Calvara"),
            Source("Calvara"),
        )
    }

    /**
     * Empty until a payload has been parsed.
     */
    fun getGiftcardName(): String {
        return _result.value?.giftcard?.name ?: ""
    }

    /**
     * Formats the face value, not the cost; empty without a parsed value.
     */
    fun getFormattedValue(): String {
        val valueInCents = _result.value?.giftcard?.valueInCents
        if (valueInCents != null) {
            return formatAmount(valueInCents, _result.value?.giftcard?.currencyCode)
        }

        return ""
    }
}
