// Stand-in for the Android Support Library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.1.0
// (io.github.scwang90:refresh-layout-kernel, built against it, not jetified) names: the nested-scrolling parent helper,
// AndroidX's under the support name.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
