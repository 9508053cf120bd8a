// Stand-in for the Android Support Library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.1.0
// (io.github.scwang90:refresh-layout-kernel, built against it, not jetified) names: the AppBarLayout it listens to inside a
// CoordinatorLayout, Material's under the support name.
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    /**
     * Only a Context constructor; the support class also takes an AttributeSet.
     */
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(listener);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    }
}
