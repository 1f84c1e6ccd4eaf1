/*
 * Data binding base for the full letter keyboard layout. The static inflate and bind methods pass
 * the layout id to DataBindingUtil, which builds the concrete subclass and fills the five button
 * fields through the protected constructor. Callers either inflate a new view tree or bind one
 * already inflated from security_total_letter_keyboard, then use the fields to attach listeners.
 */
package com.selroza.dns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selroza.dns.R;

/**
 * Binding for the full letter keyboard (layout security_total_letter_keyboard). The views that
 * keep their own fields are public; the rest are held by the implementation.
 */
public abstract class SecurityTotalLetterKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnKeyCapslock;

  @NonNull
  public final Button btnLetter123;

  @NonNull
  public final ImageButton btnLetterDel;

  @NonNull
  public final Button btnLetterSure;

  @NonNull
  public final Button btnLetterSymbol;

  /**
   * Only the implementation subclass calls this. _localFieldCount tells ViewDataBinding how many
   * observable fields it tracks, and the button references stay fixed for the binding's lifetime.
   */
  protected SecurityTotalLetterKeyboardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnKeyCapslock, Button btnLetter123, ImageButton btnLetterDel, Button
      btnLetterSure, Button btnLetterSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnKeyCapslock = btnKeyCapslock;
    this.btnLetter123 = btnLetter123;
    this.btnLetterDel = btnLetterDel;
    this.btnLetterSure = btnLetterSure;
    this.btnLetterSymbol = btnLetterSymbol;
  }

  @NonNull
  public static SecurityTotalLetterKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecurityTotalLetterKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SecurityTotalLetterKeyboardBinding>inflate(inflater, R.layout.security_total_letter_keyboard, root, attachToRoot, component);
  }

  @NonNull
  public static SecurityTotalLetterKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecurityTotalLetterKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the root view is not attached and gets no parent layout params,
    // so the caller adds it later.
    return DataBindingUtil.<SecurityTotalLetterKeyboardBinding>inflate(inflater, R.layout.security_total_letter_keyboard, null, false, component);
  }

  public static SecurityTotalLetterKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SecurityTotalLetterKeyboardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when view is the root of a tree inflated from this same layout.
    return (SecurityTotalLetterKeyboardBinding)bind(component, view, R.layout.security_total_letter_keyboard);
  }
}
