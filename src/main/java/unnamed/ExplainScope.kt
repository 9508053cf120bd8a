package unnamed

/**
 * 权限被拒后向用户说明原因的作用域
 */
class ExplainScope(private val request: PermissionRequest) {

    /**
     * 显示说明对话框: 确认后再次申请 permissions, 取消则结束本次申请
     */
    fun showRequestReasonDialog(permissions: List<String>, message: String, positiveText: String, negativeText: String? = null) {
        request.showReasonDialog(permissions, message, positiveText, negativeText)
    }
}
