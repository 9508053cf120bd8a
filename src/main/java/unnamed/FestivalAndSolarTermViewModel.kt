/*
 * Builds three lists for the UI: this year's holiday schedule with its make-up working days, the
 * festivals still ahead with a day countdown, and the solar terms. Each doGet method launches in
 * viewModelScope, does its work on Dispatchers.Default through async, then writes the awaited
 * result into its LiveData back on the main thread. Only the holiday path touches the network and
 * CacheStore, through loadYearByHoliday. The three loaders share no state and need no call order.
 */
package unnamed

import com.jallenia.ad.util.LogUtil
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.tools.model.HolidaysChildModel
import com.jallenia.tools.model.HolidaysModel
import com.jallenia.tools.model.PublicVacationChildModel
import com.jallenia.tools.model.PublicVacationModel
import com.jallenia.tools.model.SolarTermModel
import com.jallenia.tools.model.SwitchAfterHoliday
import com.jallenia.tools.model.YearByHoliday
import com.jallenia.tools.net.ToolsResult
import com.jallenia.tools.net.apiLib
import com.jallenia.tools.net.execute
import com.didichuxing.doraemonkit.util.ToastUtils
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.gujun.android.span.span

/**
 * Emits a single-element list into each LiveData, wrapping all rows in one model that carries a
 * year title.
 */
class FestivalAndSolarTermViewModel : BaseViewModel<UiState<*>>() {

    private val publicVacationData: MutableLiveData<List<PublicVacationModel>> = MutableLiveData()
    /**
     * Refers to the same object as publicVacationData, so the getter hands out the exact instance
     * the loader writes to.
     */
    private val publicVacationLiveData: MutableLiveData<List<PublicVacationModel>> = publicVacationData

    private val solarTermData: MutableLiveData<List<SolarTermModel>> = MutableLiveData()
    private val solarTermLiveData: MutableLiveData<List<SolarTermModel>> = solarTermData

    private val holidaysData: MutableLiveData<List<HolidaysModel>> = MutableLiveData()
    private val holidaysLiveData: MutableLiveData<List<HolidaysModel>> = holidaysData


    fun getHolidays() = holidaysLiveData
    fun getPublicVacations() = publicVacationLiveData
    fun getSolarTerms() = solarTermLiveData


    /**
     * Key of the CacheStore entry that holds the Gson JSON of one YearByHoliday.
     */
    private val cacheKey = "holiday"


    /**获取年度调休信息（优先读取缓存）*/
    private suspend fun loadYearByHoliday(): YearByHoliday {

        // Stays null until a cached or fetched schedule for thisYear is found.
        var dataBean: YearByHoliday? = null
        // A null result here, including when nothing has been cached yet or the cached schedule
        // is another year's, makes the method fetch this year's schedule from the network below.
        val localData = CacheStore.store.get(cacheKey, "") as String
        // Read once, so the cached year checked, the year asked for and the year stored agree.
        val thisYear = Calendar.getInstance()[Calendar.YEAR]

        dataBean = Gson().fromJson(localData, YearByHoliday::class.java)?.takeIf { it.year == thisYear }

        if (dataBean == null) {
            // execute wraps the call in a ToolsResult, so the outcome is read from its type below,
            // not from an exception.
            val response = withContext(Dispatchers.Default) {
                val params = HashMap<String, String>()
                params["year"] = thisYear.toString()
                execute {
                    apiLib.getYearHoliday(params)
                }
            }

            // Only Success sets dataBean and writes the cache; the other branches leave dataBean
            // null, which the fallback below handles.
            when (response) {
                is ToolsResult.Success -> {
                    val list = ArrayList<SwitchAfterHoliday>()
                    // Turns each server entry into a SwitchAfterHoliday, parsing the day strings
                    // into epoch milliseconds at midnight in the default time zone.
                    response.data.list.forEach { data ->
                        val bean = SwitchAfterHoliday()
                        bean.name = data.name
                        bean.startTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(data.startDay)?.time ?: 0L
                        bean.endTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(data.endDay)?.time ?: 0L
                        bean.holiday = data.holiday
                        bean.tip = data.tip
                        bean.dayCount = data.dayCount
                        bean.startDayWeek = data.startDayWeek
                        list.add(bean)
                    }
                    dataBean = YearByHoliday().apply {
                        // The stored year is the current calendar year, the one requested above.
                        year = thisYear
                        this.list = list
                    }
                    val json = Gson().toJson(dataBean)
                    // Once this entry is stored, later calls in the same year read it back and
                    // skip the request; a new calendar year fetches and stores its own.
                    CacheStore.store.put(cacheKey, json)
                }
                is ToolsResult.Failure -> {
                    withContext(Dispatchers.IO) {
                        ToastUtils.showShort(response.errorMsg)
                    }
                }
                is ToolsResult.Error -> {
                    ErrorLogger.log("Error", response.t.message ?: "")
                    withContext(Dispatchers.IO) {
                        ToastUtils.showShort("数据出现点问题")
                    }
                }
                else -> {
                    ToastUtils.showShort("数据加载出现未知问题")
                }
            }
        }


        // Callers always get a non-null object; after a failed load it has only its year set, so a
        // failed fetch is retried on the next call.
        if (dataBean == null) {
            dataBean = YearByHoliday().apply {
                year = Calendar.getInstance()[Calendar.YEAR]
            }
        }


        return dataBean
    }


    /**获取调休假期信息数据*/
    fun doGetHolidaysData() {
        // launch starts on the main dispatcher, so holidaysData.value is set on the main thread
        // after the background work is awaited.
        viewModelScope.launch {
            val result = async(Dispatchers.Default) {
                val list = arrayListOf<HolidaysChildModel>()
                loadYearByHoliday().let { yearByHoliday ->
                    val simpleDateFormat = SimpleDateFormat("MM月dd日", Locale.getDefault())
                    yearByHoliday.list.forEach { switchAfterHoliday ->
                        val tipSpanBuilder = span{
                            // Shows the holiday's start and end as a month-day range, then a tab
                            // and its total day count.
                            span("假期：" + simpleDateFormat.format(switchAfterHoliday.startTime) + "-" + simpleDateFormat.format(switchAfterHoliday.endTime))
                            span("\t")
                            // Only the day count is coloured red; the rest of the text keeps the
                            // default style.
                            span("共${switchAfterHoliday.dayCount}天") {
                                textColor = ColorUtils.parseColor("#F30213")
                            }
                            span("\n")
                            // Puts the make-up day note from tip on a second line.
                            span("调休：" + switchAfterHoliday.tip)
                        }
                        list.add(
                            HolidaysChildModel(
                                switchAfterHoliday.holiday,
                                switchAfterHoliday.startDayWeek,
                                switchAfterHoliday.name,
                                tipSpanBuilder.build() as SpannableStringBuilder,
                            )
                        )
                    }
                    // The lambda's last expression, so this model is the async result and the let
                    // value.
                    HolidaysModel(
                        yearTitle = "${yearByHoliday.year}年",
                        children = list
                    )
                }
            }
            holidaysData.value = listOf(result.await())
        }
    }

    /**获取公共假期数据*/
    fun doGetPublicVacationData() {
        viewModelScope.launch {
            val result = async(Dispatchers.Default) {
                // This instance supplies both the year the festival keys are placed in and the
                // reference lunarDate the countdown is measured from.
                val lunarCalendarApi = LunarCalendar()
                val allFestival = mutableMapOf<String, String>()
                allFestival.putAll(FestivalTable.FESTIVAL)
                // Each value is a collection joined into one comma-separated string; a key also in
                // FESTIVAL replaces that entry.
                FestivalTable.OTHER_FESTIVAL.forEach {
                    allFestival[it.key] = it.value.joinToString(",")
                }

                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                val sortMap: MutableMap<Long, String> = mutableMapOf()

                allFestival.forEach { (key, value) ->
                    val festivalDateText = "${lunarCalendarApi.solarYear}-$key"
                    val festivalDate: Date = dateFormat.parse(festivalDateText) ?: Date()
                    val startTime = festivalDate.time
                    // Keyed by time, so two festivals on the same date collide and the later one
                    // in iteration replaces the earlier.
                    sortMap[startTime] = value
                }

                // toMap keeps the sorted order, so the rows come out in date order.
                val sortedHolidaysList = sortMap.toList().sortedBy { (key, _) -> key }.toMap()

                val publicVacations = arrayListOf<PublicVacationChildModel>()

                sortedHolidaysList.forEach { (key, value) ->
                    val festivalDay = Calendar.getInstance()
                    festivalDay.timeInMillis = key

                    // A calendar for the festival date itself gives its lunar month and day and
                    // the solar date text.
                    val lunarCalendar = LunarCalendar(festivalDay.time)
                    val lunarDate = lunarCalendar.lunarDate

                    val currentLunarDate = lunarCalendarApi.lunarDate
                    val distance =
                        (festivalDay.timeInMillis - currentLunarDate.calendar.timeInMillis) / 86400 / 1000
                    // Drops festivals that fall before the reference date.
                    if (distance >= 0) {
                        // Reads like year, month and day, then three spaces and the weekday after
                        // 周.
                        val solarDateText = "${lunarCalendar.solarYear}年${lunarCalendar.solarMonth}月${lunarCalendar.solarDay}   周${lunarCalendar.weekday}"
                        publicVacations.add(
                            PublicVacationChildModel(
                                "${lunarDate.month}月",
                                lunarDate.day.toString(),
                                value,
                                solarDateText,
                                "${distance}天"
                            )
                        )
                    }
                }

                listOf(
                    PublicVacationModel(
                        yearTitle = "${lunarCalendarApi.solarYear}年",
                        children = publicVacations
                    )
                )

            }

            publicVacationData.value = result.await()
        }

    }


    /**获取节气数据*/
    fun doGetSolarTermData() {
        viewModelScope.launch {
            val result = async(Dispatchers.Default) {
                val list = arrayListOf<SolarTermModel>()
                //1.当前年份需要去除的节气
                val excluded = listOf(
                    "DA_XUE",//大雪
                    "DONG_ZHI",//冬至
                    "XIAO_HAN",//小寒
                    "DA_HAN",//大寒
                    "LI_CHUN",//立春
                )

                //2.剩余节气
                LunarCalendar().let {
                    // Rows follow the iteration order of jieQiTable; each term's date comes from
                    // its calendar value.
                    it.jieQiTable.forEach { (key, calendar) ->
                        if (excluded.contains(key).not()) {
                            // True only when the calendar's current jieQi is non-empty and equals
                            // this key.
                            val isToday = key.isNotEmpty() && it.jieQi.isNotEmpty() && it.jieQi == key
                            list.add(SolarTermModel(key, "${calendar.year}年${calendar.month}月${calendar.day}日", isToday))
                        }
                    }
                }
                // The last expression, so this list is what the async block returns for
                // solarTermData.
                list
            }
            solarTermData.value = result.await()
        }

    }

}
