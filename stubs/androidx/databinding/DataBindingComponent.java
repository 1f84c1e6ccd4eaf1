// Stand-in for the data-binding runtime (an AAR no reachable registry serves): the component that
// would carry binding adapters; the bindings here take none.
package androidx.databinding;

public interface DataBindingComponent {
}
