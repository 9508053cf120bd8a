/*
 * Resolves the tools module's 52 data-binding layouts to their generated binding classes. A static
 * SparseIntArray turns each layout resource id into a gap-free ordinal from 1 to 52. getDataBinder
 * rejects untagged views, splits the ordinal into blocks of up to 50 and hands it to
 * bindFirstGroup or bindSecondGroup; there each case compares the root view's tag with one literal
 * and either builds the binding or throws. getLayoutId runs the reverse path, from tag string to
 * resource id, through the lazily built LayoutIds map, and collectDependencies lists two further
 * mappers.
 */
package com.jallenia.tools;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityLoanResultMeshworkkyesBinding;
import unnamed.ActivityTestSpeedNewBinding;
import unnamed.ItemWeatherFortyWeatherBinding;
import unnamed.FragmentCommonTabViewpageBinding;
import unnamed.ActivityZipCodeBinding;
import unnamed.FragmentCountdownBinding;
import unnamed.ActivityRestrictionRulesBinding;
import unnamed.ActivityBmiBinding;
import unnamed.FragmentNetworkOptimizationBinding;
import unnamed.ToolsIds;
import unnamed.ActivityScanningInternetBinding;
import unnamed.ActivityTodayGasPriceBinding;
import unnamed.FragmentDataCountBinding;
import unnamed.FragmentNetworkSafeBinding;
import unnamed.ActivityHeadImageBrowseBinding;
import unnamed.ActivityScanningInternetFsptBinding;
import unnamed.FragmentDeviceInfoBinding;
import unnamed.ActivityScanningInternetNewBinding;
import unnamed.ActivityTranslateBinding;
import unnamed.ActivityClassifyBinding;
import unnamed.FragmentFestivalSolarTermBinding;
import unnamed.FragmentStaticWallpaperBinding;
import unnamed.FragmentHeadBrowseBinding;
import unnamed.ActivityUnitConvertBinding;
import unnamed.ActivityImageViewPreviewBinding;
import unnamed.ActivityPingBinding;
import unnamed.ActivitySearchBinding;
import unnamed.DialogRewardVideoConfirmBinding;
import unnamed.ActivityCommonTabViewPageBinding;
import unnamed.ActivityInternetSpeedKnowledgeBinding;
import unnamed.FragmentTodayHistoryBinding;
import unnamed.ActivityPingFsptBinding;
import unnamed.FragmentJokeBinding;
import unnamed.ActivitySpeedResultBinding;
import unnamed.ActivityVideoBrowseBinding;
import unnamed.ActivityPingLibBinding;
import unnamed.ItemCommonTabViewpageLayoutBinding;
import unnamed.FragmentLibBatteryInfoBinding;
import unnamed.ActivitySpeedTestBinding;
import unnamed.CustomViewArcProgressBinding;
import unnamed.ActivityPingRoundnessBinding;
import unnamed.ActivityWebUtilBinding;
import unnamed.FragmentBaseToolbarViewPagerBinding;
import unnamed.FragmentLibEncouragementBinding;
import unnamed.FragmentWallpaperBinding;
import unnamed.ItemStaticWallpaperLayoutBinding;
import unnamed.FragmentLoanBinding;
import unnamed.ActivityDeviceLibDetailsBinding;
import unnamed.ActivityLoanResultBinding;
import unnamed.ActivityTestSpeedBinding;
import unnamed.ItemTrendWallpaperLayoutBinding;
import unnamed.FragmentLoanMeshworkkyesBinding;
import unnamed.ActivityWorldTimeBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Ordinals run from 1 to 52 with no gaps, in the order of the cases below. 0 is reserved because
   * SparseIntArray.get returns 0 for a missing key. getDataBinder groups by (ordinal - 1) / 50, so
   * these values also decide which helper method must hold each case.
   */
  private static final int LAYOUT_ACTIVITYBMI = 1;

  private static final int LAYOUT_ACTIVITYCLASSIFY = 2;

  private static final int LAYOUT_ACTIVITYCOMMONTABVIEWPAGE = 3;

  private static final int LAYOUT_ACTIVITYDEVICELIBDETAILS = 4;

  private static final int LAYOUT_ACTIVITYHEADIMAGEBROWSE = 5;

  private static final int LAYOUT_ACTIVITYIMAGEVIEWPREVIEW = 6;

  private static final int LAYOUT_ACTIVITYINTERNETSPEEDKNOWLEDGE = 7;

  private static final int LAYOUT_ACTIVITYLOANRESULT = 8;

  private static final int LAYOUT_ACTIVITYLOANRESULTMESHWORKKYES = 9;

  private static final int LAYOUT_ACTIVITYPING = 10;

  private static final int LAYOUT_ACTIVITYPINGFSPT = 11;

  private static final int LAYOUT_ACTIVITYPINGLIB = 12;

  private static final int LAYOUT_ACTIVITYPINGROUNDNESS = 13;

  private static final int LAYOUT_ACTIVITYRESTRICTIONRULES = 14;

  private static final int LAYOUT_ACTIVITYSCANNINGINTERNET = 15;

  private static final int LAYOUT_ACTIVITYSCANNINGINTERNETFSPT = 16;

  private static final int LAYOUT_ACTIVITYSCANNINGINTERNETNEW = 17;

  private static final int LAYOUT_ACTIVITYSEARCH = 18;

  private static final int LAYOUT_ACTIVITYSPEEDRESULT = 19;

  private static final int LAYOUT_ACTIVITYSPEEDTEST = 20;

  private static final int LAYOUT_ACTIVITYTESTSPEED = 21;

  private static final int LAYOUT_ACTIVITYTESTSPEEDNEW = 22;

  private static final int LAYOUT_ACTIVITYTODAYGASPRICE = 23;

  private static final int LAYOUT_ACTIVITYTRANSLATE = 24;

  private static final int LAYOUT_ACTIVITYUNITCONVERT = 25;

  private static final int LAYOUT_ACTIVITYVIDEOBROWSE = 26;

  private static final int LAYOUT_ACTIVITYWEBUTIL = 27;

  private static final int LAYOUT_ACTIVITYWORLDTIME = 28;

  private static final int LAYOUT_ACTIVITYZIPCODE = 29;

  /**
   * Ordinals 30 and 31 are the first entries outside the activity_ prefix. Their position in the
   * numbering matters only for which helper method must contain their case.
   */
  private static final int LAYOUT_CUSTOMVIEWARCPROGRESS = 30;

  private static final int LAYOUT_DIALOGREWARDVIDEOCONFIRM = 31;

  private static final int LAYOUT_FRAGMENTBASETOOLBARVIEWPAGER = 32;

  private static final int LAYOUT_FRAGMENTCOMMONTABVIEWPAGE = 33;

  private static final int LAYOUT_FRAGMENTCOUNTDOWN = 34;

  private static final int LAYOUT_FRAGMENTDATACOUNT = 35;

  private static final int LAYOUT_FRAGMENTDEVICEINFO = 36;

  private static final int LAYOUT_FRAGMENTFESTIVALSOLARTERM = 37;

  private static final int LAYOUT_FRAGMENTHEADBROWSE = 38;

  private static final int LAYOUT_FRAGMENTJOKE = 39;

  private static final int LAYOUT_FRAGMENTLIBBATTERYINFO = 40;

  private static final int LAYOUT_FRAGMENTLIBENCOURAGEMENT = 41;

  private static final int LAYOUT_FRAGMENTLOAN = 42;

  private static final int LAYOUT_FRAGMENTLOANMESHWORKKYES = 43;

  private static final int LAYOUT_FRAGMENTNETWORKOPTIMIZATION = 44;

  private static final int LAYOUT_FRAGMENTNETWORKSAFE = 45;

  private static final int LAYOUT_FRAGMENTSTATICWALLPAPER = 46;

  private static final int LAYOUT_FRAGMENTTODAYHISTORY = 47;

  private static final int LAYOUT_FRAGMENTWALLPAPER = 48;

  /**
   * Ordinal 50 is the highest one bindFirstGroup receives, since (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_ITEMCOMMONTABVIEWPAGELAYOUT = 49;

  private static final int LAYOUT_ITEMSTATICWALLPAPERLAYOUT = 50;

  /**
   * Ordinals 51 and 52 land in group 1, because (51 - 1) / 50 and (52 - 1) / 50 both equal 1.
   * Their cases therefore live in bindSecondGroup, not bindFirstGroup.
   */
  private static final int LAYOUT_ITEMTRENDWALLPAPERLAYOUT = 51;

  private static final int LAYOUT_ITEMWEATHERFORTYWEATHER = 52;

  /**
   * Maps layout resource ids from ToolsIds to the ordinals above. The constructor argument is only
   * an initial capacity, sized to the 52 puts below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(52);

  static {
    // Runs once during class initialization, before any method can read layoutIds. put replaces
    // the value of an existing key, so two equal ToolsIds values would leave only the later
    // ordinal reachable.
    layoutIds.put(ToolsIds.activityBmi, LAYOUT_ACTIVITYBMI);
    layoutIds.put(ToolsIds.activityClassify, LAYOUT_ACTIVITYCLASSIFY);
    layoutIds.put(ToolsIds.activityCommonTabViewPage, LAYOUT_ACTIVITYCOMMONTABVIEWPAGE);
    layoutIds.put(ToolsIds.activityDeviceLibDetails, LAYOUT_ACTIVITYDEVICELIBDETAILS);
    layoutIds.put(ToolsIds.activityHeadImageBrowse, LAYOUT_ACTIVITYHEADIMAGEBROWSE);
    layoutIds.put(ToolsIds.activityImageViewPreview, LAYOUT_ACTIVITYIMAGEVIEWPREVIEW);
    layoutIds.put(ToolsIds.activityInternetSpeedKnowledge, LAYOUT_ACTIVITYINTERNETSPEEDKNOWLEDGE);
    layoutIds.put(ToolsIds.activityLoanResult, LAYOUT_ACTIVITYLOANRESULT);
    layoutIds.put(ToolsIds.activityLoanResultMeshworkkyes, LAYOUT_ACTIVITYLOANRESULTMESHWORKKYES);
    // The ordinals are explicit constants, so the order of these puts does not change the
    // resulting table; only each key-to-value pair matters.
    layoutIds.put(ToolsIds.activityPing, LAYOUT_ACTIVITYPING);
    layoutIds.put(ToolsIds.activityPingFspt, LAYOUT_ACTIVITYPINGFSPT);
    layoutIds.put(ToolsIds.activityPingLib, LAYOUT_ACTIVITYPINGLIB);
    layoutIds.put(ToolsIds.activityPingRoundness, LAYOUT_ACTIVITYPINGROUNDNESS);
    layoutIds.put(ToolsIds.activityRestrictionRules, LAYOUT_ACTIVITYRESTRICTIONRULES);
    layoutIds.put(ToolsIds.activityScanningInternet, LAYOUT_ACTIVITYSCANNINGINTERNET);
    layoutIds.put(ToolsIds.activityScanningInternetFspt, LAYOUT_ACTIVITYSCANNINGINTERNETFSPT);
    layoutIds.put(ToolsIds.activityScanningInternetNew, LAYOUT_ACTIVITYSCANNINGINTERNETNEW);
    layoutIds.put(ToolsIds.activitySearch, LAYOUT_ACTIVITYSEARCH);
    layoutIds.put(ToolsIds.activitySpeedResult, LAYOUT_ACTIVITYSPEEDRESULT);
    layoutIds.put(ToolsIds.activitySpeedTest, LAYOUT_ACTIVITYSPEEDTEST);
    layoutIds.put(ToolsIds.activityTestSpeed, LAYOUT_ACTIVITYTESTSPEED);
    layoutIds.put(ToolsIds.activityTestSpeedNew, LAYOUT_ACTIVITYTESTSPEEDNEW);
    layoutIds.put(ToolsIds.activityTodayGasPrice, LAYOUT_ACTIVITYTODAYGASPRICE);
    layoutIds.put(ToolsIds.activityTranslate, LAYOUT_ACTIVITYTRANSLATE);
    layoutIds.put(ToolsIds.activityUnitConvert, LAYOUT_ACTIVITYUNITCONVERT);
    layoutIds.put(ToolsIds.activityVideoBrowse, LAYOUT_ACTIVITYVIDEOBROWSE);
    layoutIds.put(ToolsIds.activityWebUtil, LAYOUT_ACTIVITYWEBUTIL);
    layoutIds.put(ToolsIds.activityWorldTime, LAYOUT_ACTIVITYWORLDTIME);
    layoutIds.put(ToolsIds.activityZipCode, LAYOUT_ACTIVITYZIPCODE);
    layoutIds.put(ToolsIds.customViewArcProgress, LAYOUT_CUSTOMVIEWARCPROGRESS);
    layoutIds.put(ToolsIds.dialogRewardVideoConfirm, LAYOUT_DIALOGREWARDVIDEOCONFIRM);
    layoutIds.put(ToolsIds.fragmentBaseToolbarViewPager, LAYOUT_FRAGMENTBASETOOLBARVIEWPAGER);
    layoutIds.put(ToolsIds.fragmentCommonTabViewpage, LAYOUT_FRAGMENTCOMMONTABVIEWPAGE);
    layoutIds.put(ToolsIds.fragmentCountdown, LAYOUT_FRAGMENTCOUNTDOWN);
    layoutIds.put(ToolsIds.fragmentDataCount, LAYOUT_FRAGMENTDATACOUNT);
    layoutIds.put(ToolsIds.fragmentDeviceInfo, LAYOUT_FRAGMENTDEVICEINFO);
    layoutIds.put(ToolsIds.fragmentFestivalSolarTerm, LAYOUT_FRAGMENTFESTIVALSOLARTERM);
    layoutIds.put(ToolsIds.fragmentHeadBrowse, LAYOUT_FRAGMENTHEADBROWSE);
    layoutIds.put(ToolsIds.fragmentJoke, LAYOUT_FRAGMENTJOKE);
    layoutIds.put(ToolsIds.fragmentLibBatteryInfo, LAYOUT_FRAGMENTLIBBATTERYINFO);
    layoutIds.put(ToolsIds.fragmentLibEncouragement, LAYOUT_FRAGMENTLIBENCOURAGEMENT);
    layoutIds.put(ToolsIds.fragmentLoan, LAYOUT_FRAGMENTLOAN);
    layoutIds.put(ToolsIds.fragmentLoanMeshworkkyes, LAYOUT_FRAGMENTLOANMESHWORKKYES);
    layoutIds.put(ToolsIds.fragmentNetworkOptimization, LAYOUT_FRAGMENTNETWORKOPTIMIZATION);
    layoutIds.put(ToolsIds.fragmentNetworkSafe, LAYOUT_FRAGMENTNETWORKSAFE);
    layoutIds.put(ToolsIds.fragmentStaticWallpaper, LAYOUT_FRAGMENTSTATICWALLPAPER);
    layoutIds.put(ToolsIds.fragmentTodayHistory, LAYOUT_FRAGMENTTODAYHISTORY);
    layoutIds.put(ToolsIds.fragmentWallpaper, LAYOUT_FRAGMENTWALLPAPER);
    layoutIds.put(ToolsIds.itemCommonTabViewpageLayout, LAYOUT_ITEMCOMMONTABVIEWPAGELAYOUT);
    layoutIds.put(ToolsIds.itemStaticWallpaperLayout, LAYOUT_ITEMSTATICWALLPAPERLAYOUT);
    layoutIds.put(ToolsIds.itemTrendWallpaperLayout, LAYOUT_ITEMTRENDWALLPAPERLAYOUT);
    // A new layout needs four things: a new ordinal constant, an entry here, a case in the helper
    // that its group index selects, and the same tag string as a LayoutIds key.
    layoutIds.put(ToolsIds.itemWeatherFortyWeather, LAYOUT_ITEMWEATHERFORTYWEATHER);
  }

  /**
   * Builds a fresh two-element list on every call, holding the androidx base adapters mapper and
   * the com.chad.library mapper. The data-binding runtime consults these alongside this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The framework's layout id is first translated to this class's own ordinal; for example, an
    // id equal to ToolsIds.activityPing becomes 10.
    int localizedLayoutId = layoutIds.get(layoutId);
    // An id missing from layoutIds yields 0, skips every check and reaches return null, so a
    // layout this mapper does not own causes no exception here.
    if(localizedLayoutId > 0) {
      // getTag is called only after the id is known to belong here, so root views of other
      // modules' layouts are never inspected by this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag cannot be validated, so this fails at once with
        // an unchecked exception instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 per helper method.
      int groupIndex = (localizedLayoutId - 1) / 50;
      // Worked example: ordinal 50 gives (50 - 1) / 50 = 0 and goes to bindFirstGroup, while 51
      // gives 50 / 50 = 1 and goes to bindSecondGroup. Ordinals here lie only in 1..52, so no
      // group index other than 0 or 1 occurs.
      switch(groupIndex) {
        case 0: {
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown ids. A helper also returns null when its switch has no case for the
    // ordinal, for example after adding a constant without a case.
    return null;
  }

  /**
   * Handles ordinals 1 to 50. Each case returns a new binding built from component and view when
   * the tag equals its literal; otherwise it throws IllegalArgumentException naming the layout and
   * the tag it received.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // An ordinal of 51 or more matches no case here and ends at return null, so every ordinal must
    // be routed to the helper that owns its range.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYBMI: {
        // Calling equals on the literal compares a tag of any type without a cast. A tag that is
        // not a String fails the match and reaches the throw below.
        if ("layout/activity_bmi_0".equals(tag)) {
          return new ActivityBmiBinding(component, view);
        }
        // String concatenation renders the tag through String.valueOf, so a tag that is not a
        // String appears as its toString output in the message.
        throw new IllegalArgumentException("The tag for activity_bmi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLASSIFY: {
        if ("layout/activity_classify_0".equals(tag)) {
          return new ActivityClassifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_classify is invalid. Received: " + tag);
      }
      // This literal spells view_page with an underscore, while the fragment case at ordinal 33
      // uses viewpage. Each case must keep exactly the spelling used as its LayoutIds key.
      case  LAYOUT_ACTIVITYCOMMONTABVIEWPAGE: {
        if ("layout/activity_common_tab_view_page_0".equals(tag)) {
          return new ActivityCommonTabViewPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_tab_view_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICELIBDETAILS: {
        if ("layout/activity_device_lib_details_0".equals(tag)) {
          return new ActivityDeviceLibDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_lib_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEADIMAGEBROWSE: {
        if ("layout/activity_head_image_browse_0".equals(tag)) {
          return new ActivityHeadImageBrowseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_head_image_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEVIEWPREVIEW: {
        if ("layout/activity_image_view_preview_0".equals(tag)) {
          return new ActivityImageViewPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_view_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTERNETSPEEDKNOWLEDGE: {
        if ("layout/activity_internet_speed_knowledge_0".equals(tag)) {
          return new ActivityInternetSpeedKnowledgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_internet_speed_knowledge is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOANRESULT: {
        if ("layout/activity_loan_result_0".equals(tag)) {
          return new ActivityLoanResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_loan_result is invalid. Received: " + tag);
      }
      // This case and LAYOUT_ACTIVITYLOANRESULT are separate layouts with separate binding
      // classes. equals requires the whole string, so a tag for one never matches the other.
      case  LAYOUT_ACTIVITYLOANRESULTMESHWORKKYES: {
        if ("layout/activity_loan_result_meshworkkyes_0".equals(tag)) {
          return new ActivityLoanResultMeshworkkyesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_loan_result_meshworkkyes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPING: {
        if ("layout/activity_ping_0".equals(tag)) {
          return new ActivityPingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ping is invalid. Received: " + tag);
      }
      // Ordinals 10 to 13 are four distinct ping layouts, and each one accepts only its own tag
      // literal.
      case  LAYOUT_ACTIVITYPINGFSPT: {
        if ("layout/activity_ping_fspt_0".equals(tag)) {
          return new ActivityPingFsptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ping_fspt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINGLIB: {
        if ("layout/activity_ping_lib_0".equals(tag)) {
          return new ActivityPingLibBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ping_lib is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINGROUNDNESS: {
        if ("layout/activity_ping_roundness_0".equals(tag)) {
          return new ActivityPingRoundnessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ping_roundness is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESTRICTIONRULES: {
        if ("layout/activity_restriction_rules_0".equals(tag)) {
          return new ActivityRestrictionRulesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_restriction_rules is invalid. Received: " + tag);
      }
      // Ordinals 15 to 17 share a prefix but are independent entries. A view tagged for one of
      // them and passed with another's id throws instead of binding.
      case  LAYOUT_ACTIVITYSCANNINGINTERNET: {
        if ("layout/activity_scanning_internet_0".equals(tag)) {
          return new ActivityScanningInternetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scanning_internet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANNINGINTERNETFSPT: {
        if ("layout/activity_scanning_internet_fspt_0".equals(tag)) {
          return new ActivityScanningInternetFsptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scanning_internet_fspt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANNINGINTERNETNEW: {
        if ("layout/activity_scanning_internet_new_0".equals(tag)) {
          return new ActivityScanningInternetNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scanning_internet_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPEEDRESULT: {
        if ("layout/activity_speed_result_0".equals(tag)) {
          return new ActivitySpeedResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_speed_result is invalid. Received: " + tag);
      }
      // Ordinals 20 and 21 differ only in word order, speed_test against test_speed. Swapping
      // either their literals or their ids would make valid views throw here.
      case  LAYOUT_ACTIVITYSPEEDTEST: {
        if ("layout/activity_speed_test_0".equals(tag)) {
          return new ActivitySpeedTestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_speed_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTSPEED: {
        if ("layout/activity_test_speed_0".equals(tag)) {
          return new ActivityTestSpeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_speed is invalid. Received: " + tag);
      }
      // The _new variants at ordinals 17 and 22 are independent entries and share nothing in this
      // mapper with the layouts whose names they extend.
      case  LAYOUT_ACTIVITYTESTSPEEDNEW: {
        if ("layout/activity_test_speed_new_0".equals(tag)) {
          return new ActivityTestSpeedNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_speed_new is invalid. Received: " + tag);
      }
      // Every case from here to ordinal 29 follows the same pattern: one literal, one binding
      // class, one exception message naming the layout.
      case  LAYOUT_ACTIVITYTODAYGASPRICE: {
        if ("layout/activity_today_gas_price_0".equals(tag)) {
          return new ActivityTodayGasPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_today_gas_price is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATE: {
        if ("layout/activity_translate_0".equals(tag)) {
          return new ActivityTranslateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNITCONVERT: {
        if ("layout/activity_unit_convert_0".equals(tag)) {
          return new ActivityUnitConvertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unit_convert is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOBROWSE: {
        if ("layout/activity_video_browse_0".equals(tag)) {
          return new ActivityVideoBrowseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBUTIL: {
        if ("layout/activity_web_util_0".equals(tag)) {
          return new ActivityWebUtilBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_util is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORLDTIME: {
        if ("layout/activity_world_time_0".equals(tag)) {
          return new ActivityWorldTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_world_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYZIPCODE: {
        if ("layout/activity_zip_code_0".equals(tag)) {
          return new ActivityZipCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zip_code is invalid. Received: " + tag);
      }
      // A custom view layout is dispatched exactly like the activity layouts; the mapper does not
      // look at what kind of view the root is, only at its tag.
      case  LAYOUT_CUSTOMVIEWARCPROGRESS: {
        if ("layout/custom_view_arc_progress_0".equals(tag)) {
          return new CustomViewArcProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_view_arc_progress is invalid. Received: " + tag);
      }
      // For a dialog layout, the view passed in must be the root that carries this tag. A child
      // view would have a different tag or none.
      case  LAYOUT_DIALOGREWARDVIDEOCONFIRM: {
        if ("layout/dialog_reward_video_confirm_0".equals(tag)) {
          return new DialogRewardVideoConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reward_video_confirm is invalid. Received: " + tag);
      }
      // Fragment layouts occupy ordinals 32 to 48, between the dialog and item entries, matching
      // the alphabetical order of the constants.
      case  LAYOUT_FRAGMENTBASETOOLBARVIEWPAGER: {
        if ("layout/fragment_base_toolbar_view_pager_0".equals(tag)) {
          return new FragmentBaseToolbarViewPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_toolbar_view_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONTABVIEWPAGE: {
        if ("layout/fragment_common_tab_viewpage_0".equals(tag)) {
          return new FragmentCommonTabViewpageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_tab_viewpage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUNTDOWN: {
        if ("layout/fragment_countdown_0".equals(tag)) {
          return new FragmentCountdownBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDATACOUNT: {
        if ("layout/fragment_data_count_0".equals(tag)) {
          return new FragmentDataCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_count is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEINFO: {
        if ("layout/fragment_device_info_0".equals(tag)) {
          return new FragmentDeviceInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFESTIVALSOLARTERM: {
        if ("layout/fragment_festival_solar_term_0".equals(tag)) {
          return new FragmentFestivalSolarTermBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_festival_solar_term is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHEADBROWSE: {
        if ("layout/fragment_head_browse_0".equals(tag)) {
          return new FragmentHeadBrowseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_head_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTJOKE: {
        if ("layout/fragment_joke_0".equals(tag)) {
          return new FragmentJokeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_joke is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIBBATTERYINFO: {
        if ("layout/fragment_lib_battery_info_0".equals(tag)) {
          return new FragmentLibBatteryInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lib_battery_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIBENCOURAGEMENT: {
        if ("layout/fragment_lib_encouragement_0".equals(tag)) {
          return new FragmentLibEncouragementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lib_encouragement is invalid. Received: " + tag);
      }
      // Ordinals 42 and 43 are distinct fragment layouts. Their literals must stay distinct,
      // because each is also a unique key in LayoutIds.
      case  LAYOUT_FRAGMENTLOAN: {
        if ("layout/fragment_loan_0".equals(tag)) {
          return new FragmentLoanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOANMESHWORKKYES: {
        if ("layout/fragment_loan_meshworkkyes_0".equals(tag)) {
          return new FragmentLoanMeshworkkyesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loan_meshworkkyes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNETWORKOPTIMIZATION: {
        if ("layout/fragment_network_optimization_0".equals(tag)) {
          return new FragmentNetworkOptimizationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_network_optimization is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNETWORKSAFE: {
        if ("layout/fragment_network_safe_0".equals(tag)) {
          return new FragmentNetworkSafeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_network_safe is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTATICWALLPAPER: {
        if ("layout/fragment_static_wallpaper_0".equals(tag)) {
          return new FragmentStaticWallpaperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_static_wallpaper is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTODAYHISTORY: {
        if ("layout/fragment_today_history_0".equals(tag)) {
          return new FragmentTodayHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_today_history is invalid. Received: " + tag);
      }
      // Ordinal 48 is the last fragment layout; the item layouts that follow are split across both
      // helpers.
      case  LAYOUT_FRAGMENTWALLPAPER: {
        if ("layout/fragment_wallpaper_0".equals(tag)) {
          return new FragmentWallpaperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpaper is invalid. Received: " + tag);
      }
      // Item layouts start at ordinal 49. The first two fall in this group and the remaining two
      // in bindSecondGroup.
      case  LAYOUT_ITEMCOMMONTABVIEWPAGELAYOUT: {
        if ("layout/item_common_tab_viewpage_layout_0".equals(tag)) {
          return new ItemCommonTabViewpageLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_tab_viewpage_layout is invalid. Received: " + tag);
      }
      // Ordinal 50 is the last case of this helper. Renumbering after inserting an earlier layout
      // would push it to 51, and its case would then have to move to bindSecondGroup.
      case  LAYOUT_ITEMSTATICWALLPAPERLAYOUT: {
        if ("layout/item_static_wallpaper_layout_0".equals(tag)) {
          return new ItemStaticWallpaperLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_static_wallpaper_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for ordinals outside 1..50, which getDataBinder does not send to this helper.
    return null;
  }

  /**
   * Handles ordinals 51 and 52, reached when getDataBinder computes group index 1. It uses the
   * same tag check and throw pattern as bindFirstGroup.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Ordinals up to 50 match nothing here and end at return null.
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMTRENDWALLPAPERLAYOUT: {
        if ("layout/item_trend_wallpaper_layout_0".equals(tag)) {
          return new ItemTrendWallpaperLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trend_wallpaper_layout is invalid. Received: " + tag);
      }
      // The highest ordinal, 52, is the last case this mapper can construct.
      case  LAYOUT_ITEMWEATHERFORTYWEATHER: {
        if ("layout/item_weather_forty_weather_0".equals(tag)) {
          return new ItemWeatherFortyWeatherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_forty_weather is invalid. Received: " + tag);
      }
    }
    // Reached only when an ordinal in group 1 has no case below. That does not happen for 51 and
    // 52, because both are listed above.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered in BrNames, mapped to _all; SparseArray.get returns null for every
    // other id.
    String tmpVal = BrNames.names.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the lookup, so null tags and unknown tags give the same result.
    if (tag == null) {
      return 0;
    }
    // Touching LayoutIds here first initialises that nested class and fills its map. The 52 puts
    // therefore run on the first call, not when the outer mapper class is loaded.
    Integer tmpVal = LayoutIds.layouts.get(tag);
    // The null check guards the unboxing, so an unknown tag returns 0 instead of raising
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is read only when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same ordinal table as the single-view overload; only the first view's tag is
    // checked.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here builds a binding from several root views, so this overload yields null whenever
    // it does not throw.
    return null;
  }

  /**
   * Holds the id-to-name table read by convertBrIdToString; id 0 is its only entry.
   */
  private static class BrNames {
    static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, "_all");
    }
  }

  /**
   * Reverse table from tag string to layout resource id. Every key must equal the literal tested
   * in the matching getDataBinder case, because nothing ties the two tables together except
   * identical strings.
   */
  private static class LayoutIds {
    /**
     * The constructor argument is only an initial capacity; the map ends up with the 52 entries
     * from the block below.
     */
    static final HashMap<String, Integer> layouts = new HashMap<String, Integer>(52);

    static {
      // put replaces the value of an existing key, so a repeated tag string would keep only the
      // later id.
      layouts.put("layout/activity_bmi_0", ToolsIds.activityBmi);
      layouts.put("layout/activity_classify_0", ToolsIds.activityClassify);
      layouts.put("layout/activity_common_tab_view_page_0", ToolsIds.activityCommonTabViewPage);
      layouts.put("layout/activity_device_lib_details_0", ToolsIds.activityDeviceLibDetails);
      layouts.put("layout/activity_head_image_browse_0", ToolsIds.activityHeadImageBrowse);
      layouts.put("layout/activity_image_view_preview_0", ToolsIds.activityImageViewPreview);
      layouts.put("layout/activity_internet_speed_knowledge_0", ToolsIds.activityInternetSpeedKnowledge);
      layouts.put("layout/activity_loan_result_0", ToolsIds.activityLoanResult);
      layouts.put("layout/activity_loan_result_meshworkkyes_0", ToolsIds.activityLoanResultMeshworkkyes);
      layouts.put("layout/activity_ping_0", ToolsIds.activityPing);
      layouts.put("layout/activity_ping_fspt_0", ToolsIds.activityPingFspt);
      layouts.put("layout/activity_ping_lib_0", ToolsIds.activityPingLib);
      layouts.put("layout/activity_ping_roundness_0", ToolsIds.activityPingRoundness);
      layouts.put("layout/activity_restriction_rules_0", ToolsIds.activityRestrictionRules);
      layouts.put("layout/activity_scanning_internet_0", ToolsIds.activityScanningInternet);
      layouts.put("layout/activity_scanning_internet_fspt_0", ToolsIds.activityScanningInternetFspt);
      layouts.put("layout/activity_scanning_internet_new_0", ToolsIds.activityScanningInternetNew);
      layouts.put("layout/activity_search_0", ToolsIds.activitySearch);
      layouts.put("layout/activity_speed_result_0", ToolsIds.activitySpeedResult);
      layouts.put("layout/activity_speed_test_0", ToolsIds.activitySpeedTest);
      layouts.put("layout/activity_test_speed_0", ToolsIds.activityTestSpeed);
      layouts.put("layout/activity_test_speed_new_0", ToolsIds.activityTestSpeedNew);
      layouts.put("layout/activity_today_gas_price_0", ToolsIds.activityTodayGasPrice);
      layouts.put("layout/activity_translate_0", ToolsIds.activityTranslate);
      layouts.put("layout/activity_unit_convert_0", ToolsIds.activityUnitConvert);
      layouts.put("layout/activity_video_browse_0", ToolsIds.activityVideoBrowse);
      layouts.put("layout/activity_web_util_0", ToolsIds.activityWebUtil);
      layouts.put("layout/activity_world_time_0", ToolsIds.activityWorldTime);
      layouts.put("layout/activity_zip_code_0", ToolsIds.activityZipCode);
      layouts.put("layout/custom_view_arc_progress_0", ToolsIds.customViewArcProgress);
      layouts.put("layout/dialog_reward_video_confirm_0", ToolsIds.dialogRewardVideoConfirm);
      layouts.put("layout/fragment_base_toolbar_view_pager_0", ToolsIds.fragmentBaseToolbarViewPager);
      layouts.put("layout/fragment_common_tab_viewpage_0", ToolsIds.fragmentCommonTabViewpage);
      layouts.put("layout/fragment_countdown_0", ToolsIds.fragmentCountdown);
      layouts.put("layout/fragment_data_count_0", ToolsIds.fragmentDataCount);
      layouts.put("layout/fragment_device_info_0", ToolsIds.fragmentDeviceInfo);
      layouts.put("layout/fragment_festival_solar_term_0", ToolsIds.fragmentFestivalSolarTerm);
      layouts.put("layout/fragment_head_browse_0", ToolsIds.fragmentHeadBrowse);
      layouts.put("layout/fragment_joke_0", ToolsIds.fragmentJoke);
      layouts.put("layout/fragment_lib_battery_info_0", ToolsIds.fragmentLibBatteryInfo);
      layouts.put("layout/fragment_lib_encouragement_0", ToolsIds.fragmentLibEncouragement);
      layouts.put("layout/fragment_loan_0", ToolsIds.fragmentLoan);
      layouts.put("layout/fragment_loan_meshworkkyes_0", ToolsIds.fragmentLoanMeshworkkyes);
      layouts.put("layout/fragment_network_optimization_0", ToolsIds.fragmentNetworkOptimization);
      layouts.put("layout/fragment_network_safe_0", ToolsIds.fragmentNetworkSafe);
      layouts.put("layout/fragment_static_wallpaper_0", ToolsIds.fragmentStaticWallpaper);
      layouts.put("layout/fragment_today_history_0", ToolsIds.fragmentTodayHistory);
      layouts.put("layout/fragment_wallpaper_0", ToolsIds.fragmentWallpaper);
      layouts.put("layout/item_common_tab_viewpage_layout_0", ToolsIds.itemCommonTabViewpageLayout);
      layouts.put("layout/item_static_wallpaper_layout_0", ToolsIds.itemStaticWallpaperLayout);
      layouts.put("layout/item_trend_wallpaper_layout_0", ToolsIds.itemTrendWallpaperLayout);
      // This last key matches the ordinal 52 case in bindSecondGroup, and the two must change
      // together.
      layouts.put("layout/item_weather_forty_weather_0", ToolsIds.itemWeatherFortyWeather);
    }
  }
}
