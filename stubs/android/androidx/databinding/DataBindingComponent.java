// Stand-in for the androidx.databinding DataBindingComponent: the app's bindings use no
// instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
