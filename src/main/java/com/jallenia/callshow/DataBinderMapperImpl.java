/*
 * Finds the Android data binding class for each of the app's layouts, using tables that the
 * methods share. getLayoutId turns a root view's tag string into an R.layout id through
 * InnerLayoutIdLookup. getDataBinder turns that id into a small case number through layoutIds,
 * checks the view's tag against the one string that case accepts, and builds the matching binding
 * class. collectDependencies supplies four other mappers so that layouts from those packages can
 * be resolved too, and convertBrIdToString names binding variable ids. The two tables and the
 * switch must list the same layouts under the same tag strings.
 */
package com.jallenia.callshow;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityEditDescBinding;
import unnamed.ActivityRemoveSettingsBinding;
import unnamed.ActivityBirthdayBinding;
import unnamed.FragmentMineBinding;
import unnamed.ActivityEditNicknameBinding;
import unnamed.ActivityLoginMobileBinding;
import unnamed.ActivityTikTokBinding;
import unnamed.FragmentMyFavoriteBinding;
import unnamed.ActivityFeedbackBinding;
import unnamed.ActivityLoginOneKeyBinding;
import unnamed.ActivityRestrictionRulesBinding;
import unnamed.ActivityBmiBinding;
import unnamed.FragmentCurrentSettingBinding;
import unnamed.ActivityFrontSplashBinding;
import unnamed.ActivityMainBinding;
import unnamed.ActivityCallShowSetBinding;
import unnamed.ActivityTodayGasPriceBinding;
import unnamed.ActivityMyLikeBinding;
import unnamed.ActivityCheckPermissionBinding;
import unnamed.FragmentRecommendVideoBinding;
import unnamed.ActivityHistorySettingsBinding;
import unnamed.ActivityOrderRingtoneBinding;
import unnamed.ActivityTranslateBinding;
import unnamed.ActivityHottestVideoBinding;
import unnamed.ActivityIncomingPhoneBinding;
import unnamed.ActivityPermissionGuideBinding;
import unnamed.DialogMoneyUtilLibBinding;
import unnamed.ActivityCommonProblemBinding;
import unnamed.FragmentTiktokBinding;
import unnamed.FragmentHomeBinding;
import unnamed.ActivitySearchBinding;
import unnamed.ActivityUserInfoBinding;
import unnamed.FragmentTodayHistoryBinding;
import unnamed.ActivityLoanBinding;
import unnamed.IncludeSplashLayoutLoadingBinding;
import unnamed.FragmentTrafficRestrictionBinding;
import unnamed.ActivityContactsSetBinding;
import unnamed.ActivityLoanCountBinding;
import unnamed.ItemLatestLayoutBinding;
import unnamed.ActivitySplashBinding;
import unnamed.ActivityWebUtilBinding;
import unnamed.ActivityCurrencyBinding;
import unnamed.ActivityLoanRateBinding;
import unnamed.FragmentClassifyBinding;
import unnamed.ActivityWebViewBinding;
import unnamed.ActivityAboutBinding;
import unnamed.FragmentClassifyDetailBinding;

/**
 * Apart from static lookup tables, which are filled once when the class or its nested holders
 * initialize, it holds no state, so one instance can serve every call. Adding a layout means a new
 * case constant, a put into layoutIds, a switch case, a put into InnerLayoutIdLookup and an import
 * for the binding class, all using the same tag string.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbering used only by the switch in getDataBinder. The values run 1 to 47 with no gaps
   * or repeats, and 0 is kept free as the "not registered" result of layoutIds.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;
  private static final int LAYOUT_ACTIVITYBIRTHDAY = 2;
  private static final int LAYOUT_ACTIVITYBMI = 3;
  private static final int LAYOUT_ACTIVITYCALLSHOWSET = 4;
  private static final int LAYOUT_ACTIVITYCHECKPERMISSION = 5;
  private static final int LAYOUT_ACTIVITYCOMMONPROBLEM = 6;
  private static final int LAYOUT_ACTIVITYCONTACTSSET = 7;
  private static final int LAYOUT_ACTIVITYCURRENCY = 8;
  private static final int LAYOUT_ACTIVITYEDITDESC = 9;
  private static final int LAYOUT_ACTIVITYEDITNICKNAME = 10;
  private static final int LAYOUT_ACTIVITYFEEDBACK = 11;
  private static final int LAYOUT_ACTIVITYFRONTSPLASH = 12;
  private static final int LAYOUT_ACTIVITYHISTORYSETTINGS = 13;
  private static final int LAYOUT_ACTIVITYHOTTESTVIDEO = 14;
  private static final int LAYOUT_ACTIVITYLOAN = 15;
  private static final int LAYOUT_ACTIVITYLOANCOUNT = 16;
  private static final int LAYOUT_ACTIVITYLOANRATE = 17;
  private static final int LAYOUT_ACTIVITYLOGINMOBILE = 18;
  private static final int LAYOUT_ACTIVITYLOGINONEKEY = 19;
  private static final int LAYOUT_ACTIVITYMAIN = 20;
  private static final int LAYOUT_ACTIVITYMYLIKE = 21;
  private static final int LAYOUT_ACTIVITYORDERRINGTONE = 22;
  private static final int LAYOUT_ACTIVITYPERMISSIONGUIDE = 23;
  private static final int LAYOUT_ACTIVITYREMOVESETTINGS = 24;
  private static final int LAYOUT_ACTIVITYRESTRICTIONRULES = 25;
  private static final int LAYOUT_ACTIVITYSEARCH = 26;
  private static final int LAYOUT_ACTIVITYSPLASH = 27;
  private static final int LAYOUT_ACTIVITYTIKTOK = 28;
  private static final int LAYOUT_ACTIVITYTODAYGASPRICE = 29;
  private static final int LAYOUT_ACTIVITYTRANSLATE = 30;
  private static final int LAYOUT_ACTIVITYUSERINFO = 31;
  private static final int LAYOUT_ACTIVITYWEBUTIL = 32;
  private static final int LAYOUT_ACTIVITYWEBVIEW = 33;
  private static final int LAYOUT_DIALOGMONEYUTLILIB = 34;
  private static final int LAYOUT_FRAGMENTCLASSIFY = 35;
  private static final int LAYOUT_FRAGMENTCLASSIFYDETAIL = 36;
  private static final int LAYOUT_FRAGMENTCURRENTSETTING = 37;
  private static final int LAYOUT_FRAGMENTHOME = 38;
  private static final int LAYOUT_FRAGMENTMINE = 39;
  private static final int LAYOUT_FRAGMENTMYFAVORITE = 40;
  private static final int LAYOUT_FRAGMENTRECOMMENDVIDEO = 41;
  private static final int LAYOUT_FRAGMENTTIKTOK = 42;
  private static final int LAYOUT_FRAGMENTTODAYHISTORY = 43;
  private static final int LAYOUT_FRAGMENTTRAFFICRESTRICTION = 44;
  private static final int LAYOUT_INCLUDESPLASHLAYOUTLOADING = 45;
  private static final int LAYOUT_ITEMLATESTLAYOUT = 46;
  /**
   * Numbered last even though its name sorts among the other activity layouts. Only uniqueness
   * matters, because the switch compares by value and layoutIds stores whatever number is put.
   */
  private static final int LAYOUT_ACTIVITYINCOMINGPHONE = 47;

  /**
   * Resource ids from R.layout are keys here and local case numbers are values. The capacity of 47
   * equals the number of puts below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(47);

  static {
    // Runs once at class initialization, before any getDataBinder call can read the table. Each
    // R.layout id may appear only once here; a second put with the same key would replace the
    // earlier case number rather than add a new one.
    layoutIds.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    layoutIds.put(R.layout.activity_birthday, LAYOUT_ACTIVITYBIRTHDAY);
    layoutIds.put(R.layout.activity_bmi, LAYOUT_ACTIVITYBMI);
    layoutIds.put(R.layout.activity_call_show_set, LAYOUT_ACTIVITYCALLSHOWSET);
    layoutIds.put(R.layout.activity_check_permission, LAYOUT_ACTIVITYCHECKPERMISSION);
    layoutIds.put(R.layout.activity_common_problem, LAYOUT_ACTIVITYCOMMONPROBLEM);
    layoutIds.put(R.layout.activity_contacts_set, LAYOUT_ACTIVITYCONTACTSSET);
    layoutIds.put(R.layout.activity_currency, LAYOUT_ACTIVITYCURRENCY);
    layoutIds.put(R.layout.activity_edit_desc, LAYOUT_ACTIVITYEDITDESC);
    layoutIds.put(R.layout.activity_edit_nickname, LAYOUT_ACTIVITYEDITNICKNAME);
    layoutIds.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    layoutIds.put(R.layout.activity_front_splash, LAYOUT_ACTIVITYFRONTSPLASH);
    layoutIds.put(R.layout.activity_history_settings, LAYOUT_ACTIVITYHISTORYSETTINGS);
    layoutIds.put(R.layout.activity_hottest_video, LAYOUT_ACTIVITYHOTTESTVIDEO);
    layoutIds.put(R.layout.activity_loan, LAYOUT_ACTIVITYLOAN);
    layoutIds.put(R.layout.activity_loan_count, LAYOUT_ACTIVITYLOANCOUNT);
    layoutIds.put(R.layout.activity_loan_rate, LAYOUT_ACTIVITYLOANRATE);
    layoutIds.put(R.layout.activity_login_mobile, LAYOUT_ACTIVITYLOGINMOBILE);
    layoutIds.put(R.layout.activity_login_one_key, LAYOUT_ACTIVITYLOGINONEKEY);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_my_like, LAYOUT_ACTIVITYMYLIKE);
    layoutIds.put(R.layout.activity_order_ringtone, LAYOUT_ACTIVITYORDERRINGTONE);
    layoutIds.put(R.layout.activity_permission_guide, LAYOUT_ACTIVITYPERMISSIONGUIDE);
    layoutIds.put(R.layout.activity_remove_settings, LAYOUT_ACTIVITYREMOVESETTINGS);
    layoutIds.put(R.layout.activity_restriction_rules, LAYOUT_ACTIVITYRESTRICTIONRULES);
    layoutIds.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(R.layout.activity_tik_tok, LAYOUT_ACTIVITYTIKTOK);
    layoutIds.put(R.layout.activity_today_gas_price, LAYOUT_ACTIVITYTODAYGASPRICE);
    layoutIds.put(R.layout.activity_translate, LAYOUT_ACTIVITYTRANSLATE);
    layoutIds.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    layoutIds.put(R.layout.activity_web_util, LAYOUT_ACTIVITYWEBUTIL);
    layoutIds.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    layoutIds.put(R.layout.dialog_money_utli_lib, LAYOUT_DIALOGMONEYUTLILIB);
    layoutIds.put(R.layout.fragment_classify, LAYOUT_FRAGMENTCLASSIFY);
    layoutIds.put(R.layout.fragment_classify_detail, LAYOUT_FRAGMENTCLASSIFYDETAIL);
    layoutIds.put(R.layout.fragment_current_setting, LAYOUT_FRAGMENTCURRENTSETTING);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    layoutIds.put(R.layout.fragment_my_favorite, LAYOUT_FRAGMENTMYFAVORITE);
    layoutIds.put(R.layout.fragment_recommend_video, LAYOUT_FRAGMENTRECOMMENDVIDEO);
    layoutIds.put(R.layout.fragment_tiktok, LAYOUT_FRAGMENTTIKTOK);
    layoutIds.put(R.layout.fragment_today_history, LAYOUT_FRAGMENTTODAYHISTORY);
    layoutIds.put(R.layout.fragment_traffic_restriction, LAYOUT_FRAGMENTTRAFFICRESTRICTION);
    layoutIds.put(R.layout.include_splash_layout_loading, LAYOUT_INCLUDESPLASHLAYOUTLOADING);
    layoutIds.put(R.layout.item_latest_layout, LAYOUT_ITEMLATESTLAYOUT);
    // The number stored here must equal a case label in getDataBinder. A put whose value had no
    // case would pass the localizedLayoutId > 0 test and then fall out of the switch to return
    // null.
    layoutIds.put(R.layout.activity_incoming_phone, LAYOUT_ACTIVITYINCOMINGPHONE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a fresh list of four new mapper instances on every call, and the capacity of 4
    // matches the four adds. Each added mapper handles the layouts of its own package, so layouts
    // that this class does not register can still be looked up through them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jallenia.sign_utils.DataBinderMapperImpl());
    result.add(new com.jallenia.tools.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. SparseIntArray.get returns its default of 0 for any
   * layout id that was never put into layoutIds, so unknown layouts skip every tag check and
   * return null without throwing. For a registered layout, the tag must equal exactly the string
   * its case expects. Example: R.layout.activity_bmi maps to 3, the switch reaches
   * LAYOUT_ACTIVITYBMI, and a tag of "layout/activity_bmi_0" yields a new ActivityBmiBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive numbers are registered, so 0 here means that this mapper does not handle the
    // layout.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered. An untagged view with an
      // unknown layout id therefore still returns null instead of throwing.
      final Object tag = view.getTag();
      // A null tag fails fast with a RuntimeException before any case runs, since no case could
      // accept it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with "literal".equals(tag), which takes any tag object, including one
      // that is not a String, and treats it as a mismatch. Every case either returns a new binding
      // or throws, so none falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBinding(component, view);
          }
          // Thrown instead of returning null, so a view whose tag belongs to a different layout,
          // or has any other suffix, surfaces as an error that names both the expected layout and
          // the tag received.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIRTHDAY: {
          if("layout/activity_birthday_0".equals(tag)) {
            return new ActivityBirthdayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_birthday is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBMI: {
          if("layout/activity_bmi_0".equals(tag)) {
            return new ActivityBmiBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bmi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLSHOWSET: {
          if("layout/activity_call_show_set_0".equals(tag)) {
            return new ActivityCallShowSetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_show_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKPERMISSION: {
          if("layout/activity_check_permission_0".equals(tag)) {
            return new ActivityCheckPermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONPROBLEM: {
          if("layout/activity_common_problem_0".equals(tag)) {
            return new ActivityCommonProblemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTSSET: {
          if("layout/activity_contacts_set_0".equals(tag)) {
            return new ActivityContactsSetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contacts_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCURRENCY: {
          if("layout/activity_currency_0".equals(tag)) {
            return new ActivityCurrencyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_currency is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDESC: {
          if("layout/activity_edit_desc_0".equals(tag)) {
            return new ActivityEditDescBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITNICKNAME: {
          if("layout/activity_edit_nickname_0".equals(tag)) {
            return new ActivityEditNicknameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRONTSPLASH: {
          if("layout/activity_front_splash_0".equals(tag)) {
            return new ActivityFrontSplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_front_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORYSETTINGS: {
          if("layout/activity_history_settings_0".equals(tag)) {
            return new ActivityHistorySettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTTESTVIDEO: {
          if("layout/activity_hottest_video_0".equals(tag)) {
            return new ActivityHottestVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hottest_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOAN: {
          if("layout/activity_loan_0".equals(tag)) {
            return new ActivityLoanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOANCOUNT: {
          if("layout/activity_loan_count_0".equals(tag)) {
            return new ActivityLoanCountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loan_count is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOANRATE: {
          if("layout/activity_loan_rate_0".equals(tag)) {
            return new ActivityLoanRateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loan_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINMOBILE: {
          if("layout/activity_login_mobile_0".equals(tag)) {
            return new ActivityLoginMobileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINONEKEY: {
          if("layout/activity_login_one_key_0".equals(tag)) {
            return new ActivityLoginOneKeyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_one_key is invalid. Received: " + tag);
        }
        // Example round trip: getLayoutId("layout/activity_main_0") gives R.layout.activity_main,
        // layoutIds maps that to 20, and this case checks the same string before building
        // ActivityMainBinding.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYLIKE: {
          if("layout/activity_my_like_0".equals(tag)) {
            return new ActivityMyLikeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_like is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERRINGTONE: {
          if("layout/activity_order_ringtone_0".equals(tag)) {
            return new ActivityOrderRingtoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_ringtone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONGUIDE: {
          if("layout/activity_permission_guide_0".equals(tag)) {
            return new ActivityPermissionGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOVESETTINGS: {
          if("layout/activity_remove_settings_0".equals(tag)) {
            return new ActivityRemoveSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remove_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESTRICTIONRULES: {
          if("layout/activity_restriction_rules_0".equals(tag)) {
            return new ActivityRestrictionRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_restriction_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIKTOK: {
          if("layout/activity_tik_tok_0".equals(tag)) {
            return new ActivityTikTokBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tik_tok is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTODAYGASPRICE: {
          if("layout/activity_today_gas_price_0".equals(tag)) {
            return new ActivityTodayGasPriceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_today_gas_price is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSLATE: {
          if("layout/activity_translate_0".equals(tag)) {
            return new ActivityTranslateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_translate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBUTIL: {
          if("layout/activity_web_util_0".equals(tag)) {
            return new ActivityWebUtilBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_util is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMONEYUTLILIB: {
          if("layout/dialog_money_utli_lib_0".equals(tag)) {
            return new DialogMoneyUtilLibBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_money_utli_lib is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSIFY: {
          if("layout/fragment_classify_0".equals(tag)) {
            return new FragmentClassifyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSIFYDETAIL: {
          if("layout/fragment_classify_detail_0".equals(tag)) {
            return new FragmentClassifyDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classify_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCURRENTSETTING: {
          if("layout/fragment_current_setting_0".equals(tag)) {
            return new FragmentCurrentSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_current_setting is invalid. Received: " + tag);
        }
        // Fragment, dialog, include and item layouts go through the same tag check as activity
        // layouts; nothing in this mapper treats them differently.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYFAVORITE: {
          if("layout/fragment_my_favorite_0".equals(tag)) {
            return new FragmentMyFavoriteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDVIDEO: {
          if("layout/fragment_recommend_video_0".equals(tag)) {
            return new FragmentRecommendVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIKTOK: {
          if("layout/fragment_tiktok_0".equals(tag)) {
            return new FragmentTiktokBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tiktok is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTODAYHISTORY: {
          if("layout/fragment_today_history_0".equals(tag)) {
            return new FragmentTodayHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_today_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAFFICRESTRICTION: {
          if("layout/fragment_traffic_restriction_0".equals(tag)) {
            return new FragmentTrafficRestrictionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_traffic_restriction is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESPLASHLAYOUTLOADING: {
          if("layout/include_splash_layout_loading_0".equals(tag)) {
            return new IncludeSplashLayoutLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_splash_layout_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLATESTLAYOUT: {
          if("layout/item_latest_layout_0".equals(tag)) {
            return new ItemLatestLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_latest_layout is invalid. Received: " + tag);
        }
        // Case 47 comes last to match its constant. The order of cases has no effect on which case
        // runs.
        case  LAYOUT_ACTIVITYINCOMINGPHONE: {
          if("layout/activity_incoming_phone_0".equals(tag)) {
            return new ActivityIncomingPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_incoming_phone is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds holds no positive entry for layoutId, or when a registered
    // number has no case.
    return null;
  }

  /**
   * Gives the layout id that getDataBinder is keyed by for a given tag. A null tag returns 0
   * without touching the map, so that call does not initialize InnerLayoutIdLookup. A result of 0
   * means no layout listed in this class uses that tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup and fills its map. Example:
    // "layout/fragment_home_0" yields R.layout.fragment_home, while a string that is not a key
    // gives null and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key cannot cause a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout whose root is several views, with the tag read from the first view. A
   * null or empty array returns null before any lookup, and an unregistered layout returns null
   * without reading a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first because views[0] would otherwise throw on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: 0 for an unregistered layout skips straight to
    // return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is listed in this switch, so a registered layout with a tagged first view falls
      // through to return null. The only exception this method raises is the RuntimeException for
      // an untagged first view.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a binding variable id to its name. Only id 0 is present, giving "_all", and
   * SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Java initializes this holder, and so fills sKeys, on the first convertBrIdToString call rather
   * than when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map, which is initialized on first use from getLayoutId. Its keys
   * are the same strings that the switch in getDataBinder accepts, and its values are the ids that
   * layoutIds maps. This is why getLayoutId followed by getDataBinder reaches the matching case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 47 is rounded up to a table of 64 slots, and with the default load
     * factor of 0.75 the resize threshold is 48, so the 47 entries below fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Every key has the form layout/<layout name>_0 and must equal the literal compared in the
      // matching case. Keys are unique; a repeated key would replace the earlier id.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_birthday_0", R.layout.activity_birthday);
      sKeys.put("layout/activity_bmi_0", R.layout.activity_bmi);
      sKeys.put("layout/activity_call_show_set_0", R.layout.activity_call_show_set);
      sKeys.put("layout/activity_check_permission_0", R.layout.activity_check_permission);
      sKeys.put("layout/activity_common_problem_0", R.layout.activity_common_problem);
      sKeys.put("layout/activity_contacts_set_0", R.layout.activity_contacts_set);
      sKeys.put("layout/activity_currency_0", R.layout.activity_currency);
      sKeys.put("layout/activity_edit_desc_0", R.layout.activity_edit_desc);
      sKeys.put("layout/activity_edit_nickname_0", R.layout.activity_edit_nickname);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_front_splash_0", R.layout.activity_front_splash);
      sKeys.put("layout/activity_history_settings_0", R.layout.activity_history_settings);
      sKeys.put("layout/activity_hottest_video_0", R.layout.activity_hottest_video);
      sKeys.put("layout/activity_loan_0", R.layout.activity_loan);
      sKeys.put("layout/activity_loan_count_0", R.layout.activity_loan_count);
      sKeys.put("layout/activity_loan_rate_0", R.layout.activity_loan_rate);
      sKeys.put("layout/activity_login_mobile_0", R.layout.activity_login_mobile);
      sKeys.put("layout/activity_login_one_key_0", R.layout.activity_login_one_key);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_my_like_0", R.layout.activity_my_like);
      sKeys.put("layout/activity_order_ringtone_0", R.layout.activity_order_ringtone);
      sKeys.put("layout/activity_permission_guide_0", R.layout.activity_permission_guide);
      sKeys.put("layout/activity_remove_settings_0", R.layout.activity_remove_settings);
      sKeys.put("layout/activity_restriction_rules_0", R.layout.activity_restriction_rules);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_tik_tok_0", R.layout.activity_tik_tok);
      sKeys.put("layout/activity_today_gas_price_0", R.layout.activity_today_gas_price);
      sKeys.put("layout/activity_translate_0", R.layout.activity_translate);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_web_util_0", R.layout.activity_web_util);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/dialog_money_utli_lib_0", R.layout.dialog_money_utli_lib);
      sKeys.put("layout/fragment_classify_0", R.layout.fragment_classify);
      sKeys.put("layout/fragment_classify_detail_0", R.layout.fragment_classify_detail);
      sKeys.put("layout/fragment_current_setting_0", R.layout.fragment_current_setting);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_my_favorite_0", R.layout.fragment_my_favorite);
      sKeys.put("layout/fragment_recommend_video_0", R.layout.fragment_recommend_video);
      sKeys.put("layout/fragment_tiktok_0", R.layout.fragment_tiktok);
      sKeys.put("layout/fragment_today_history_0", R.layout.fragment_today_history);
      sKeys.put("layout/fragment_traffic_restriction_0", R.layout.fragment_traffic_restriction);
      sKeys.put("layout/include_splash_layout_loading_0", R.layout.include_splash_layout_loading);
      sKeys.put("layout/item_latest_layout_0", R.layout.item_latest_layout);
      // Listed last, like its case constant. The order of puts into a HashMap does not affect
      // lookups.
      sKeys.put("layout/activity_incoming_phone_0", R.layout.activity_incoming_phone);
    }
  }
}
