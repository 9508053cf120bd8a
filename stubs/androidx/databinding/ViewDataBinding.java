// Stands in for androidx.databinding.ViewDataBinding of the data binding runtime (not served on Maven Central):
// the base of the generated binding classes; holds the bound root view and the lifecycle owner.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Only stored; the runtime also observes the owner's lifecycle and hands it to LiveData
     * observers.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /** Runs the binding expressions at once; a layout without variables has none. */
    public void executePendingBindings() {
        executeBindings();
    }

    protected void executeBindings() {
    }
}
