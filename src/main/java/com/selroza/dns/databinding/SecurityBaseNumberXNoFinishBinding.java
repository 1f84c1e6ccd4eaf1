/*
 * Declares the binding for the layout security_base_number_x_no_finish and exposes its delete key,
 * symbol key and button container as final fields. The inflate overloads and bind overloads
 * without a component pass the default component from DataBindingUtil. Every overload names the
 * same layout resource, so the concrete binding created is whichever one DataBindingUtil maps to
 * that layout.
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

public abstract class SecurityBaseNumberXNoFinishBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton deleteKey;

    @NonNull
    public final LinearLayout keyboardButtons;

    @NonNull
    public final ImageButton symbolKey;

    /**
     * Stores the three views handed in by a subclass, which gets them from its slot array. The
     * local field count goes straight to ViewDataBinding.
     */
    protected SecurityBaseNumberXNoFinishBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageButton deleteKey, LinearLayout keyboardButtons, ImageButton symbolKey) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteKey = deleteKey;
        this.keyboardButtons = keyboardButtons;
        this.symbolKey = symbolKey;
    }
    @NonNull
    public static SecurityBaseNumberXNoFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching to one, so the caller must add the returned
     * root to a view tree.
     */
    @NonNull
    public static SecurityBaseNumberXNoFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<SecurityBaseNumberXNoFinishBinding>inflate(inflater, R.layout.security_base_number_x_no_finish, null, false, component);
    }
    @NonNull
    public static SecurityBaseNumberXNoFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true, the inflated views are added to root, which must then be
     * non-null.
     */
    @NonNull
    public static SecurityBaseNumberXNoFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<SecurityBaseNumberXNoFinishBinding>inflate(inflater, R.layout.security_base_number_x_no_finish, root, attachToRoot, component);
    }
    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static SecurityBaseNumberXNoFinishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view came from this layout, since bind looks it up by that layout id.
     */
    public static SecurityBaseNumberXNoFinishBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (SecurityBaseNumberXNoFinishBinding)bind(component, view, R.layout.security_base_number_x_no_finish);
    }
}
