/*
 * Base activity that sets up data binding, a ViewModel, optional EventBus registration and a
 * main-thread handler, and forwards ad requests to a lazily created SQAdBridge. onCreate runs in a
 * fixed order: immersive bar, binding inflated from getLayoutId, ViewModel resolved from the VM
 * type argument, init (initVar then initView), initDataObserver, loadData, and last EventBus
 * registration when regEvent returns true. onDestroy unregisters, cancels the MainScope
 * coroutines, closes the loading dialog and clears pending handler messages before calling super.
 * Every activity start passes a repeat-launch filter, and the ad helpers wrap caller lambdas so
 * they fire in a set order.
 */
package com.jallenia.base.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.jallenia.ad.SQAdBridge
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.listener.FeedAdListener
import com.jallenia.base.ad.util.InterstitialAdUtil
import com.jallenia.base.ext.getClazz
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.TimeUtil
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import unnamed.Checks

@SuppressLint("Registered")
abstract class AdBaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> :
    AppCompatActivity(), CoroutineScope by MainScope() {

    protected lateinit var mViewModel: VM
    protected lateinit var mDataBinding: DB

    private val adBridge by lazy {
        SQAdBridge(this)
    }

    /**
     * Runs on the main looper and sends every message to handleMsg; returning false there lets
     * Handler fall back to its own handleMessage.
     */
    protected val mHandler: Handler by lazy {
        @SuppressLint("HandlerLeak")
        Handler(Looper.getMainLooper(), Handler.Callback { msg -> handleMsg(msg) })
    }

    //记录feedad最后一次加载时间
    private var lastLoadFeedAdTime: Long = 0
    private val MIN_LOAD_FEED_AD_TIME = 1000 * 30
    var lastResumeDate: String = TimeUtil.getCurrDayString()

    private val feedAdShowTimeMap = HashMap<String, Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentBar().init()
        // The binding must exist before lifecycleOwner is set and before init touches any view.
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mDataBinding.lifecycleOwner = this
        // getClazz resolves the class from the VM type argument, so a subclass must declare a
        // concrete ViewModel type.
        mViewModel = ViewModelProvider(this).get(getClazz<VM>(this))
        init()
        initDataObserver()
        loadData()
        // Registration comes only after loadData returns, so subscriber methods cannot run during
        // setup; the isRegistered check avoids the exception EventBus throws on registering the
        // same subscriber twice.
        regEvent().let {
            if (it) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
            }
        }
    }

    override fun onDestroy() {
        regEvent().let {
            if (it) {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this)
                }
            }
        }
        // Cancels the MainScope this class delegates to, stopping every coroutine launched from
        // the activity.
        cancel()
        LoadingUtils.closeDialog()
        // Passing null removes every pending message and posted Runnable, including toasts queued
        // by showToast.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initDataObserver()

    protected open fun loadData() {}

    open fun regEvent(): Boolean {
        return false
    }

    protected open fun init() {
        initVar()
        initView()
    }

    protected open fun initVar() {

    }

    protected abstract fun initView()

    protected open fun handleMsg(msg: Message): Boolean {
        return false
    }

    fun showToast(text: String) {
        // Posting to the main-thread handler lets callers invoke this from any thread.
        mHandler.post {
            Checks.showToast(text)
        }
    }

    /**
     * Pins fontScale to 1 so the system font-size setting never scales this activity's text.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val conf = res.configuration
        if (conf.fontScale != 1f) {
            conf.fontScale = 1f
            res.updateConfiguration(conf, res.displayMetrics)
        }
        return res
    }

    /**
     * 在相同activity间跳转（启动自身）不响应点击
     * 只需要在这里处理，就能控制所有地方的跳转 startActivity
     * 内部是靠 startActivity(Intent intent) 来实现覆盖的
     */
    private var mStartActivityTag: String? = null
    private var mStartActivityTime = 0L
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (startActivitySelfCheck(intent)) {
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    protected fun startActivitySelfCheck(intent: Intent): Boolean {
        // 比较当前 Activity 和跳转的 Activity 是不是同一个
        val componentName = intent.component
        // The target is keyed by component class name, falling back to the intent action; with
        // neither, the launch is allowed and nothing is recorded.
        val tag: String = if (componentName != null) {
            componentName.className
        } else if (intent.action != null) {
            intent.action!!
        } else {
            // 做不了状态检测，就放行吧
            return true
        }
        // 检查标记是不是一致
        val checkState =
            tag != mStartActivityTag || mStartActivityTime < SystemClock.uptimeMillis() - 500
        mStartActivityTag = tag
        mStartActivityTime = SystemClock.uptimeMillis()
        return checkState
    }

    fun loadFeedAd(
        container: ViewGroup?,
        useCache: Boolean = true,
        feedAdListener: FeedAdListener? = null
    ) {
        adBridge.startFeed(
            activity = this,
            frameLayout = container,
            feedAdListener = feedAdListener,
            useCache = useCache
        )
    }

    fun prepareVideo() {
        adBridge.prepareVideo(this)
    }

    // 显示激励视频
    fun loadRewardAd(
        isPreload: Boolean = false,
        onShow: () -> Unit = {},// 激励视频展示成功
        onReward: () -> Unit = {},
        inValid: () -> Unit = {},
        always: () -> Unit = {}
    ) {
        // always runs after inValid or after onReward, whichever path the bridge takes; onShow
        // never triggers always.
        adBridge.startRewardVideo(this, {
            onShow()
        }, {
            inValid()
            always()
        }, {
            onReward()
            always()
        }, isPreload)
    }

    fun loadFullVideoAd(
        onLoaded: () -> Unit = {},
        onShow: () -> Unit = {},
        onClose: () -> Unit = {}
    ) {
        adBridge.startFull(this, onLoaded, onShow, onClose)
    }

    // 显示插屏广告
    fun startInterstitial(
        isAuto: Boolean = true,// 是否是自动广告请求
        onShow: () -> Unit = {},
        onClose: () -> Unit = {}
    ) {
        // InterstitialAdUtil.showSuccess is recorded only for automatic requests, and before the
        // caller's onShow runs.
        adBridge.startInterstitial(
            this, onShow = {
                // 插屏广告展示成功
                if (isAuto) {
                    InterstitialAdUtil.showSuccess()
                }
                onShow()
            }, onClose = {
                // 插屏广告关闭
                onClose()
            }
        )
    }

    fun startColdLaunchSplash(
        adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onSplashAdFinished: () -> Unit = {}
    ) {
        // Both splash helpers pass the callbacks through unchanged; cold and hot launch differ
        // only in the bridge method they call.
        adBridge.startColdLaunchSplash(this, adContainer, {
            onShow()
        }, {
            onSplashAdFinished()
        })
    }

    fun startHotLaunchSplash(
        adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onSplashAdFinished: () -> Unit = {}
    ) {
        adBridge.startHotLaunchSplash(this, adContainer, {
            onShow()
        }, {
            onSplashAdFinished()
        })
    }

    /**
     * Delegates to SQAdManager, which decides whether the app is returning from the background.
     */
    fun isFromBack(): Boolean {
        return SQAdManager.isFromBack()
    }
}
