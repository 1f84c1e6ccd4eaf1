/*
 * Applies light or dark styling to a numeric keypad layout: three number-key rows, a symbol key, a
 * delete key and a text view. The constructor takes the 14 views found by mapBindings, clears
 * their layout tags and calls invalidateAll(). That call schedules executeBindings(), which asks
 * KeyboardUiMode.isDark() which resource set to use and writes drawables, backgrounds and a text
 * colour to the views. The binding has no variables and no observable fields, so a theme change
 * reaches the views only when invalidateAll() is called again.
 */
package com.selroza.dns.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class SecurityBaseNumberXNoFinishBindingImpl extends SecurityBaseNumberXNoFinishBinding {

    /**
     * Both are null because the layout has no included layouts and no views that are looked up by
     * id alone, so mapBindings finds every bound view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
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
    @NonNull
    private final android.widget.TextView mboundView13;

    public SecurityBaseNumberXNoFinishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the length of the bindings array, slots 0 to 13. Each cast in the private
        // constructor reads one of these slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 12, 0 and 10 go to the superclass constructor in that order, together with a local
     * field count of 0, meaning no observables are tracked.
     */
    private SecurityBaseNumberXNoFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[12]
            , (LinearLayout) bindings[0]
            , (ImageButton) bindings[10]
            );
        // Once mapBindings has used the binding tags, each mapped view's tag is cleared to null;
        // symbolKey is the one exception and gets the string "X" further down.
        this.deleteKey.setTag(null);
        this.keyboardButtons.setTag(null);
        this.mboundView1 = (NumberKeyView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (NumberKeyView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (NumberKeyView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (NumberKeyView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (NumberKeyView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (NumberKeyView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (NumberKeyView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (NumberKeyView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (NumberKeyView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (NumberKeyView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.symbolKey.setTag("X");
        // Stores this binding on the root view so data binding can later find it from the view.
        setRootTag(root);
        // Without this call the first frame would show the layout's own drawables, because the
        // theme resources are applied only in executeBindings().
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
        // Returns true from invalidateAll() until executeBindings() takes the flags and resets
        // them to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever marks the binding dirty.
        switch (localFieldId) {
            default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so an invalidateAll() that runs during
        // the view updates sets 0x1 again and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These bits are set only on the local copy and record which theme branch was taken; the
        // updates below check only 0x1.
        if ((dirtyFlags & 0x1L) != 0) {
            if (KeyboardUiMode.isDark()) {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x2L;
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x8000000L;
            }
        }
        // With 0x1 set, every view is restyled in one pass, and each resource choice calls
        // isDark() again. For example, if it returns true, deleteKey gets
        // security_base_delete_key_selector_dark and the ten number keys get
        // security_general_key_bg_selector_dark.
        if ((dirtyFlags & 0x1L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.deleteKey, ViewDataBinding.getDrawableFromResource(this.deleteKey, KeyboardUiMode.isDark() ?   R.drawable.security_base_delete_key_selector_dark  :   R.drawable.security_base_delete_key_selector));
            this.mboundView13.setTextColor(ViewDataBinding.getColorFromResource(this.mboundView13, KeyboardUiMode.isDark() ?   R.color.keyboard_color_total_btn_txt_dark  :   R.color.keyboard_color_total_btn_txt));
            // The container's background is a plain colour, so Converters turns it into a drawable
            // before setBackground is called.
            ViewBindingAdapter.setBackground(this.keyboardButtons, Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(this.keyboardButtons, KeyboardUiMode.isDark() ?   R.color.keyboard_color_keyboard_bg_dark  :   R.color.keyboard_color_keyboard_bg)));
            // The ten number keys and symbolKey all use the same key background selector; only
            // symbolKey and deleteKey also get an image.
            ViewBindingAdapter.setBackground(this.mboundView1, ViewDataBinding.getDrawableFromResource(this.mboundView1, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView11, ViewDataBinding.getDrawableFromResource(this.mboundView11, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView2, ViewDataBinding.getDrawableFromResource(this.mboundView2, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView3, ViewDataBinding.getDrawableFromResource(this.mboundView3, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView4, ViewDataBinding.getDrawableFromResource(this.mboundView4, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView5, ViewDataBinding.getDrawableFromResource(this.mboundView5, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView6, ViewDataBinding.getDrawableFromResource(this.mboundView6, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView7, ViewDataBinding.getDrawableFromResource(this.mboundView7, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView8, ViewDataBinding.getDrawableFromResource(this.mboundView8, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView9, ViewDataBinding.getDrawableFromResource(this.mboundView9, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            ViewBindingAdapter.setBackground(this.symbolKey, ViewDataBinding.getDrawableFromResource(this.symbolKey, KeyboardUiMode.isDark() ?   R.drawable.security_general_key_bg_selector_dark  :   R.drawable.security_general_key_bg_selector));
            // symbolKey takes both a background selector and a foreground image, each picked by
            // the same dark or light test.
            ImageViewBindingAdapter.setImageDrawable(this.symbolKey, ViewDataBinding.getDrawableFromResource(this.symbolKey, KeyboardUiMode.isDark() ?   R.drawable.security_general_x_key_dark  :   R.drawable.security_general_x_key));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
