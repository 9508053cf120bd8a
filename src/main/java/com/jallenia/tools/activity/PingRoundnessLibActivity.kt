/*
 * Runs the checks on open through loadData and again on each start tap. Every run replaces the
 * whole list once all hosts are done.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jallenia.ad.rewardvideo.toColor
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.ColorLevelAdapter
import unnamed.DeviceInfo
import unnamed.LevelItem
import unnamed.R
import unnamed.ToolsIds
import unnamed.ToolsDrawables
import unnamed.click

/**
 * 网络延迟: times a reach of each target on this machine (loopback, localhost, its own address) and lists
 * the times in ColorLevelAdapter's latency levels.
 */
class PingRoundnessLibActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {
        fun startActivity(context: Context, darkID: Boolean?) {
            val intent = Intent(context, PingRoundnessLibActivity::class.java)
            intent.putExtra("darkID", darkID)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: ColorLevelAdapter

    override fun getLayoutId(): Int = ToolsIds.activityPingRoundness

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun initDataObserver() {}

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).titleBar(R.id.title_bar).init()
        findViewById<TextView>(R.id.tv_title).text = "网络延迟"
        findViewById<View>(R.id.iv_back).click { finish() }
        // The six colours and six labels run in the same order, from fastest to slowest;
        // ColorLevelAdapter decides how a time maps to a level.
        adapter = ColorLevelAdapter(
            R.layout.item_ping_level, arrayListOf(),
            "#3BD021".toColor(), "#21CC62".toColor(), "#3085FF".toColor(),
            "#FF501E".toColor(), "#E40D0D".toColor(), "#880E0E".toColor(),
            "极快", "很快", "良好", "一般", "较慢", "很慢"
        )
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@PingRoundnessLibActivity)
            // The this@ label is needed because inside apply a bare adapter means the
            // RecyclerView's own property.
            adapter = this@PingRoundnessLibActivity.adapter
        }
        findViewById<View>(R.id.tv_start).click { ping() }
    }

    override fun loadData() {
        ping()
    }

    private fun ping() {
        // The device address is read once per run, on the calling thread, before the switch to IO.
        val targets = listOf("本机回环" to "127.0.0.1", "localhost" to "localhost", "本机地址" to DeviceInfo.getIpAddress(this))
        launch {
            val items = withContext(Dispatchers.IO) {
                // Hosts are timed one after another, so a run in which none answers can take about
                // three seconds.
                targets.map { (title, host) -> LevelItem(ToolsDrawables.iconMyself, title, reachTime(host)) }
            }
            adapter.setList(items)
        }
    }

    /** The time in ms to reach [host], or the 1000 ms timeout when it does not answer. */
    private fun reachTime(host: String): Int {
        // nanoTime is monotonic, so changes to the wall clock do not skew the measure; 3,400,000
        // ns elapsed divides down to 3 ms.
        val start = System.nanoTime()
        val reached = try {
            // Name lookup also runs inside the try, so an unknown host counts as unreachable.
            InetAddress.getByName(host).isReachable(1000)
        } catch (e: Exception) {
            false
        }
        return if (reached) ((System.nanoTime() - start) / 1_000_000).toInt() else 1000
    }
}
