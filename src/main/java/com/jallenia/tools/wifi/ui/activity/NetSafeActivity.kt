package com.jallenia.tools.wifi.ui.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.drake.interval.Interval
import com.gyf.immersionbar.ImmersionBar
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import me.gujun.android.span.span
import unnamed.Anims
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.DensityUtil
import unnamed.Drawables
import unnamed.RandomUtil
import com.jallenia.base.util.MMKVUtil
import unnamed.ToolsIds
import unnamed.ViewIds
import unnamed.click

class NetSafeActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {
    }

    private val startTime by lazy { MMKVUtil.get("CurrentTimes", 0L) as Long }

    private var ivStatus1: ImageView? = null
    private var ivStatus2: ImageView? = null
    private var ivStatus3: ImageView? = null
    private var tvRisk1: TextView? = null
    private var tvRisk2: TextView? = null
    private var tvRisk3: TextView? = null
    private var tvProgress: TextView? = null
    private var viewDetail: TextView? = null
    private var lottieScan: LottieAnimationView? = null
    private var layoutBackground: RelativeLayout? = null

    private var lottieRing: LottieAnimationView? = null

    private var riskFree1: Boolean = false
    private var riskFree2: Boolean = false
    private var riskFree3: Boolean = false

    override fun getViewModelClass() = BaseViewModel::class.java
    override fun getLayoutId() = ToolsIds.activity_net_safe

    override fun initView() {
        initImmersionBar()
        initBackClick()
        initViews()
        initAnimationListener()
    }

    private fun initBackClick() {
        findViewById<View>(ViewIds.iv_back).click { finish() }
    }

    private fun initViews() {
        ivStatus1 = findViewById(ViewIds.iv_status1)
        ivStatus2 = findViewById(ViewIds.iv_status2)
        ivStatus3 = findViewById(ViewIds.iv_status3)
        tvRisk1 = findViewById(ViewIds.tv_risk1)
        tvRisk2 = findViewById(ViewIds.tv_risk2)
        tvRisk3 = findViewById(ViewIds.tv_risk3)
        tvProgress = findViewById(ViewIds.tv_status)
        viewDetail = findViewById(ViewIds.tv_detail)
        lottieScan = findViewById(ViewIds.lottie_scan)
        layoutBackground = findViewById(ViewIds.rl_background)
        lottieRing = findViewById(ViewIds.lottie_ring)

        // 初始状态动画
        ivStatus1?.startAnimation(AnimationUtils.loadAnimation(this, Anims.anim_checking))
        ivStatus2?.startAnimation(AnimationUtils.loadAnimation(this, Anims.anim_checking))
        ivStatus3?.startAnimation(AnimationUtils.loadAnimation(this, Anims.anim_checking))
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(ViewIds.title_bar)
            .init()
    }

    private fun initAnimationListener() {
        lottieRing?.addAnimatorUpdateListener { animator ->
            onScanFraction(this, animator)
        }
    }

    /**
     * 根据扫描进度（百分比）更新UI和状态
     */
    private fun onScanFraction(activity: NetSafeActivity, animator: ValueAnimator) {
        val fraction = BigDecimal(animator.animatedFraction.toString()).setScale(2, RoundingMode.FLOOR).toDouble()

        when (fraction) {
                in 0.31..<0.61 -> if (activity.ivStatus1?.animation != null) { // once, on the first frame past 0.31
                    activity.ivStatus1?.apply {
                        clearAnimation()
                        visibility = View.VISIBLE

                        if (activity.isScanExpired()) {
                            val rand = RandomUtil.nextInt(3)
                            if (rand == 1) {
                                setImageResource(Drawables.ic_risk)
                                activity.riskFree1 = false
                            } else {
                                setImageResource(Drawables.ic_safe)
                                activity.riskFree1 = true
                            }
                        } else {
                            setImageResource(Drawables.ic_safe)
                            activity.riskFree1 = true
                        }


                    }
                    activity.tvRisk1?.visibility = View.GONE
                    activity.tvRisk2?.visibility = View.VISIBLE
                    activity.ivStatus2?.apply {
                        clearAnimation()
                        visibility = View.GONE
                    }
                }

            in 0.61..<1.0 -> if (activity.ivStatus2?.visibility == View.GONE) { // once, on the first frame past 0.61
                activity.ivStatus2?.apply {
                    clearAnimation()
                    visibility = View.VISIBLE

                    if (activity.isScanExpired()) {
                        val rand = RandomUtil.nextInt(4)
                        if (rand != 1) {
                            setImageResource(Drawables.ic_risk)
                            activity.riskFree2 = false

                        } else{
                            setImageResource(Drawables.ic_safe)
                            activity.riskFree2 = true
                        }

                    } else {
                        setImageResource(Drawables.ic_safe)
                        activity.riskFree2 = true
                    }

                }
                activity.tvRisk2?.visibility = View.GONE
                activity.tvRisk3?.visibility = View.VISIBLE
                activity.ivStatus3?.apply {
                    clearAnimation()
                    visibility = View.GONE
                }


            }

            1.0 -> {

                if (activity.isScanExpired()) {
                    activity.tvRisk3?.visibility = View.GONE
                    activity.layoutBackground?.setBackgroundResource(Drawables.bg_finished)
                    activity.lottieScan?.apply {
                        setAnimation("network_safe_2.json")
                        playAnimation()
                    }
                    activity.ivStatus3?.apply {
                        clearAnimation()
                        visibility = View.VISIBLE
                        if (activity.isScanExpired()) {
                            if (activity.riskFree1 && activity.riskFree2) {
                                // 前两项都无风险，第三项强制有风险
                                setImageResource(Drawables.ic_risk)
                                activity.riskFree3 = false
                            } else {
                                // 随机风险
                                val rand = RandomUtil.nextInt(3)
                                if (rand == 1) {
                                    setImageResource(Drawables.ic_risk)
                                    activity.riskFree3 = false
                                } else {
                                    setImageResource(Drawables.ic_safe)
                                    activity.riskFree3 = true
                                }
                            }
                        } else {
                            setImageResource(Drawables.ic_safe)
                            activity.riskFree3 = true
                        }
                    }

                    val riskCount = if (activity.isScanExpired()) RandomUtil.nextInRange(1, 45) else 0
                    activity.tvProgress?.text = span {
                        span("发现") {
                            textColor = Color.parseColor("#FFFFFF")
                            textSize = DensityUtil.toPx(16)
                        }
                        span(" ${riskCount}个 ") {
                            textColor = Color.parseColor("#FFFFFF")
                            textSize = DensityUtil.toPx(24)
                        }
                        span("网络安全隐患") {
                            textColor = Color.parseColor("#FFFFFF")
                            textSize = DensityUtil.toPx(16)
                        }
                    }

                    activity.lottieRing?.visibility = View.INVISIBLE
                    activity.ivStatus1?.visibility = View.GONE
                    activity.ivStatus2?.visibility = View.GONE
                    activity.ivStatus3?.visibility = View.GONE
                    activity.tvRisk1?.apply {
                        text = if (activity.riskFree1) "无风险" else "有风险"
                        visibility = View.VISIBLE
                    }
                    activity.tvRisk2?.apply {
                        text = if (activity.riskFree2) "无风险" else "有风险"
                        visibility = View.VISIBLE
                    }
                    activity.tvRisk3?.apply {
                        text = if (activity.riskFree3) "无风险" else "有风险"
                        visibility = View.VISIBLE
                    }
                    activity.viewDetail?.let { detail ->
                        detail.visibility = View.VISIBLE
                        detail.startAnimation(AnimationUtils.loadAnimation(activity, Anims.anim_button))
                        detail.setOnClickListener {
                            activity.startScan(riskCount)
                        }
                    }
                } else {

                    NetSafeResultActivity.start(this,true,0)
                    finish()

                }
            }

        }
    }

    private fun isScanExpired(): Boolean {
        val now = System.currentTimeMillis()
        return now - startTime > 60 * 60 * 1000
    }

    @SuppressLint("SetTextI18n")
    private fun startScan(riskCount: Int) {
        lottieScan?.apply {
            setAnimation("network_safe_3.json")
            repeatCount= ValueAnimator.INFINITE
            playAnimation()
        }
        tvRisk1?.visibility = View.GONE
        tvRisk2?.visibility = View.GONE
        tvRisk3?.visibility = View.GONE
        ivStatus1?.visibility = View.VISIBLE
        ivStatus2?.visibility = View.VISIBLE
        ivStatus3?.visibility = View.VISIBLE

        layoutBackground?.setBackgroundResource(Drawables.bg_scanning)

        viewDetail?.apply {
            clearAnimation()
            visibility = View.GONE
        }

        ivStatus1?.apply {
            setImageResource(Drawables.ic_checking)
            startAnimation(AnimationUtils.loadAnimation(this@NetSafeActivity, Anims.anim_checking))
        }
        ivStatus2?.apply {
            setImageResource(Drawables.ic_checking)
            startAnimation(AnimationUtils.loadAnimation(this@NetSafeActivity, Anims.anim_checking))
        }

        ivStatus3?.apply {
            setImageResource(Drawables.ic_checking)
            startAnimation(AnimationUtils.loadAnimation(this@NetSafeActivity, Anims.anim_checking))
        }


        val interval = Interval(99L, 50L, TimeUnit.MILLISECONDS, 0L, 0L)

        interval.life(this) // 绑定页面生命周期
            .subscribe { count ->
                tvProgress?.text = "安全优化中${count}%"
                when (count.toInt()) {
                    30 -> {
                        ivStatus1?.apply {
                            clearAnimation()
                            setImageResource(Drawables.ic_safe)
                        }
                    }
                    60 -> {
                        ivStatus2?.apply {
                            clearAnimation()
                            setImageResource(Drawables.ic_safe)
                        }

                    }
                }
            }
            .finish {

                tvProgress?.text = "安全优化中100%"
                ivStatus3?.apply {
                    clearAnimation()
                    setImageResource(Drawables.ic_safe)
                }

                if (isScanExpired()) {
                    MMKVUtil.save("CurrentTimes", System.currentTimeMillis())
                }

                NetSafeResultActivity.start(this@NetSafeActivity,true, riskCount)
                this@NetSafeActivity.finish()

            }.start()
    }

    override fun initDataObserver() {}



}
