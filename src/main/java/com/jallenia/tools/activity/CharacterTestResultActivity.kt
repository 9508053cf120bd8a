/*
 * Shows the outcome of a character test by reading the answers string from the launching Intent,
 * sending it to the analysis API on a background dispatcher and, on success, switching to the main
 * thread to fill the type, summary, description and characteristic list. The companion start
 * method builds the Intent that this activity later reads, so the "answers" key must match on both
 * sides.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.tools.model.Characteristic
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.CharacteristicAdapter
import unnamed.ToolsIds
import unnamed.ToolsLayouts
import unnamed.click

class CharacterTestResultActivity : BaseActivity<BaseViewModel<*>>() {
    // 从 Intent 中读取传递过来的 answers 值，没有时为空字符串
    private val answers: String by lazy {
        intent.getStringExtra("answers") ?: ""
    }

    override fun getLayoutId() = ToolsLayouts.activity_character_test_result

    override fun initView() {
        ImmersionBar
            .with(this)
            .statusBarDarkFont(isDarkFont())
            .init()
        val tvSummarize = findViewById<TextView>(ToolsIds.tv_summarize)
        val tvDesc = findViewById<TextView>(ToolsIds.tv_desc)
        // The title bar back view simply closes this screen.
        findViewById<View>(ToolsIds.must_title_back_any).click {
            finish()
        }
        // The request runs off the main thread; because only onSuccess is handled, a thrown error
        // leaves every view at its layout default.
        launch(Dispatchers.Default) {
            val params = HashMap<String, String>()
            params["answers"] = answers
            runCatching {
                apiLib.characterAnalysis(params)
            }.onSuccess {
                // All view writes below must happen on Main, so the whole success branch is
                // wrapped here.
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(ToolsIds.tv_character_type).apply {
                        // Occupation and alphabet are joined with no separator.
                        text = "${it.data.occupation}${it.data.alphabet}"
                    }
                    it.data.summarize?.takeIf {
                        it.isNotEmpty()
                    }?.let { summarize ->
                        if (summarize.size <= 1) {
                            tvSummarize.text = summarize[0]
                        } else {
                            // Several entries are each followed by two newlines, e.g. ["a","b"]
                            // gives "a\n\nb\n\n", leaving a blank line between items and a
                            // trailing one.
                            val string = StringBuffer()
                            for (item in summarize) {
                                string.append(item).append("\n").append("\n")
                            }
                            tvSummarize.text = string.toString()
                        }
                    }
                    it.data.desc?.takeIf {
                        it.isNotEmpty()
                    }?.let { desc ->
                        if (desc.size <= 1) {
                            tvDesc.text = desc[0]
                        } else {
                            val string = StringBuffer()
                            for (data in desc) {
                                string.append(data).append("\n").append("\n")
                            }
                            tvDesc.text = string.toString()
                        }
                    }
                    it.data.characteristic?.let { characteristic ->
                        for (data in characteristic) {
                            // The check is exactly one, so an empty desc list falls to the else
                            // branch and yields an empty content string.
                            if (data.desc.size == 1) {
                                data.content = data.desc[0]
                            } else {
                                val string = StringBuffer()
                                for (item in data.desc) {
                                    string.append(item).append("\n").append("\n")
                                }
                                data.content = string.toString()
                            }
                        }
                    }
                    findViewById<RecyclerView>(ToolsIds.rv_characteristic).apply {
                        // Content has been filled in above before the adapter is built; a null
                        // characteristic list produces an empty adapter.
                        adapter = CharacteristicAdapter(ArrayList<Characteristic>(it.data.characteristic.orEmpty()))
                    }
                }
            }
        }

    }

    override fun initDataObserver() {
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        // Uses the base view model type, since this screen keeps its data in the activity itself.
        return BaseViewModel::class.java
    }

    companion object {
        // 使用伴生对象创建跳转方法
        fun start(context: Context, answers: String, darkID: Boolean?) {
            val intent = Intent(context, CharacterTestResultActivity::class.java).apply {
                // 将 answers 值传递给 Intent
                putExtra("answers", answers)
                putExtra("darkID", darkID)
            }
            context.startActivity(intent)
        }
    }
}
