/*
 * Maps a bound layout id to its binding class. Given the root view inflated from one of eleven
 * keyboard layouts, getDataBinder creates the matching generated implementation, which then finds
 * and tags its child views. Data binding calls it when inflating or binding a layout, and any id
 * not listed here yields null.
 */
package com.selroza.dns;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selroza.dns.databinding.SecurityBaseNumberPointCanFinishBindingImpl;
import com.selroza.dns.databinding.SecurityBaseNumberPointNoFinishBindingImpl;
import com.selroza.dns.databinding.SecurityBaseNumberPureNoFinishBindingImpl;
import com.selroza.dns.databinding.SecurityBaseNumberXCanFinishBindingImpl;
import com.selroza.dns.databinding.SecurityBaseNumberXNoFinishBindingImpl;
import com.selroza.dns.databinding.SecurityCompomentVerifyCodeEdittextBindingImpl;
import com.selroza.dns.databinding.SecurityFunctionalLoadingBindingImpl;
import com.selroza.dns.databinding.SecurityFunctionalPaymentBindingImpl;
import com.selroza.dns.databinding.SecurityLayoutFunctionalActionBindingImpl;
import com.selroza.dns.databinding.SecuritySixUnderlineInputLayoutBindingImpl;
import com.selroza.dns.databinding.SecurityTotalLetterKeyboardBindingImpl;

/** Builds the binding of each bound layout of the security keyboards from its inflated root. */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The view must be the root inflated from layoutId, because each Impl constructor reads its
   * children from it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each id appears once in the chain, so the order of the tests does not change the result;
    // adding a layout means adding a branch and importing its Impl.
    if (layoutId == R.layout.security_base_number_point_can_finish) {
      return new SecurityBaseNumberPointCanFinishBindingImpl(component, view);
    } else if (layoutId == R.layout.security_base_number_x_can_finish) {
      return new SecurityBaseNumberXCanFinishBindingImpl(component, view);
    } else if (layoutId == R.layout.security_base_number_point_no_finish) {
      return new SecurityBaseNumberPointNoFinishBindingImpl(component, view);
    } else if (layoutId == R.layout.security_base_number_x_no_finish) {
      return new SecurityBaseNumberXNoFinishBindingImpl(component, view);
    } else if (layoutId == R.layout.security_base_number_pure_no_finish) {
      return new SecurityBaseNumberPureNoFinishBindingImpl(component, view);
    } else if (layoutId == R.layout.security_compoment_verify_code_edittext) {
      return new SecurityCompomentVerifyCodeEdittextBindingImpl(component, view);
    } else if (layoutId == R.layout.security_functional_loading) {
      return new SecurityFunctionalLoadingBindingImpl(component, view);
    } else if (layoutId == R.layout.security_functional_payment) {
      return new SecurityFunctionalPaymentBindingImpl(component, view);
    } else if (layoutId == R.layout.security_layout_functional_action) {
      return new SecurityLayoutFunctionalActionBindingImpl(component, view);
    } else if (layoutId == R.layout.security_six_underline_input_layout) {
      return new SecuritySixUnderlineInputLayoutBindingImpl(component, view);
    } else if (layoutId == R.layout.security_total_letter_keyboard) {
      return new SecurityTotalLetterKeyboardBindingImpl(component, view);
    }
    // Null tells the caller that this view was not inflated from a layout this mapper knows; the
    // component and view are not checked here.
    return null;
  }
}
