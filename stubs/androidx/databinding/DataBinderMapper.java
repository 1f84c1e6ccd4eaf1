// Stand-in for the data-binding runtime (an AAR no reachable registry serves): what a module's
// mapper does, building the binding of one of its layouts.
package androidx.databinding;

import android.view.View;

/**
 * Declares only the single-view getDataBinder; the library's class also declares the View[] form,
 * getLayoutId and convertBrIdToString.
 */
public abstract class DataBinderMapper {
    /** The binding of {@code layoutId} for its inflated root, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
