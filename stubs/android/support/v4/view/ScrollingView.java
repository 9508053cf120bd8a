// Stand-in for the Android Support Library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.1.0
// (io.github.scwang90:refresh-layout-kernel, built against it, not jetified) names: the scrolling-view interface.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
