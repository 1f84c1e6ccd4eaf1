/*
 * Binds a number keypad layout and gives it light or dark styling. The layout holds ten number
 * keys, a symbol key, a delete key with its caption and the row container. The constructor picks
 * views out of the mapped array by index and hands three of them to the base class. It then calls
 * invalidateAll, which sets bit 0 and asks for a rebind. executeBindings takes and clears the
 * flags under the lock. If bit 0 was set, it reads KeyboardUiMode.isDark() for every view and
 * applies the matching drawables and colours. No variables or observable fields feed this binding,
 * and in this class only invalidateAll sets bit 0, so a mode change shows only after another
 * invalidateAll and rebind.
 */
package com.selroza.dns.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.common.KeyboardUiMode;

public class SecurityBaseNumberPureNoFinishBindingImpl extends SecurityBaseNumberPureNoFinishBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is mapped by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView1;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView11;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView2;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView3;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView4;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView5;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView6;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView7;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView8;
    @NonNull
    private final com.selroza.generalKeyboard.views.NumberKeyView mboundView9;
    /**
     * Its text colour is the only colour set on a text view here, and it follows the mode like the
     * key backgrounds.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    // dirty flag bits; bit 0 means every binding has to be re-evaluated
    private long mDirtyFlags = -1L;

    public SecurityBaseNumberPureNoFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout maps 14 views. Index 0 is the root row container, 10 the symbol key, 12 the
        // delete key, 13 its word, and 1 to 9 and 11 the number keys.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SecurityBaseNumberPureNoFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observable local fields, so the base class watches none. Slots
        // 12, 0 and 10 become deleteKey, keyboardButtons and symbolKey, which the base class holds
        // and executeBindings styles.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[10]
            );
        // The tags that mapBindings used to find each view are cleared once the view is held in a
        // field.
        this.deleteKey.setTag(null);
        this.keyboardButtons.setTag(null);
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
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        // The symbol key is the only view left with a non-null tag, an empty string.
        this.symbolKey.setTag("");
        // Registers this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Replaces the starting flag value of -1 with bit 0 and asks for the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any other set bits are dropped;
                // executeBindings only tests bit 0.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings; the flag must already be set, or that
        // pass would find nothing to do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the starting -1 before invalidateAll
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variable id without keeping the value; the styling reads only
        // KeyboardUiMode.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered in the constructor, no field change is handled here,
        // and false asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the same lock that invalidateAll uses means a call
        // arriving mid-pass sets a fresh bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0 decides whether anything below runs.
        if ((dirtyFlags & 0x1L) != 0) {

                if (((dirtyFlags & 0x1L) != 0)) {
                    if(KeyboardUiMode.isDark()) {

                    dirtyFlags |= 0x4L|0x10L|0x40L|0x100L|0x400L|0x1000L|0x4000L|0x10000L|0x40000L|0x100000L|0x400000L|0x1000000L|0x4000000L|0x10000000L;
            }
            else {

                    dirtyFlags |= 0x2L|0x8L|0x20L|0x80L|0x200L|0x800L|0x2000L|0x8000L|0x20000L|0x80000L|0x200000L|0x800000L|0x2000000L|0x8000000L;
                }
            }
        }
        // All views are styled together under bit 0. For example, after invalidateAll in dark
        // mode, deleteKey gets the dark delete selector, the caption the dark text colour, the row
        // the dark background colour, and each key the dark key selector.
        if ((dirtyFlags & 0x1L) != 0) {

            // The drawable is looked up through the delete key's own context, so it resolves
            // against that view's resources and theme.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.deleteKey, getDrawableFromResource(this.deleteKey, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_base_delete_key_selector_dark 
                                       :  R.drawable.security_base_delete_key_selector
        ));
            // The caption colour is looked up through the caption's own context, like the
            // drawables.
            this.mboundView13.setTextColor(getColorFromResource(this.mboundView13, 
             (KeyboardUiMode.isDark()) ?  R.color.keyboard_color_total_btn_txt_dark 
                                       :  R.color.keyboard_color_total_btn_txt
        ));
            // The background colour is a colour resource, so it is wrapped in a drawable before
            // being set as the row's background; the keys get drawable selectors instead.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.keyboardButtons, androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.keyboardButtons, 
             (KeyboardUiMode.isDark()) ?  R.color.keyboard_color_keyboard_bg_dark 
                                       :  R.color.keyboard_color_keyboard_bg
        )));
            // The ten number keys share one selector pair, so changing that pair restyles them
            // all. Only the symbol and delete keys differ.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, getDrawableFromResource(this.mboundView1, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView11, getDrawableFromResource(this.mboundView11, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, getDrawableFromResource(this.mboundView2, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, getDrawableFromResource(this.mboundView3, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, getDrawableFromResource(this.mboundView4, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, getDrawableFromResource(this.mboundView5, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, getDrawableFromResource(this.mboundView6, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, getDrawableFromResource(this.mboundView7, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, getDrawableFromResource(this.mboundView8, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView9, getDrawableFromResource(this.mboundView9, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            // The symbol key takes the same background selector as the number keys, so it matches
            // them in both modes.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.symbolKey, getDrawableFromResource(this.symbolKey, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_key_bg_selector_dark 
                                       :  R.drawable.security_general_key_bg_selector
        ));
            // It also gets its own image, chosen by the same mode test; background and image are
            // set separately, so the key shows both.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.symbolKey, getDrawableFromResource(this.symbolKey, 
             (KeyboardUiMode.isDark()) ?  R.drawable.security_general_x_key_dark 
                                       :  R.drawable.security_general_x_key
        ));
        }
    }
}
