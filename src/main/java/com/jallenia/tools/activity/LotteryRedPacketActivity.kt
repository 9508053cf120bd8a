/*
 * Runs a nine-packet red-packet lottery screen where each packet is opened by watching a reward ad
 * and then claiming coins from the server. loadData fetches the per-packet status list, which
 * drives every packet's image and clickability through refreshPackets and updatePacketView. A
 * packet click, or the continue dialog's reward action for the first unopened packet, goes through
 * showPacketAd to fetchLotteryCoin, which marks that packet opened locally and picks a dialog.
 * While any packet is still unopened, the continue dialog shows the reward and gets its close
 * button after a three-second countdown; once all are opened, the obtain dialog replaces it.
 */
package com.jallenia.tools.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.jallenia.tools.R
import com.jallenia.tools.dialog.LotteryContinueCoinDialog
import com.jallenia.tools.dialog.LotteryObtainCoinDialog
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.Checks
import unnamed.click

class LotteryRedPacketActivity : BaseActivity<BaseViewModel<*>>() {

    private lateinit var packet1: ImageView
    private lateinit var packet2: ImageView
    private lateinit var packet3: ImageView
    private lateinit var packet4: ImageView
    private lateinit var packet5: ImageView
    private lateinit var packet6: ImageView
    private lateinit var packet7: ImageView
    private lateinit var packet8: ImageView
    private lateinit var packet9: ImageView

    /**
     * Holds one status per packet in packet order, index 0 for packet 1, where 0 means unopened
     * and any other value means opened. It stays empty until the status request succeeds, and only
     * the first nine entries have a packet view.
     */
    private val statusList by lazy {
        arrayListOf<Int>()
    }

    private val continueCoinDialog by lazy {
        LotteryContinueCoinDialog(this).apply {
            setRewardListener {
                // Scans in packet order and starts the ad only for the first 0 entry, so with
                // statuses [1, 1, 0, 0, ...] packet 3 is offered. If no entry is 0, or the list is
                // still empty, the listener does nothing.
                statusList.forEachIndexed { index, value ->
                    if (value == 0) {
                        when (index + 1) {
                            1 -> showPacketAd(packet1, index)
                            2 -> showPacketAd(packet2, index)
                            3 -> showPacketAd(packet3, index)
                            4 -> showPacketAd(packet4, index)
                            5 -> showPacketAd(packet5, index)
                            6 -> showPacketAd(packet6, index)
                            7 -> showPacketAd(packet7, index)
                            8 -> showPacketAd(packet8, index)
                            9 -> showPacketAd(packet9, index)
                        }
                        return@setRewardListener
                    }
                }
            }
        }
    }

    private val obtainCoinDialog by lazy {
        LotteryObtainCoinDialog(this)
    }

    private fun isLotteryAvailable(): Boolean {
        // With nine entries of 0 or 1, this is true while at least one packet is unopened: eight
        // opened gives a sum of 8 and true, and nine opened gives 9 and false. An empty list sums
        // to 0, so it reports available.
        return statusList.sum() < 9
    }

    private fun refreshPackets() {
        // Each entry is matched to its view by position; entries past the ninth fall through the
        // when and are ignored.
        statusList.forEachIndexed { index, value ->
            when (index + 1) {
                1 -> updatePacketView(value, packet1)
                2 -> updatePacketView(value, packet2)
                3 -> updatePacketView(value, packet3)
                4 -> updatePacketView(value, packet4)
                5 -> updatePacketView(value, packet5)
                6 -> updatePacketView(value, packet6)
                7 -> updatePacketView(value, packet7)
                8 -> updatePacketView(value, packet8)
                9 -> updatePacketView(value, packet9)
            }
        }
    }

    // Emits total down to 1, one value per second, then calls onFinish
    private fun countDownCoroutines(
        total: Int,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope
    ): Job {
        return flow {
            for (i in total downTo 1) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.IO)
            .onCompletion { onFinish() }
            .onEach { onTick(it) }
            .launchIn(scope)
    }

    private fun fetchLotteryStatus() {
        launch(Dispatchers.IO) {
            // Thrown errors and non-200 codes are dropped silently, leaving the list and views as
            // they were.
            runCatching {
                val params = hashMapOf<String, String>()
                apiLib.getLotteryPacketStatus(params)
            }.onSuccess {
                if (it.code == 200) {
                    withContext(Dispatchers.Main) {
                        // Clearing before addAll replaces the list rather than appending, so a
                        // repeat call does not grow it past the server's count.
                        statusList.clear()
                        statusList.addAll(it.data.statusList)
                        refreshPackets()
                    }
                }
            }
        }
    }

    private fun fetchLotteryCoin(index: Int, view: ImageView) {
        launch(Dispatchers.IO) {
            runCatching {
                val params = hashMapOf<String, String>()
                // The server takes the 1-based packet number, so the fourth packet, index 3, sends
                // "4".
                params["index"] = (index + 1).toString()
                apiLib.getLotteryPacketCoin(params)
            }.onSuccess {
                // Only exceptions thrown by the request reach the toast below; a reply with a code
                // other than 200 shows nothing and leaves the packet unopened.
                if (it.code == 200) {
                    withContext(Dispatchers.Main) {
                        updatePacketView(1, view)
                        // Marking this packet before the check below makes the last packet count
                        // as opened and show the final dialog. Before the status has arrived the
                        // list is empty and there is nothing to mark.
                        if (index < statusList.size) statusList[index] = 1
                        it.data.apply {
                            // This check runs after the local mark, so opening the last unopened
                            // packet takes the else branch.
                            if (isLotteryAvailable()) {
                                continueCoinDialog.showReward(money, point, receivePoint)
                                // The tick callback is empty; the three-second countdown only
                                // delays showing the close button.
                                countDownCoroutines(3, {

                                }, {
                                    continueCoinDialog.showCloseButton()
                                }, lifecycleScope)
                            } else {
                                // The continue dialog is closed before the obtain dialog shows the
                                // final reward, and three seconds later the obtain dialog's view
                                // is reset.
                                continueCoinDialog.dismiss()
                                obtainCoinDialog.showReward(money, point, receivePoint)
                                countDownCoroutines(3, {

                                }, {
                                    obtainCoinDialog.resetView()
                                }, lifecycleScope)
                            }
                        }
                    }
                }
            }.onFailure {
                Checks.showToast("当前网络异常，请稍后重试")
            }
        }
    }

    private fun showPacketAd(view: ImageView, index: Int) {
        // The coin request is made only from the success callback, so the packet is opened and
        // coins are claimed only when showRewardAd reports success.
        showRewardAd(
            showLoading = true,
            onSuccess = {
                fetchLotteryCoin(index, view)
            }
        )
    }

    private fun updatePacketView(status: Int, view: ImageView) {
        if (status == 0) {
            view.isClickable = true
            view.setImageResource(R.drawable.ic_packet_unopened)
        } else {
            // Opened packets stop taking clicks, so a packet marked opened here or from the status
            // list cannot start another ad from its own view.
            view.isClickable = false
            view.setImageResource(R.drawable.ic_packet_opened)
        }
    }


    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_lottery_red_packet

    override fun initDataObserver() {
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).init()
        showAdInContainer(
            findViewById<ViewGroup>(R.id.must_ad_container)
        )
        packet1 = findViewById(R.id.must_packet_1_iv)
        packet2 = findViewById(R.id.must_packet_2_iv)
        packet3 = findViewById(R.id.must_packet_3_iv)
        packet4 = findViewById(R.id.must_packet_4_iv)
        packet5 = findViewById(R.id.must_packet_5_iv)
        packet6 = findViewById(R.id.must_packet_6_iv)
        packet7 = findViewById(R.id.must_packet_7_iv)
        packet8 = findViewById(R.id.must_packet_8_iv)
        packet9 = findViewById(R.id.must_packet_9_iv)
        // Each view passes its 0-based position, matching the statusList index and the when
        // mappings above.
        packet1.click {
            showPacketAd(packet1, 0)
        }
        packet2.click {
            showPacketAd(packet2, 1)
        }
        packet3.click {
            showPacketAd(packet3, 2)
        }
        packet4.click {
            showPacketAd(packet4, 3)
        }
        packet5.click {
            showPacketAd(packet5, 4)
        }
        packet6.click {
            showPacketAd(packet6, 5)
        }
        packet7.click {
            showPacketAd(packet7, 6)
        }
        packet8.click {
            showPacketAd(packet8, 7)
        }
        packet9.click {
            showPacketAd(packet9, 8)
        }

        val backView: View = findViewById(R.id.must_back_any)
        backView.click {
            finish()
        }
    }

    override fun loadData() {
        super.loadData()
        // Statuses are requested after the base load; until they arrive, every packet keeps its
        // layout state and statusList is empty.
        fetchLotteryStatus()
    }

    companion object
}
