/*
 * Records ad revenue (CPM) locally in MMKV and sends activation, re-activation, CPM, load and
 * milestone events to a remote reporting API. requestReportPlan fetches the server's plan values
 * (cpmComplete, activatePlan, delayActivateCpm, lowSplashCpmFilter) and stores them.
 * reportActivate, reportReActivate and reportAdData then read those values as stored. Every
 * network call runs as a coroutine on Dispatchers.IO in the process lifecycle scope, and failures
 * are swallowed. One-time events are guarded by flags in MMKV, and each flag is written only after
 * its request returns without throwing, so a failed send is retried on the next call.
 */
package com.jallenia.ad.util

import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.net.AdApiService
import com.jallenia.ad.net.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdReportUtil {

    /**
     * Built lazily, so the Retrofit service is not created until the first report actually touches
     * it.
     */
    val api: AdApiService by lazy {
        RetrofitFactory.getInstance().create(
            "https://report-api.example/",
            AdApiService::class.java
        )
    }
    //其他广告广告位（reSplash，splash，video，insert，feed，full）
    const val AD_POS_RE_SPLASH = "-1"
    const val AD_POS_SPLASH = "1"
    const val AD_POS_VIDEO = "2"
    const val AD_POS_INSERT = "3"
    const val AD_POS_FEED = "4"
    const val AD_POS_FULL = "5"

   /**
    * Keys are the AD_POS_* codes above; the values are readable position names.
    */
   val adPositionMap= hashMapOf(
       AD_POS_RE_SPLASH to "reSplash",
       AD_POS_SPLASH to "splash",
        AD_POS_VIDEO to "video",
       AD_POS_INSERT to "insert",
       AD_POS_FEED to "feed",
       AD_POS_FULL to "full",

   )


    /**
     * 保存激励视频广告位的单次cpm  MMkv key:currentDate_$时间_ad_type_广告位，value:单次 cpm
     */
    private fun calculateEveryAdPositionCpm(adPostion: String, cpm: Int){
        // The day is part of the key, so each day gets its own entry; e.g. position "2" becomes
        // currentDate_<today>_ad_type_2.
        val key =
            "currentDate_${TimeUtil.getLocalData()}_ad_type_${adPostion}"
        // Only the reward-video position is stored; every other position builds the key and then
        // does nothing.
        if (AdReportUtil.AD_POS_VIDEO == adPostion) {
            MMKVUtil.save(
                key,
                cpm
            )
        }
    }

    /**
     * 计算本日cpm    MMkv key:cpmDate:$时间，value: 当日cpm
     */
    internal fun calculateTodayCpm(cpm: Int= 0): Int{
        // Adds cpm to today's stored sum and writes it back; e.g. stored 30 plus cpm 12 saves and
        // returns 42. With the default 0 it returns the current sum, though it still writes it.
        val dateSuffix = TimeUtil.getLocalData()
        val todayCpm=MMKVUtil.get("cpmDate:${dateSuffix}",0) as Int
        val accCpm=todayCpm+cpm
        MMKVUtil.save("cpmDate:${dateSuffix}", accCpm)
        return accCpm

    }

    /**
     * 获取本日cpm总和
     */
    val todayCpm: Int
        get() {
            val dateSuffix = TimeUtil.getLocalData()
            // Reads the same per-day key that calculateTodayCpm writes, so a new day starts from
            // 0.
            return MMKVUtil.get("cpmDate:${dateSuffix}",0) as Int

        }

    /**
     * 获取本日激励视频最近一次的单次cpm
     */
    val todayLastRewardVideoCpm: Int
        get() {
            val dateSuffix = TimeUtil.getLocalData()
            // Returns -1 when no reward video CPM has been saved today.
            return MMKVUtil.get("currentDate_${dateSuffix}_ad_type_${AD_POS_VIDEO}", -1) as Int
        }

    /**
     * 获取累计cpm总和
     */
    internal val totalCpm: Int
        get() {
            // Holds whatever total reportAdData last received from its caller; nothing in this
            // object sums it.
            return MMKVUtil.get("totalCpm", 0) as Int
        }


    // =================== 激活上报 ===================
    internal fun reportActivate(): Job {
         // Returns the Job so a caller can wait on it; the body reads plan values saved earlier by
         // requestReportPlan.
         return ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO){
            val activatePlan=MMKVUtil.get("activatePlan", 1) as Int
            val delayActivateCpm=MMKVUtil.get("delayActivateCpm", 0) as Int

            //获取当前累计cpm
            val totalCpm=MMKVUtil.get("totalCpm", 0) as Int

            //判断是否能激活上报
            val hasActivateReport=MMKVUtil.get("activateReport", "")

            // Activation is sent at most once per install, once the flag is "1".
            if (hasActivateReport == "1"){
                return@launch
            }

            // Under plan 2, activation waits until the total reaches the threshold; e.g.
            // delayActivateCpm 100 with totalCpm 80 returns here, and a later reportAdData call
            // tries again.
            if (activatePlan == 2 && totalCpm < delayActivateCpm){
                //这里表示 延迟激活，且交付的现金收入<delayActivateCpm。
                return@launch
            }


            val params = hashMapOf(
                "projectId" to SQAdManager.adConfig.projectId,
                "oaid" to (MMKVUtil.get("oaid") as String),
                "eventType" to "2",
                "totalCpm" to "${totalCpm}",
                "model" to Build.MODEL,
            )
            try {
                api.reportBehavior(params)
                // The flag and the next-day date are saved only when reportBehavior did not throw,
                // so a failed send leaves both unset for a retry.
                MMKVUtil.save("activateReport", "1")
                val tomorrowLocalData=TimeUtil.getTomorrowLocalData()
                // Sets the single day on which reportReActivate is allowed to send.
                MMKVUtil.save("reActivateReportDate", tomorrowLocalData)
            } catch (e: Throwable) {
            }

            // Logged whether or not the request succeeded.
            LogUtil.e("xcy-eventReport-activate")
        }

    }

    // =================== 重新激活上报 ===================
    internal fun reportReActivate(): Job {
       return ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO){

            val currentDate=TimeUtil.getLocalData()
            val reActivateReportDate=MMKVUtil.get("reActivateReportDate", "")
            // Re-activation is sent only on the date saved by a successful activation, i.e. the
            // day after it.
            if (currentDate != reActivateReportDate){
                return@launch
            }
            // 获取当前累计cpm
            val totalCpm=MMKVUtil.get("totalCpm", 0) as Int

            //判断是否能重新激活上报
            val hasActivateReport=MMKVUtil.get("reActivateReport", "")
            // Like activation, this is sent at most once, guarded by its own flag.
            if (hasActivateReport == "1"){
                return@launch
            }
            val params = hashMapOf(
                "projectId" to SQAdManager.adConfig.projectId,
                "oaid" to (MMKVUtil.get("oaid") as String),
                "eventType" to "3",
                "totalCpm" to "${totalCpm}",
                "model" to Build.MODEL,
            )
            try {
                api.reportBehavior(params)
                MMKVUtil.save("reActivateReport", "1")

            } catch (e: Throwable) {
            }

            LogUtil.e("xcy-eventReport-reactivate")
        }

    }

    // =================== cpm上报 ===================
    internal fun reportAdData(adNetworkPlatformId: String, adPosition: String, cpm: Int, totalCpm: Int) {
        // Local bookkeeping runs first and synchronously; the totalCpm argument replaces the
        // stored total rather than adding to it.
        calculateTodayCpm(cpm)
        //更新MMKV中本日激励视频最近一次的单次cpm
        calculateEveryAdPositionCpm(adPosition,cpm)
        //更新MMKV累计cpm
        MMKVUtil.save("totalCpm", totalCpm)
        val adPositionInfo=if (adPositionMap.containsKey(adPosition)){
            adPositionMap[adPosition].toString()
        }
        else{
            ""
        }

        LogUtil.e("xcy-cpmReport,cpm:$cpm,totalCpm:$totalCpm")

        // The parameters are built on the calling thread before the network coroutine starts.
        val params = hashMapOf(
            "projectId" to SQAdManager.adConfig.projectId,
            "oaid" to (MMKVUtil.get("oaid") as String),
            "customerId" to "0",
            "cpm" to "${cpm}",
            "adNetworkPlatformId" to adNetworkPlatformId,
            "adPosition" to adPosition,
            "model" to Build.MODEL,
        )

        // Fire-and-forget: the caller does not wait, and a failed CPM report is dropped without a
        // retry.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO){
            try {
                api.reportCpm(params)
            } catch (e: Throwable) {
            }
        }

        LogUtil.e("xcy-eventReport-cpmReport")
        val activatePlan=MMKVUtil.get("activatePlan", 1) as Int
        val cpmCompleted=MMKVUtil.get("cpmComplete", 0) as Int
        val isReported=MMKVUtil.get("accessCpmReport", "") as String

        //如果是激活延迟就判断是否上报激活
        if (activatePlan == 2 ) {
            reportActivate()
        }

        // This check comes after the activation attempt, so activation can still happen after the
        // milestone has been reported.
        if (isReported == "reported"){
            //已经上报
            return
        }

            //到达达标cpm 且还没有上报过，就要上报。并打上已经上报的标志
            if (cpmCompleted > 0 && totalCpm >= cpmCompleted ) {
                val params = hashMapOf(
                    "projectId" to SQAdManager.adConfig.projectId,
                    "oaid" to (MMKVUtil.get("oaid") as String),
                    "eventType" to "4",
                    "totalCpm" to "${totalCpm}",
                    "model" to Build.MODEL,
                )
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    try {

                        api.reportBehavior(params)
                        // The "reported" mark is saved only after a successful send, so a failure
                        // is retried on a later CPM report.
                        MMKVUtil.save("accessCpmReport", "reported")
                    } catch (e: Throwable) {
                    }
                }

                LogUtil.e("xcy-eventReport-keypoint")
            }

    }

    // =================== load上报 ===================
    internal fun reportLoadData(
        requestId: String,
        eventType: Int,
        errorCode: String,
        adNetworkPlatformId: String,
        adPosition: String,
        cpm: Int
    ) {
        LogUtil.e("xcy-loadReport,requestId:$requestId,errorCode:$errorCode,eventType:$eventType,adNetworkPlatformId:$adNetworkPlatformId,adPosition:$adPosition,cpm:$cpm")

        val params = hashMapOf(
            "projectId" to SQAdManager.adConfig.projectId,
            "oaid" to (MMKVUtil.get("oaid") as String),
            "customerId" to "0",
            "cpm" to "${cpm}",
            "adNetworkPlatformId" to adNetworkPlatformId,
            "adPosition" to adPosition,
            "eventType" to "${eventType}",
            "requestId" to requestId,
            "errorCode" to errorCode,
            "model" to Build.MODEL,
        )
        // Load events are fire-and-forget, and errors are ignored.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO){
             try {
                 api.reportLoadData(params)
             } catch (e: Throwable) {

             }
        }
    }

    // =================== 激活计划 ===================
    internal fun requestReportPlan(): Job {
      return ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO){
          val oaid=MMKVUtil.get("oaid", "")  as String
          // Without a stored oaid, no plan is fetched and none of the follow-up reports run.
          if(oaid==""){
              return@launch
          }


            val params = hashMapOf(
                "projectId" to SQAdManager.adConfig.projectId,
                "oaid" to oaid,
                "totalCpm" to "${MMKVUtil.get("totalCpm", 0)}",

                "model" to Build.MODEL,
            )
            try {
                val result = withContext(Dispatchers.IO) {
                    api.launchApp(params)
                }
                val data = result.data
                val cpmComplete = data.cpmComplete
                val activatePlan = data.activatePlan
                val delayActivateCpm = data.delayActivateCpm
                val lowSplashCpmFilter = data.lowSplashCpmFilter
                // These stored values drive the activation and milestone decisions in
                // reportActivate and reportAdData.
                MMKVUtil.save("cpmComplete", cpmComplete)
                MMKVUtil.save("activatePlan", activatePlan)
                MMKVUtil.save("delayActivateCpm",  delayActivateCpm)
                MMKVUtil.save("lowSplashCpmFilter", lowSplashCpmFilter)
                LogUtil.e("xcy-launch-params,cpmComplete:${cpmComplete},activatePlan:${activatePlan},delayActivateCpm:${delayActivateCpm},lowSplashCpmFilter:${lowSplashCpmFilter}")
                // When lowSplashCpmFilter is 0, this method tries activation at launch; otherwise
                // this method leaves activation to later calls.
                if (lowSplashCpmFilter == 0){
                    reportActivate()
                }
                // Re-activation is attempted after every successful plan fetch. It is skipped when
                // the fetch throws, because it sits inside the try.
                reportReActivate()
            } catch (e: Exception) {
                // Only Exception is caught here; a failure leaves the previously stored plan
                // values unchanged.
                LogUtil.e("xcy-launch-interface-error")
            }
        }
    }

}
