/*
 * Concrete action-row binding. It maps the row's root, clears that view's tag, tags the root and
 * schedules a rebind, then keeps pending work in one dirty flag that executeBindings resets.
 */
package com.selroza.dns.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the included action row. Nothing in it depends on the theme, so a binding pass sets
 * nothing.
 */
public class SecurityLayoutFunctionalActionBindingImpl extends SecurityLayoutFunctionalActionBinding {

  public SecurityLayoutFunctionalActionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot is mapped and slot 0 is the root itself, so no child views are kept.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private SecurityLayoutFunctionalActionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set at first; the constructor's invalidateAll narrows this to 1, so
   * hasPendingBindings stays true until the first executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
