/*
 * Gives typed access to a layout whose only referenced view is a progress bar, exposed as
 * pbLoading. Every inflate overload ends in DataBindingUtil.inflate with the
 * security_functional_loading layout, and every bind overload wraps an existing view through
 * ViewDataBinding.bind. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.selroza.dns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selroza.dns.R;

public abstract class SecurityFunctionalLoadingBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar pbLoading;

  protected SecurityFunctionalLoadingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pbLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here; being final, it stays the same ProgressBar for the binding's whole life.
    this.pbLoading = pbLoading;
  }

  @NonNull
  public static SecurityFunctionalLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecurityFunctionalLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The result is of this class only because the layout id is fixed to security_functional_loading.
    return DataBindingUtil.inflate(inflater, R.layout.security_functional_loading, root, attachToRoot, component);
  }

  @NonNull
  public static SecurityFunctionalLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecurityFunctionalLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return DataBindingUtil.inflate(inflater, R.layout.security_functional_loading, null, false, component);
  }

  public static SecurityFunctionalLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SecurityFunctionalLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view was inflated from security_functional_loading, since bind
    // looks up the binding class for that layout id.
    return (SecurityFunctionalLoadingBinding)bind(component, view, R.layout.security_functional_loading);
  }
}
