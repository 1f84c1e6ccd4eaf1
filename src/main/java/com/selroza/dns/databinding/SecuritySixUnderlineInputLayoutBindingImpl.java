/*
 * Wraps a LinearLayout and six item views, which mapBindings finds at indices 0 to 6, and restyles
 * them each time a bind runs. The constructor stores the views, clears their tags and calls
 * invalidateAll. invalidateAll sets the single dirty bit and asks for a rebind. executeBindings
 * later takes and clears that bit under the object lock and, if it was set, gives each item the
 * drawable and text colour for the current mode. No variables or observable fields feed the
 * binding, so only invalidateAll triggers a restyle.
 */
package com.selroza.dns.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.common.KeyboardUiMode;

/**
 * Binds six underline input item views in a LinearLayout root and gives each a light or dark
 * background and digit colour, chosen from KeyboardUiMode at bind time.
 */
public class SecuritySixUnderlineInputLayoutBindingImpl extends SecuritySixUnderlineInputLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no extra view ids are declared, so both lookup tables stay null
        // and mapBindings relies on view tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.selroza.generalKeyboard.views.SixUnderlineInputItemView mboundView1;
    @NonNull
    private final com.selroza.generalKeyboard.views.SixUnderlineInputItemView mboundView2;
    @NonNull
    private final com.selroza.generalKeyboard.views.SixUnderlineInputItemView mboundView3;
    @NonNull
    private final com.selroza.generalKeyboard.views.SixUnderlineInputItemView mboundView4;
    @NonNull
    private final com.selroza.generalKeyboard.views.SixUnderlineInputItemView mboundView5;
    @NonNull
    private final com.selroza.generalKeyboard.views.SixUnderlineInputItemView mboundView6;

    public SecuritySixUnderlineInputLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers the root at index 0 plus the six item views at 1 to 6, and the
        // resulting array feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SecuritySixUnderlineInputLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (com.selroza.generalKeyboard.views.SixUnderlineInputItemView) bindings[1];
        // Each tag is cleared once its view is captured, which removes the marker mapBindings used
        // to find that view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.selroza.generalKeyboard.views.SixUnderlineInputItemView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.selroza.generalKeyboard.views.SixUnderlineInputItemView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.selroza.generalKeyboard.views.SixUnderlineInputItemView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.selroza.generalKeyboard.views.SixUnderlineInputItemView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.selroza.generalKeyboard.views.SixUnderlineInputItemView) bindings[6];
        this.mboundView6.setTag(null);
        sixInputEndit.setTag(null);
        setRootTag(root);
        // Without this call no bind would be scheduled, and the items would never get the
        // mode-dependent background and text colour.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough here because 0x1 is the only bit that decides
        // whether executeBindings styles the views.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones start value the field holds before
            // the constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no rebind is needed, since no observable fields are
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock invalidateAll uses, so an
        // invalidate arriving during the bind sets a fresh bit and schedules another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
        if(KeyboardUiMode.isDark()){
           dirtyFlags |= 0x4L | 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L;
        }
        else{
           dirtyFlags |= 0x2L | 0x8L | 0x20L | 0x80L | 0x200L | 0x800L;
        }
        }

        // Only bit 0x1 decides whether styling runs. KeyboardUiMode.isDark() is read again at
        // every call, so a bind after a mode switch picks up the new mode. For example, in dark
        // mode every item gets security_general_six_underline_item_bg_dark and
        // keyboard_color_input_text_dark; otherwise each gets
        // security_general_six_underline_item_bg and keyboard_color_key_text.
        if (((dirtyFlags & 0x1L) != 0)) {
      
        ViewBindingAdapter.setBackground(this.mboundView1, getDrawableFromResource(this.mboundView1, KeyboardUiMode.isDark() ? R.drawable.security_general_six_underline_item_bg_dark : R.drawable.security_general_six_underline_item_bg));
        this.mboundView1.setTextColor(getColorFromResource(this.mboundView1, KeyboardUiMode.isDark() ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_key_text));
      
        ViewBindingAdapter.setBackground(this.mboundView2, getDrawableFromResource(this.mboundView2, KeyboardUiMode.isDark() ? R.drawable.security_general_six_underline_item_bg_dark : R.drawable.security_general_six_underline_item_bg));
        this.mboundView2.setTextColor(getColorFromResource(this.mboundView2, KeyboardUiMode.isDark() ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_key_text));
      
        ViewBindingAdapter.setBackground(this.mboundView3, getDrawableFromResource(this.mboundView3, KeyboardUiMode.isDark() ? R.drawable.security_general_six_underline_item_bg_dark : R.drawable.security_general_six_underline_item_bg));
        this.mboundView3.setTextColor(getColorFromResource(this.mboundView3, KeyboardUiMode.isDark() ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_key_text));
      
        ViewBindingAdapter.setBackground(this.mboundView4, getDrawableFromResource(this.mboundView4, KeyboardUiMode.isDark() ? R.drawable.security_general_six_underline_item_bg_dark : R.drawable.security_general_six_underline_item_bg));
        this.mboundView4.setTextColor(getColorFromResource(this.mboundView4, KeyboardUiMode.isDark() ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_key_text));
      
        ViewBindingAdapter.setBackground(this.mboundView5, getDrawableFromResource(this.mboundView5, KeyboardUiMode.isDark() ? R.drawable.security_general_six_underline_item_bg_dark : R.drawable.security_general_six_underline_item_bg));
        this.mboundView5.setTextColor(getColorFromResource(this.mboundView5, KeyboardUiMode.isDark() ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_key_text));
      
        ViewBindingAdapter.setBackground(this.mboundView6, getDrawableFromResource(this.mboundView6, KeyboardUiMode.isDark() ? R.drawable.security_general_six_underline_item_bg_dark : R.drawable.security_general_six_underline_item_bg));
        this.mboundView6.setTextColor(getColorFromResource(this.mboundView6, KeyboardUiMode.isDark() ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_key_text));
      
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
