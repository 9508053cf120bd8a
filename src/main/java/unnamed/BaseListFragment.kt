/*
 * Splits set-up into steps: onCreateView inflates the layout, onViewCreated makes the view model
 * and runs the init hooks, and onResume triggers the one-time load. Subclasses must not expect
 * data before their first resume.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The list pages' base: inflates the layout, makes the view model of the class's type argument, runs
 * initView and initDataObserver, and lazyLoadData the first time the page is resumed (shown).
 */
abstract class BaseListFragment<VM : ViewModel> : Fragment() {

    lateinit var viewModel: VM
        private set

    /**
     * This belongs to the fragment instance, not its view, so a rebuilt view does not trigger a
     * second lazyLoadData.
     */
    private var loaded = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initDataObserver()

    abstract fun lazyLoadData()

    /**
     * Converts dp to pixels with rounding. At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which
     * is 28 px.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created after the view exists and before initView, so initView may use it.
        viewModel = ViewModelProvider(this)[getGenericClass<VM>(this)]
        initView()
        initDataObserver()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
    }
}
