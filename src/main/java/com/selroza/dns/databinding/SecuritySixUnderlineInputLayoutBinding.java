/*
 * Base binding for the six-cell code input layout, exposing its sixInputEndit row. Its static
 * inflate and bind methods are thin overloads: the ones without a component use DataBindingUtil's
 * default, and all of them pass security_six_underline_input_layout so that the mapper builds the
 * matching implementation. The protected constructor receives the row that this implementation
 * found.
 */
package com.selroza.dns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selroza.dns.R;

/**
 * Binding for the six-cell underlined code input (layout security_six_underline_input_layout). The
 * views that keep their own fields are public; the rest are held by the implementation.
 */
public abstract class SecuritySixUnderlineInputLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout sixInputEndit;

  /**
   * _localFieldCount passes straight to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected SecuritySixUnderlineInputLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout sixInputEndit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sixInputEndit = sixInputEndit;
  }

  @NonNull
  public static SecuritySixUnderlineInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecuritySixUnderlineInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, a non-null root only supplies layout params; with true, the view is
    // also added to it.
    return DataBindingUtil.<SecuritySixUnderlineInputLayoutBinding>inflate(inflater, R.layout.security_six_underline_input_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SecuritySixUnderlineInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecuritySixUnderlineInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned view is detached and the caller adds it to a container.
    return DataBindingUtil.<SecuritySixUnderlineInputLayoutBinding>inflate(inflater, R.layout.security_six_underline_input_layout, null, false, component);
  }

  public static SecuritySixUnderlineInputLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SecuritySixUnderlineInputLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from this layout; the cast to this base type holds because the
    // mapper builds this layout's implementation for that id.
    return (SecuritySixUnderlineInputLayoutBinding)bind(component, view, R.layout.security_six_underline_input_layout);
  }
}
