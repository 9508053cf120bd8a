/*
 * Shows a detail screen of device, system, memory, battery and network figures, each in its own
 * TextView. Static figures are bound once in initView, which then posts message 1 with a 500 ms
 * delay on the inherited mHandler; handleMessage turns any message into refreshNetworkInfo, which
 * reads IP addresses and starts a speed test whose callback writes results as they arrive. Battery
 * fields are driven by a receiver that onCreate registers and onDestroy unregisters, the same
 * place where the pending message is removed and the speed test stopped. onResume records a page
 * view only once per instance.
 */
package com.jallenia.tools.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.widget.ImageView
import android.widget.TextView

import com.jallenia.tools.R
import com.didichuxing.doraemonkit.util.ConvertUtils
import com.gyf.immersionbar.ImmersionBar

import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.DeviceInfo
import com.jallenia.ad.util.LogUtil
import unnamed.MemoryInfo
import unnamed.NetworkTester
import unnamed.SpeedTester
import unnamed.Statistics

class DeviceDetailsActivity : BaseActivity<BaseViewModel<*>>() {

    companion object

    /**
     * Passes each non-null intent to updateBatteryInfo; it only receives broadcasts between
     * registration in onCreate and unregistration in onDestroy.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let { updateBatteryInfo(it) }
        }
    }

    /**
     * Guards Statistics.trackPage so it runs on the first onResume only, not again when the screen
     * returns from the background.
     */
    private var initialized = false

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).init()  //初始化沉浸式
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Static figures are bound first, and the network refresh is delayed by 500 ms so the
        // speed test starts after the screen is shown.
        bindSystemInfo()
        bindMemoryInfo()
        bindDeviceInfo()
        // The message id 1 matters: onDestroy removes exactly this id, so a screen closed within
        // the delay never starts a test.
        mHandler.sendEmptyMessageDelayed(1,500)

    }

    override fun initDataObserver() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once instead of waiting for the next change.
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeMessages(1)
        // Stopping the test keeps its callback from writing to the views of a destroyed activity.
        SpeedTester.instance.stopTest()
        unregisterReceiver(batteryReceiver)
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            Statistics.trackPage(this)
        }
    }

    private fun refreshNetworkInfo() {
        val tvLocalIp = findViewById<TextView>(R.id.tv_local_ip)
        val tvRouterIp = findViewById<TextView>(R.id.tv_router_ip)
        val tvDownloadSpeed = findViewById<TextView>(R.id.tv_download_speed)
        val tvUploadSpeed = findViewById<TextView>(R.id.tv_upload_speed)

        // The local IP is set at once. The router IP is filled later by the callback, and only
        // when the route reports isFacility; otherwise the field keeps its layout text.
        tvLocalIp.text= DeviceInfo.getIpAddress(this)
        //获取路由器ip
        NetworkTester.getRouteInfo(
            this
        ) { route, code -> if (route.isFacility) tvRouterIp.text=route.ip }
        // Status codes group as 1 to 3 for download progress, done and failure, 4 to 6 for the
        // same in upload, 7 for network type, 8 for delay and 9 for the finished test; any other
        // code falls through the when and is ignored.
        SpeedTester.instance.startTest { netSpeedBean, statusCode ->
            when (statusCode) {
                1 -> {
                    // The isNotEmpty check keeps size-1 from reaching index -1 before the first
                    // sample arrives.
                    if (netSpeedBean.listDownloadingSpeed.isNotEmpty()) {
                        //获取下载速度集合中最后一个也就是当前的下载速度
                        val currentSpeed = netSpeedBean.listDownloadingSpeed[netSpeedBean.listDownloadingSpeed.size-1]
                        val mbps = NetworkTester.formatMbps(currentSpeed, 2)
                        // The speed is treated as bytes per second: the unit string gets "/s"
                        // appended and is shown, while the Mbps value only goes to the log.
                        val bitUnit = ConvertUtils.byte2FitMemorySize(currentSpeed, 2)
                        LogUtil.d(">>>当前下载速度: $bitUnit/s   当前Mbps: $mbps")
                        tvDownloadSpeed.text = "$bitUnit/s"
                    }
                }
                2 -> {
                    // On completion, the final downloading figure replaces the last live sample
                    // shown by status 1.
                    val downloadSpeed = netSpeedBean.downloading
                    val mbps = NetworkTester.formatMbps(downloadSpeed, 2)
                    val bitUnit = ConvertUtils.byte2FitMemorySize(downloadSpeed, 2)
                    LogUtil.d("当前下载完成速度: $bitUnit/s   当前平均Mbps: $mbps")
                    tvDownloadSpeed.text = "$bitUnit/s"
                }
                3 -> {
                    LogUtil.d("测试下载速度: 失败")
                    // A failure overwrites any partial speed already shown in the field.
                    tvDownloadSpeed.text = "测试失败"
                }
                4 -> {
                    if (netSpeedBean.listUploadSpeed.isNotEmpty()) {
                        //获取上传速度集合中最后一个也就是当前的上传速度
                        val currentSpeed = netSpeedBean.listUploadSpeed[netSpeedBean.listUploadSpeed.size-1]
                        val mbps = NetworkTester.formatMbps(currentSpeed, 2)
                        val bitUnit = ConvertUtils.byte2FitMemorySize(currentSpeed, 2)
                        LogUtil.d(">>>当前上传速度: $bitUnit/s   当前Mbps: $mbps")
                        tvUploadSpeed.text = "$bitUnit/s"
                    }
                }
                5 -> {
                    // Same as status 2 but for upload, read through getUpload rather than a
                    // property.
                    val uploadSpeed = netSpeedBean.getUpload()
                    val mbps = NetworkTester.formatMbps(uploadSpeed, 2)
                    val bitUnit = ConvertUtils.byte2FitMemorySize(uploadSpeed, 2)
                    LogUtil.d("当前上传完成速度: $bitUnit/s   当前平均Mbps: $mbps")
                    tvUploadSpeed.text = "$bitUnit/s"
                }
                6 -> {
                    LogUtil.d("测试上传速度: 失败")
                    tvUploadSpeed.text = "测试失败"
                }
                7 -> {
                    val netType = netSpeedBean.netType
                    // The type is only logged and never shown: 0, 9 and 1 get labels, and every
                    // other value becomes the unknown label.
                    val type = when (netType) {
                        0 -> "无网"
                        9 -> "有线"
                        1 -> "WIFI"
                        else -> "未知"
                    }
                    LogUtil.d("网络类型为: $type")
                }
                8 -> {
                    LogUtil.d("网络延迟为: ${netSpeedBean.netDelay}ms")
                }
                9 -> {
                    LogUtil.d("网络测速完成: $netSpeedBean")
                }
            }
        }
    }



    /**
     * Every message, whatever its what, triggers a refresh; the return value is left to the base
     * class.
     */
    override fun handleMessage(msg: Message): Boolean {
        refreshNetworkInfo()
        return super.handleMessage(msg)
    }


    protected fun bindDeviceInfo() {
        val tvBrand = findViewById<TextView>(R.id.tv_brand)
        val tvModel = findViewById<TextView>(R.id.tv_model)
        val tvProduct = findViewById<TextView>(R.id.tv_product)
        val tvHardware = findViewById<TextView>(R.id.tv_hardware)
        val tvBoard = findViewById<TextView>(R.id.tv_board)
        val tvTags = findViewById<TextView>(R.id.tv_tags)
        val tvSerial = findViewById<TextView>(R.id.tv_serial)
        val tvManufacturer= findViewById<TextView>(R.id.tv_manufacturer)

        // Brand and model come back as objects and are shown through toString, while product,
        // hardware, board and manufacturer come straight from Build.
        tvBrand.text= DeviceInfo.getBrandInfo(this).toString()
        tvModel.text=DeviceInfo.getModelInfo(this).toString()
        tvProduct.text= Build.PRODUCT
        tvHardware.text= Build.HARDWARE
        tvBoard.text=Build.BOARD
        tvTags.text= DeviceInfo.getTags()
        tvSerial.text=DeviceInfo.getSerial()
        tvManufacturer.text=Build.MANUFACTURER



    }

    protected fun updateBatteryInfo(intent: Intent) {
        // Missing extras fall back to 0, so a bare intent shows 0%, 0.0° and 0.00V.
        val level = intent.getIntExtra("level", 0)
        val temperature = intent.getIntExtra("temperature", 0)
        val voltage = intent.getIntExtra("voltage", 0)


        val tvLevel = findViewById<TextView>(R.id.tv_level)
        val tvTemperature= findViewById<TextView>(R.id.tv_temperature)
        val tvVoltage = findViewById<TextView>(R.id.tv_voltage)
        val tvHealth = findViewById<TextView>(R.id.tv_health)
        val tvStatus = findViewById<TextView>(R.id.tv_status)

        tvLevel.text=level.toString()+"%"
        // The temperature extra is in tenths of a degree Celsius (365 gives 36.5°), and the
        // voltage is in millivolts (4123 gives 4.12V). String.format uses the default locale, so
        // the decimal separator can be a comma.
        tvTemperature.text="${String.format("%.1f", temperature*0.1)}°"
        tvVoltage.text="${String.format("%.2f", voltage*0.001)}V"


        // Health codes outside the five listed map to null and leave the previous text unchanged.
        val health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN)
        val healthStr = when (health) {
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "电池电压过高"
            BatteryManager.BATTERY_HEALTH_DEAD -> "电池没有电"
            BatteryManager.BATTERY_HEALTH_GOOD -> "电池状态良好"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "电池过热"
            BatteryManager.BATTERY_HEALTH_UNKNOWN -> "未知错误"
            else -> null
        }
        if (healthStr != null) tvHealth.text= healthStr

        val status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)
        val statusStr = when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "充电状态"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "放电状态"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "未充电状态"
            BatteryManager.BATTERY_STATUS_FULL -> "充满电"
            else -> null
        }
        // Status values not listed above leave the previous text in place.
        if (statusStr != null) tvStatus.text=statusStr

    }


    protected fun bindMemoryInfo() {
        val tvRamAvailable = findViewById<TextView>(R.id.tv_ram_available)
        val tvUsedRatio= findViewById<TextView>(R.id.tv_used_ratio)

        val tvTotalMemory = findViewById<TextView>(R.id.tv_total_memory)

        // The used percentage is shown with a "%" appended, and the total and available memory are
        // shown as the strings MemoryInfo returns.
        tvUsedRatio .text=MemoryInfo.instance.getUsedPercent(this).toString()+"%"

        tvTotalMemory .text=MemoryInfo.instance.getTotalMemory(this)
        tvRamAvailable.text=MemoryInfo.instance.getAvailableMemory(this)
    }
    protected fun bindSystemInfo() {
        val tvKernel = findViewById<TextView>(R.id.tv_kernel)
        val tvLine= findViewById<TextView>(R.id.tv_line)
        val tvCpuCores = findViewById<TextView>(R.id.tv_cpu_cores)
        val tvLanguage = findViewById<TextView>(R.id.tv_language)

        // Each field gets the string DeviceInfo returns, bound once with no later refresh.
        tvKernel.text=DeviceInfo.getKernelVersion()
        tvCpuCores.text= DeviceInfo.getCpuCores()
        tvLine.text=  DeviceInfo.getLineInfo()
        tvLanguage.text=DeviceInfo.getLanguage()
    }

    /**
     * The base class uses this layout, so every findViewById in this class depends on these ids
     * being present in it.
     */
    override fun getLayoutId() = R.layout.activity_device_details

    override fun getViewModelClass() = BaseViewModel::class.java
}
