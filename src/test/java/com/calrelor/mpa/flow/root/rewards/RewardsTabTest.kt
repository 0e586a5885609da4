package com.calrelor.mpa.flow.root.rewards

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.calrelor.mpa.flow.root.rewards.cashout.calvara.CalvaraTransactionCompleteActivity
import com.calrelor.mpa.shared.handlers.ShareBroadcastReceiver
import com.calrelor.mpa.shared.widgets.PrimaryButton
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import android.os.Looper
import app.redeem.RewardsHomeFragment
import com.calrelor.mpa.flow.onboarding.calvara.CalvaraOnBoardingActivity
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.rewards.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.mpa.flow.root.rewards.cashout.RewardConfirmationActivity
import com.calrelor.mpa.flow.root.rewards.cashout.calvara.CalvaraWebViewActivity
import com.calrelor.mpa.flow.root.rewards.charity.SelectCharityActivity
import com.calrelor.mpa.flow.root.rewards.giftcard.SelectGiftCardActivity
import com.calrelor.mpa.flow.root.survey.EndPageActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import start.AppHarness
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.time.Duration

/** The rewards tab and its redeem paths, from the home screen against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RewardsTabTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()

        /** Taps the item at [position] of a list once its items are shown, and returns the text of its label [label] (or its own). */
        fun click(list: RecyclerView, position: Int, label: Int? = null): String {
            repeat(50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                list.findViewHolderForAdapterPosition(position)?.itemView?.let { item ->
                    val text = (label?.let { item.findViewById(it) } ?: item as android.widget.TextView).text.toString()
                    AppHarness.tap(item)
                    return text
                }
                Thread.sleep(100)
            }
            error("no item at $position")
        }

        /** Taps [view] after checking that it shows [text]. */
        fun tap(view: View, text: String) {
            assertEquals(text, (view as? PrimaryButton)?.primaryText ?: (view as android.widget.TextView).text.toString())
            AppHarness.tap(view)
        }

        /** The next start of a [type] screen from [from], passing over others (such as the onboarding the tab opens). */
        fun <T : android.app.Activity> startedOf(from: android.app.Activity, type: Class<T>): android.content.Intent? {
            repeat(5) { AppHarness.nextStarted(from)?.let { if (it.component?.className == type.name) return it } ?: return null }
            return null
        }

        /** Opens the next [type] screen [from] starts. */
        fun <T : android.app.Activity> openNext(from: android.app.Activity, type: Class<T>): T =
            AppHarness.open(type, startedOf(from, type) ?: error("no ${type.simpleName} was started")).first

        /** Runs the main looper until [done] holds, for at most about five seconds. */
        fun eventually(done: () -> Boolean): Boolean {
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); if (done()) return true; Thread.sleep(100) }
            return false
        }

        /** The views of [activity]'s screen. */
        fun views(activity: android.app.Activity): List<View> {
            shadowOf(Looper.getMainLooper()).idle()
            fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
            return all(activity.window.decorView)
        }

        /** Taps the Compose control that shows [text]. */
        fun tap(activity: android.app.Activity, text: String) {
            val root = views(activity).first { it is RootForTest } as RootForTest
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                .config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Whether the loading animation that lies over [screen] while it loads is gone. */
        fun loaded(screen: androidx.fragment.app.FragmentActivity) = screen.supportFragmentManager.findFragmentByTag("BANANA") == null

        /** Swipes up on the screen of [activity] to its end, as a user does to reach a button below it (a tap can't scroll Compose to a view it hosts). */
        fun scrollToEnd(activity: android.app.Activity) {
            val root = activity.window.decorView
            val x = root.width / 2f
            repeat(4) {
                val t = android.os.SystemClock.uptimeMillis()
                fun at(action: Int, step: Int) = android.view.MotionEvent.obtain(t, t + step * 20, action, x, root.height * (0.8f - 0.06f * step), 0)
                root.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_DOWN, 0))
                for (step in 1..10) root.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_MOVE, step))
                root.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_UP, 10))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
        }

        /** Opens home signed in as [email], switches to the rewards tab and waits for its data. */
        fun rewardsTab(email: String): Pair<TabbedNavigationActivity, RewardsHomeFragment> {
            AppHarness.signIn(email)
            val (home, _) = AppHarness.open(TabbedNavigationActivity::class.java)
            home.findViewById<BottomNavigationView>(R.id.home_navigation).selectedItemId = R.id.navigation_item_rewards
            val looper = shadowOf(Looper.getMainLooper())
            repeat(50) {
                looper.idleFor(Duration.ofMillis(100))
                val f = home.supportFragmentManager.findFragmentByTag("RewardsHomeFragment") as RewardsHomeFragment?
                // The balance and the profile (whose method the label names) arrive apart; a user taps once both show (and the loading is over).
                if (f != null && f.binding.headerLabel.text.startsWith("$") && f.binding.rewardsTextLabel.text.isNotEmpty() && f.binding.rewardContentContainer.isShown && loaded(home)) return home to f
                Thread.sleep(100)
            }
            error("the rewards tab showed no balance")
        }
    }

    @Test
    fun `the rewards tab shows the balance and offers the onboarding once`() {
        val (home, rewards) = rewardsTab("ada@example.test")
        assertEquals("\$7.50", rewards.binding.headerLabel.text.toString())
        assertEquals("You can redeem now!", rewards.binding.subHeaderLabel.text.toString())
        assertTrue(eventually { rewards.binding.rewardHomeFooterLabel.text.toString() == "You have redeemed \$10.00 so far" })
        val onboarding = openNext(home, CalvaraOnBoardingActivity::class.java)
        tap(onboarding, "Got it")
        assertTrue(onboarding.isFinishing)
        assertNull(startedOf(rewardsTab("ada@example.test").first, CalvaraOnBoardingActivity::class.java))
    }

    @Test
    fun `a gift card is chosen and redeemed, and the balance is debited`() {
        val (home, rewards) = rewardsTab("lin@example.test")
        while (shadowOf(home).nextStartedActivity != null) continue
        assertEquals("Gift card", rewards.binding.payoutButtonText.text.toString())
        AppHarness.tap(rewards.binding.payoutButtonCard)
        tap(rewards.binding.selectMethodButtonText, "Continue")
        val cards = openNext(home, SelectGiftCardActivity::class.java)
        assertEquals("Store credit", click(cards.findViewById(R.id.giftCardTypeRV), 0, R.id.giftCardName))
        assertTrue(eventually { cards.isFinishing })
        assertEquals(2, AppHarness.backend.profileOf("lin@example.test")["selected_reward"].asInt)

        AppHarness.backTo(home)
        assertTrue(eventually { rewards.binding.redeemNowDonateButton.isShown && loaded(home) })
        assertEquals("Redeem", rewards.binding.redeemNowDonateButton.primaryText)
        AppHarness.tap(rewards.binding.rewardHomeButtonContainer)
        val confirm = openNext(home, RewardConfirmationActivity::class.java)
        tap(confirm.findViewById(R.id.redeemButton), "Redeem")
        assertEquals(EndPageActivity::class.java.name, startedOf(confirm, EndPageActivity::class.java)?.component?.className)
        assertEquals(0, AppHarness.backend.balanceOf("lin@example.test")["current_balance"].asInt)
        assertEquals(900, AppHarness.backend.balanceOf("lin@example.test")["total_rewards"].asInt)
    }

    @Test
    fun `after the gift card list is closed unchosen, the method choice shows again and its Continue reopens the list`() {
        val (home, rewards) = rewardsTab("lin@example.test")
        AppHarness.tap(rewards.binding.payoutButtonCard)
        tap(rewards.binding.selectMethodButtonText, "Continue")
        val cards = openNext(home, SelectGiftCardActivity::class.java)
        AppHarness.tap(views(cards).single { it is android.widget.ImageButton && it.parent is androidx.appcompat.widget.Toolbar }) // the close cross
        assertTrue(cards.isFinishing)

        AppHarness.backTo(home)
        assertTrue(eventually { rewards.binding.selectMethodButtonText.isShown && loaded(home) })
        tap(rewards.binding.selectMethodButtonText, "Continue")
        openNext(home, SelectGiftCardActivity::class.java)
    }

    @Test
    fun `a charity is chosen from its category and the balance donated`() {
        val (home, rewards) = rewardsTab("mae@example.test")
        while (shadowOf(home).nextStartedActivity != null) continue
        assertEquals("Donate to charity", rewards.binding.donateButtonText.text.toString())
        AppHarness.tap(rewards.binding.donateButtonCard)
        tap(rewards.binding.selectMethodButtonText, "Continue")
        val charities = openNext(home, SelectCharityActivity::class.java)
        assertEquals("Education", click(charities.findViewById(R.id.sectionRV), 1))
        assertEquals("Library Friends", click(charities.findViewById(R.id.charityRV), 0, R.id.charityName))
        assertTrue(eventually { charities.isFinishing })
        assertEquals(3, AppHarness.backend.profileOf("mae@example.test")["selected_charity"].asInt)

        AppHarness.backTo(home)
        assertTrue(eventually { rewards.binding.redeemNowDonateButton.isShown && loaded(home) })
        assertEquals("Donate", rewards.binding.redeemNowDonateButton.primaryText)
        AppHarness.tap(rewards.binding.rewardHomeButtonContainer)
        val confirm = openNext(home, RewardConfirmationActivity::class.java)
        tap(confirm.findViewById(R.id.redeemButton), "Donate")
        assertEquals(EndPageActivity::class.java.name, startedOf(confirm, EndPageActivity::class.java)?.component?.className)
        assertEquals(700, AppHarness.backend.balanceOf("mae@example.test")["total_donated"].asInt)
        assertEquals(650, AppHarness.backend.balanceOf("mae@example.test")["total_matched"].asInt) // matched in full, as the seed's rule says
    }

    /** The partner page opened by [intent] calls [method] of the app's page bridge with [payload], as its script does. */
    private fun pageCalls(intent: Intent, method: String, payload: String): CalvaraTransactionCompleteActivity {
        val page = Robolectric.buildActivity(CalvaraWebViewActivity::class.java, intent).setup().get()
        val bridge = shadowOf(page.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("AndroidConnector")
        bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, payload)
        assertTrue(page.isFinishing)
        return openNext(page, CalvaraTransactionCompleteActivity::class.java)
    }

    @Test
    fun `redeeming a Calvara gift card opens its web view, whose outcome opens the transaction screen`() {
        // Kay chose the gift card on this install before, so the tab opens on it rather than on the choice of a reward.
        AppHarness.app.calvaraPreference.setPoShown(true)
        val (home, rewards) = rewardsTab("kay@example.test")
        while (shadowOf(home).nextStartedActivity != null) continue
        assertEquals("Redeem", rewards.binding.redeemNowDonateButton.primaryText)
        AppHarness.tap(rewards.binding.rewardHomeButtonContainer)
        val web = startedOf(home, CalvaraWebViewActivity::class.java)!!
        val payload = """{"giftcard":{"name":"Book Shop","value_in_cents":700,"currency_code":"USD"}}"""
        assertTrue(views(pageCalls(web, "onCashoutFail", payload)).none { it is PrimaryButton })

        val done = pageCalls(web, "onCashoutSuccess", payload)
        // The store links the share appends, as the remote config gives them (set here, so the share need not wait for the tab's fetch).
        AppHarness.app.preferenceAccessor.setStoreUrls("""{"playStore":{"storeURL":"https://store.example/app","metadata":{"text":"Get the app:"}}}""")
        scrollToEnd(done)
        tap(views(done).first { it is PrimaryButton }, "Share")
        val chooser = AppHarness.nextStarted(done)!!
        // The chooser reports the target the user picked through the app's result sender.
        val picked = ComponentName("com.example.chat", "com.example.chat.Share")
        chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)!!.sendIntent(done, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, picked), null, null)
        shadowOf(Looper.getMainLooper()).idle()
        val share = shadowOf(AppHarness.app).broadcastIntents.last()
        assertEquals(ShareBroadcastReceiver::class.java.name, share.component?.className)
        // the receiver records the picked app as the share's platform
        assertEquals(picked, share.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT))
    }

    /**
     * Does the partner page's part, as Robolectric's WebView runs no JavaScript: the redeem request its script sends to the
     * partner's server with the session, balance and email of its query, then its bridge call with the server's answer.
     */
    private fun redeemOnPage(intent: Intent): CalvaraTransactionCompleteActivity {
        val page = Robolectric.buildActivity(CalvaraWebViewActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.web_view)
        val query = Uri.parse(shadowOf(web).lastLoadedUrl)
        val body = JSONObject().put("session_id", query.getQueryParameter("session_id"))
            .put("amount_in_cents", query.getQueryParameter("balance")!!.toInt()).put("email", query.getQueryParameter("email"))
        val answer = OkHttpClient().newCall(Request.Builder().url("https://api.calvara.example/v1/redeem")
            .post(body.toString().toRequestBody("text/plain;charset=UTF-8".toMediaType())).build()).execute()
        val bridge = shadowOf(web).getJavascriptInterface("AndroidConnector")
        bridge.javaClass.getMethod(if (answer.isSuccessful) "onCashoutSuccess" else "onCashoutFail", String::class.java).invoke(bridge, answer.body!!.string())
        return openNext(page, CalvaraTransactionCompleteActivity::class.java)
    }

    /** The texts [activity]'s Compose screen shows. */
    private fun composeTexts(activity: android.app.Activity): List<String> =
        (views(activity).first { it is RootForTest } as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    @Test
    fun `a Calvara redemption through the partner's page debits the balance and shows its transaction, and one short of the balance fails`() {
        AppHarness.app.calvaraPreference.setPoShown(true) // a user who has seen the payout options before: the tab offers the redeem
        val (home, rewards) = rewardsTab("noor@example.test")
        while (shadowOf(home).nextStartedActivity != null) continue
        // once the loading animation over the tab is gone, as a user waits for it
        assertTrue(eventually { rewards.binding.rewardHomeButtonContainer.isShown && home.findViewById<View>(R.id.lottieView) == null })
        assertEquals("Redeem", rewards.binding.redeemNowDonateButton.primaryText)
        AppHarness.tap(rewards.binding.rewardHomeButtonContainer)
        val page = startedOf(home, CalvaraWebViewActivity::class.java)!!

        val done = redeemOnPage(page)
        assertEquals(0, AppHarness.backend.balanceOf("noor@example.test")["current_balance"].asInt)
        assertTrue(composeTexts(done).containsAll(listOf("Success!", "Book Shop", "\$7.00")))
        assertTrue(composeTexts(done).any { it.startsWith("tx-") }) // the transaction id the partner's server gave

        // The same page again (its session still open) asks for the balance its query names, which is spent now.
        assertTrue(composeTexts(redeemOnPage(page)).contains("Your transaction could not be completed."))
        assertEquals(0, AppHarness.backend.balanceOf("noor@example.test")["current_balance"].asInt)
    }
}
