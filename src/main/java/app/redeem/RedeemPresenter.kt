package app.redeem

import app.tracking.AnalyticsProperty
import app.tracking.AnalyticsScreen
import app.ext.ValueFormatter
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



    private val disposeBag: im.a_2 = im.a_2()
    private val loadStatus: dn.a_2<ViewState> = dn.a_2.y0(ViewState.Empty())
    private val refreshStatus: dn.a_2<ViewState> = dn.a_2.y0(ViewState.Empty())
    private val navigationEvents: dn.b_2<PresentationState> = dn.b_2.x0()
    private val balance: dn.a_2<UserBalance> = dn.a_2.x0()
    private val redeemEnabled: dn.a_2<Boolean> = dn.a_2.y0(false)
    private val methodUnknown: dn.a_2<Boolean> = dn.a_2.y0(false)
    private val profile: dn.a_2<UserData> = dn.a_2.x0()
    private val charity: dn.a_2<Charity> = dn.a_2.x0()
    private val email: dn.a_2<String> = dn.a_2.x0()
    private val charityImage: dn.a_2<String> = dn.a_2.x0()
    private val phoneVerified: dn.a_2<Boolean> = dn.a_2.y0(false)
    private val phoneConfirmed: dn.a_2<Boolean> = dn.a_2.y0(false)
    private var balanceInfo: Rewards.CreditBalance? = null
    private val events: dn.a_2<ScreenEvent> = dn.a_2.y0(ScreenEvent.ShowRedeemEvent)
    private val pzSessionToken: dn.a_2<String> = dn.a_2.x0()
    private val onboardingContent: dn.a_2<String> = dn.a_2.x0()
    private var rewardSelected = false
    /**
     * This starts true. validateRedemption and submitSelectedMethod set it false, and allowRetry
     * sets it back to true.
     */
    private var idle = true
    private val dataLoaded: dn.a_2<Boolean> = dn.a_2.x0()
    private val rewardOption: dn.a_2<PayoutOption> = dn.a_2.x0()

    /**
     * This starts as Unknown and follows the profile's payoutMethod through reset.
     * selectPaymentMethod and selectCharityMethod overwrite it until the next profile arrives.
     */
    val selectedMethod: dn.a_2<PayoutMethodValue> = dn.a_2.y0(PayoutMethodValue.Unknown)

    init{
        // The derived streams are wired once, at construction.
        reset()
        loadOnboardingContent()
    }

    /**
     * The redeemable balance data
     */
    fun getBalanceSubject(): dn.a_2<UserBalance> {
        return balance
    }

    /**
     * The data loading status
     */
    fun getLoadStatus(): dn.a_2<ViewState> {
        return loadStatus
    }

    /**
     * The profile refresh loading status
     */
    fun getRefreshStatus(): dn.a_2<ViewState> {
        return refreshStatus
    }

    /**
     * The redeem enabled
     */
    fun getRedeemEnabled(): dn.a_2<Boolean> {
        return redeemEnabled
    }

    /**
     * User payout method status
     */
    fun getSelectedMethodValue(): dn.a_2<Boolean> {
        return methodUnknown
    }

    /**
     * User profile data
     */
    fun getProfile(): dn.a_2<UserData> {
        return profile
    }
    /**
     * The charity image
     */
    fun getCharityImage(): dn.a_2<String> {
        return charityImage
    }

    /**
     * The navigation events related to redeem view
     */
    fun getNavigationEvents(): dn.b_2<PresentationState> {
        return navigationEvents
    }

    private fun loadCharity(charityId: Int) {
        client.getCharity(charityId, false)
                .bindLoadStatus(loadStatus)
                .bindSubject(charity)
                .addToContainer(disposeBag)
    }

    private fun alwaysAllowRedeem(userData: UserData,
                                  balance: UserBalance): Boolean {
        return true
    }

    private fun loadPayoutOption(optionId: Int) {
        client.getPayoutOption(optionId, false)
                .bindLoadStatus(loadStatus)
                .bindSubject(rewardOption)
                .addToContainer(disposeBag)
    }

    private fun loadOnboardingContent() {
        // Onboarding content is fetched only until it has been shown once.
        if (!calvaraPreference.isObShown) {
            client.getCalvaraOnBoardingContent()
                    .bindSubject(onboardingContent)
                    .addToContainer(disposeBag)
        }
    }

    internal fun getEvents(): dn.a_2<ScreenEvent> {
        return this.events
    }

    private fun onSelectionChanged(rewardID: Int?) {
        // A null reward id clears loadStatus instead of loading a payout option.
        events.d(ScreenEvent.ShowErrorEvent)
        rewardID?.apply{
            loadPayoutOption(rewardID)
        } ?: loadStatus.d(ViewState.Empty())

    }

    /**
     * Checks run in order and the first failure that returns stops the rest. idle goes false even
     * when every check passes, and only allowRetry sets it back to true.
     */
    private fun validateRedemption() {
        idle = false
        balance.z0()?.apply {
            if (currentBalance < payoutThreshold) {
                val formatted = ValueFormatter.format(payoutThreshold)
                val message = localizer.getFormattedString(R.string.invalidFundsErrorMessageRedeemCredits,
                        if (formatted != null) formatted else payoutThreshold.toString())
                loadStatus.d(ViewState.Error(MPAError.StringError(message)))
                return
            }
        }

        profile.z0()?.apply {

            if (payoutMethod is UserData.PayoutMethodValue.Unknown) {
                val message = localizer.getString(R.string.unknownPayoutMethodErrorMessageRedeemCredits)
                loadStatus.d(ViewState.Error(MPAError.StringError(message)))
                return
            }

            if (payoutMethod is UserData.PayoutMethodValue.Charity && null == selectedCharity) {
                val message = localizer.getString(R.string.unknownCharityErrorMessageRedeemCredits)
                loadStatus.d(ViewState.Error(MPAError.StringError(message)))
                return
            }
        }

        // The cashout check runs last. It is reached only when the earlier checks did not return.
        profile.z0()?.takeIf { !it.cashoutAllowed }?.apply {

            val message = localizer.getString(R.string.redemptionTemporarilyDisabledRewardsHome)
            loadStatus.d(ViewState.Error(MPAError.StringError(message)))
        }
    }


    private fun redeemPayout() {
        val data = profile.z0()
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

        // This requires balanceInfo, which is set only by the balance subscription in reset; the
        // !! throws if no balance has arrived yet.
        analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, redeemEvent, balanceInfo!!)

        // The route depends on phone state. If the phone is not verified, the flow goes to
        // ProfileMethod. If it is verified but not confirmed, it goes to ProfileSelection. If it
        // is both, it goes to ProfileRedeem, or to ProfilePaymentRedeem for a Payment method with
        // reward 1.
        if (phoneVerified.z0() == true) {
            if (profile.A0()){
                if (phoneConfirmed.z0() == true) {
                    data?.apply {
                        var action: PayoutAction = PayoutAction.ProfileRedeem(this)
                        if (payoutMethod == UserData.PayoutMethodValue.Payment) {
                            if (selectedReward != null && selectedReward == 1) {
                                action = PayoutAction.ProfilePaymentRedeem(this)
                            }
                        }

                        navigationEvents.d(PresentationState.Styled(
                                PresentationStyle.Alternate(),
                                action))
                    }
                } else {
                    navigationEvents.d(PresentationState.Styled(
                            PresentationStyle.Alternate(),
                            PayoutAction.ProfileSelection(profile.z0()!!)))
                }
            } else {
                Logger2.error("null profile was encountered")
                loadStatus.d(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter)))
            }
        } else {
            navigationEvents.d(PresentationState.Styled(
                    PresentationStyle.Alternate(),
                    PayoutAction.ProfileMethod(profile.z0()!!)))
        }
    }

    /**
     * Retrieves the stream for onboarding content
     */
    fun getOnboardingContent(): dn.a_2<String> {
        return onboardingContent
    }

    /**
     * Retrieves the email state stream
     */
    fun getEmail(): dn.a_2<String> {
        return email
    }

    /**
     * Indicates whether presentation is idle
     */
    fun getIdle(): Boolean {
        return idle
    }

    /**
     * These are the same four conditions validateRedemption reports on, so keep the two in step.
     * When redeemEnabled is false, bindDonateButton calls validateRedemption to show which
     * condition failed.
     */
    private fun isRedeemable(userData:UserData,
                     balance: UserBalance): Boolean {
        return !(balance.currentBalance < balance.payoutThreshold ||
                !userData.cashoutAllowed ||
                userData.payoutMethod is UserData.PayoutMethodValue.Unknown ||
                (userData.payoutMethod is UserData.PayoutMethodValue.Charity && userData.selectedCharity ==null))
    }

    private fun createPayoutPair(userData: UserData, payoutMethod: UserData.PayoutMethodValue): Pair<UserData,UserData.PayoutMethodValue>{

        return Pair(userData, payoutMethod)
    }

    fun loadData2() {

        // The status is cleared before the balance and profile requests start.
        loadStatus.d(ViewState.Empty())

        val getBalance = client.getBalance(true)
        val getProfile = client.getUserProfile(true)
        // alwaysAllowRedeem ignores both values and returns true, so this combined stream only
        // drives loadStatus. Its subscriber does nothing.
        val refreshAvailable = em.g_2.l(getProfile, getBalance, this::alwaysAllowRedeem)

        getBalance.bindSubject(balance)
                .addToContainer(disposeBag)


        // The profile is stored before dataLoaded is set, because the dataLoaded handler in reset
        // reads the profile back and picks the screen event from its payout method.
        getProfile.g0{
            profile.d(it)
            dataLoaded.d(true)
        }.addToContainer(disposeBag)

        refreshAvailable
                .bindLoadStatus(loadStatus, true, true)
                .subscribeNextOnly { }
                .addToContainer(disposeBag)
    }


    internal fun getPzSessionTokenStream(): em.g_2<String> {
        return pzSessionToken.S()
    }


    internal fun startCalvaraSession(){
        client.getCalvaraSessionStart()
                .D {throwable ->
                    Logger2.error("Error fetching calvara session token -> " + throwable.message)
                    loadStatus.d(ViewState.Error(throwable.toMpaError()))

                }
                .g0 {
                    // A response without data or a session token leaves pzSessionToken unchanged.
                    it.data?.sessionToken?.apply {
                        pzSessionToken.d(this)
                    }

                }
                .addToContainer(disposeBag)
    }

    internal fun setRewardSelected(selected: Boolean) {
        this.rewardSelected = selected
    }

    internal fun getIsRewardSelected(): Boolean {
        return rewardSelected
    }




    internal fun allowRetry(){
        idle =true
    }

    internal fun submitSelectedMethod() {
        if (!selectedMethod.A0()) return

        // An Unknown method sends no analytics and makes no network call.
        if (selectedMethod.z0() !is UserData.PayoutMethodValue.Unknown){
            val payoutEvent = if (selectedMethod.z0() is UserData.PayoutMethodValue.Payment) {
                Rewards.RewardsAction.ChoseGiftCard()
            } else {
                Rewards.RewardsAction.ChoseDonation()
            }

            analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, payoutEvent)

            events.d(ScreenEvent.ShowRedeemEvent)
            idle = false
            client.getUserProfile()
                    .bindLoadStatus(loadStatus, true, true)
                    .s0(selectedMethod, this::createPayoutPair)
                    .M { (first, second) ->
                        first.payoutMethod = second
                        em.g_2.W(first)
                    }
                    .M {
                        client.updateUserProfile(it)
                                .bindLoadStatus(loadStatus, false, false)
                                .X { _ -> it }
                    }
                    .g0 {
                        if (it.payoutMethod is UserData.PayoutMethodValue.Charity) {
                            navigationEvents.d(PresentationState.Styled(
                                    PresentationStyle.Alternate(),
                                    PayoutAction.CharityRedeem))
                        } else {
                            navigationEvents.d(PresentationState.Styled(
                                    PresentationStyle.Alternate(),
                                    PayoutAction.PaymentRedeem))
                        }

                    }.addToContainer(disposeBag)

        }

    }

    internal fun selectPaymentMethod(){
        selectedMethod.d(PayoutMethodValue.Payment)
    }

    internal fun logEntrySource(source: String){
        // filterNotNull drops balanceInfo while it is still null, so this event can be sent before
        // any balance is known, unlike redeemPayout.
        analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, *arrayOf<AnalyticsProperty?>(Rewards.RewardsAction.TapChangeMethod(), balanceInfo, Rewards.Source(source)).filterNotNull().toTypedArray())
        events.d(ScreenEvent.LoadingEvent)
    }


    internal fun dispatchGiftSelected(){
        analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, *arrayOf<AnalyticsProperty?>(Rewards.RewardsAction.TapAmazonTerms(), balanceInfo).filterNotNull().toTypedArray())
        navigationEvents.d(PresentationState.Styled(
                PresentationStyle.Alternate(),
                PayoutAction.GiftCardRedeem))
    }



    internal fun selectCharityMethod(){
        selectedMethod.d(PayoutMethodValue.Charity)
    }

    internal fun dispatchCharitySelected(){
        analyticsHandler.sendEvent(Rewards.RewardsHome, tracker, *arrayOf<AnalyticsProperty?>(Rewards.RewardsAction.TapCalvaraTerms(), balanceInfo).filterNotNull().toTypedArray())
        navigationEvents.d(PresentationState.Styled(
                PresentationStyle.Alternate(),
                PayoutAction.ChangeMethodRedeem))
    }

    internal fun bindDonateButton(){
        // The fresh profile is stored first. Then the flow either redeems or runs
        // validateRedemption to surface the reason redeem is disabled.
        client.getUserProfile(true)
                .bindLoadStatus(refreshStatus, true)
                .g0 {
                    profile.d(it)
                    if (redeemEnabled.z0() == true) {
                        redeemPayout()
                    } else {
                        validateRedemption()
                    }
                }.addToContainer(disposeBag)
    }



    override fun reset(){
        balance.subscribeNextOnly{
            balanceInfo = Rewards.CreditBalance(it.currentBalance)
        }

        // Both the charity and the reward option write their image URL into charityImage.
        charity.X{
            it.imageUrl
        }.bindSubject(charityImage).addToContainer(disposeBag)

        rewardOption.X{
            it.imageUrl
        }.bindSubject(charityImage).addToContainer(disposeBag)

        profile.X{
            it.phoneNumberVerified
        }.bindSubject(phoneVerified).addToContainer(disposeBag)

        profile .X{
            it.phoneNumberConfirmed
        }.bindSubject(phoneConfirmed).addToContainer(disposeBag)

        dataLoaded.g0{
            profile.z0()?.apply{
                // A Charity profile without a selectedCharity clears the status. A Payment profile
                // reloads its reward only after the payout screen has been shown once (isPoShown);
                // otherwise it shows the payout screen.
                when(payoutMethod){
                    is UserData.PayoutMethodValue.Charity ->{
                        events.d(ScreenEvent.ShowErrorEvent)
                        selectedCharity?.apply{
                            loadCharity(this)
                        } ?: loadStatus.d(ViewState.Empty())
                    }

                    is UserData.PayoutMethodValue.Payment ->{
                        if (calvaraPreference.isPoShown) {
                            onSelectionChanged(selectedReward)
                        } else {
                            events.d(ScreenEvent.ShowPayoutEvent)
                            loadStatus.d(ViewState.Empty())
                        }
                    }

                    else -> {
                        events.d(ScreenEvent.ShowPayoutEvent)
                        loadStatus.d(ViewState.Empty())
                    }
                }
            } ?: {
                Logger2.error("Unable to load payout as profile was empty ")
                loadStatus.d(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter)))
            }()
        }.addToContainer(disposeBag)

        em.g_2.l(profile, balance, this::isRedeemable).bindSubject(redeemEnabled).addToContainer(disposeBag)

        profile.X{
            it.payoutMethod
        }.bindSubject(selectedMethod).addToContainer(disposeBag)

        // This holds true when the method is anything other than Unknown, and
        // getSelectedMethodValue exposes it under that meaning.
        selectedMethod.X {
            it !is PayoutMethodValue.Unknown
        }.bindSubject(methodUnknown).addToContainer(disposeBag)

        profile.X{
            it.email
        }.bindSubject(email).addToContainer(disposeBag)


    }


    internal sealed class ScreenEvent private constructor(){object ShowRedeemEvent: ScreenEvent()
        object LoadingEvent: ScreenEvent()
        object ShowPayoutEvent: ScreenEvent()
        object ShowErrorEvent: ScreenEvent()
    }



    internal companion object FACTORY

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
