/*
 * Turns an inflated, tagged layout into its generated data-binding object. The static table gives
 * each of 45 layout ids a case number, and getDataBinder(View) switches on that number. It accepts
 * only the root tag formed from "layout/", the layout name and "_0", and builds that layout's own
 * binding class, throwing on a missing or different tag. Unmapped ids return null. The View[]
 * overload only checks tags and returns null, collectDependencies adds the base-adapters mapper,
 * and the tag and id lookups at the end always return 0 and null.
 */
package com.calrelor.mpa;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrelor.rewards.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.VerificationCodeBinding;
import app.binding.PhoneNumberBinding;
import app.binding.ProfileBinding;
import app.binding.ProgressScreenBinding;
import app.binding.ErrorPageBinding;
import app.binding.VerificationCodeFormBinding;
import app.binding.SignInFragmentBinding;
import app.binding.RecyclerListBinding;
import app.binding.MobileNumberBinding;
import app.binding.NameEditBinding;
import app.binding.HomeBinding;
import app.binding.OnboardingDialogBinding;
import app.binding.SurveyIntroBinding;
import app.binding.PasswordFormBinding;
import app.binding.AboutScreenBinding;
import app.binding.IllustrationScreenBinding;
import app.binding.TitledImageScreenBinding;
import app.binding.WebViewScreenBinding;
import app.binding.AccountSettingsBinding;
import app.binding.QuestionOptionsBinding;
import app.binding.GetStartedBinding;
import app.binding.PrivacyPolicyBinding;
import app.binding.MeHomeBindingImpl;
import app.binding.RewardConfirmationBindingImpl;
import app.binding.CheckBoxBindingImpl;
import app.binding.PhoneVerificationBindingImpl;
import app.binding.ProgressResultBindingImpl;
import app.binding.RewardsHomeBindingImpl;
import app.binding.OptionRadioBindingImpl;
import app.binding.DeleteAccountBindingImpl;
import app.binding.ProfilerQuestionBindingImpl;
import app.binding.CharitySectionBindingImpl;
import app.binding.PrimaryButtonOverlayBindingImpl;
import app.binding.PermissionBindingImpl;
import app.binding.GiftCardTypeBindingImpl;
import app.binding.QuestionListBindingImpl;
import app.binding.QuestionInputBindingImpl;
import app.binding.OptionsBindingImpl;
import app.binding.SurveyProgressBindingImpl;
import app.binding.PersistentNotificationBinding;
import app.binding.SignInBinding;
import app.binding.CodeEntryBinding;
import app.binding.PhoneConfirmationBinding;
import app.binding.SurveyMeterBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The 45 is only the starting capacity and matches the entries below; lookups rely on every
   * stored number being unique and within 1 to 45.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(45);

  static {
    // Keys are layout ids and values are case numbers in getDataBinder; case 1 expects tag
    // "layout/activity_profiler_0" and builds ProgressScreenBinding.
    layoutIdMap.put(R.layout.activity_profiler, 1);
    // Case 2 builds app.binding.OnboardingBinding, which the switch names in full instead of
    // importing.
    layoutIdMap.put(R.layout.activity_welcome, 2);
    // Case 3 builds HomeBinding for this layout.
    layoutIdMap.put(R.layout.activty_tabbed_navigation, 3);
    // Case 4 builds AboutScreenBinding for this layout.
    layoutIdMap.put(R.layout.fragment_about, 4);
    // Case 5 builds AccountSettingsBinding for this layout.
    layoutIdMap.put(R.layout.fragment_account_settings, 5);
    // Case 6 builds PrivacyPolicyBinding for this layout.
    layoutIdMap.put(R.layout.fragment_ccpa_consent, 6);
    // Case 7 builds PhoneVerificationBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_change_phone_number_complete, 7);
    // Case 8 builds DeleteAccountBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_delete_account, 8);
    // Case 9 builds PrimaryButtonOverlayBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_delete_account_confirmation, 9);
    // Case 10 builds QuestionListBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_edit_profiler, 10);
    // Case 11 builds SurveyProgressBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_end_page, 11);
    // Case 12 builds CodeEntryBinding for this layout.
    layoutIdMap.put(R.layout.fragment_enter_confirmation_code, 12);
    // Case 13 builds VerificationCodeBinding for this layout.
    layoutIdMap.put(R.layout.fragment_enter_verification_code, 13);
    // Case 14 builds ErrorPageBinding for this layout.
    layoutIdMap.put(R.layout.fragment_external_survey_resubmit, 14);
    // Case 15 builds RecyclerListBinding for this layout.
    layoutIdMap.put(R.layout.fragment_help_center, 15);
    // Case 16 builds OnboardingDialogBinding for this layout.
    layoutIdMap.put(R.layout.fragment_location_permission, 16);
    // Case 17 builds IllustrationScreenBinding for this layout.
    layoutIdMap.put(R.layout.fragment_maintenance_mode, 17);
    // Case 18 builds QuestionOptionsBinding for this layout.
    layoutIdMap.put(R.layout.fragment_many_select_question, 18);
    // Case 19 builds MeHomeBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_me_home, 19);
    // Case 20 builds ProgressResultBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_modal_end_page, 20);
    // Case 21 builds ProfilerQuestionBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_month_year_question, 21);
    // Case 22 builds PermissionBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_notification_permission, 22);
    // Case 23 builds QuestionInputBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_open_text_question, 23);
    // Case 24 builds PersistentNotificationBinding for this layout.
    layoutIdMap.put(R.layout.fragment_persistent_notification_information, 24);
    // Case 25 builds PhoneConfirmationBinding for this layout.
    layoutIdMap.put(R.layout.fragment_phone_confirmation, 25);
    // Case 26 builds PhoneNumberBinding for this layout.
    layoutIdMap.put(R.layout.fragment_phone_number_management, 26);
    // Case 27 builds VerificationCodeFormBinding for this layout.
    layoutIdMap.put(R.layout.fragment_phone_number_verification, 27);
    // Case 28 builds MobileNumberBinding for this layout.
    layoutIdMap.put(R.layout.fragment_phone_verification, 28);
    // Case 29 builds SurveyIntroBinding for this layout.
    layoutIdMap.put(R.layout.fragment_pre_survey_card, 29);
    // Case 30 builds TitledImageScreenBinding for this layout.
    layoutIdMap.put(R.layout.fragment_profile_congrats, 30);
    // Case 31 builds RewardConfirmationBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_reward_confirmation, 31);
    // Case 32 builds RewardsHomeBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_rewards_home, 32);
    // Case 33 builds CharitySectionBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_select_charity, 33);
    // Case 34 builds GiftCardTypeBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_select_gift_card, 34);
    // Case 35 builds OptionsBindingImpl for this layout.
    layoutIdMap.put(R.layout.fragment_select_question, 35);
    // Case 36 builds SignInBinding for this layout.
    layoutIdMap.put(R.layout.fragment_sign_in_options, 36);
    // Case 37 builds SurveyMeterBinding for this layout.
    layoutIdMap.put(R.layout.fragment_survey_home, 37);
    // Case 38 builds ProfileBinding for this layout.
    layoutIdMap.put(R.layout.fragment_test_end_page, 38);
    // Case 39 builds SignInFragmentBinding for this layout.
    layoutIdMap.put(R.layout.fragment_update_email, 39);
    // Case 40 builds NameEditBinding for this layout.
    layoutIdMap.put(R.layout.fragment_update_first_name, 40);
    // Case 41 builds PasswordFormBinding for this layout.
    layoutIdMap.put(R.layout.fragment_update_password, 41);
    // Case 42 builds WebViewScreenBinding for this layout.
    layoutIdMap.put(R.layout.fragment_web_view, 42);
    // Case 43 builds GetStartedBinding for this layout.
    layoutIdMap.put(R.layout.fragment_welcome, 43);
    // Case 44 builds CheckBoxBindingImpl for this layout.
    layoutIdMap.put(R.layout.option_checkbox, 44);
    // Case 45 builds OptionRadioBindingImpl. A new layout needs a put with an unused number plus a
    // case with that same number; a put without a case makes getDataBinder return null for it.
    layoutIdMap.put(R.layout.option_radiobox, 45);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the one mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency is the data-binding library's base-adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
  // For example, R.layout.fragment_about looks up 4, so a root tagged "layout/fragment_about_0"
  // yields an AboutScreenBinding, and any other tag throws.
  int localizedLayoutIdType = layoutIdMap.get(localizedLayoutId);
  // SparseIntArray.get returns 0 for a missing key, so zero marks an unmapped id and skips to the
  // final return null.
  if(localizedLayoutIdType > 0) {
    final Object tag = view.getTag();
    if(tag == null) {
      // A mapped layout whose root view has no tag throws here instead of returning null.
      throw new RuntimeException("view must have a tag");
    } else {
      // Every number from 1 to 45 has a case, and each case returns or throws, so no mapped id
      // leaves the switch.
      switch(localizedLayoutIdType) {
        case  1: {
          if("layout/activity_profiler_0".equals(tag)) {
            return new ProgressScreenBinding(component, view);
          }
          // Only the exact tag string is accepted, and the message carries the tag that was
          // received; the same rule holds in every case below.
          throw new IllegalArgumentException("The tag for activity_profiler is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_welcome_0".equals(tag)) {
            return new app.binding.OnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activty_tabbed_navigation_0".equals(tag)) {
            return new HomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activty_tabbed_navigation is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_about_0".equals(tag)) {
            return new AboutScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_account_settings_0".equals(tag)) {
            return new AccountSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_ccpa_consent_0".equals(tag)) {
            return new PrivacyPolicyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ccpa_consent is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_change_phone_number_complete_0".equals(tag)) {
            return new PhoneVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_phone_number_complete is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_delete_account_0".equals(tag)) {
            return new DeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_delete_account_confirmation_0".equals(tag)) {
            return new PrimaryButtonOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account_confirmation is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_edit_profiler_0".equals(tag)) {
            return new QuestionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profiler is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_end_page_0".equals(tag)) {
            return new SurveyProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_end_page is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_enter_confirmation_code_0".equals(tag)) {
            return new CodeEntryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_confirmation_code is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_enter_verification_code_0".equals(tag)) {
            return new VerificationCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_verification_code is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_external_survey_resubmit_0".equals(tag)) {
            return new ErrorPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_survey_resubmit is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_help_center_0".equals(tag)) {
            return new RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_center is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/fragment_location_permission_0".equals(tag)) {
            return new OnboardingDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_permission is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/fragment_maintenance_mode_0".equals(tag)) {
            return new IllustrationScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maintenance_mode is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/fragment_many_select_question_0".equals(tag)) {
            return new QuestionOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_many_select_question is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/fragment_me_home_0".equals(tag)) {
            return new MeHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me_home is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/fragment_modal_end_page_0".equals(tag)) {
            return new ProgressResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modal_end_page is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/fragment_month_year_question_0".equals(tag)) {
            return new ProfilerQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_month_year_question is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/fragment_notification_permission_0".equals(tag)) {
            return new PermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_permission is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/fragment_open_text_question_0".equals(tag)) {
            return new QuestionInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_text_question is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/fragment_persistent_notification_information_0".equals(tag)) {
            return new PersistentNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_persistent_notification_information is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/fragment_phone_confirmation_0".equals(tag)) {
            return new PhoneConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_confirmation is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/fragment_phone_number_management_0".equals(tag)) {
            return new PhoneNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number_management is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/fragment_phone_number_verification_0".equals(tag)) {
            return new VerificationCodeFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number_verification is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/fragment_phone_verification_0".equals(tag)) {
            return new MobileNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_verification is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/fragment_pre_survey_card_0".equals(tag)) {
            return new SurveyIntroBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pre_survey_card is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/fragment_profile_congrats_0".equals(tag)) {
            return new TitledImageScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_congrats is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/fragment_reward_confirmation_0".equals(tag)) {
            return new RewardConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_confirmation is invalid. Received: " + tag);
        }
        case  32: {
          if("layout/fragment_rewards_home_0".equals(tag)) {
            return new RewardsHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rewards_home is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/fragment_select_charity_0".equals(tag)) {
            return new CharitySectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_charity is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/fragment_select_gift_card_0".equals(tag)) {
            return new GiftCardTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_gift_card is invalid. Received: " + tag);
        }
        case  35: {
          if("layout/fragment_select_question_0".equals(tag)) {
            return new OptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_question is invalid. Received: " + tag);
        }
        case  36: {
          if("layout/fragment_sign_in_options_0".equals(tag)) {
            return new SignInBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_in_options is invalid. Received: " + tag);
        }
        case  37: {
          if("layout/fragment_survey_home_0".equals(tag)) {
            return new SurveyMeterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey_home is invalid. Received: " + tag);
        }
        case  38: {
          if("layout/fragment_test_end_page_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_end_page is invalid. Received: " + tag);
        }
        case  39: {
          if("layout/fragment_update_email_0".equals(tag)) {
            return new SignInFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_email is invalid. Received: " + tag);
        }
        case  40: {
          if("layout/fragment_update_first_name_0".equals(tag)) {
            return new NameEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_first_name is invalid. Received: " + tag);
        }
        case  41: {
          if("layout/fragment_update_password_0".equals(tag)) {
            return new PasswordFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_password is invalid. Received: " + tag);
        }
        case  42: {
          if("layout/fragment_web_view_0".equals(tag)) {
            return new WebViewScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  43: {
          if("layout/fragment_welcome_0".equals(tag)) {
            return new GetStartedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        case  44: {
          if("layout/option_checkbox_0".equals(tag)) {
            return new CheckBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for option_checkbox is invalid. Received: " + tag);
        }
        case  45: {
          if("layout/option_radiobox_0".equals(tag)) {
            return new OptionRadioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for option_radiobox is invalid. Received: " + tag);
        }
      }
    }
  }
  // Reached only for ids absent from the table.
  return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutId) {
  // A null or empty array yields null before any lookup.
  if(views == null || views.length == 0) {
      return null;
  }
  int localizedLayoutIdType = layoutIdMap.get(localizedLayoutId);
  // Only the first view's tag is checked, and only for mapped layouts.
  if(localizedLayoutIdType > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
  }
  // Every call that does not throw returns null, so no binding is built from several root views
  // here.
  return null;
    
  }

  // No layout is looked up by its tag and no variable by its name in this app: the layouts map by id
  // above, and the variables are set by number (8 is the view model).
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
