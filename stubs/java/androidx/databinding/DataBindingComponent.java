// Stand-in for androidx.databinding's runtime (databinding-runtime), which is not served: DataBindingComponent.
package androidx.databinding;

/**
 * The holder of a layout's binding adapters. The app's bindings use no adapters, so it has no
 * members; callers pass null.
 */
public interface DataBindingComponent {
}
