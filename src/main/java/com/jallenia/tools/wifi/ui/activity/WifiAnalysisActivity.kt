/*
 * Shows the live Wi-Fi signal strength of the current connection and lets the user log readings
 * into a list. initView binds the views, registers a broadcast receiver for Wi-Fi changes and
 * wires the switch, reset and record buttons. The switch button's text doubles as state: one label
 * makes a tap enable Wi-Fi, and any other label starts polling. Polling runs in a coroutine that
 * updates signalStrength and the level labels, and recording prepends that value with the current
 * SSID to wifiList, which the adapter renders. Reset and onDestroy cancel the polling job, and
 * onResume shows at most one ad per activity instance.
 */
package com.jallenia.tools.wifi.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jallenia.ad.rewardvideo.toColor
import com.jallenia.tools.model.NetWorkWifiBean
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.DensityUtil
import unnamed.SpaceItemDecoration
import unnamed.ToolsIds
import unnamed.ToolsLayouts
import unnamed.WifiAdapter
import unnamed.WifiItem
import unnamed.WifiScanner
import unnamed.click
import kotlin.math.abs

class WifiAnalysisActivity : BaseActivity<BaseViewModel<*>>() {
    @SuppressLint("MissingPermission")
    private fun currentSsid(): String {
        // Takes the SSID from the connection info, then replaces it with the SSID of the
        // configured network whose id matches. The platform reports SSIDs wrapped in double
        // quotes, so the quotes are stripped before returning.
        val wifiInfo = mWifiManager.connectionInfo
        val networkId = wifiInfo.networkId
        var ssid = wifiInfo.ssid
        mWifiManager.configuredNetworks.forEach {
            if (it.networkId == networkId) {
                ssid = it.SSID
            }
        }
        return ssid.replace("\"", "")
    }

    private fun addRecord(){
        // Inserting at index 0 keeps the newest record on top, and notifyItemInserted(0) must
        // follow the list change. For example, a reading of -55 is stored as "-55dbm".
        wifiList.add(0, WifiItem(currentSsid(), "${signalStrength}dbm"))
        mAdapter.notifyItemInserted(0)
    }

    private fun startWifiTest(){
        // With Wi-Fi off, nothing is polled and the button goes back to the enable label, so the
        // next tap tries to enable Wi-Fi.
        if (mWifiManager.isWifiEnabled){
            btnSwitch?.visibility = View.GONE
            viewContent?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
            lottieView?.playAnimation()
            // Waits 500 ms before each of at most 500 reads, so a run lasts about 250 seconds. The
            // job is kept so that reset and onDestroy can cancel it.
            wifiJob = launch {
                repeat(500){
                    delay(500)
                    val bean = WifiScanner.getWifiInfo(this@WifiAnalysisActivity)
                    // Only a NetWorkWifiBean result updates the display; any other result leaves
                    // the last values in place.
                    if (bean is NetWorkWifiBean){
                        signalStrength = bean.intensity
                        tvValue?.text = bean.intensity.toString()
                        // Buckets by magnitude: -55 gives abs 55, which falls in 41..60 and
                        // selects the third label. Anything above 80 falls to the last label.
                        tvLevel?.text = when (abs(signalStrength)) {
                            in 0..20 -> "极强"
                            in 21..40 -> "较强"
                            in 41..60 -> "一般"
                            in 61..80 -> "较差"
                            else -> "极差"
                        }
                    }
                }
            }
        }  else {
            btnSwitch?.text = "打开WI-FI"
        }

    }



    private var lottieView: LottieAnimationView? = null
    private var btnRecord: View? = null
    private var btnSwitch: TextView? = null
    private var btnReset: View? = null
    private var tvLevel: TextView? = null
    private var tvValue: TextView? = null
    private var viewContent: View? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var mAdapter: WifiAdapter

    private lateinit var mWifiManager:WifiManager

    private var wifiJob: Job? = null

    /**
     * Last polled reading in dBm, 0 until the first poll; addRecord reads it.
     */
    private var signalStrength: Int = 0

    /**
     * This is the same list instance the adapter displays, so every change must be followed by an
     * adapter notify call.
     */
    private val wifiList= arrayListOf<WifiItem>()

    /**
     * Inner class so it can update btnSwitch on this activity.
     */
    private val wifiReceiver = WifiReceiver()




    override fun initView() {
        ImmersionBar.with(this).apply {
            findViewById<View>(ToolsIds.title_bar)?.let { titleBar(it) }
            statusBarDarkFont(isDarkFont())
        }.init()

        var back:View?= findViewById<View>(ToolsIds.iv_back)
        back?.setOnClickListener { finish() }

        // Three actions are registered, but onReceive acts only on NETWORK_STATE_CHANGED_ACTION;
        // the others arrive and are ignored.
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION) //网络状态改变
        mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION) //wifi开启与关闭
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION) //网络状态改变
        registerReceiver(wifiReceiver, mIntentFilter)

        mWifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        tvLevel = findViewById<TextView>(ToolsIds.tv_level)
        lottieView = findViewById<LottieAnimationView>(ToolsIds.lottie_view)
        tvValue = findViewById<TextView>(ToolsIds.tv_value)
        btnSwitch = findViewById<TextView>(ToolsIds.btn_switch)
        viewContent = findViewById<View>(ToolsIds.view_content)

        btnRecord =  findViewById<View>(ToolsIds.btn_record)
        btnReset =  findViewById<View>(ToolsIds.btn_reset)
        recyclerView =  findViewById<RecyclerView>(ToolsIds.recycler_view)

        when{
            !mWifiManager.isWifiEnabled ->   {
                showToast("WiFi未开启，不能测试WiFi信号强度")
                btnSwitch?.text = "打开WI-FI"
            }
        }


        btnSwitch?.let {
            it.click(1000){
                // Branches on the current label, which the receiver also rewrites. A tap therefore
                // follows the latest connection state.
                when(btnSwitch?.text){
                    "打开WI-FI" -> {
                        btnSwitch?.text = "开始"
                        mWifiManager.isWifiEnabled = true
                    }
                    else -> startWifiTest()
                }
            }
        }

        btnReset?.let {
            it.click(1000){
                // Restores the initial layout and placeholder labels, empties the record list and
                // stops polling.
                btnSwitch?.visibility = View.VISIBLE
                viewContent?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                lottieView?.cancelAnimation()

                tvLevel?.text = "--"
                tvValue?.text = "0"

                wifiList.clear()
                mAdapter.notifyDataSetChanged()

                wifiJob?.cancel()
            }
        }


        btnRecord?.let {
            it.click(500){

                // Records only while Wi-Fi is enabled; otherwise a toast is shown.
                if (mWifiManager.isWifiEnabled) addRecord() else showToast("WiFi未打开/连接，请检查后再记录")
            }
        }

        // Intent extras let the caller set the item layout, item spacing in dp and the divider
        // colour; each has a default.
        val itemLayoutResId = intent.getIntExtra("itemLayoutResId", ToolsLayouts.activity_wifi_analysis)
        mAdapter = WifiAdapter(itemLayoutResId, wifiList)

        recyclerView?.let {
            it.setLayoutManager(GridLayoutManager(this, 1))
            val spaceHeight = intent.getIntExtra("itemSpaceHeight", 1)
            val inset = 0
            val color = "#F1F1F1".toColor()
            it.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtil.dp2px(inset),
                    DensityUtil.dp2px(spaceHeight),
                    intent.getIntExtra("itemSpaceColor", color)
                )
            )

            it.setAdapter(mAdapter)
        }


    }


    inner class WifiReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                val networkInfo =
                    intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                networkInfo?.let {
                    // Only the DISCONNECTED and CONNECTED states change the label; intermediate
                    // states leave it unchanged.
                    if (it.state == NetworkInfo.State.DISCONNECTED) {
                        btnSwitch?.text = "打开WI-FI"
                    } else if(it.state == NetworkInfo.State.CONNECTED){
                        btnSwitch?.text = "开始"
                    }
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return ToolsLayouts.activity_wifi_analysis
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun initDataObserver() {

    }




    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initView: it stops polling and unregisters the receiver registered there.
        wifiJob?.cancel()
        unregisterReceiver(wifiReceiver)
    }

    private var adShown = false

    override fun onResume() {
        super.onResume()
        // The flag limits the ad to the first resume. An ad_type of 1 shows a splash ad, 2 shows
        // an interstitial, and any other value shows nothing.
        if (!adShown) {
            adShown = true
           when( intent.getIntExtra("ad_type", 0)){
               1 -> {
                   AdHelper.showSplash(this)
               }
               2 -> {
                   AdHelper.showInterstitial(this)
               }
           }
        }
    }

    companion object
}
