package unnamed

/** Layout ids of the tool screens, read by com.jallenia.tools.DataBinderMapperImpl and the screens. */
object ToolsIds {
    @JvmField val activityBmi = R.layout.activity_bmi
    @JvmField val activityClassify = R.layout.activity_classify
    @JvmField val activityCommonTabViewPage = R.layout.activity_common_tab_view_page
    @JvmField val activityDeviceLibDetails = R.layout.activity_device_lib_details
    @JvmField val activityHeadImageBrowse = R.layout.activity_head_image_browse
    @JvmField val activityImageViewPreview = R.layout.activity_image_view_preview
    @JvmField val activityInternetSpeedKnowledge = R.layout.activity_internet_speed_knowledge
    @JvmField val activityLoanResult = R.layout.activity_loan_result
    @JvmField val activityLoanResultMeshworkkyes = R.layout.activity_loan_result_meshworkkyes
    @JvmField val activityPing = R.layout.activity_ping
    @JvmField val activityPingFspt = R.layout.activity_ping_fspt
    @JvmField val activityPingLib = R.layout.activity_ping_lib
    @JvmField val activityPingRoundness = R.layout.activity_ping_roundness
    @JvmField val activityRestrictionRules = R.layout.activity_restriction_rules
    @JvmField val activityScanningInternet = R.layout.activity_scanning_internet
    @JvmField val activityScanningInternetFspt = R.layout.activity_scanning_internet_fspt
    @JvmField val activityScanningInternetNew = R.layout.activity_scanning_internet_new
    @JvmField val activitySearch = R.layout.activity_search
    @JvmField val activitySpeedResult = R.layout.activity_speed_result
    @JvmField val activitySpeedTest = R.layout.activity_speed_test
    @JvmField val activityTestSpeed = R.layout.activity_test_speed
    @JvmField val activityTestSpeedNew = R.layout.activity_test_speed_new
    @JvmField val activityTodayGasPrice = R.layout.activity_today_gas_price
    @JvmField val activityTranslate = R.layout.activity_translate
    @JvmField val activityUnitConvert = R.layout.activity_unit_convert
    @JvmField val activityVideoBrowse = R.layout.activity_video_browse
    @JvmField val activityWebUtil = R.layout.activity_web_util
    @JvmField val activityWorldTime = R.layout.activity_world_time
    @JvmField val activityZipCode = R.layout.activity_zip_code
    @JvmField val customViewArcProgress = R.layout.custom_view_arc_progress
    @JvmField val dialogRewardVideoConfirm = R.layout.dialog_reward_video_confirm
    @JvmField val fragmentBaseToolbarViewPager = R.layout.fragment_base_toolbar_view_pager
    @JvmField val fragmentCommonTabViewpage = R.layout.fragment_common_tab_viewpage
    @JvmField val fragmentCountdown = R.layout.fragment_countdown
    @JvmField val fragmentDataCount = R.layout.fragment_data_count
    @JvmField val fragmentDeviceInfo = R.layout.fragment_device_info
    @JvmField val fragmentFestivalSolarTerm = R.layout.fragment_festival_solar_term
    @JvmField val fragmentHeadBrowse = R.layout.fragment_head_browse
    @JvmField val fragmentJoke = R.layout.fragment_joke
    @JvmField val fragmentLibBatteryInfo = R.layout.fragment_lib_battery_info
    @JvmField val fragmentLibEncouragement = R.layout.fragment_lib_encouragement
    @JvmField val fragmentLoan = R.layout.fragment_loan
    @JvmField val fragmentLoanMeshworkkyes = R.layout.fragment_loan_meshworkkyes
    @JvmField val fragmentNetworkOptimization = R.layout.fragment_network_optimization
    @JvmField val fragmentNetworkSafe = R.layout.fragment_network_safe
    @JvmField val fragmentStaticWallpaper = R.layout.fragment_static_wallpaper
    @JvmField val fragmentTodayHistory = R.layout.fragment_today_history
    @JvmField val fragmentWallpaper = R.layout.fragment_wallpaper
    @JvmField val itemCommonTabViewpageLayout = R.layout.item_common_tab_viewpage_layout
    @JvmField val itemStaticWallpaperLayout = R.layout.item_static_wallpaper_layout
    @JvmField val itemTrendWallpaperLayout = R.layout.item_trend_wallpaper_layout
    @JvmField val itemWeatherFortyWeather = R.layout.item_weather_forty_weather
    // the tool screens of issue 7
    @JvmField val blood_match = R.layout.activity_blood_match
    @JvmField val activity_birthday_person = R.layout.activity_birthday_person
    @JvmField val birthday_person_result = R.layout.activity_birthday_person_result
    @JvmField val activity_summary_tips = R.layout.activity_summary_tips
    @JvmField val dialog_month_day_picker = R.layout.dialog_month_day_picker
    @JvmField val must_title_back_any = R.id.must_title_back_any
    @JvmField val tv_summarize = R.id.tv_summarize
    @JvmField val tv_desc = R.id.tv_desc
    @JvmField val tv_character_type = R.id.tv_character_type
    @JvmField val rv_characteristic = R.id.rv_characteristic
}
