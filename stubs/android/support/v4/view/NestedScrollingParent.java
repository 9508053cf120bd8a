// Stand-in for the Android Support Library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.1.0
// (io.github.scwang90:refresh-layout-kernel, built against it, not jetified) names: the nested-scrolling parent
// interface it implements, with AndroidX's members.
package android.support.v4.view;

/**
 * Also an AndroidX NestedScrollingParent, unlike support's.
 */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
