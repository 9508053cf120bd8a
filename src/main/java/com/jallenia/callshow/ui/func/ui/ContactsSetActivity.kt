/*
 * Lets the user tick contacts from the phone book and saves their numbers as a comma-joined MMKV
 * string. The selected set is loaded first, the adapter reads it to draw ticks, and checkbox
 * changes write back into it. Confirming stores it.
 */
package com.jallenia.callshow.ui.func.ui

import android.Manifest
import android.provider.ContactsContract
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.base.AdBaseActivity
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.util.MMKVUtil
import com.jallenia.callshow.R
import com.permissionx.guolindev.PermissionX
import unnamed.ActivityContactsSetBinding
import unnamed.Checks

/**
 * 为联系人设置来电秀: 从通讯录中选择联系人, 确定后保存所选号码
 */
class ContactsSetActivity : AdBaseActivity<BaseViewModel<BaseRepository<*>>, ActivityContactsSetBinding>() {

    companion object {
        const val KEY_CALL_SHOW_CONTACTS = "callShowContacts"
    }

    /**
     * Holds phone numbers, not names. Two contacts with the same number share one tick, and the
     * set keeps insertion order for the saved string.
     */
    private val selected = LinkedHashSet<String>()

    private val adapter = object : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.item_contact) {
        override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
            val checkBox = holder.getView<CheckBox>(R.id.cb_contact)
            // The old listener is cleared first. Otherwise setting isChecked on a recycled row
            // would fire the previous item's listener and change the wrong number.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = "${item.first}  ${item.second}"
            checkBox.isChecked = selected.contains(item.second)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selected.add(item.second) else selected.remove(item.second)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_contacts_set

    override fun initView() {
        (MMKVUtil.get(KEY_CALL_SHOW_CONTACTS, "") as? String)?.split(",")?.filter { it.isNotEmpty() }?.let { selected.addAll(it) }
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mDataBinding.recyclerView.adapter = adapter
        mDataBinding.ivBack.setOnClickListener { finish() }
        mDataBinding.tvConfirm.setOnClickListener {
            // Saves even when nothing is ticked; an empty set stores "" and the toast shows 0.
            MMKVUtil.save(KEY_CALL_SHOW_CONTACTS, selected.joinToString(","))
            Checks.showToast("已为${selected.size}位联系人设置来电秀")
            finish()
        }
        // The list fills only after permission is granted. When it is refused, the list stays
        // empty, but confirming still saves the previously stored selection.
        PermissionX.init(this).permissions(listOf(Manifest.permission.READ_CONTACTS)).request { allGranted, _, _ ->
            if (allGranted) {
                adapter.setList(queryContacts())
            } else {
                Checks.showToast("需要通讯录权限")
            }
        }
    }

    override fun initDataObserver() {
    }

    private fun queryContacts(): List<Pair<String, String>> {
        val contacts = mutableListOf<Pair<String, String>>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Indexes follow the projection order: 0 is the name and 1 is the number, with
                // null mapped to "". Rows come sorted by display name.
                contacts.add((cursor.getString(0) ?: "") to (cursor.getString(1) ?: ""))
            }
        }
        return contacts
    }
}
