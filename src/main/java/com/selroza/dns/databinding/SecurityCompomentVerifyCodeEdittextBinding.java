/*
 * Declares the binding for the verify-code input layout, which exposes its countdown button, code
 * input field and container as final fields. The static inflate overloads pass the layout id to
 * DataBindingUtil.inflate. The bind overloads attach to a view that was already inflated. Any
 * overload called without a DataBindingComponent uses DataBindingUtil.getDefaultComponent().
 */
package com.selroza.dns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selroza.dns.R;

public abstract class SecurityCompomentVerifyCodeEdittextBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCountdown;
    @NonNull
    public final EditText etVerifyCode;
    @NonNull
    public final RelativeLayout rlVerifyContainer;

    /**
     * The views passed in are already mapped by the subclass and are stored here as the public,
     * non-null fields.
     */
    protected SecurityCompomentVerifyCodeEdittextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnCountdown
        , EditText etVerifyCode
        , RelativeLayout rlVerifyContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCountdown = btnCountdown;
        this.etVerifyCode = etVerifyCode;
        this.rlVerifyContainer = rlVerifyContainer;
    }

    //Inflate
    @NonNull
    public static SecurityCompomentVerifyCodeEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SecurityCompomentVerifyCodeEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id R.layout.security_compoment_verify_code_edittext is what connects this
        // class to its generated implementation.
        return DataBindingUtil.<SecurityCompomentVerifyCodeEdittextBinding>inflate(inflater, R.layout.security_compoment_verify_code_edittext, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SecurityCompomentVerifyCodeEdittextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SecurityCompomentVerifyCodeEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add binding.getRoot()
        // to a view hierarchy.
        return DataBindingUtil.<SecurityCompomentVerifyCodeEdittextBinding>inflate(inflater, R.layout.security_compoment_verify_code_edittext, null, false, bindingComponent);
    }
    //Bind
    public static SecurityCompomentVerifyCodeEdittextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SecurityCompomentVerifyCodeEdittextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view came from this layout, since bind looks up the binding class
        // by that layout id.
        return (SecurityCompomentVerifyCodeEdittextBinding)bind(bindingComponent, view, R.layout.security_compoment_verify_code_edittext);
    }
}
