/*
 * Subclasses supply a layout id and a view-model class, and onCreate runs them in a fixed order.
 * The main-thread handler and coroutine scope shared with subclasses are both torn down in
 * onDestroy. Reward and banner ads are delegated to AdHelper with this activity as host.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jallenia.base.util.LoadingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The tool screens' base: sets the layout, makes the screen's view model, then runs initView,
 * initDataObserver and loadData. The screen is a coroutine scope on the main thread, cancelled with it.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity(), CoroutineScope by MainScope(), Handler.Callback {

    /**
     * This is set in onCreate before initView runs, so subclasses may read it from initView
     * onward. Touching it earlier throws, because it is lateinit.
     */
    lateinit var viewModel: VM
        private set

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<VM>

    abstract fun initView()

    abstract fun initDataObserver()

    open fun loadData() {}

    /** The dark status-bar font: the "darkID" extra that the screens' start() helpers put. */
    fun isDarkFont(): Boolean = intent.getBooleanExtra("darkID", true)

    /** A screen that sets no status bar of its own asks the base for the default one. */
    open fun useDefaultStatusBar(): Boolean = false

    /** The screen's handler on the main thread: its messages go to [handleMessage]. */
    val mHandler = Handler(Looper.getMainLooper(), this)

    /**
     * Returns false, so messages are reported as unhandled. Subclasses override this to act on
     * what they post to mHandler.
     */
    override fun handleMessage(msg: Message): Boolean = false

    fun showToast(text: String) = Checks.showToast(text)

    /** The loading dialog, until the screen has drawn its first frame. */
    fun showLoadingView() {
        LoadingUtils.showLoadingDialog(this)
        // Posting to the decor view defers the close until its message queue reaches this task, so
        // the dialog opens and then closes shortly after.
        window.decorView.post { LoadingUtils.closeDialog() }
    }

    /** Pads [view] by the system bars, so its content stays clear of them. */
    fun addSysWindowInsets(view: ViewGroup) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top and bottom take the bar sizes, while the left and right keep their
            // existing padding. The insets are returned unconsumed, so children still receive
            // them.
            v.setPadding(v.paddingLeft, bars.top, v.paddingRight, bars.bottom)
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initView, so views can be found there. The status bar is
        // styled only when a subclass opts in.
        setContentView(getLayoutId())
        if (useDefaultStatusBar()) {
            ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).init()
        }
        // A provider keyed on this activity returns the same view model across configuration
        // changes.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        initView()
        initDataObserver()
        loadData()
    }

    /**
     * A reward video of the ad module (the screens' one reward-ad call): [onSuccess] once it was watched to the
     * end, [onFailure] when it could not be shown or was left early.
     */
    fun showRewardAd(showLoading: Boolean, onSuccess: () -> Unit, onFailure: () -> Unit = {}) {
        AdHelper.showRewardAd(this, onSuccess, onFailure)
    }

    /** A feed (banner) ad in [container], the screens' member form of [AdHelper.loadBanner]. */
    fun showAdInContainer(container: ViewGroup) {
        AdHelper.loadBanner(this, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message. After that the scope is
        // cancelled, so nothing queued or launched keeps running against the destroyed screen.
        mHandler.removeCallbacksAndMessages(null)
        cancel()
    }
}
