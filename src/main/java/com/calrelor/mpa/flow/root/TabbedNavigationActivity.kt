/*
 * Hosts the three home tabs in one container. Bottom navigation selections go to TabViewModel, and
 * its actionSubject emissions come back here as fragment replacements. setupNavigation subscribes
 * in onCreate before the first selectedItemId assignment, because actionSubject does not replay
 * and an earlier emission would be lost. onResume redirects tabs for a pushed survey or a local
 * notification, runs the device trust check and reports any failed checks as an analytics event.
 * Rx subscriptions live in disposeBag, and onDestroy clears them.
 */
package com.calrelor.mpa.flow.root

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.analytics.AuthProperty
import app.analytics.PermissionPopupEvent
import app.analytics.ScreenName
import app.analytics.TelephonyPermissionEvent
import app.analytics.UntrustedDeviceEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import animation.BaseFragment
import com.calrelor.mpa.data.models.TooltipData
import com.calrelor.mpa.flow.root.TabViewModel.Tab
import com.calrelor.mpa.flow.root.me.MeHomeFragment
import com.calrelor.mpa.flow.root.survey.SurveyHomeFragment
import com.calrelor.mpa.shared.BaseActivity
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.CalvaraToolTip
import com.calrelor.rewards.R
import app.binding.HomeBaseBinding
import ui.bottomnav.BottomNavObservables
import app.ext.disposeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PhoneStatePermissionHandler
import app.ui.tooltip.TooltipPopup
import app.redeem.RewardsHomeFragment
import app.survey3.PresentationState
import state.TabStateListener
import security.DeviceTrust
import text.appendWithSeparator

class TabbedNavigationActivity : BaseActivity(), NullableStringSource, TabStateListener,
  TooltipPopup.TooltipDismissListener, TooltipPopup.TooltipClickListener {
  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, TabbedNavigationActivity::class.java).apply {
        // Clears the existing task and starts this activity in a fresh one
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
    }
  }

  private lateinit var viewModel: TabViewModel
  private lateinit var binding: HomeBaseBinding
  /**
   * Lets replaceFragment skip same-type replacements, and lets setupNavigation read the old
   * background and call onPostFinish.
   */
  var currentFragment: BaseFragment? = null
    private set
  private fun replaceFragment(fragment: BaseFragment, tag: String) {
    // Skip when a fragment of the same type is already shown
    if (currentFragment?.javaClass == fragment.javaClass) {
      return
    }
    // This is set before commit() runs its transaction asynchronously, so a second same-type
    // request is ignored even while this replacement is still pending.
    currentFragment = fragment
    supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commit()
  }

  // Handles the phone state permission request
  lateinit var phoneStatePermissionHandler: PhoneStatePermissionHandler
  private var tooltip: TooltipPopup? = null
  private val disposeBag = CompositeDisposable()
  /**
   * Held outside disposeBag so that onResume subscribes to stateSubject only once; the elvis keeps
   * the first subscription across later resumes.
   */
  private var deviceTrustDisposable: Disposable? = null
  /**
   * Passed to each new RewardsHomeFragment; onResume sets it to push_notifications when it finds
   * the local notification marker.
   */
  private var launchSource: String = "app_launch"

  /**
   * Records the close in preferences. Clearing the field lets showCalvaraTooltip build a new
   * popup later.
   */
  override fun onClose(popupWindow: PopupWindow?) {
    mobilePanelApp.analyticsHandler.trackToolTipAction(CalvaraToolTip.ToolTipAction.CloseAction)
    mobilePanelApp.calvaraPreference.setTtDismissed(true)
    popupWindow?.dismiss()
    tooltip = null
  }

  /**
   * Unlike onClose, this does not set the dismissed preference. It switches to rewards both on the
   * navigation view and directly through selectRewards.
   */
  override fun onActionClick(popupWindow: PopupWindow?) {
    mobilePanelApp.analyticsHandler.trackToolTipAction(CalvaraToolTip.ToolTipAction.RewardsClickAction)
    popupWindow?.dismiss()
    tooltip = null
    binding.homeNavigation.selectedItemId = R.id.navigation_item_rewards
    viewModel.selectRewards()
  }

  override fun switchTab() = showCalvaraTooltip()

  fun showCalvaraTooltip() {
    // Only one popup exists at a time, so repeated calls while one is pending or shown do nothing.
    if (tooltip == null) {
      val data =
        TooltipData(
          getString(R.string.calvara_tooltip_text),
          R.drawable.calvara_onboarding_tt_background
        )
      tooltip = TooltipPopup(this, data, binding.homeNavigation, this, this)
      // Show the tooltip after a one second delay
      lifecycleScope.launch {
        delay(TimeUnit.SECONDS.toMillis(1))
        // The safe call covers the popup being closed, and the field cleared, during the delay;
        // lifecycleScope cancels the wait if the activity is destroyed.
        tooltip?.show()
      }
    }
  }
  /**
   * Back first returns to the surveys tab from any other tab; only on the surveys tab does it
   * leave the activity.
   */
  override fun onBackPressed() {
    if (binding.homeNavigation.selectedItemId != R.id.navigation_item_surveys) {
      binding.homeNavigation.selectedItemId = R.id.navigation_item_surveys
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activty_tabbed_navigation)
    // The model is constructed directly, so each create makes a new one with fresh subjects,
    // including after a configuration change.
    val factory = TabViewModel(mobilePanelApp.client)
    viewModel = factory
    setupBindings()
    setupNavigation()
    // Don't reset the initial tab if we are restoring from a previous
    // lifecycle state so that we can restore any existing menu
    // selections
    if (null == savedInstanceState) {
      binding.homeNavigation.selectedItemId = R.id.navigation_item_surveys
    }
    // The permission handler is set up on every create
    phoneStatePermissionHandler =
      PhoneStatePermissionHandler(
        this,
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
          phoneStatePermissionHandler.onPermissionsResult(result)
        },
        { operatorName ->
          mobilePanelApp.client.setSIMOperatorName(operatorName)
          // On acceptance, the operator name supplied by the handler is stored on the client
          // before the accept event is sent.
          mobilePanelApp.trackEvent.get().withEventName(PermissionPopupEvent.EVENT_NAME)
            .withAction(TelephonyPermissionEvent.TELEPHONY_PERMISSION_ACTION_TYPE_EVENT_ACCEPT_CLICK)
            .withScreenName(ScreenName.Landing)
            .send()
        },
        null,
        denyPermissionPopupAction = {
          mobilePanelApp.trackEvent.get().withEventName(PermissionPopupEvent.EVENT_NAME)
            .withAction(TelephonyPermissionEvent.TELEPHONY_PERMISSION_ACTION_TYPE_EVENT_DENY_CLICK)
            .withScreenName(ScreenName.Landing)
            .send()
        }
      ).apply {
        // registerForActivityResult must be called before the activity starts, and building the
        // handler here in onCreate satisfies that. The permission result returns through that
        // launcher to onPermissionsResult.
        requestPermission()
      }
  }

  override fun onDestroy() {
    super.onDestroy()
    // clear disposes the navigation and binding subscriptions; the trust subscription is not in
    // the bag, so it is disposed separately.
    disposeBag.clear()
    deviceTrustDisposable?.dispose()
  }

  override fun onResume() {
    super.onResume()
    val profileService = mobilePanelApp.preferenceAccessor
    // While a pushed survey stays saved in preferences, every resume forces the surveys tab.
    val savedInFlightProfileServiceState = profileService.getPushedSurveyData()
    if (savedInFlightProfileServiceState != null) {
      binding.homeNavigation.selectedItemId = R.id.navigation_item_surveys
    }
    // The marker is consumed once: it is flagged as clicked and cleared. launchSource is set
    // before the tab change so that a new RewardsHomeFragment receives push_notifications. If a
    // pushed survey is also saved, rewards wins because it is assigned last.
    if (mobilePanelApp.calvaraPreference.getLocalNotificationData() == "sm.calvara.local") {
      launchSource = "push_notifications"
      mobilePanelApp.calvaraPreference.setLocalNotificationClicked(true)
      mobilePanelApp.calvaraPreference.clearLocalNotificationData()
      binding.homeNavigation.selectedItemId = R.id.navigation_item_rewards
    }

    // A fresh check runs on each resume, and its result reaches the single stateSubject
    // subscription below.
    viewModel.trackAnalytics()
    deviceTrustDisposable = deviceTrustDisposable ?: viewModel.stateSubject
      .subscribe { status ->
        (status.valueOrNull as? DeviceTrust.Result)?.let { deviceTrust ->
          val finalReason = StringBuilder("")
          if (deviceTrust.isRooted) {
            finalReason.appendWithSeparator("Rooted device", ",")
          }
          if (deviceTrust.isClonedApp) {
            finalReason.appendWithSeparator("cloned_app", ",")
          }
          if (deviceTrust.hasNoSimCard) {
            finalReason.appendWithSeparator("no sim card", ",")
          }
          if (deviceTrust.isVpnConnected) {
            finalReason.appendWithSeparator("vpn connected", ",")
          }
          if (deviceTrust.isEmulator) {
            finalReason.appendWithSeparator("emulator", ",")
          }
          if (deviceTrust.isDeviceFarm) {
            finalReason.appendWithSeparator("device_farm", ",")
          }

          // When no check failed, no event is sent; otherwise the trimmed reason string goes out
          // as the AuthReason property.
          if (finalReason.isEmpty()) return@let
          mobilePanelApp.trackEvent.get().withEventName(UntrustedDeviceEvent.UnTrustedDevice)
            .withProperty(AuthProperty.AuthReason, finalReason.toString().trim())
            .withScreenName(ScreenName.Landing)
            .send()
        }
      }
  }

  override fun setupNavigation() {
    viewModel.actionSubject.subscribe {
      // The old background and the onPostFinish call happen before the type check in
      // replaceFragment, so they run even when a same-type fragment is then skipped. A new
      // fragment inherits the old background, or transparent_bg when none is shown.
      val backgroundResOld = currentFragment?.backgroundDrawableRes
      currentFragment?.onPostFinish()
      when (it) {
        is PresentationState.Styled -> {
          when (it.value) {
            is Tab.Surveys -> {
              val fragment =
                SurveyHomeFragment.newInstance(backgroundResOld ?: R.drawable.transparent_bg)
              replaceFragment(fragment, "SurveyHomeFragment")
            }
            is Tab.Rewards -> {
              val fragment =
                RewardsHomeFragment.newInstance(backgroundResOld ?: R.drawable.transparent_bg, launchSource)
              replaceFragment(fragment, "RewardsHomeFragment")
            }
            is Tab.Profile -> {
              val fragment =
                MeHomeFragment.newInstance(backgroundResOld ?: R.drawable.transparent_bg)
              replaceFragment(fragment, "MeHomeFragment")
            }
          }
        }
        is PresentationState.Empty -> {
        }
        else -> {
        }
      }
    }.disposeBy(disposeBag)
  }

  override fun setupBindings() {
    BottomNavObservables.itemSelections(binding.homeNavigation).subscribe {
      // Item ids other than the three tabs are ignored.
      when (it.itemId) {
        R.id.navigation_item_surveys -> viewModel.selectSurveys()
        R.id.navigation_item_rewards -> viewModel.selectRewards()
        R.id.navigation_item_profile -> viewModel.selectProfile()
      }
    }.disposeBy(disposeBag)
  }
}
