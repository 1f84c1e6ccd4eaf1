// Stand-in for the mapper that the data-binding build step generates for the app: it joins the
// mappers of the modules that have bound layouts (here the security keyboards').
package androidx.databinding;

import android.view.View;

/**
 * The generated class extends MergedDataBinderMapper and registers mappers with addMapper; here
 * the list is fixed.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    private final DataBinderMapper[] mappers = {new com.selroza.dns.DataBinderMapperImpl()};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
