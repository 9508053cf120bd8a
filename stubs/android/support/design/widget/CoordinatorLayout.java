// Stand-in for the Android Support Library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.1.0
// (io.github.scwang90:refresh-layout-kernel, built against it, not jetified) names: the CoordinatorLayout class it looks for.
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    /**
     * No AttributeSet constructors, unlike the support class.
     */
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
