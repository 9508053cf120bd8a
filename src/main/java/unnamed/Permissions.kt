package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * 运行时权限申请入口: Permissions.init(activity).permissions(list).request { ... }
 */
object Permissions {

    fun init(activity: FragmentActivity): PermissionBuilder = PermissionBuilder(activity)

    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    class PermissionBuilder(private val activity: FragmentActivity) {
        fun permissions(permissions: List<String>): PermissionRequest = PermissionRequest(activity, permissions)
    }
}
