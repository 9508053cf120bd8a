// Stands in for androidx.databinding.DataBindingComponent of the data binding runtime (not served on Maven Central):
// the component handed through to the generated bindings; the project declares no binding adapters in it.
package androidx.databinding;

public interface DataBindingComponent {
}
