// Stands in for the app's own servers, the *.example hosts of the code (the tools service of ToolsApiService, the
// stats service of ReportApi, the call-show service of base.data.net.ApiService, the ad report service of
// AdApiService): one local MockWebServer whose Dispatcher computes each answer from the request and its own small
// data, in the {code, msg, data} envelope (200 is success). start() points every request of the app's one Retrofit
// setup at it through the system property "callshow.server"; it also serves the images of its local ads and the cover
// images and video files that its video lists name, and the photos of its photo tabs.
package com.jallenia.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URLDecoder
import java.util.Calendar
import java.util.zip.CRC32
import java.util.zip.Deflater

/**
 * Answers each request in AppDispatcher: a path under /files/ gets generated PNG or MP4 bytes
 * without taking the lock, and any other path has its query merged with its body, so a body value
 * replaces a query value of the same name. The merged parameters then go to answer(), which picks
 * a handler by the last path segment, or by a "redPackageDailyDraw" part of the path for "index"
 * and "start", and always runs under the AppServer lock, so handlers can change the one shared
 * State without racing. A ParamError becomes envelope code 400, an unserved segment code 404, and
 * anything else code 200 with the handler's data, while the HTTP status stays 200 for every JSON
 * answer. State is replaced on each start(): per-day counters are keyed by the year and day of
 * year of clock(), and reward() adds coins and issues a double secret that double() accepts only
 * once. The URLs that base() builds read the system property, so they point at the server only
 * between start() and stop().
 */
object AppServer {

    /** The setting read by com.jallenia.ad.net.RetrofitFactory. */
    const val SERVER_PROPERTY = "callshow.server"

    private var server: MockWebServer? = null
    private var state = State()
    private val gson = Gson()

    /** Starts the server on this machine and points every request at it; returns its URL. */
    @Synchronized
    fun start(): String {
        server?.let { return System.getProperty(SERVER_PROPERTY)!! }
        state = State()
        val started = MockWebServer().apply { dispatcher = AppDispatcher(); start() }
        server = started
        val url = started.url("/").toString().removeSuffix("/")
        System.setProperty(SERVER_PROPERTY, url)
        return url
    }

    /** Shuts down outside the lock: a request still being answered takes the lock and must finish first. */
    fun stop() {
        val stopped = synchronized(this) {
            System.clearProperty(SERVER_PROPERTY)
            server.also { server = null }
        }
        stopped?.shutdown()
    }

    /** The server's clock; a test may set it to play a given time of day. */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    private class ParamError(message: String) : Exception(message)

    private class Params(private val map: Map<String, String>) {
        fun opt(name: String): String? = map[name]?.takeIf { it.isNotEmpty() }
        fun req(name: String): String = opt(name) ?: throw ParamError("缺少参数$name")
        fun int(name: String): Int = req(name).toIntOrNull() ?: throw ParamError("参数${name}错误")
        fun page(): Int = int("page").also { if (it < 1) throw ParamError("参数page错误") }
    }

    private class AppDispatcher : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.requestUrl.encodedPath()
            if (path.startsWith("/files/")) return file(path)
            val params = Params(params(request))
            val data: Any? = try {
                synchronized(AppServer) { answer(path, params, request) }
            } catch (e: ParamError) {
                return envelope(400, e.message ?: "参数错误", null)
            } ?: return envelope(404, "接口不存在", null)
            return envelope(200, "success", data)
        }
    }

    private fun envelope(code: Int, msg: String, data: Any?): MockResponse = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)))

    /** Parameters as they arrive: a JSON body (RequestInterceptor's), a form body, and the query. */
    private fun params(request: RecordedRequest): Map<String, String> {
        val map = HashMap<String, String>()
        val url = request.requestUrl
        for (name in url.queryParameterNames()) map[name] = url.queryParameter(name).orEmpty()
        val body = request.body.readUtf8()
        val type = request.getHeader("Content-Type").orEmpty()
        if (body.isBlank()) return map
        if (type.contains("json")) {
            val json = JsonParser.parseString(body)
            if (json.isJsonObject) for ((key, value) in json.asJsonObject.entrySet()) {
                map[key] = if (value.isJsonPrimitive) value.asJsonPrimitive.let { p ->
                    if (p.isNumber && p.asDouble == Math.floor(p.asDouble)) p.asLong.toString() else p.asString
                } else value.toString()
            }
        } else {
            for (pair in body.split("&")) {
                val i = pair.indexOf('=')
                if (i > 0) map[URLDecoder.decode(pair.substring(0, i), "UTF-8")] =
                    URLDecoder.decode(pair.substring(i + 1), "UTF-8")
            }
        }
        return map
    }

    /** The data of one call, null for a path it does not serve. */
    private fun answer(path: String, p: Params, request: RecordedRequest): Any? = when (path.substringAfterLast('/')) {
        // tools: meal and sleep subsidies
        "getSleepSing" -> mapOf("systemTime" to clock(), "status" to sleepStatus())
        "getEatSing" -> mapOf("systemTime" to clock())
        "getEatList" -> meals()
        "addEatInfo" -> claimSubsidy(p.int("type"))
        "receiveDoublePoint" -> double(p.req("doublePointSecret"))
        // tools: red-packet rain and the daily draw
        "index" -> if (path.contains("redPackageDailyDraw")) mapOf("statusList" to today().draw.toList())
        else today().let { mapOf("leftCount" to it.rainLeft, "videoAddLeftCountNum" to it.videoAddLeft) }
        "videoAddLeftCount" -> today().let {
            if (it.videoAddLeft <= 0) throw ParamError("今日看视频加次数已用完")
            it.videoAddLeft--; it.rainLeft++
            mapOf("leftCount" to it.rainLeft, "videoAddLeftCountNum" to it.videoAddLeft)
        }
        "start" -> if (path.contains("redPackageDailyDraw")) openDrawPacket(p.int("index")) else rainCoins(p.int("redPackageCount"))
        // tools: queries
        "postcodeQuery" -> postcode(p.req("postcode"))
        "information" -> starTip(p.req("consName"), p.opt("name") ?: "运势")
        "characterTest" -> questions(p.int("level"))
        "characterAnalysis" -> character(p.req("answers"))
        "zodiacMatch" -> mapOf("data" to zodiacMatch(sign(p.req("men")), sign(p.req("women"))))
        "bloodMatch" -> mapOf("content" to bloodMatch(blood(p.req("me")), blood(p.req("he"))))
        "birthPersonality" -> birthday(p.int("m"), p.int("d"))
        "zodiac" -> zodiac(sign(p.req("keyword")))
        "getMobileInfo" -> mobileInfo(p.req("mobile"))
        "ipGetCity" -> ipCity(p.req("ip"))
        // tools: the photo tabs
        "getPhotoClass" -> PHOTO_CLASSES.map { mapOf("id" to it.first, "title" to it.second) }
        "getPhotoList" -> photoPage(p.req("classId"), p.page(), p.opt("pageSize")?.toIntOrNull() ?: PAGE_SIZE)
        // startover: the stats service
        "doReportIpReport" -> mapOf("ip" to request.requestUrl.host())
        "eventReport" -> { state.events++; mapOf("count" to state.events) }
        "getAdSwitchV4" -> adSwitch(p)
        "getBlackId" -> mapOf("isBlack" to if (p.req("oaid") in BLACK_OAIDS || p.opt("isBlack") == "1") 1 else 0)
        "getTime" -> mapOf("time" to clock())
        // call show
        "getVideoCategory" -> CATEGORIES.map { mapOf("id" to it.first, "name" to it.second) }
        "getClassifyVideos" -> page(videos.filter { it.category == p.req("categoryId") }, p.page())
        "getRecommendVideos" -> page(videos.sortedBy { it.id.takeLast(2) + it.category }, p.page())
        "getTodayVideoRanking" -> ranking().take(PAGE_SIZE).mapIndexed { i, v -> video(v, i + 1) }
        "searchVideo" -> p.req("searchWord").let { word ->
            page(videos.filter { v -> v.title.contains(word) || v.labels.any { it.contains(word) } }, p.page())
        }
        "getVideoHotWords" -> ranking().flatMap { it.labels }.distinct().take(8).map { mapOf("word" to it) }
        "likeVideo" -> like(p.req("id"))
        "getMyLikeVideo" -> page(state.liked.reversed().map { id -> videos.first { it.id == id } }, p.page())
        "doMobileCodeLogin" -> mapOf("userId" to "u" + Integer.toHexString(p.req("accessToken").hashCode()))
        // ads: the report service
        "reportBehavior" -> { state.behaviors.add(p.req("eventType")); mapOf("count" to state.behaviors.size) }
        "reportCpm" -> { state.cpm += p.int("cpm"); mapOf("totalCpm" to state.cpm) }
        "reportLoadData" -> { state.loads.add(p.req("eventType")); mapOf("count" to state.loads.size) }
        "launchApp" -> launchPlan(p.opt("totalCpm")?.toIntOrNull() ?: 0)
        "getLocalAd" -> localAd(p.req("projectId"))
        else -> null
    }

    // ---------------------------------------------------------------- state

    private class Day {
        var sleepClaimed = false
        val mealsClaimed = HashSet<Int>()
        var rainLeft = 3
        var videoAddLeft = 2
        val draw = IntArray(9)
    }

    private class State {
        val days = HashMap<String, Day>()
        var coins = 0
        var secrets = 0
        val doubles = HashMap<String, Int>()
        val likes = HashMap<String, Int>()
        val liked = ArrayList<String>()
        var events = 0
        val behaviors = ArrayList<String>()
        val loads = ArrayList<String>()
        var cpm = 0
        val businessIds = HashMap<String, String>()
        val localAds = HashMap<String, Int>()
    }

    private fun now(): Calendar = Calendar.getInstance().apply { timeInMillis = clock() }

    private fun today(): Day = now().let { state.days.getOrPut("${it[Calendar.YEAR]}-${it[Calendar.DAY_OF_YEAR]}") { Day() } }

    private fun minuteOfDay(): Int = now().let { it[Calendar.HOUR_OF_DAY] * 60 + it[Calendar.MINUTE] }

    /** Credits coins and answers as RedPacketCoinData / RewardBeans: money is the value of all coins held. */
    private fun reward(coins: Int, doubleable: Boolean): Map<String, Any> {
        state.coins += coins
        val secret = if (doubleable) "d${++state.secrets}".also { state.doubles[it] = coins } else ""
        return mapOf(
            "money" to state.coins / 10000.0, "point" to state.coins, "receivePoint" to coins,
            "accessDoublePoint" to if (doubleable) 1 else 0, "doublePointSecret" to secret
        )
    }

    private fun double(secret: String): Map<String, Any> {
        val coins = state.doubles.remove(secret) ?: throw ParamError("奖励已翻倍或不存在")
        return reward(coins, false)
    }

    // ---------------------------------------------------------------- meals and sleep

    /** type, field, start and end (minutes of the day) of the four meals. */
    private val MEALS = listOf(
        listOf(1, "morning", 5 * 60, 9 * 60), listOf(2, "noon", 11 * 60, 14 * 60),
        listOf(3, "night", 17 * 60, 20 * 60), listOf(4, "evening", 21 * 60, 24 * 60)
    )

    private fun hhmm(minutes: Int) = String.format("%02d:%02d", minutes / 60, minutes % 60)

    private fun mealStatus(meal: List<Any>): Int {
        val minute = minuteOfDay()
        return when {
            meal[0] as Int in today().mealsClaimed -> 1
            minute < meal[2] as Int -> 3
            minute < meal[3] as Int -> 2
            else -> 0
        }
    }

    private fun meals() = MEALS.map {
        mapOf("type" to it[0], "filed" to it[1], "startTime" to hhmm(it[2] as Int),
            "endTime" to hhmm(it[3] as Int), "status" to mealStatus(it))
    }

    /** Sleep subsidy: claimable from 20:00 to midnight, once a day. */
    private fun sleepStatus(): Int = when {
        today().sleepClaimed -> 1
        minuteOfDay() >= 20 * 60 -> 2
        else -> 0
    }

    /** addEatInfo: type 0 is the sleep subsidy, 1..4 the meals (a missed meal of today may be made up). */
    private fun claimSubsidy(type: Int): Map<String, Any> {
        if (type == 0) {
            when (sleepStatus()) {
                1 -> throw ParamError("今日睡觉补贴已领取")
                0 -> throw ParamError("还没到睡觉时间")
            }
            today().sleepClaimed = true
            return reward(88, true)
        }
        val meal = MEALS.firstOrNull { it[0] == type } ?: throw ParamError("参数type错误")
        when (mealStatus(meal)) {
            1 -> throw ParamError("该餐补贴已领取")
            3 -> throw ParamError("还没到饭点")
        }
        today().mealsClaimed.add(type)
        return reward(40 + 10 * type, true)
    }

    // ---------------------------------------------------------------- red packets

    private fun rainCoins(count: Int): Map<String, Any> {
        if (count < 0) throw ParamError("参数redPackageCount错误")
        val day = today()
        if (day.rainLeft <= 0) throw ParamError("今日红包雨次数已用完")
        day.rainLeft--
        return reward(10 + 2 * count.coerceAtMost(100), true)
    }

    private fun openDrawPacket(index: Int): Map<String, Any> {
        if (index !in 1..9) throw ParamError("参数index错误")
        val draw = today().draw
        if (draw[index - 1] == 1) throw ParamError("该红包已打开")
        draw[index - 1] = 1
        return reward(20 + 10 * draw.sum(), false)
    }

    // ---------------------------------------------------------------- postcodes

    private val POSTCODES = listOf(
        listOf("100000", "北京市", "北京市", "东城区", "东长安街"),
        listOf("100080", "北京市", "北京市", "海淀区", "中关村大街"),
        listOf("200000", "上海市", "上海市", "黄浦区", "南京东路"),
        listOf("300000", "天津市", "天津市", "和平区", "南京路"),
        listOf("310000", "浙江省", "杭州市", "上城区", "延安路"),
        listOf("510000", "广东省", "广州市", "越秀区", "中山五路"),
        listOf("518000", "广东省", "深圳市", "福田区", "深南大道"),
        listOf("610000", "四川省", "成都市", "锦江区", "春熙路"),
        listOf("430000", "湖北省", "武汉市", "江岸区", "解放大道"),
        listOf("710000", "陕西省", "西安市", "新城区", "东五路")
    )

    private fun postcode(code: String): Map<String, Any> {
        if (!Regex("^[1-9]\\d{5}$").matches(code)) throw ParamError("邮政编码格式不正确")
        return mapOf("list" to POSTCODES.filter { it[0] == code }.map {
            mapOf("postNumber" to it[0], "province" to it[1], "city" to it[2], "district" to it[3], "address" to it[4])
        })
    }

    // ---------------------------------------------------------------- phone numbers and IP addresses

    /** Carrier of each number segment (the first three digits). */
    private val CARRIERS = mapOf(
        "中国移动" to "134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198",
        "中国联通" to "130 131 132 145 155 156 166 175 176 185 186",
        "中国电信" to "133 149 153 173 177 180 181 189 191 199"
    ).flatMap { (isp, prefixes) -> prefixes.split(' ').map { it to isp } }.toMap()

    /** Home of a number by its first seven digits. */
    private val MOBILE_AREAS = mapOf(
        "1380013" to listOf("北京", ""), "1391234" to listOf("上海", ""), "1860571" to listOf("浙江", "杭州"),
        "1380020" to listOf("广东", "广州"), "1355555" to listOf("广东", "深圳"), "1890280" to listOf("四川", "成都"),
        "1330270" to listOf("湖北", "武汉"), "1510290" to listOf("陕西", "西安")
    )

    private fun mobileInfo(mobile: String): Map<String, String> {
        if (!Regex("^1\\d{10}$").matches(mobile)) throw ParamError("手机号格式不正确")
        val isp = CARRIERS[mobile.take(3)] ?: throw ParamError("未知的号段")
        val area = MOBILE_AREAS[mobile.take(7)] ?: throw ParamError("未查到该号码的归属地")
        return mapOf("province" to area[0], "city" to area[1], "isp" to isp)
    }

    /** network, prefix length, country, province, city, isp. */
    private val IP_BLOCKS = listOf(
        listOf("127.0.0.0", 8, "本机地址", "", "", ""), listOf("10.0.0.0", 8, "局域网", "", "", ""),
        listOf("172.16.0.0", 12, "局域网", "", "", ""), listOf("192.168.0.0", 16, "局域网", "", "", ""),
        listOf("1.80.0.0", 13, "中国", "陕西", "西安", "电信"), listOf("36.110.0.0", 16, "中国", "北京", "北京", "电信"),
        listOf("58.246.0.0", 15, "中国", "上海", "上海", "联通"), listOf("112.96.0.0", 15, "中国", "广东", "广州", "联通"),
        listOf("183.128.0.0", 11, "中国", "浙江", "杭州", "电信"), listOf("223.104.0.0", 14, "中国", "四川", "成都", "移动")
    )

    private fun ipValue(ip: String): Long? = ip.split('.').takeIf { it.size == 4 }
        ?.map { part -> part.toIntOrNull()?.takeIf { part.length in 1..3 && it in 0..255 } ?: return null }
        ?.fold(0L) { acc, octet -> acc * 256 + octet }

    private fun ipCity(ip: String): Map<String, String> {
        val value = ipValue(ip) ?: throw ParamError("IP地址格式不正确")
        val block = IP_BLOCKS.firstOrNull { value shr (32 - it[1] as Int) == ipValue(it[0] as String)!! shr (32 - it[1] as Int) }
            ?: throw ParamError("未查到该IP的归属地")
        return mapOf("country" to "${block[2]}", "province" to "${block[3]}", "city" to "${block[4]}", "isp" to "${block[5]}")
    }

    // ---------------------------------------------------------------- zodiac signs, blood types, constellations

    private const val SIGNS = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
    private const val ELEMENTS = "水土木木土火火土金金土水"
    private val FLOWERS = listOf("百合", "桃花", "菊花", "茉莉", "玫瑰", "兰花", "向日葵", "康乃馨", "菊花", "剑兰", "兰花", "马蹄莲")
    private val DIRECTIONS = listOf("西南、东北", "北、南", "南、东", "东、南", "西、北", "东、西南", "东、南", "东、南", "北、西北", "南、东南", "东、南", "东、东北")
    private val COLORS = mapOf('水' to "蓝、黑", '土' to "黄、棕", '木' to "绿、青", '火' to "红、紫", '金' to "白、金")
    private val ELEMENT_TRAITS = mapOf(
        '水' to "机敏灵活，善于变通", '土' to "踏实稳重，值得信赖", '木' to "正直上进，富有同情心",
        '火' to "热情开朗，行动果断", '金' to "意志坚定，做事讲原则"
    )

    private fun sign(word: String): Int = word.firstNotNullOfOrNull { c -> SIGNS.indexOf(c).takeIf { it >= 0 } }
        ?: throw ParamError("生肖参数错误")

    /** The classical relations of two branches: 六合, 三合, 六冲, 相害. */
    private fun zodiacMatch(men: Int, women: Int): String {
        val (relation, score, text) = when {
            men == women -> Triple("同属相", 75, "性情相近，容易理解对方，但也容易各不相让")
            (men + women) % 12 == 1 -> Triple("六合", 95, "天作之合，相互扶持，感情融洽")
            men % 4 == women % 4 -> Triple("三合", 90, "志趣相投，同心协力，能共创美满生活")
            Math.abs(men - women) == 6 -> Triple("六冲", 50, "性格相冲，需多包容忍让才能长久")
            (men + women) % 12 == 7 -> Triple("相害", 60, "容易产生误会，需要多沟通")
            else -> Triple("平和", 80, "相处平顺，只要用心经营便能和睦")
        }
        return "男属${SIGNS[men]}，女属${SIGNS[women]}：${relation}，配对指数${score}分。" +
            "${text}。男方${ELEMENT_TRAITS[ELEMENTS[men]]}，女方${ELEMENT_TRAITS[ELEMENTS[women]]}。"
    }

    private fun zodiac(i: Int): Map<String, String> {
        val element = ELEMENTS[i]
        return mapOf(
            "name" to "属${SIGNS[i]}", "fw" to DIRECTIONS[i],
            "sz" to "${i % 9 + 1}、${(i + 5) % 9 + 1}", "xyh" to FLOWERS[i], "sc" to COLORS.getValue(element),
            "ys" to "属${SIGNS[i]}的人五行属$element，${ELEMENT_TRAITS[element]}。",
            "sy" to "事业上宜往${DIRECTIONS[i]}方向发展，与属${SIGNS[(13 - i) % 12]}的人合作更顺利。",
            "aq" to "感情上与属${SIGNS[(13 - i) % 12]}、属${SIGNS[(i + 4) % 12]}的人最为相合，忌与属${SIGNS[(i + 6) % 12]}的人争执。"
        )
    }

    private val BLOOD_TRAITS = mapOf(
        "A" to "细心认真、追求完美", "B" to "自由随性、乐观好奇", "O" to "热情自信、有领导力", "AB" to "理性冷静、富有创意"
    )

    private fun blood(type: String): String = type.uppercase().removeSuffix("型").takeIf { it in BLOOD_TRAITS }
        ?: throw ParamError("血型参数错误")

    private fun bloodMatch(female: String, male: String): String {
        val types = listOf("A", "B", "O", "AB")
        val a = types.indexOf(female)
        val b = types.indexOf(male)
        val score = when {
            a == b -> 85
            "O" in listOf(female, male) -> 90
            "AB" in listOf(female, male) -> 75
            else -> 65
        }
        return "${female}型女（${BLOOD_TRAITS[female]}）与${male}型男（${BLOOD_TRAITS[male]}）：配对指数${score}分。" +
            if (score >= 85) "两人默契十足，彼此欣赏。" else if (score >= 75) "互补中见真情，多沟通会更好。" else "观念差异较大，需要更多包容。"
    }

    /** name, last day of its start month (it runs from that day + 1 of the month before), element, guardian star. */
    private val CONSTELLATIONS = listOf(
        listOf("摩羯座", 19, "土", "土星"), listOf("水瓶座", 18, "风", "天王星"), listOf("双鱼座", 20, "水", "海王星"),
        listOf("白羊座", 19, "火", "火星"), listOf("金牛座", 20, "土", "金星"), listOf("双子座", 21, "风", "水星"),
        listOf("巨蟹座", 22, "水", "月亮"), listOf("狮子座", 22, "火", "太阳"), listOf("处女座", 22, "土", "水星"),
        listOf("天秤座", 23, "风", "金星"), listOf("天蝎座", 22, "水", "冥王星"), listOf("射手座", 21, "火", "木星")
    )
    private val CONSTELLATION_TRAITS = mapOf(
        "火" to "热情勇敢，充满行动力", "土" to "务实稳重，有耐心", "风" to "聪慧善变，擅长交际", "水" to "感性细腻，富有同理心"
    )

    /** The constellation of month m (1..12), day d: index month - 1 up to its last day, else the next one. */
    private fun constellation(m: Int, d: Int): List<Any> =
        CONSTELLATIONS[if (d <= CONSTELLATIONS[m - 1][1] as Int) m - 1 else m % 12]

    private fun birthday(m: Int, d: Int): Map<String, String> {
        val days = intArrayOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        if (m !in 1..12 || d !in 1..days[m - 1]) throw ParamError("日期错误")
        val c = constellation(m, d)
        val number = (m + d - 1) % 9 + 1
        return mapOf(
            "title" to "${c[0]}",
            "content" to "${m}月${d}日出生的人是${c[0]}，${c[2]}象星座，守护星是${c[3]}。" +
                "${CONSTELLATION_TRAITS[c[2]]}。这一天的生命数字是$number，" +
                if (number % 2 == 1) "独立有主见，喜欢开拓新的方向。" else "重视合作与和谐，善于照顾身边的人。"
        )
    }

    private fun starTip(consName: String, name: String): Map<String, String> {
        val c = CONSTELLATIONS.firstOrNull { consName.startsWith((it[0] as String).take(2)) } ?: throw ParamError("星座参数错误")
        val i = CONSTELLATIONS.indexOf(c)
        val text = when {
            name.contains("色") -> "${c[0]}的幸运色是${listOf("红色", "蓝色", "绿色", "紫色", "金色", "白色")[i % 6]}。"
            name.contains("数") -> "${c[0]}的幸运数字是${i + 1}和${(i + 7) % 10}。"
            else -> "${c[0]}是${c[2]}象星座，守护星是${c[3]}，${CONSTELLATION_TRAITS[c[2]]}。说到“$name”，" +
                "${c[0]}宜多与${CONSTELLATIONS[(i + 4) % 12][0]}、${CONSTELLATIONS[(i + 8) % 12][0]}交流。"
        }
        return mapOf("text" to text)
    }

    // ---------------------------------------------------------------- character test (4 letters, 3 questions each)

    private val QUESTIONS = listOf(
        listOf("周末你更愿意", "和朋友聚会", "一个人在家"), listOf("获取信息时你更相信", "亲眼所见的事实", "自己的直觉"),
        listOf("做决定时你更看重", "逻辑和道理", "感受和人情"), listOf("出门旅行你会", "提前做好计划", "随走随看"),
        listOf("在新环境里你", "主动结识别人", "先观察一会儿"), listOf("你更喜欢的工作", "具体明确的任务", "需要想象的创意"),
        listOf("朋友向你倾诉时你", "帮他分析问题", "先安慰他的情绪"), listOf("你的房间通常", "整洁有序", "随性自在"),
        listOf("忙碌一天后你靠什么恢复", "热闹的活动", "安静独处"), listOf("你更擅长", "处理细节", "把握全局"),
        listOf("批评别人时你", "直截了当", "委婉含蓄"), listOf("面对截止日期你", "早早完成", "最后冲刺")
    )
    private const val LETTERS = "ESTJINFP"
    private val LETTER_TRAITS = mapOf(
        'E' to "外向，从与人交往中获得能量", 'I' to "内向，从独处与思考中获得能量",
        'S' to "务实，关注具体的事实与细节", 'N' to "直觉，关注可能性与整体图景",
        'T' to "理性，以逻辑和原则做判断", 'F' to "感性，以价值和感受做判断",
        'J' to "有计划，喜欢有序和确定", 'P' to "灵活，喜欢开放和随机应变"
    )
    private val OCCUPATIONS = mapOf(
        "ESTJ" to "总经理", "ESTP" to "企业家", "ESFJ" to "执政官", "ESFP" to "表演者",
        "ENTJ" to "指挥官", "ENTP" to "辩论家", "ENFJ" to "主人公", "ENFP" to "竞选者",
        "ISTJ" to "物流师", "ISTP" to "鉴赏家", "ISFJ" to "守卫者", "ISFP" to "探险家",
        "INTJ" to "建筑师", "INTP" to "逻辑学家", "INFJ" to "提倡者", "INFP" to "调停者"
    )

    private fun questions(level: Int): List<Map<String, Any>> {
        if (level !in 4..QUESTIONS.size) throw ParamError("参数level错误")
        return QUESTIONS.take(level).map { mapOf("title" to it[0], "options" to it.drop(1)) }
    }

    /** answers: the option letters chosen, in question order ("ABBA..." or "A,B,..."); question i counts for letter pair i % 4. */
    private fun character(answers: String): Map<String, Any> {
        val chosen = answers.uppercase().filter { it == 'A' || it == 'B' }
        if (chosen.length < 4 || chosen.length != answers.count { it.isLetter() }) throw ParamError("参数answers错误")
        val votes = IntArray(4)
        chosen.forEachIndexed { i, c -> votes[i % 4] += if (c == 'A') 1 else -1 }
        val alphabet = (0 until 4).map { LETTERS[if (votes[it] >= 0) it else it + 4] }.joinToString("")
        return mapOf(
            "occupation" to OCCUPATIONS.getValue(alphabet), "alphabet" to alphabet,
            "summarize" to listOf("你的性格类型是$alphabet（${OCCUPATIONS[alphabet]}）。"),
            "desc" to alphabet.map { "$it：${LETTER_TRAITS[it]}" },
            "characteristic" to alphabet.map { mapOf("desc" to listOf("$it", LETTER_TRAITS.getValue(it))) }
        )
    }

    // ---------------------------------------------------------------- ads and start-up

    private val BLACK_OAIDS = setOf("00000000-0000-0000-0000-000000000000", "black-device")
    private val REVIEW_CHANNELS = setOf("huawei", "xiaomi", "oppo", "vivo")

    private fun adSwitch(p: Params): Map<String, Any> {
        val oaid = p.opt("oaid").orEmpty()
        val businessId = p.opt("businessId") ?: state.businessIds.getOrPut(oaid) { "b${state.businessIds.size + 1}" }
        val black = oaid in BLACK_OAIDS
        val review = p.opt("channel")?.lowercase() in REVIEW_CHANNELS
        return mapOf(
            "businessId" to businessId, "blackType" to if (black) 1 else 0, "isBlack" to if (black) 1 else 0,
            "compliantAdInit" to if (review) 0 else 1, "isCompliant" to if (review) 1 else 0
        )
    }

    /** The activation plan: delayed (plan 2) until 300 cpm for devices below it, at once above. */
    private fun launchPlan(totalCpm: Int): Map<String, Int> = mapOf(
        "cpmComplete" to 500, "activatePlan" to if (totalCpm < 300) 2 else 1,
        "delayActivateCpm" to 300, "lowSplashCpmFilter" to if (totalCpm < 300) 1 else 0
    )

    /** The app's own local ads: each request for a project gets the next of the table. */
    private val LOCAL_ADS = listOf(
        "来电秀多多会员" to "开通会员，海量来电秀免费用", "每日红包" to "签到领红包，金币天天拿",
        "铃声工坊" to "把喜欢的视频设为铃声", "动态壁纸" to "让桌面动起来"
    )

    private fun localAd(projectId: String): Map<String, Any> {
        val n = state.localAds.merge(projectId, 1, Int::plus)!! - 1
        val (title, content) = LOCAL_ADS[n % LOCAL_ADS.size]
        val ad = "ad${n % LOCAL_ADS.size}"
        return mapOf(
            "adTitle" to title, "adContent" to content, "iconUrl" to "${base()}/files/ad/${ad}_icon.png",
            "imageUrlList" to (1..3).map { mapOf("imageUrl" to "${base()}/files/ad/${ad}_$it.png") }
        )
    }

    // ---------------------------------------------------------------- call-show videos

    private const val PAGE_SIZE = 10
    private val CATEGORIES = listOf(
        "315897" to "推荐", "315898" to "热门", "315899" to "搞笑", "315900" to "风景", "315901" to "萌宠", "315902" to "动漫"
    )
    private val MOODS = listOf("温馨", "炫酷", "治愈", "浪漫", "动感")

    private class Video(val id: String, val category: String, val title: String, val labels: List<String>, val plays: Int)

    /** 24 videos a category, made from the category table. */
    private val videos: List<Video> = CATEGORIES.flatMap { (id, name) ->
        (1..24).map { n ->
            val mood = MOODS[n % MOODS.size]
            Video("$id${"%02d".format(n)}", id, "${mood}${name}来电秀 第${n}期", listOf(name, mood), (n * 37 + id.toInt()) % 500)
        }
    }

    private fun base(): String = System.getProperty(SERVER_PROPERTY).orEmpty()

    private fun likeCount(v: Video): Int = state.likes[v.id] ?: (v.plays / 5)

    private fun ranking(): List<Video> = videos.sortedByDescending { it.plays + 10 * likeCount(it) }

    private fun video(v: Video, rank: Int = 0): Map<String, Any> = mapOf(
        "id" to v.id, "title" to v.title, "labels" to v.labels,
        "videoUrl" to "${base()}/files/video/${v.id}.mp4", "coverImgUrl" to "${base()}/files/cover/${v.id}.png",
        "isLike" to (v.id in state.liked), "likeNum" to likeCount(v),
        "heatValue" to if (rank > 0) v.plays + 10 * likeCount(v) else 0, "heatValueRanking" to rank
    )

    private fun page(list: List<Video>, page: Int) = list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { video(it) }

    private fun like(id: String): Map<String, Any> {
        val v = videos.firstOrNull { it.id == id } ?: throw ParamError("视频不存在")
        val liked = id !in state.liked
        if (liked) state.liked.add(id) else state.liked.remove(id)
        state.likes[id] = likeCount(v) + if (liked) 1 else -1
        return mapOf("isLike" to liked, "likeNum" to likeCount(v))
    }

    // ---------------------------------------------------------------- photo tabs

    private val PHOTO_CLASSES = listOf("1" to "头像", "2" to "壁纸", "3" to "风景", "4" to "萌宠")

    /** 30 photos a tab: ids are the tab id and a number. */
    private val photos: List<String> = PHOTO_CLASSES.flatMap { (id, _) -> (1..30).map { "$id${"%02d".format(it)}" } }

    private fun photoPage(classId: String, page: Int, pageSize: Int): List<Map<String, String>> {
        if (PHOTO_CLASSES.none { it.first == classId }) throw ParamError("分类不存在")
        if (pageSize < 1) throw ParamError("参数pageSize错误")
        return photos.filter { it.dropLast(2) == classId }.drop((page - 1) * pageSize).take(pageSize)
            .map { mapOf("id" to it, "url" to "${base()}/files/photo/$it.png") }
    }

    // ---------------------------------------------------------------- files

    private fun file(path: String): MockResponse {
        val id = path.substringAfterLast('/').substringBefore('.')
        if (path.startsWith("/files/ad/")) {
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png(id.hashCode())))
        }
        if (path.startsWith("/files/photo/")) {
            if (id !in photos) return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png(id.hashCode() * 7919)))
        }
        val v = videos.firstOrNull { it.id == id } ?: return MockResponse().setResponseCode(404)
        val (type, bytes) = if (path.startsWith("/files/cover/")) "image/png" to png(v.id.hashCode())
        else "video/mp4" to mp4()
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
    }

    /** A 90x160 PNG of one colour taken from [seed]. */
    private fun png(seed: Int): ByteArray {
        val w = 90
        val h = 160
        val raw = ByteArray((w * 3 + 1) * h)
        for (y in 0 until h) for (x in 0 until w) {
            val i = y * (w * 3 + 1) + 1 + x * 3
            raw[i] = (seed shr 16).toByte(); raw[i + 1] = (seed shr 8).toByte(); raw[i + 2] = seed.toByte()
        }
        val deflater = Deflater().apply { setInput(raw); finish() }
        val zipped = ByteArrayOutputStream().apply {
            val buf = ByteArray(4096)
            while (!deflater.finished()) write(buf, 0, deflater.deflate(buf))
        }.toByteArray()
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteArrayOutputStream().also {
            DataOutputStream(it).apply { writeInt(w); writeInt(h); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }.toByteArray())
        chunk("IDAT", zipped)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** The smallest MP4 head: an ftyp box (isom), with no tracks. */
    private fun mp4(): ByteArray = ByteArrayOutputStream().also {
        DataOutputStream(it).apply { writeInt(24); writeBytes("ftypisom"); writeInt(512); writeBytes("isommp41") }
    }.toByteArray()
}
