// Stand-in for the Android Support Library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.1.0
// (io.github.scwang90:refresh-layout-kernel, built against it, not jetified) names: ContextCompat's one member it calls.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Only getColor; the support class has more.
     */
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
