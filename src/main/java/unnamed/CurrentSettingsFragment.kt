/*
 * Shows the current settings in a three-column grid with two tabs: tabOne loads call-show settings
 * and tabTwo loads wallpaper settings through the view model. Both LiveData observers write into
 * the one settingsList that the adapter holds, so whichever load posts last decides what the grid
 * shows. The selected tab is tracked only by the tab views' isSelected flags, which onResume reads
 * to reload the matching list. Tapping an item opens RemoveSettingActivity with that entry.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.model.CurrentSettings
import com.jallenia.callshow.R
import com.jallenia.callshow.ui.func.ui.RemoveSettingActivity
import com.jallenia.callshow.util.PackageUtil

/**
 * 设置
 *
 */
class CurrentSettingsFragment : BaseLazyFragment<CallShowMineViewModel, FragmentCurrentSettingBinding>() {

    companion object {
        //获取实例
        fun newInstance(): CurrentSettingsFragment {
            val fragment = CurrentSettingsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_current_setting

    private lateinit var mAdapter: CurrentSettingsAdapter
    /**
     * This same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private var settingsList = mutableListOf<CurrentSettings>()

    override fun initDataObserver() {
        // Clearing and refilling keeps the adapter's reference valid; notifyDataSetChanged then
        // redraws the whole grid.
        mViewModel.getCurCallShowSettings().observe(this) {
            settingsList.clear()
            settingsList.addAll(it)
            mAdapter.notifyDataSetChanged()
        }

        mViewModel.getCurWallpaperSettings().observe(this) {
            settingsList.clear()
            settingsList.addAll(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun lazyLoadData() {}

    override fun initView() {
        // tabOne starts selected, so the first onResume loads call-show settings.
        mDataBinding.tabOne.isSelected = true
        // The adapter must exist before bindListeners runs, because bindListeners registers the
        // item click listener on mAdapter.
        mAdapter = CurrentSettingsAdapter(settingsList)
        mDataBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        mDataBinding.recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.common_empty_view_layout)
        if(PackageUtil.isFortunecallshow()) {
            mDataBinding.recyclerView.addItemDecoration(SpacingDecoration(DensityUtil.dp2px(5)))
        }

        bindListeners()
    }

    /**
     * Reloads the selected tab on every resume, including the return from RemoveSettingActivity.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from RemoveSettingActivity.
        if (mDataBinding.tabOne.isSelected) {
            mViewModel.loadCurCallShow()
        } else {
            mViewModel.loadCurWallpaperSettings()
        }
    }

    private fun bindListeners() {
        mDataBinding.tabOne.setOnClickListener {
            // Tapping the tab that is already selected returns early, so it does not reload.
            if (it.isSelected) {
                return@setOnClickListener
            }
            mViewModel.loadCurCallShow()
            it.isSelected = true
            mDataBinding.tabTwo.isSelected = false

            // The indicator views are switched only when PackageUtil.isLuckCallShow() is true;
            // other builds rely on isSelected alone.
            if(PackageUtil.isLuckCallShow()) {
                view?.findViewById<View>(R.id.view_indicator1)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.view_indicator2)?.visibility = View.GONE
            }
        }

        mDataBinding.tabTwo.setOnClickListener {
            if (it.isSelected) {
                return@setOnClickListener
            }
            mViewModel.loadCurWallpaperSettings()
            it.isSelected = true
            mDataBinding.tabOne.isSelected = false

            if(PackageUtil.isLuckCallShow()) {
                view?.findViewById<View>(R.id.view_indicator1)?.visibility = View.GONE
                view?.findViewById<View>(R.id.view_indicator2)?.visibility = View.VISIBLE
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, i ->
            val data = mAdapter.data[i]
            val intent = Intent(requireContext(), RemoveSettingActivity::class.java)
            intent.putExtra("currentSettings", data)
            startActivity(intent)
        }
    }

    override fun appFromBackground() {
    }
}
