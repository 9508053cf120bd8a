package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 以该ViewGroup为父布局加载布局文件，返回的view不会被添加到其中
 * @receiver ViewGroup
 * @param layoutResId Int
 * @return View
 */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    // With attachToRoot false, the parent still supplies the layout params for the inflated view.
    return LayoutInflater.from(this.context).inflate(layoutResId, this, false)
}
