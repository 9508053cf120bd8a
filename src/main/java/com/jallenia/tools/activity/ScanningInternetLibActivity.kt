/*
 * Shows a screen that scans the local network and lists each device as it is found. initView sets
 * up the status bar, the close button and the views, then builds the adapter over the shared
 * scanList using a layout, style and colors taken from Intent extras. loadData starts LanScanner,
 * and each successful callback adds a row to scanList and notifies the adapter. A callback with
 * isFailed true ends the scan visually, and onResume shows at most one ad per activity instance.
 */
package com.jallenia.tools.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.jallenia.ad.rewardvideo.toColor
import com.jallenia.tools.model.NetWorkWifiRouteBean
import com.jallenia.tools.model.ScanningInternetModel
import com.gyf.immersionbar.ImmersionBar

import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.LanScanner
import unnamed.ScanningInternetAdapter
import unnamed.ToolsDrawables
import unnamed.ToolsIds
import unnamed.ToolsViewIds

/**
 * 正在检测局域网设备
 */
class ScanningInternetLibActivity : BaseActivity<BaseViewModel<*>>() {
    companion object{
        /**
         * Intent 参数：
         * "ad_type"：0 不展示广告，1、2 为不同的广告展示方式
         * "layout_adapter_item"：列表 item 布局
         * "itemStyleType"：item 样式
         * "itemIconMyselfResId" / "itemIconOtherResId"：图标资源 id
         * "itemMyselfTypeName" / "itemOtherTypeName"：类型名称
         * "itemMyselfSuffix"：仅当前设备展示
         * "itemColorMyself" / "itemColorOther"：颜色
         */
    }
    private var scanAnimationView: LottieAnimationView? = null
    private var statusTextView: TextView? = null
    private var countTextView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var scanHintView: View? = null
    /**
     * Assigned in initView; any scan callback that runs before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: ScanningInternetAdapter
    /**
     * onResume runs again after every return to the foreground, so this flag keeps the ad to a
     * single showing.
     */
    private var adShown =false

    /*检测列表*/
    private val scanList: MutableList<ScanningInternetModel> =  mutableListOf()

    override fun getLayoutId(): Int {
        return ToolsIds.activityScanningInternet
    }

    override fun initView() {
        val statusBarView = findViewById<View>(ToolsViewIds.topBar)
        val bar = ImmersionBar.with(this)
        // The titleBar padding is applied only when the layout contains a topBar view; dark-font
        // and init still run without it.
        if (statusBarView != null) {
            bar.titleBar(statusBarView)
        }
        bar.statusBarDarkFont(isDarkFont())
        bar.init()

        // 关闭按钮点击事件
        findViewById<View>(ToolsViewIds.closeButton)?.setOnClickListener {
            onCloseClick(it)
        }
        scanHintView = findViewById(ToolsViewIds.scanHint)
        scanAnimationView = findViewById(ToolsViewIds.scanAnimation)
        statusTextView = findViewById(ToolsViewIds.statusText)
        countTextView = findViewById(ToolsViewIds.countText)
        recyclerView = findViewById(ToolsViewIds.deviceList)



        // The adapter holds the same scanList instance, so rows appear only through adding to
        // scanList and then calling a notify method. Missing extras fall back to the default item
        // layout, style 0 and the two hex colors.
        mAdapter = ScanningInternetAdapter(
            list = scanList,
            layoutResId =  intent.getIntExtra("layout_adapter_item",ToolsIds.itemScanningInternet),
            styleType =  intent.getIntExtra( "itemStyleType", 0),
            colorMyself = intent.getIntExtra("itemColorMyself","#365EEC".toColor()),
            colorOther = intent.getIntExtra("itemColorOther", "#36383E".toColor())
        )

        recyclerView?.adapter = mAdapter
    }

    override fun initDataObserver() {

    }

    private fun onCloseClick(view: View?) {
        finish()
    }


    override fun loadData() {
        // A callback with isFailed true is the only path that stops the animation, sets the status
        // text to the local IP and hides the hint.
        LanScanner.scan(this) { result: NetWorkWifiRouteBean, isFailed: Boolean ->
            if (!isFailed) {
                // 添加到列表
                if (result.isFacility) {
                    // 更新状态文本
                    statusTextView?.text = result.ssid+" 检测中..."
                    // The current device goes to index 0 so that firstOrNull in the completion
                    // branch finds it. If devices A and B arrive before it, the list becomes
                    // [self, A, B].
                    scanList.add(0,
                        ScanningInternetModel(
                            icon = intent.getIntExtra( "itemIconMyselfResId", ToolsDrawables.iconMyself),
                            ipInfo = result.ssid,
                            ip = result.ip,
                            ipName = intent.getStringExtra("itemMyselfTypeName")?:"",
                            ipIcon = intent.getStringExtra("itemMyselfSuffix")?:"")
                    )
                    runOnUiThread { mAdapter.notifyItemInserted(0) }
                }else{
                    // No ipIcon is passed here, so the itemMyselfSuffix extra affects only the
                    // self row.
                    scanList.add(
                        ScanningInternetModel(
                        icon = intent.getIntExtra( "itemIconOtherResId", ToolsDrawables.iconOther),
                        ipInfo = result.ssid,
                        ip = result.ip,
                        ipName = intent.getStringExtra("itemOtherTypeName")?:"")
                    )
                    // After the add, the new row sits at size minus 1; a list of 3 notifies
                    // position 2.
                    runOnUiThread { mAdapter.notifyItemInserted(scanList.size - 1) }
                }
                // 更新数量
                countTextView?.text = scanList.size.toString()
            } else {
                // 检测完成
                scanAnimationView?.cancelAnimation()
                // 更新状态文本
                scanList.firstOrNull()?.let { statusTextView?.text = it.ip +" 本机" }
                // 隐藏扫描圈
                scanHintView?.visibility = View.GONE
            }
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }


    override fun onResume() {
        super.onResume()
        if(!adShown){
            adShown=true
            // Any value other than 1 or 2, including the default 0, shows no ad but still sets
            // adShown.
            when (intent.getIntExtra("ad_type",0)) {
                1 -> AdHelper.showFullScreen(this)
                2 -> AdHelper.showInterstitial(this)
             }
        }
    }
}
