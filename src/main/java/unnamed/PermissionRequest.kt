package unnamed

import android.app.Dialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 一次运行时权限申请: 通过一个不可见的 Fragment 向系统申请, 被拒绝时可先说明原因再申请一次
 */
class PermissionRequest(private val activity: FragmentActivity, private val permissions: List<String>) {

    private var explainCallback: ((ExplainScope, List<String>) -> Unit)? = null
    private var callback: ((Boolean, List<String>, List<String>) -> Unit)? = null
    private var explained = false

    /** 正在显示的说明对话框 */
    var currentDialog: Dialog? = null
        private set

    fun onExplainRequestReason(callback: (ExplainScope, List<String>) -> Unit): PermissionRequest {
        explainCallback = callback
        return this
    }

    fun request(callback: (allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) -> Unit) {
        this.callback = callback
        requestNow(permissions)
    }

    private fun requestNow(list: List<String>) {
        val denied = list.filter { !Permissions.isGranted(activity, it) }
        if (denied.isEmpty()) {
            onResult()
            return
        }
        val fragment = RequestFragment()
        fragment.onResult = {
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            onResult()
        }
        fragment.toRequest = denied.toTypedArray()
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitNowAllowingStateLoss()
    }

    private fun onResult() {
        val granted = permissions.filter { Permissions.isGranted(activity, it) }
        val denied = permissions.filter { !Permissions.isGranted(activity, it) }
        val explain = explainCallback
        if (denied.isNotEmpty() && explain != null && !explained) {
            explained = true
            explain(ExplainScope(this), denied)
            return
        }
        callback?.invoke(denied.isEmpty(), granted, denied)
    }

    internal fun showReasonDialog(list: List<String>, message: String, positiveText: String, negativeText: String?) {
        val builder = AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { _, _ -> requestNow(list) }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText) { _, _ -> onResult() }
        }
        currentDialog = builder.show()
    }

    class RequestFragment : Fragment() {
        var toRequest: Array<String> = arrayOf()
        var onResult: () -> Unit = {}

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onResult()
        }

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            launcher.launch(toRequest)
        }
    }
}
