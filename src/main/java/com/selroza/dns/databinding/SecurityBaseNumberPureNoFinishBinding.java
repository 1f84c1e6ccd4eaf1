/*
 * Base binding for the plain number keyboard. It holds the delete key, the symbol key and the
 * button row as fields, and all its static inflate and bind methods end in one DataBindingUtil
 * call with this layout id. The forms without a component fill in the default one, and
 * inflate(inflater) creates the view with no parent. The implementation that the mapper creates
 * calls the protected constructor with the views it found.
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

/**
 * Binding for the plain number keyboard with no OK button (layout
 * security_base_number_pure_no_finish). The views that keep their own fields are public; the rest
 * are held by the implementation.
 */
public abstract class SecurityBaseNumberPureNoFinishBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteKey;

  @NonNull
  public final LinearLayout keyboardButtons;

  @NonNull
  public final ImageButton symbolKey;

  /**
   * _localFieldCount passes straight to ViewDataBinding, which uses it as the number of observable
   * fields it tracks.
   */
  protected SecurityBaseNumberPureNoFinishBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton deleteKey, LinearLayout keyboardButtons, ImageButton symbolKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteKey = deleteKey;
    this.keyboardButtons = keyboardButtons;
    this.symbolKey = symbolKey;
  }

  @NonNull
  public static SecurityBaseNumberPureNoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecurityBaseNumberPureNoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SecurityBaseNumberPureNoFinishBinding>inflate(inflater, R.layout.security_base_number_pure_no_finish, root, attachToRoot, component);
  }

  @NonNull
  public static SecurityBaseNumberPureNoFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecurityBaseNumberPureNoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null root and attachToRoot false mean the caller must add the returned root view to a parent
    // itself.
    return DataBindingUtil.<SecurityBaseNumberPureNoFinishBinding>inflate(inflater, R.layout.security_base_number_pure_no_finish, null, false, component);
  }

  public static SecurityBaseNumberPureNoFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SecurityBaseNumberPureNoFinishBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from this layout; the cast holds because the mapper returns
    // this layout's implementation for that id.
    return (SecurityBaseNumberPureNoFinishBinding)bind(component, view, R.layout.security_base_number_pure_no_finish);
  }
}
