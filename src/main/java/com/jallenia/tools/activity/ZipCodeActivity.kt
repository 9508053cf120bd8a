/*
 * Looks up a six-digit postal code through apiLib.postCodeQuery, shows the first matching postcode
 * and address, and can copy that address to the clipboard. initView binds the views, hides the
 * result block and sets three click handlers. QueryClickListener validates the input, runs the
 * request in a coroutine on Dispatchers.IO, then fills the views on Dispatchers.Main.
 * CopyClickListener reads back whatever the address view holds. The result_horizontal extra sets
 * how the address is laid out, and the first onResume may call AdHelper depending on the ad_type
 * extra.
 */
package com.jallenia.tools.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.allen.library.shape.ShapeTextView
import com.jallenia.tools.R
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.Checks
import unnamed.click
import java.util.HashMap

class ZipCodeActivity : BaseActivity<BaseViewModel<*>>() {
    /**
     * Reads the result_horizontal extra once, on first access of isHorizontal, and caches it. A
     * missing extra counts as true, so addresses are tab-separated unless the caller passes false.
     */
    private val horizontalLazy = lazy(HorizontalExtraProvider())
    private val isHorizontal: Boolean
        get() = horizontalLazy.value

    override fun getLayoutId(): Int {
        return R.layout.activity_zip_code
    }

    override fun initDataObserver() {
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).init()
        //返回
        val backImage = findViewById<View>(R.id.must_back_any)
        //邮政编码
        val postNumberEt = findViewById<EditText>(R.id.must_postcode_et)
        //查询
        val queryTv = findViewById<View>(R.id.must_query_any)
        //查询结果布局
        val queryResultLayout = findViewById<View>(R.id.must_result_any)
        //查询结果邮政编码
        val tvPostNumberView = findViewById<TextView>(R.id.must_postcode_tv)
        //查询结果地址
        val tvAddressView = findViewById<TextView>(R.id.must_address_tv)
        //复制
        val copyView = findViewById<ShapeTextView>(R.id.must_copy_stv)
        //返回按钮
        backImage?.let { it.click(onClick = FinishOnClick()) }
        // The result block stays hidden until a query returns a non-empty list, so the screen
        // never opens showing stale or placeholder results.
        if (queryResultLayout?.visibility == View.VISIBLE) {
            queryResultLayout.visibility = View.GONE
        }
        //查询
        queryTv?.let {
            it.click(
                500L,
                onClick = QueryClickListener(postNumberEt,
                    this@ZipCodeActivity,
                    queryResultLayout,
                    tvPostNumberView,
                    tvAddressView)
            )
        }
        //复制
        copyView?.let {
            it.click(
                500L,
                onClick = CopyClickListener(tvAddressView, this@ZipCodeActivity)
            )
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }
    /**
     * Set on the first onResume, so coming back to this screen later does not call AdHelper again
     * for the same activity instance.
     */
    private var adShown = false

    override fun onResume() {
        super.onResume()
        if (!adShown) {
            adShown = true
            // Only values 1 and 2 call AdHelper. A value of 0, which is also the default when
            // ad_type is absent, does nothing, and so does any other value.
            when (intent.getIntExtra("ad_type", 0)) {
                1 -> AdHelper.showSplash(this)
                2 -> AdHelper.showInterstitial(this)
            }
        }
    }

    private inner class FinishOnClick : (View) -> Unit {
        override fun invoke(it: View) {
            finish()
        }
    }

    private inner class HorizontalExtraProvider : () -> Boolean {
        override fun invoke(): Boolean {
            return intent.getBooleanExtra("result_horizontal", true)
        }
    }

    private class QueryClickListener(
        private val postNumberEt: EditText?,
        private val activity: ZipCodeActivity,
        private val queryResultLayout: View?,
        private val tvPostNumberView: TextView?,
        private val tvAddressView: TextView?,
    ) : (View) -> Unit {
        override fun invoke(it: View) {
            //邮政编码格式不正确，请重新输入
            if (!("^[1-9]\\d{5}\$".toRegex().matches(postNumberEt?.text.toString()))) {
                Checks.showToast("请输入正确的邮政编码")
            } else {
                // The network call runs off the main thread, and view updates are moved to
                // Dispatchers.Main below, because Android views must be changed on the main
                // thread.
                activity.launch(Dispatchers.IO) {
                    val queryParams = HashMap<String, String>()
                    queryParams["postcode"] = postNumberEt?.text.toString()
                    // runCatching sends any exception from postCodeQuery to onFailure, which shows
                    // the same not-found text as an empty result list.
                    runCatching {
                        apiLib.postCodeQuery(queryParams)
                    }.onSuccess { model ->
                        if (model.code == 200) {
                            withContext(Dispatchers.Main) {
                                val list = model.data.list
                                // A code of 200 with a null or empty list counts as not found.
                                // With a non-empty list, only the first entry is shown, even when
                                // more entries match.
                                if (!list.isNullOrEmpty()) {
                                    queryResultLayout?.visibility = View.VISIBLE
                                    //邮政编码
                                    tvPostNumberView?.text = list[0].postNumber
                                    //邮政地址
                                    if (activity.isHorizontal) {
                                        // Province, city, district and address are joined with
                                        // tabs on one line when isHorizontal is true, or with
                                        // newlines, one per line, otherwise.
                                        tvAddressView?.text =
                                            "${list[0].province}\t${list[0].city}\t${list[0].district}\t${list[0].address}"
                                    } else {
                                        tvAddressView?.text =
                                            "${list[0].province}\n${list[0].city}\n${list[0].district}\n${list[0].address}"
                                    }
                                } else {
                                    Checks.showToast("未查询到该邮政编码")
                                }
                            }
                        } else {
                            // Any code other than 200 shows the server's msg field instead of a
                            // fixed text.
                            Checks.showToast(model.msg)
                        }
                    }.onFailure {
                        Checks.showToast("未查询到该邮政编码")
                    }
                }
            }
        }
    }

    private class CopyClickListener(
        private val tvAddressView: TextView?,
        private val activity: ZipCodeActivity,
    ) : (View) -> Unit {
        override fun invoke(it: View) {
            // Copies the address view's current text rather than a stored result, so it copies
            // whatever the view shows, even before any query.
            val clipData = ClipData.newPlainText("Label", tvAddressView?.text.toString())
            val clipboard =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(clipData)
            Checks.showToast("复制成功")
        }
    }

    companion object

}
