package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The tool screens' base: sets the layout, makes the screen's view model, then runs initView,
 * initDataObserver and loadData. The screen is a coroutine scope on the main thread, cancelled with it.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity(), CoroutineScope by MainScope() {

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (useDefaultStatusBar()) {
            ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).init()
        }
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        initView()
        initDataObserver()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
