/*
 * Walks the user through a fixed chain of permission steps, one at a time, and closes when the
 * chain ends. The order is 1000 (runtime permissions), 1001 (overlay), 1005 (notification
 * listener), 1002 (write settings), 1003 (background start), then 10066, which matches no branch
 * and finishes. pendingType holds the current step. Each later onResume, such as after returning
 * from a settings page, re-runs that step, which either advances or reopens settings. Denied
 * runtime permissions are retried through a delayed handler message. Steps that open settings post
 * a delayed tip message that may launch a guide screen.
 */
package com.jallenia.callshow.ui.func.ui

import android.Manifest
import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import com.jallenia.base.base.AdBaseActivity
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.util.LoadingUtils
import com.jallenia.ad.util.LogUtil
import com.jallenia.base.util.ViewUtil
import com.jallenia.callshow.R
import com.jallenia.callshow.util.DialogHelper
import com.jallenia.callshow.util.NewNotificationUtils
import com.jallenia.callshow.util.PermissionUtil
import com.jallenia.callshow.util.PermissionsUtils
import com.gyf.immersionbar.ImmersionBar
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.PermissionBuilder
import unnamed.ActivityCheckPermissionBinding
import unnamed.Checks

/**
 * 权限检查页面
 */
class CheckPermissionActivity :
    AdBaseActivity<BaseViewModel<*>, ActivityCheckPermissionBinding>() {

    /**
     * Kept so that a later 1000 request can see whether the previous request's rationale dialog is
     * still showing.
     */
    private var permissionChecker: PermissionBuilder? = null
    private var settingDialog: Dialog? = null
    /**
     * Null until the first onResume; once set, onResume uses it to tell the first visit from a
     * return.
     */
    private var introDialog: Dialog? = null
    private var guideDialog:Dialog? = null

    /**
     * Step to re-run on resume. Codes 1003 and 1004 both store 1003, and the last step stores
     * 10066.
     */
    private var pendingType = 1000

    override fun initView() {

        ImmersionBar.with(this)
            .titleBar(mDataBinding.titleBar)
            .init()

        findViewById<TextView>(R.id.tv_title).text = "开启权限"
        ViewUtil.showIf(mDataBinding.flLockscreen, true)

        initListener()
    }

    override fun initDataObserver() {

    }

    override fun getLayoutId(): Int = R.layout.activity_check_permission

    private fun initListener() {
        mDataBinding.apply {
            findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Codes 1003 and 1004 share one icon; any other unlisted code changes nothing.
     */
    private fun updateStatusIcon(type: Int, isSuccess: Boolean) {
        val imageId = if (isSuccess) R.drawable.icon_permission_success
        else R.drawable.icon_permission_fail
        when (type) {
            1000 -> mDataBinding.ivStatusRuntime.setImageResource(imageId)
            1001 -> mDataBinding.ivStatusFloatWindow.setImageResource(imageId)
            1002 -> mDataBinding.ivStatusWriteSettings.setImageResource(imageId)
            1003, 1004 -> mDataBinding.ivStatusBgStart.setImageResource(imageId)
            1005 -> mDataBinding.ivStatusNotification.setImageResource(imageId)
        }
    }

    /**
     * Message 1 carries the tip text from showTip. Message 2 is the retry queued when the runtime
     * permissions are not all granted.
     */
    override fun handleMsg(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                val activityName = getTopActivityName(this)

                LogUtil.e("当前顶部activity:  $activityName")
                // getClassName() returns the fully qualified name
                val simpleName = activityName?.substringAfterLast('.')
                // The guide opens only when the top activity is neither this screen nor the guide,
                // for example the settings page a step just opened. A null class name gives a null
                // simple name, which also passes.
                if (simpleName!="PermissionGuideActivity"&&simpleName!="CheckPermissionActivity"){
                    val tip = msg.obj as String

                    val intent = Intent(this, PermissionGuideActivity::class.java)
                    intent.putExtra("tip", tip)
                    startActivity(intent)
                }

            }
            2 -> {
                updateStatusIcon(1000, false)
                requestPermission(1000)
            }
        }
        return super.handleMsg(msg)
    }

    /**
     * Built fresh on every call. The result callback rechecks the whole list, so one denied entry
     * fails step 1000.
     */
    private fun getRequiredPermissions(): ArrayList<String> = arrayListOf(
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.SET_WALLPAPER
    ).apply {
        add(Manifest.permission.ANSWER_PHONE_CALLS)
    }

    /**
     * Asks only for the front task. An empty list yields an empty string, while a null top
     * activity yields null.
     */
    private fun getTopActivityName(context: Context): String? {
        val activityManager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfos: List<ActivityManager.RunningTaskInfo> = activityManager.getRunningTasks(1)
        return if (runningTaskInfos.isNotEmpty()) {
            val componentInfo: ComponentName? = runningTaskInfos[0].topActivity
            componentInfo?.className
        } else {
            ""
        }
    }

    /**
     * The first resume shows the intro dialog, whose confirm action starts the pending step. Later
     * resumes, once the intro is hidden, wait one second behind a loading dialog and then re-run
     * the pending step. While the intro is showing, nothing happens.
     */
    override fun onResume() {
        super.onResume()
        if (introDialog == null) {
            introDialog = DialogHelper.showPermissionIntroDialog(this) {
                requestPermission(pendingType)
            }
        } else if (introDialog?.isShowing != true) {
            showLoadingThen { requestPermission(pendingType) }
        }
    }

    override fun onDestroy() {
        LoadingUtils.closeDialog()
        settingDialog?.dismiss()
        introDialog?.dismiss()

        guideDialog?.dismiss()

        super.onDestroy()

    }

    /**
     * Each branch records itself in pendingType before acting, so a step that leaves for a
     * settings page is checked again on return.
     */
    private fun requestPermission(type: Int) {
        when (type) {
            1000 -> {
                pendingType = 1000
                val currentDialog = permissionChecker?.currentDialog
                // Skips a new request while PermissionX's rationale dialog is still visible, so
                // retries from resume or the handler do not stack.
                if (currentDialog != null && currentDialog.isShowing) return

                permissionChecker = PermissionX.init(this)
                    .permissions(getRequiredPermissions())
                permissionChecker!!
                    .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                        scope.showRequestReasonDialog(
                            deniedList,
                            "你需要手动开启需要权限！",
                            "去开启",
                            "拒绝"
                        )
                    }
                    .request { _: Boolean, _: List<String>, _: List<String> ->
                        val allGranted = getRequiredPermissions().all { PermissionX.isGranted(this, it) }
                        if (allGranted) {
                            updateStatusIcon(1000, true)
                            requestPermission(1001)
                        } else {
                            // Clearing first keeps at most one retry queued. After 1000 ms, the
                            // retry marks step 1000 failed and requests again.
                            mHandler.removeMessages(2)
                            mHandler.sendEmptyMessageDelayed(2, 1000)
                        }
                    }
            }

            1001 -> {
                pendingType = 1001
                // Missing overlay permission opens its settings page and waits for the next
                // resume; a granted one advances to 1005, not 1002.
                if (!PermissionUtil.isGrantedFloatingWindow()) {
                    updateStatusIcon(1001, false)
                    PermissionUtil.requestFloatWindowPemission(this)

                    showTip("找到【悬浮窗】并打开权限")
                } else {
                    updateStatusIcon(1001, true)
                    requestPermission(1005)
                }
            }

            1002 -> {
                pendingType = 1002
                if (!PermissionUtil.isGrantedWriteSettings()) {
                    updateStatusIcon(1002, false)
                    PermissionUtil.requestWriteSettingsPemission(this)

                    showTip("找到【允许修改系统设置】并打开权限")
                } else {
                    updateStatusIcon(1002, true)
                    requestPermission(1003)
                }
            }

            1003, 1004 -> {
                pendingType = 1003
                if (!PermissionUtil.isGrantedBgStart()) {
                    updateStatusIcon(1003, false)
                    // The app's own settings page is opened only when this call returns false.
                    if (!PermissionsUtils.getAppDetailSettingIntent(this)) {
                        PermissionUtil.toSelfSettingsActivity(this)
                    }

                    showTip("找到\n【后台弹出界面】\n【锁屏显示】\n【自启动】\n并打开权限")
                } else {
                    // 10066 falls to the else branch, so this call shows the loading dialog, then
                    // toasts and finishes.
                    pendingType = 10066
                    requestPermission(10066)
                }
            }
            1005 -> {
                pendingType = 1005
                if (!NewNotificationUtils.isNotificationEnabled(this)) {
                    updateStatusIcon(1005, false)
                    // If the listener settings page cannot be started, the service is toggled on
                    // and the step counts as passed.
                    try {
                        startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
                    } catch (e: Exception) {
                        NewNotificationUtils.toggleNotificationListenerService(this, true)
                        updateStatusIcon(1005, true)
                        requestPermission(1002)
                    }
                } else {
                    NewNotificationUtils.toggleNotificationListenerService(this, true)
                    updateStatusIcon(1005, true)
                    requestPermission(1002)
                }
            }
            else -> showLoadingThen {
                Checks.showToast("权限配置完成")
                finish()
            }
        }
    }

    /**
     * Runs the action one second later through mHandler, with the loading dialog covering the
     * wait.
     */
    private fun showLoadingThen(action: () -> Unit) {
        LoadingUtils.showLoadingDialog(this)
        mHandler.postDelayed({
            LoadingUtils.closeDialog()
            action()
        }, 1000)
    }

    // 发送提示消息辅助函数
    private fun showTip(content: String) {
        // Removing pending message 1 first means only the latest tip is delivered, 200 ms after
        // the settings page was requested.
        mHandler.removeMessages(1)
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1, content), 200)
    }

    companion object
}
