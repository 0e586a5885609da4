/*
 * Backs a redeem-credits screen by loading the user's balance, profile, payout details and
 * onboarding content, then exposing them as Rx subjects for a view to observe. The init block
 * first calls reset, which wires derived subjects such as redeemEnabled, selectedMethod, email and
 * charityImage to profile and balance. Only after that do the loads fill those subjects. The
 * loadData2 method fetches balance and profile, and pushing dataLoaded then picks the next screen
 * event from the profile's payout method. User actions end in analytics events, in errors on
 * loadStatus, or in PresentationState values on navigationEvents that carry a PayoutAction.
 */
package app.redeem

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.tracking.AnalyticsProperty
import app.tracking.AnalyticsScreen
import app.ext.Formatter as ValueFormatter
import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.ext.subscribeNextOnly
import app.ext.toMpaError
import app.logging.Logger2
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.CalvaRaPrefs
import app.survey3.StringResolver
import com.calrelor.mpa.data.models.CalvaraOnBoarding
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.UserData.PayoutMethodValue
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.Rewards
import com.calrelor.rewards.R

/**
 * Provides data for presenting credit balance
 */
class RedeemPresenter(val client: UserSessionService,
                      private val tracker: AnalyticsScreen?,
                      private val localizer: StringResolver,
                      private val analyticsHandler: AnalyticsTracker,
                      private val calvaraPreference: CalvaRaPrefs): NullableStringSource {



    /**
     * Holds the subscriptions created by the load, bind and action methods so they can be disposed
     * together; nothing in this class clears it.
     */
    private val disposeBag: CompositeDisposable = CompositeDisposable()
    /**
     * Shared by most loads and by the validation errors, so the newest emission from any of them
     * is what the view sees; starts as Empty.
     */
    private val loadStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    /**
     * Bound only by bindDonateButton, which keeps the donate refresh separate from the main
     * loadStatus.
     */
    private val refreshStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    /**
     * A PublishSubject does not replay, so a navigation emitted before the view subscribes is
     * lost.
     */
    private val navigationEvents: PublishSubject<PresentationState> = PublishSubject.create()
    private val balance: BehaviorSubject<UserBalance> = BehaviorSubject.create()
    /**
     * Derived in reset from isRedeemable; it stays false until both profile and balance have
     * emitted at least once.
     */
    private val redeemEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Set in reset to true when selectedMethod is anything other than Unknown.
     */
    private val methodUnknown: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val profile: BehaviorSubject<UserData> = BehaviorSubject.create()
    private val charity: BehaviorSubject<Charity> = BehaviorSubject.create()
    private val email: BehaviorSubject<String> = BehaviorSubject.create()
    private val charityImage: BehaviorSubject<String> = BehaviorSubject.create()
    private val phoneVerified: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val phoneConfirmed: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Filled from the balance stream in reset and null until the first balance arrives; the
     * analytics calls attach it to events.
     */
    private var balanceInfo: Rewards.CreditBalance? = null
    private val events: BehaviorSubject<ScreenEvent> = BehaviorSubject.createDefault(ScreenEvent.ShowRedeemEvent)
    private val pzSessionToken: BehaviorSubject<String> = BehaviorSubject.create()
    private val onboardingContent: BehaviorSubject<CalvaraOnBoarding> = BehaviorSubject.create()
    /**
     * Cleared by redeemPayout when a Payment profile has selectedReward 1, and otherwise changed
     * only through setRewardSelected.
     */
    private var rewardSelected = false
    /**
     * Set false by validateRedemption and submitSelectedMethod; only allowRetry sets it back to
     * true.
     */
    private var idle = true
    private val dataLoaded: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val rewardOption: BehaviorSubject<PayoutOption> = BehaviorSubject.create()

    /**
     * Mirrors the profile's payoutMethod through reset, but selectPaymentMethod and
     * selectCharityMethod can overwrite it locally before anything is saved.
     */
    val selectedMethod: BehaviorSubject<PayoutMethodValue> = BehaviorSubject.createDefault(PayoutMethodValue.Unknown)

    /**
     * Declared after every property, so all subjects already exist when reset subscribes to them;
     * moving this block above the properties would reach uninitialized fields.
     */
    init{
        reset()
        loadOnboardingContent()
    }

    /**
     * The redeemable balance data
     */
    fun getBalanceSubject(): BehaviorSubject<UserBalance> {
        return balance
    }

    /**
     * The data loading status
     */
    fun getLoadStatus(): BehaviorSubject<ViewState> {
        return loadStatus
    }

    /**
     * The profile refresh loading status
     */
    fun getRefreshStatus(): BehaviorSubject<ViewState> {
        return refreshStatus
    }

    /**
     * The redeem enabled
     */
    fun getRedeemEnabled(): BehaviorSubject<Boolean> {
        return redeemEnabled
    }

    /**
     * User payout method status
     */
    fun getSelectedMethodValue(): BehaviorSubject<Boolean> {
        return methodUnknown
    }

    /**
     * User profile data
     */
    fun getProfile(): BehaviorSubject<UserData> {
        return profile
    }
    /**
     * The charity image
     */
    fun getCharityImage(): BehaviorSubject<String> {
        return charityImage
    }

    /**
     * The navigation events related to redeem view
     */
    fun getNavigationEvents(): PublishSubject<PresentationState> {
        return navigationEvents
    }

    /**
     * The result lands in charity, which reset maps to its imageUrl in charityImage.
     */
    private fun loadCharity(charityId: Int) {
        client.getCharity(charityId, false)
                .bindLoadStatus(loadStatus)
                .bindSubject(charity)
                .addToContainer(disposeBag)
    }

    /**
     * Ignores both arguments and returns true; loadData2 uses it only as a combiner so that the
     * combined stream emits once profile and balance have both produced a value.
     */
    private fun alwaysAllowRedeem(userData: UserData,
                                  balance: UserBalance): Boolean {
        return true
    }

    /**
     * The result lands in rewardOption, which reset also maps into charityImage, so the later of a
     * charity load and a payout option load decides the image.
     */
    private fun loadPayoutOption(optionId: Int) {
        client.getPayoutOption(optionId, false)
                .bindLoadStatus(loadStatus)
                .bindSubject(rewardOption)
                .addToContainer(disposeBag)
    }

    /**
     * Fetches onboarding content only while calvaraPreference.isObShown() is false; otherwise
     * onboardingContent never emits.
     */
    private fun loadOnboardingContent() {
        if (!calvaraPreference.isObShown()) {
            client.getCalvaraOnBoardingContent()
                    .bindSubject(onboardingContent)
                    .addToContainer(disposeBag)
        }
    }

    internal fun getEvents(): BehaviorSubject<ScreenEvent> {
        return this.events
    }

    /**
     * Emits ShowErrorEvent first. With an id it then loads that payout option; with null it only
     * resets loadStatus to Empty.
     */
    private fun onSelectionChanged(rewardID: Int?) {
        events.onNext(ScreenEvent.ShowErrorEvent)
        rewardID?.apply{
            loadPayoutOption(rewardID)
        } ?: loadStatus.onNext(ViewState.Empty())

    }

    /**
     * Checks run in order and the first failure emits its error and returns, because the returns
     * inside the inline apply exit this method. If every check passes, nothing is emitted and idle
     * is simply left false.
     */
    private fun validateRedemption() {
        idle = false
        balance.value?.apply {
            // For example, a currentBalance of 400 against a payoutThreshold of 500 fails here.
            // The message is built from the formatted threshold, and from
            // payoutThreshold.toString() when the formatter gives null.
            if (currentBalance < payoutThreshold) {
                val formatted = ValueFormatter.format(payoutThreshold)
                val message = localizer.getFormattedString(R.string.invalidFundsErrorMessageRedeemCredits,
                        if (formatted != null) formatted else payoutThreshold.toString())
                loadStatus.onNext(ViewState.Error(MPAError.StringError(message)))
                return
            }
        }

        profile.value?.apply {

            if (payoutMethod is UserData.PayoutMethodValue.Unknown) {
                val message = localizer.getString(R.string.unknownPayoutMethodErrorMessageRedeemCredits)
                loadStatus.onNext(ViewState.Error(MPAError.StringError(message)))
                return
            }

            if (payoutMethod is UserData.PayoutMethodValue.Charity && null == selectedCharity) {
                val message = localizer.getString(R.string.unknownCharityErrorMessageRedeemCredits)
                loadStatus.onNext(ViewState.Error(MPAError.StringError(message)))
                return
            }
        }

        // Reached only when the balance and payout-method checks above did not return. It reports
        // an error when the profile has cashoutAllowed set to false.
        profile.value?.takeIf { !it.cashoutAllowed }?.apply {

            val message = localizer.getString(R.string.redemptionTemporarilyDisabledRewardsHome)
            loadStatus.onNext(ViewState.Error(MPAError.StringError(message)))
        }
    }


    /**
     * Sends the tap analytics event first and then chooses a navigation from the phone flags that
     * reset derives from profile.
     */
    private fun redeemPayout() {
        val data = profile.value
        // A Payment method with selectedReward 1 counts as the calvara redeem and clears
        // rewardSelected. Any other Payment reward counts as Amazon. Every non-Payment method, and
        // a missing profile, is reported as a donation.
        val redeemEvent = if (data?.payoutMethod is UserData.PayoutMethodValue.Payment) {
            if (data.selectedReward == 1) {
                rewardSelected = false
                Rewards.RewardsAction.TapRedeemCalvara()
            } else {
                Rewards.RewardsAction.TapRedeemAmazon()
            }
        } else {
            Rewards.RewardsAction.TapDonate()
        }

        analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, redeemEvent, balanceInfo!!)

        // When the phone is not verified, the result is ProfileMethod. When it is verified but not
        // confirmed, the result is ProfileSelection. When it is both, the result is ProfileRedeem,
        // or ProfilePaymentRedeem for a Payment method whose selectedReward is 1.
        if (phoneVerified.value == true) {
            if (profile.hasValue()){
                if (phoneConfirmed.value == true) {
                    data?.apply {
                        var action: PayoutAction = PayoutAction.ProfileRedeem(this)
                        if (payoutMethod == UserData.PayoutMethodValue.Payment) {
                            if (selectedReward != null && selectedReward == 1) {
                                action = PayoutAction.ProfilePaymentRedeem(this)
                            }
                        }

                        navigationEvents.onNext(PresentationState.Styled(
                                PresentationStyle.Alternate(),
                                action))
                    }
                } else {
                    navigationEvents.onNext(PresentationState.Styled(
                            PresentationStyle.Alternate(),
                            PayoutAction.ProfileSelection(profile.value!!)))
                }
            } else {
                Logger2.error("null profile was encountered")
                loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter)))
            }
        } else {
            navigationEvents.onNext(PresentationState.Styled(
                    PresentationStyle.Alternate(),
                    PayoutAction.ProfileMethod(profile.value!!)))
        }
    }

    /**
     * Retrieves the stream for onboarding content
     */
    fun getOnboardingContent(): BehaviorSubject<CalvaraOnBoarding> {
        return onboardingContent
    }

    /**
     * Retrieves the email state stream
     */
    fun getEmail(): BehaviorSubject<String> {
        return email
    }

    /**
     * Indicates whether presentation is idle
     */
    fun getIdle(): Boolean {
        return idle
    }

    /**
     * Repeats the conditions of validateRedemption as a single boolean. For example, a balance of
     * 600 against a threshold of 500, cashout allowed and a Charity method with a selectedCharity
     * set gives true; a Charity method with no selectedCharity gives false.
     */
    private fun isRedeemable(userData:UserData,
                     balance: UserBalance): Boolean {
        return !(balance.currentBalance < balance.payoutThreshold ||
                !userData.cashoutAllowed ||
                userData.payoutMethod is UserData.PayoutMethodValue.Unknown ||
                (userData.payoutMethod is UserData.PayoutMethodValue.Charity && userData.selectedCharity ==null))
    }

    /**
     * Used as the withLatestFrom combiner in submitSelectedMethod to pair the fetched profile with
     * the current selection.
     */
    private fun createPayoutPair(userData: UserData, payoutMethod: UserData.PayoutMethodValue): Pair<UserData,UserData.PayoutMethodValue>{

        return Pair(userData, payoutMethod)
    }

    /**
     * Resets loadStatus to Empty, then routes the balance into balance and the profile into
     * profile. Combining both streams only drives loadStatus; its values are discarded.
     */
    fun loadData2() {

        loadStatus.onNext(ViewState.Empty())

        val getBalance = client.getBalance(true)
        val getProfile = client.getUserProfile(true)
        val refreshAvailable = Observable.combineLatest(getProfile, getBalance, this::alwaysAllowRedeem)

        getBalance.bindSubject(balance)
                .addToContainer(disposeBag)


        // The profile must be pushed before dataLoaded, because the dataLoaded handler in reset
        // reads profile.value.
        getProfile.subscribe{
            profile.onNext(it)
            dataLoaded.onNext(true)
        }.addToContainer(disposeBag)

        refreshAvailable
                .bindLoadStatus(loadStatus, true, true)
                .subscribeNextOnly { }
                .addToContainer(disposeBag)
    }


    /**
     * hide() gives out a read-only view, so callers cannot push tokens into the subject.
     */
    internal fun getPzSessionTokenStream(): Observable<String> {
        return pzSessionToken.hide()
    }


    /**
     * On failure the error is logged and set on loadStatus in doOnError. The empty error consumer
     * keeps RxJava from routing the error to its global handler as unhandled. A token is emitted
     * only when both data and sessionToken are non-null.
     */
    internal fun startCalvaraSession(){
        client.getCalvaraSessionStart()
                .doOnError {throwable ->
                    Logger2.error("Error fetching calvara session token -> " + throwable.message)
                    loadStatus.onNext(ViewState.Error(throwable.toMpaError()))

                }
                .subscribe({
                    it.data?.sessionToken?.apply {
                        pzSessionToken.onNext(this)
                    }

                }, { _ -> })
                .addToContainer(disposeBag)
    }

    internal fun setRewardSelected(selected: Boolean) {
        this.rewardSelected = selected
    }

    internal fun getIsRewardSelected(): Boolean {
        return rewardSelected
    }




    /**
     * The only path that sets idle back to true after validateRedemption or submitSelectedMethod
     * has cleared it.
     */
    internal fun allowRetry(){
        idle =true
    }

    /**
     * Does nothing for an Unknown selection. Otherwise it sends analytics, shows the redeem event
     * and re-fetches the profile. It overwrites the profile's payoutMethod with the latest
     * selectedMethod, saves it, and then navigates according to the method it saved.
     */
    internal fun submitSelectedMethod() {
        if (!selectedMethod.hasValue()) return

        if (selectedMethod.value !is UserData.PayoutMethodValue.Unknown){
            val payoutEvent = if (selectedMethod.value is UserData.PayoutMethodValue.Payment) {
                Rewards.RewardsAction.ChoseGiftCard()
            } else {
                Rewards.RewardsAction.ChoseDonation()
            }

            analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, payoutEvent)

            events.onNext(ScreenEvent.ShowRedeemEvent)
            idle = false
            client.getUserProfile()
                    .bindLoadStatus(loadStatus, true, true)
                    .withLatestFrom(selectedMethod, this::createPayoutPair)
                    .flatMap { (first, second) ->
                        first.payoutMethod = second
                        Observable.just(first)
                    }
                    .flatMap {
                        client.updateUserProfile(it)
                                .bindLoadStatus(loadStatus, false, false)
                                .map { _ -> it }
                    }
                    .subscribe {
                        if (it.payoutMethod is UserData.PayoutMethodValue.Charity) {
                            navigationEvents.onNext(PresentationState.Styled(
                                    PresentationStyle.Alternate(),
                                    PayoutAction.CharityRedeem))
                        } else {
                            navigationEvents.onNext(PresentationState.Styled(
                                    PresentationStyle.Alternate(),
                                    PayoutAction.PaymentRedeem))
                        }

                    }.addToContainer(disposeBag)

        }

    }

    internal fun selectPaymentMethod(){
        selectedMethod.onNext(PayoutMethodValue.Payment)
    }

    internal fun logEntrySource(source: String){
        // filterNotNull drops balanceInfo while no balance has arrived, so the event is still sent
        // with only the action and source properties.
        analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, *arrayOf<AnalyticsProperty?>(Rewards.RewardsAction.TapChangeMethod(), balanceInfo, Rewards.Source(source)).filterNotNull().toTypedArray())
        events.onNext(ScreenEvent.LoadingEvent)
    }


    internal fun dispatchGiftSelected(){
        // Same property filtering as in logEntrySource; a null balanceInfo is simply left out of
        // the event.
        analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, *arrayOf<AnalyticsProperty?>(Rewards.RewardsAction.TapAmazonTerms(), balanceInfo).filterNotNull().toTypedArray())
        navigationEvents.onNext(PresentationState.Styled(
                PresentationStyle.Alternate(),
                PayoutAction.GiftCardRedeem))
    }



    internal fun selectCharityMethod(){
        selectedMethod.onNext(PayoutMethodValue.Charity)
    }

    internal fun dispatchCharitySelected(){
        analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, *arrayOf<AnalyticsProperty?>(Rewards.RewardsAction.TapCalvaraTerms(), balanceInfo).filterNotNull().toTypedArray())
        navigationEvents.onNext(PresentationState.Styled(
                PresentationStyle.Alternate(),
                PayoutAction.ChangeMethodRedeem))
    }

    /**
     * Re-fetches the profile and then either redeems or runs validateRedemption, which publishes
     * the specific reason that redeeming is blocked.
     */
    internal fun bindDonateButton(){
        client.getUserProfile(true)
                .bindLoadStatus(refreshStatus, true)
                .subscribe {
                    profile.onNext(it)
                    if (redeemEnabled.value == true) {
                        redeemPayout()
                    } else {
                        validateRedemption()
                    }
                }.addToContainer(disposeBag)
    }



    /**
     * Subscribes the derived subjects to their sources. Each call subscribes again, so this is
     * meant to run once, from init.
     */
    override fun reset(){
        balance.subscribeNextOnly{
            balanceInfo = Rewards.CreditBalance(it.currentBalance)
        }

        charity.map{
            it.imageUrl
        }.bindSubject(charityImage).addToContainer(disposeBag)

        rewardOption.map{
            it.imageUrl
        }.bindSubject(charityImage).addToContainer(disposeBag)

        profile.map{
            it.phoneNumberVerified
        }.bindSubject(phoneVerified).addToContainer(disposeBag)

        profile .map{
            it.phoneNumberConfirmed
        }.bindSubject(phoneConfirmed).addToContainer(disposeBag)

        // A Charity method emits ShowErrorEvent and loads the selected charity, or sets Empty when
        // none is set. A Payment method calls onSelectionChanged only when isPoShown() is true,
        // and otherwise shows the payout event. Any other method shows the payout event.
        dataLoaded.subscribe{
            profile.value?.apply{
                when(payoutMethod){
                    is UserData.PayoutMethodValue.Charity ->{
                        events.onNext(ScreenEvent.ShowErrorEvent)
                        selectedCharity?.apply{
                            loadCharity(this)
                        } ?: loadStatus.onNext(ViewState.Empty())
                    }

                    is UserData.PayoutMethodValue.Payment ->{
                        if (calvaraPreference.isPoShown()) {
                            onSelectionChanged(selectedReward)
                        } else {
                            events.onNext(ScreenEvent.ShowPayoutEvent)
                            loadStatus.onNext(ViewState.Empty())
                        }
                    }

                    else -> {
                        events.onNext(ScreenEvent.ShowPayoutEvent)
                        loadStatus.onNext(ViewState.Empty())
                    }
                }
            } ?: {
                Logger2.error("Unable to load payout as profile was empty ")
                loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter)))
            }()
        }.addToContainer(disposeBag)

        // This recomputes redeemEnabled whenever either profile or balance emits, once both have a
        // value.
        Observable.combineLatest(profile, balance, this::isRedeemable).bindSubject(redeemEnabled).addToContainer(disposeBag)

        profile.map{
            it.payoutMethod
        }.bindSubject(selectedMethod).addToContainer(disposeBag)

        selectedMethod.map {
            it !is PayoutMethodValue.Unknown
        }.bindSubject(methodUnknown).addToContainer(disposeBag)

        // A null email becomes an empty string here, so email always emits when profile emits.
        profile.map{
            it.email.orEmpty()
        }.bindSubject(email).addToContainer(disposeBag)


    }


    /**
     * The private constructor limits instances to the four nested objects.
     */
    internal sealed class ScreenEvent private constructor(){object ShowRedeemEvent: ScreenEvent()
        object LoadingEvent: ScreenEvent()
        object ShowPayoutEvent: ScreenEvent()
        object ShowErrorEvent: ScreenEvent()
    }



    internal companion object FACTORY

    /**
     * The variants that carry a UserData give the next screen the profile they were built from;
     * the object variants carry no data.
     */
    internal sealed class PayoutAction {
        class ProfileSelection(val profile: UserData) : PayoutAction()
        class ProfileRedeem(val profile: UserData) : PayoutAction()
        class ProfilePaymentRedeem(val profile: UserData) : PayoutAction()
        object CharityRedeem : PayoutAction()
        object PaymentRedeem : PayoutAction()
        class ProfileMethod(val profile: UserData) : PayoutAction()
        object GiftCardRedeem : PayoutAction()
        object ChangeMethodRedeem : PayoutAction()
    }

}
