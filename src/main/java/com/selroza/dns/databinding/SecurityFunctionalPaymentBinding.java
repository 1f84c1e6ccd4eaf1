/*
 * Base binding for the payment panel. It exposes the FlexibleEditText input, its llInput row, the
 * top container and the tips text. Every inflate and bind overload resolves through
 * DataBindingUtil with security_functional_payment, adding the default component where none is
 * given. The mapper's implementation passes the views it found to the protected constructor.
 */
package com.selroza.dns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.views.FlexibleEditText;

/**
 * Binding for the payment panel above the keyboard: tips, the action row and the input field
 * (layout security_functional_payment). The views that keep their own fields are public; the rest
 * are held by the implementation.
 */
public abstract class SecurityFunctionalPaymentBinding extends ViewDataBinding {
  @NonNull
  public final FlexibleEditText flexibleEditText;

  @NonNull
  public final LinearLayout generalKeyboardTop;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView tvTips;

  /**
   * Views must come in this order; llInput and generalKeyboardTop are both LinearLayout, so a swap
   * would compile and bind the wrong view.
   */
  protected SecurityFunctionalPaymentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FlexibleEditText flexibleEditText, LinearLayout generalKeyboardTop, LinearLayout llInput,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexibleEditText = flexibleEditText;
    this.generalKeyboardTop = generalKeyboardTop;
    this.llInput = llInput;
    this.tvTips = tvTips;
  }

  @NonNull
  public static SecurityFunctionalPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A given parent supplies layout params, and attachToRoot true also adds the view to that
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecurityFunctionalPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SecurityFunctionalPaymentBinding>inflate(inflater, R.layout.security_functional_payment, root, attachToRoot, component);
  }

  @NonNull
  public static SecurityFunctionalPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecurityFunctionalPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root is detached and its own layout attributes get no
    // params until the caller adds it.
    return DataBindingUtil.<SecurityFunctionalPaymentBinding>inflate(inflater, R.layout.security_functional_payment, null, false, component);
  }

  public static SecurityFunctionalPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SecurityFunctionalPaymentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast is to this base type because the mapper returns the implementation class for this
    // layout id.
    return (SecurityFunctionalPaymentBinding)bind(component, view, R.layout.security_functional_payment);
  }
}
