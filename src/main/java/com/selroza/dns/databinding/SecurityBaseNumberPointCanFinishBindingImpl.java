/*
 * Implements the binding for a layout that has no variables and no observable fields. The
 * constructor collects 18 views into an array and sets the dirty bit. The later binding pass reads
 * KeyboardUiMode.isDark() and gives the root, ten NumberKeyView keys, the delete, hide and symbol
 * keys, and a TextView either their dark or their light drawables and colors. The pass runs after
 * requestRebind schedules it or when bindings are executed directly. mDirtyFlags, guarded by this
 * object's lock, is the only state shared between invalidation and the binding pass.
 */
package com.selroza.dns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.common.KeyboardUiMode;
import com.selroza.generalKeyboard.views.NumberKeyView;

public class SecurityBaseNumberPointCanFinishBindingImpl extends SecurityBaseNumberPointCanFinishBinding {
  /**
   * Null tells mapBindings that the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views found by id fill slots 14 to 16 of the 18-slot bindings array. Slots 0 to 13 and 17 are
   * filled from the layout's binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each value is an index into the bindings array. It must match the cast of that slot in the
    // private constructor.
    sViewsWithIds.put(R.id.keyboard_buttons, 14);
    sViewsWithIds.put(R.id.okLayout, 15);
    sViewsWithIds.put(R.id.btnOk, 16);
  }

  /**
   * Root view. Its background color follows the theme.
   */
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * mboundView1 to mboundView9 and mboundView11 are number keys held only for restyling. Their
   * backgrounds change with the theme.
   */
  @NonNull
  private final NumberKeyView mboundView1;

  @NonNull
  private final NumberKeyView mboundView11;

  @NonNull
  private final NumberKeyView mboundView2;

  @NonNull
  private final NumberKeyView mboundView3;

  @NonNull
  private final NumberKeyView mboundView4;

  @NonNull
  private final NumberKeyView mboundView5;

  @NonNull
  private final NumberKeyView mboundView6;

  @NonNull
  private final NumberKeyView mboundView7;

  @NonNull
  private final NumberKeyView mboundView8;

  @NonNull
  private final NumberKeyView mboundView9;

  /**
   * Text view in slot 17. Only its text color changes with the theme.
   */
  @NonNull
  private final android.widget.TextView mboundView17;

  public SecurityBaseNumberPointCanFinishBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 is the size of the bindings array, indices 0 to 17, which covers every slot read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  /**
   * Passes slots 16, 13, 12, 14, 15 and 10 to the base constructor as btnOk, deleteKey, hideKey,
   * keyboardButtons, okLayout and symbolKey. A local field count of 0 means nothing is observed.
   */
  private SecurityBaseNumberPointCanFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[16]
        , (android.widget.ImageButton) bindings[13]
        , (android.widget.ImageButton) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.ImageButton) bindings[10]
        );
    // Clears the tags that mapping used to find these views.
    this.deleteKey.setTag(null);
    this.hideKey.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView2 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (com.selroza.generalKeyboard.views.NumberKeyView) bindings[9];
    this.mboundView9.setTag(null);
    this.mboundView17 = (android.widget.TextView) bindings[17];
    this.mboundView17.setTag(null);
    // Gives the symbol key the string "." as its tag instead of null, so any code that reads this
    // key's tag sees that value.
    this.symbolKey.setTag(".");
    // Links the root view to this binding, so a later bind on the same view can find it.
    setRootTag(root);
    // Replaces the initial all-ones flags with bit 0x1 and schedules the first styling pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps a flag write from racing with the snapshot taken in executeBindings.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit counts as pending, including the all-ones start value.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing. No code in this class reads a variable.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, no change ever triggers a rebind.
    return false;
  }


  @Override
  protected void executeBindings() {
    // Reads and clears the flags under the lock, so an invalidation that arrives during the pass
    // sets bits for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // In dark mode the flags gain the bits 0x4, 0x10 and so on up to 0x400000000. In light mode
    // they gain 0x2, 0x8 and so on up to 0x200000000. The styling block below tests only bit 0x1.
    if ((dirtyFlags & 0x1L) != 0) {
      if ((dirtyFlags & 0x1L) != 0) {
        if(KeyboardUiMode.isDark()){
          dirtyFlags = dirtyFlags | 0x4L | 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x400000L | 0x1000000L | 0x4000000L | 0x10000000L | 0x40000000L | 0x100000000L | 0x400000000L;
        }else{
          dirtyFlags = dirtyFlags | 0x2L | 0x8L | 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L | 0x800000L | 0x2000000L | 0x8000000L | 0x20000000L | 0x80000000L | 0x200000000L;
        }
      }
    }
    // Example: if isDark() returns true, deleteKey gets
    // security_general_delete_key_bg_selector_dark and security_general_delete_btn_dark. If it
    // returns false, it gets the same names without _dark. Every expression in this block calls
    // isDark() again.
    if ((dirtyFlags & 0x1L) != 0) {
      ViewBindingAdapter.setBackground(this.deleteKey, getDrawableFromResource(this.deleteKey, KeyboardUiMode.isDark()?R.drawable.security_general_delete_key_bg_selector_dark:R.drawable.security_general_delete_key_bg_selector));
      ImageViewBindingAdapter.setImageDrawable(this.deleteKey, getDrawableFromResource(this.deleteKey, KeyboardUiMode.isDark()?R.drawable.security_general_delete_btn_dark:R.drawable.security_general_delete_btn));
      this.mboundView17.setTextColor(getColorFromResource(this.mboundView17, KeyboardUiMode.isDark()?R.color.keyboard_color_total_btn_txt_dark:R.color.keyboard_color_total_btn_txt));
      ViewBindingAdapter.setBackground(this.hideKey, getDrawableFromResource(this.hideKey, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ImageViewBindingAdapter.setImageDrawable(this.hideKey, getDrawableFromResource(this.hideKey, KeyboardUiMode.isDark()?R.drawable.security_key_hide_dark:R.drawable.security_key_hide));
      // The color resource is wrapped into a drawable by Converters, because setBackground takes a
      // drawable.
      ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(getColorFromResource(this.mboundView0, KeyboardUiMode.isDark()?R.color.keyboard_color_keyboard_bg_dark:R.color.keyboard_color_keyboard_bg)));
      // The ten number keys, hideKey and symbolKey all share one key background selector per
      // theme.
      ViewBindingAdapter.setBackground(this.mboundView1, getDrawableFromResource(this.mboundView1, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView11, getDrawableFromResource(this.mboundView11, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView2, getDrawableFromResource(this.mboundView2, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView3, getDrawableFromResource(this.mboundView3, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView4, getDrawableFromResource(this.mboundView4, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView5, getDrawableFromResource(this.mboundView5, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView6, getDrawableFromResource(this.mboundView6, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView7, getDrawableFromResource(this.mboundView7, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView8, getDrawableFromResource(this.mboundView8, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.mboundView9, getDrawableFromResource(this.mboundView9, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      ViewBindingAdapter.setBackground(this.symbolKey, getDrawableFromResource(this.symbolKey, KeyboardUiMode.isDark()?R.drawable.security_general_key_bg_selector_dark:R.drawable.security_general_key_bg_selector));
      // The symbol key's icon is the point image, dark or light.
      ImageViewBindingAdapter.setImageDrawable(this.symbolKey, getDrawableFromResource(this.symbolKey, KeyboardUiMode.isDark()?R.drawable.security_general_point_key_dark:R.drawable.security_general_point_key));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
