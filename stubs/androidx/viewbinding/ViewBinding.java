// Stands in for androidx.viewbinding.ViewBinding of the view binding runtime (not served on Maven Central): the
// interface PermissionX's generated dialog bindings implement, giving the inflated root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
