/*
 * Declares only the constructor, which forwards the component, the root and the observed-field
 * count to ViewDataBinding; the Impl subclass does the rest.
 */
package com.selroza.dns.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of security_layout_functional_action, the action row that the payment panel includes.
 * It keeps no views of its own; the panel invalidates and executes it with its own bindings.
 */
public abstract class SecurityLayoutFunctionalActionBinding extends ViewDataBinding {

  /**
   * The Impl passes 0 for _localFieldCount, so no observable fields are tracked.
   */
  protected SecurityLayoutFunctionalActionBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
