/*
 * Reads the lookup kind from the intent and, on each query tap, sends the trimmed input to the
 * matching tools call in a coroutine. Both branches fold a success into one display string, so the
 * last step only chooses between result text, the server's failure message and a toast.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.jallenia.tools.model.CheckEnum
import com.jallenia.tools.net.ToolsResult
import com.jallenia.tools.net.apiLib
import com.jallenia.tools.net.execute
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.Checks
import unnamed.R
import unnamed.click

/** 归属地查询: a phone number's home (getMobileInfo) or an IP address's city (ipGetCity), by its CheckEnum. */
class IpActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {
        fun startActivity(context: Context, checkEnum: CheckEnum, darkID: Boolean?) {
            val intent = Intent(context, IpActivity::class.java)
            // Enum values are Serializable, so checkEnum travels as one and is cast back in
            // initView.
            intent.putExtra("checkEnum", checkEnum)
            intent.putExtra("darkID", darkID)
            context.startActivity(intent)
        }
    }

    private lateinit var checkEnum: CheckEnum

    override fun getLayoutId(): Int = R.layout.activity_ip

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun initDataObserver() {}

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).titleBar(R.id.title_bar).init()
        // A missing or wrong-typed extra falls back to PHONE, so query never reads an unset
        // checkEnum.
        checkEnum = intent.getSerializableExtra("checkEnum") as? CheckEnum ?: CheckEnum.PHONE
        findViewById<TextView>(R.id.tv_title).text = checkEnum.title
        findViewById<View>(R.id.iv_back).click { finish() }
        val input = findViewById<EditText>(R.id.et_input)
        input.hint = checkEnum.hint
        findViewById<View>(R.id.tv_query).click { query(input.text.toString().trim()) }
    }

    private fun query(text: String) {
        if (text.isEmpty()) {
            Checks.showToast(checkEnum.hint)
            return
        }
        val tvResult = findViewById<TextView>(R.id.tv_result)
        launch {
            val result = when (checkEnum) {
                // Joins province and city with no gap and puts the isp after a space, so province
                // A, city B and isp C give "AB C"; a result that is not a success passes through
                // unchanged.
                CheckEnum.PHONE -> execute { apiLib.getMobileInfo(hashMapOf("mobile" to text)) }.let { r ->
                    if (r is ToolsResult.Success) ToolsResult.Success(r.data.run { "$province$city $isp" }) else r
                }
                // The IP branch puts the country before the province and follows the same pattern.
                CheckEnum.IP -> execute { apiLib.ipGetCity(hashMapOf("ip" to text)) }.let { r ->
                    if (r is ToolsResult.Success) ToolsResult.Success(r.data.run { "$country$province$city $isp" }) else r
                }
            }
            // Failure writes the server's message into the result view; Error only shows a toast
            // and leaves the earlier result in place.
            when (result) {
                is ToolsResult.Success -> tvResult.text = result.data.toString()
                is ToolsResult.Failure -> tvResult.text = result.errorMsg
                is ToolsResult.Error -> Checks.showToast("查询失败，请检查网络")
            }
        }
    }
}
