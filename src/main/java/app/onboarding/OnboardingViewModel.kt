/*
 * Loads the onboarding screen's text from Firebase Remote Config when the view model is created.
 * It parses the JSON held under the "Twilio" key into a navigation title, an action title and an
 * ordered list of style/text maps, all exposed as Compose state. Separately, loadUserProfile
 * fetches the user profile, stores its KYC experiment flag and sets kycConsentConfirmed if it is
 * still false. It then moves uiState to Empty or Error and emits a consent event on success.
 * openVerificationDetails reads the stored flag, so before a profile load succeeds it passes
 * false.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calrelor.mpa.data.models.twilio.TwilioRemoteConfigData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.flow.verification.details.VerificationDetailsActivity
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import app.ext.subscribeSingle
import com.google.gson.Gson as JsonMapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.logging.Logger2

class OnboardingViewModel(
    private val remoteConfig: FirebaseRemoteConfig,
    private val client: UserSessionService,
    private val analyticsHandler: AnalyticsTracker
) : ViewModel() {

    private fun fetchRemoteConfig() {
        // On failure both listeners run, because the complete listener fires on any outcome, so a
        // failed fetch is logged twice.
        remoteConfig.fetchAndActivate()
            .addOnFailureListener { exception -> logFetchFailure(exception) }
            .addOnCompleteListener { task -> onRemoteConfigFetched(task) }
    }

    private fun logFetchFailure(exception: Exception) {
        Logger2.error("Remote config fetch failed: ${exception.message}")
    }

    private fun onRemoteConfigFetched(task: Task<*>) {
        if (task.isSuccessful) {
            Logger2.debug("Remote config fetch successful")
            // The value is taken from the activated config under the key "Twilio"; if that key is
            // absent, first() throws NoSuchElementException inside the listener.
            val data = remoteConfig.all
                .filterKeys { it == "Twilio" }
                .map { it.value.asString() }
                .first()
            Logger2.debug("Remote config: $data")
            // The JSON is expected to nest the texts under twilio.onboarding; the parser fills the
            // TwilioRemoteConfigData fields from the matching JSON keys.
            val onboardingData = JsonMapper().fromJson(data, TwilioRemoteConfigData::class.java)
                .twilio.onboarding
            _navigationTitle.value = onboardingData.navigationTitle
            _actionTitle.value = onboardingData.actionTitle
            // Clearing first makes a repeated fetch replace the list instead of appending
            // duplicate entries.
            _onboardingItems.clear()
            // Each entry becomes a two-key map ("style", "text"), and the remote order is kept, so
            // the third text in the config is the third item shown.
            onboardingData.onboardingTexts.forEach { text ->
                _onboardingItems.add(
                    mapOf(
                        "style" to text.style,
                        "text" to text.text
                    )
                )
            }
        } else {
            Logger2.error("Remote config fetch failed ${task.exception}")
        }
    }

    /**
     * These properties are declared above the init block, so they are initialised before
     * fetchRemoteConfig starts and its callback writes to them.
     */
    private val _navigationTitle = mutableStateOf("")
    val navigationTitle: State<String> = _navigationTitle
    private val _actionTitle = mutableStateOf("")
    val actionTitle: State<String> = _actionTitle

    private val _onboardingItems = mutableStateListOf<Map<String, String>>()
    val onboardingItems: List<Map<String, String>> = _onboardingItems
    private val _kycExperimentEnabled = mutableStateOf(false)
    /**
     * Stays false until loadUserProfile succeeds; openVerificationDetails reads it.
     */
    private val kycExperimentEnabled: State<Boolean> = _kycExperimentEnabled

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped, not
     * delivered later.
     */
    private val _consentEvent = MutableSharedFlow<Boolean>()
    val consentEvents: SharedFlow<Boolean> = _consentEvent.asSharedFlow()

    private val _uiState = MutableStateFlow<ViewState>(ViewState.Empty())
    val uiState: StateFlow<ViewState> = _uiState

    init {
        fetchRemoteConfig()
    }

    fun loadUserProfile() {
        // Loading is shown before either request starts and is replaced by Empty or Error when the
        // chain ends.
        _uiState.value = ViewState.Loading()
        client.getUserProfile(true)
            .subscribeSingle(
                onSuccess = { user ->
                    _kycExperimentEnabled.value = user.kycExperimentEnabled

                    if (!user.kycConsentConfirmed) {
                        // The fetched user object is changed in place and then sent back, so the
                        // consent event waits for the save to succeed.
                        user.kycConsentConfirmed = true
                        client.updateUserProfile(user)
                            .subscribeSingle(
                                onSuccess = {
                                    Logger2.debug("Profile updated successfully: $it")
                                    _uiState.value = ViewState.Empty()  // mark done
                                    viewModelScope.launch {
                                        _consentEvent.emit(true)
                                    }

                                },
                                onFailure = { error ->
                                    Logger2.error("Failed to update profile: $error")
                                    _uiState.value = ViewState.Error(error)
                                }
                            )
                    } else {
                        // Consent is already confirmed, so the update call is skipped and the same
                        // success result follows at once.
                        _uiState.value = ViewState.Empty()
                        viewModelScope.launch {
                            _consentEvent.emit(true)
                        }
                    }
                },
                onFailure = { error ->
                    Logger2.error("Failed to fetch user profile: $error")
                    _uiState.value = ViewState.Error(error)
                }
            )
    }

    fun openVerificationDetails(context: Context) {
        analyticsHandler.trackVerifyAccount()
        context.startActivity(VerificationDetailsActivity.createIntent(context, kycExperimentEnabled.value))
    }
}
