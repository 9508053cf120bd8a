/*
 * Runs a paged quiz whose questions, loaded from the API, fill a horizontal RecyclerView that
 * snaps one page at a time. A next button advances only after the current page has been answered.
 * currentIndex records the page the button last scrolled to, and the button compares it with the
 * adapter's answered index and the list size. On the last page the answers are committed, the
 * adapter's result goes to CharacterTestResultActivity, and this screen closes. An interstitial ad
 * is shown once, on the first resume.
 */
package com.jallenia.tools.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.tools.R
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.CharacterQuestionAdapter
import unnamed.Checks
import unnamed.click

class CharacterTestActivity : BaseActivity<BaseViewModel<*>>() {

    companion object

    /**
     * Keeps onResume from showing the ad again when the user returns to this screen.
     */
    private var adShown = false

    /**
     * Changed only by the next button, which passes it to smoothScrollToPosition.
     */
    private var currentIndex = 0

    private val adapter by lazy {
        CharacterQuestionAdapter(mutableListOf())
    }

    override fun getLayoutId(): Int = R.layout.activity_character_test

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun initView() {
        ImmersionBar.with(this).statusBarView(R.id.title_bar).titleBar(R.id.title_bar).statusBarDarkFont(isDarkFont()).init()
        val recyclerView = findViewById<RecyclerView>(R.id.rv_character_questions)

        findViewById<View>(R.id.must_title_back_any).click {
            finish()
        }

        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Makes each scroll settle on exactly one question page.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        // Moves to the next question only once the current one has been answered
        findViewById<View>(R.id.tv_next).setOnClickListener {
            // For example, with three questions: at index 1 the else branch scrolls to 2, and
            // since 2 + 1 == 3 the label changes; the next press at index 2 takes this branch.
            if (currentIndex + 1 == adapter.data.size) {
                if (currentIndex == adapter.answeredIndex()) {
                    adapter.commitAnswer()
                    CharacterTestResultActivity.start(
                        this,
                        adapter.result(),
                        isDarkFont()
                    )
                    finish()
                } else {
                    Checks.showToast("请选择答案")
                }
            } else {
                if (currentIndex == adapter.answeredIndex()) {
                    // The index is incremented before scrolling, so the scroll targets the next
                    // page and the last-page check below sees the new index.
                    recyclerView.smoothScrollToPosition(++currentIndex)
                    adapter.commitAnswer()
                    if (currentIndex + 1 == adapter.data.size) {
                        (it as TextView).text = "点击查询"
                    }
                } else {
                    Checks.showToast("请选择答案")
                }
            }
        }
    }

    override fun initDataObserver() {

    }

    override fun loadData() {
        // Questions load on the IO dispatcher, and the list is replaced only on success; a failed
        // request leaves the adapter's list unchanged.
        launch(Dispatchers.IO) {
            runCatching {
                val params = hashMapOf(
                    "level" to "12"
                )
                apiLib.getCharacter(params)
            }.onSuccess { res ->
                withContext(Dispatchers.Main) {
                    adapter.setList(res.data)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only on the first resume
        if (adShown) return
        adShown = true
        AdHelper.showInterstitial(this)
    }
}
