/*
 * Provides the typed binding for the security_base_number_point_no_finish layout, with public
 * fields for the delete key, the key row container and the symbol key, plus static factories. The
 * inflate overloads without a component pass DataBindingUtil's default component on to the
 * overloads that take one, and those inflate the layout by its id. The bind overloads wrap a view
 * that is already inflated and cast the library's result to this type.
 */
package com.selroza.dns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selroza.dns.R;

public abstract class SecurityBaseNumberPointNoFinishBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton deleteKey;
    @NonNull
    public final LinearLayout keyboardButtons;
    @NonNull
    public final ImageButton symbolKey;
    /**
     * Subclasses pass in the views they found in the tree. The fields are final, so each binding
     * keeps the same views for its whole life.
     */
    protected SecurityBaseNumberPointNoFinishBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageButton deleteKey
        , LinearLayout keyboardButtons
        , ImageButton symbolKey
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteKey = deleteKey;
        this.keyboardButtons = keyboardButtons;
        this.symbolKey = symbolKey;
    }
    @NonNull
    public static SecurityBaseNumberPointNoFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SecurityBaseNumberPointNoFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The generic call returns the concrete subclass that the library creates for this layout
        // id, typed as this base class.
        return DataBindingUtil.<SecurityBaseNumberPointNoFinishBinding>inflate(inflater, R.layout.security_base_number_point_no_finish, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SecurityBaseNumberPointNoFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SecurityBaseNumberPointNoFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root view to a container itself.
        return DataBindingUtil.<SecurityBaseNumberPointNoFinishBinding>inflate(inflater, R.layout.security_base_number_point_no_finish, null, false, bindingComponent);
    }
    public static SecurityBaseNumberPointNoFinishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SecurityBaseNumberPointNoFinishBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view's binding was built from this same layout id.
        return (SecurityBaseNumberPointNoFinishBinding)bind(bindingComponent, view, R.layout.security_base_number_point_no_finish);
    }
}
