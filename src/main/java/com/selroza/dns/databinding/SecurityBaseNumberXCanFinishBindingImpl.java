/*
 * Builds a numeric keypad, with an X symbol key, a delete key and a hide key, and colours it for
 * light or dark mode. The public constructor gathers the inflated views into an 18-slot array and
 * passes six of them to the superclass. It keeps the rest in its own fields, clears their tags and
 * then calls invalidateAll. That call sets dirty bit 0x1 and asks for a rebind. When
 * executeBindings later runs, it reads and clears the flags under the lock on this object. If bit
 * 0x1 was set, it gives every key and the root a drawable or colour chosen by
 * KeyboardUiMode.isDark().
 */
package com.selroza.dns.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.common.KeyboardUiMode;

public class SecurityBaseNumberXCanFinishBindingImpl extends SecurityBaseNumberXCanFinishBinding  {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot numbers in the array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views carry no binding expressions and are located by id. Slots 14 to 16 must stay
        // distinct from the tagged slots 0 to 13 and 17, and below the array size passed to
        // mapBindings.
        sViewsWithIds.put(R.id.keyboard_buttons, 14);
        sViewsWithIds.put(R.id.okLayout, 15);
        sViewsWithIds.put(R.id.btnOk, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The ten number keys fill slots 1 to 9 and 11, and each gets the same key background selector
     * on every bind.
     */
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
     * Slot 17 holds the only text view, whose text colour follows the mode.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    /**
     * Starting at -1 sets every bit, so a binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 0x1. The field is read and written only while holding the
     * lock on this object.
     */
    private long mDirtyFlags = -1L;

    public SecurityBaseNumberXCanFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the bindings array size, covering slots 0 to 17. Raising the highest slot index
        // without raising this overflows the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to a fixed view class, so a view of another class at that slot throws
     * ClassCastException here.
     */
    private SecurityBaseNumberXCanFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageButton) bindings[10]
            );
        // Clears the tags that mapBindings used to find these views, so their tags are null after
        // construction.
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
        // The symbol key is the only view given a non-null tag, the string X.
        this.symbolKey.setTag("X");
        // Links the root view to this binding, so the static bind methods can return it for that
        // view.
        setRootTag(root);
        // Schedules the first pass of executeBindings, which applies the colours for the current
        // mode.
        invalidateAll();
    }

    /**
     * Replaces all flags with exactly 0x1 and does not OR it in, so only the mode-styling block is
     * marked. requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while any flag bit is set. Because of the initial -1, this also holds before
     * the first bind.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so any id is accepted: nothing is stored and the call
     * returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are tracked, since the superclass received a local field count of 0, so
     * no change ever marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // Taking the flags and zeroing them under the same lock means that an invalidateAll
        // arriving during this pass sets bit 0x1 again and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Marks one bit of each pair for the current mode: dark sets the even-position bits 0x4 to
        // 0x400000000, and light sets the odd-position bits 0x2 to 0x200000000.
        if ((dirtyFlags & 0x1L) != 0) {

                // For example, flags 0x1 in light mode become 0x1 OR 0x2 OR 0x8 and so on, up to
                // 0x200000000.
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
                    dirtyFlags |= 0x40000000L;
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x400000000L;
                } else {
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
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x200000000L;
                }
        }

        // This test depends only on bit 0x1. Each statement below queries isDark() again, so a
        // mode change during the pass can give different views different themes.
        if ((dirtyFlags & 0x1L) != 0) {

                        // In dark mode the delete key gets the dark delete selector and the dark
                        // delete icon; otherwise it gets the light versions.
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.deleteKey, getDrawableFromResource(this.deleteKey, (KeyboardUiMode.isDark()) ? R.drawable.security_general_delete_key_bg_selector_dark : R.drawable.security_general_delete_key_bg_selector));
                    androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.deleteKey, getDrawableFromResource(this.deleteKey, (KeyboardUiMode.isDark()) ? R.drawable.security_general_delete_btn_dark : R.drawable.security_general_delete_btn));
                    // Sets the text colour of the slot 17 text view from a colour resource that
                    // depends on the mode.
                    this.mboundView17.setTextColor(getColorFromResource(this.mboundView17, (KeyboardUiMode.isDark()) ? R.color.keyboard_color_total_btn_txt_dark : R.color.keyboard_color_total_btn_txt));
                        // The hide key gets both a background and an image, and each is picked by
                        // mode.
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.hideKey, getDrawableFromResource(this.hideKey, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                    androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.hideKey, getDrawableFromResource(this.hideKey, (KeyboardUiMode.isDark()) ? R.drawable.security_key_hide_dark : R.drawable.security_key_hide));
                        // The root receives a plain colour, which Converters wraps in a drawable
                        // so that setBackground can take it.
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.mboundView0, (KeyboardUiMode.isDark()) ? R.color.keyboard_color_keyboard_bg_dark : R.color.keyboard_color_keyboard_bg)));
                        // Each number key gets the same key selector as the hide key.
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, getDrawableFromResource(this.mboundView1, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView11, getDrawableFromResource(this.mboundView11, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, getDrawableFromResource(this.mboundView2, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, getDrawableFromResource(this.mboundView3, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, getDrawableFromResource(this.mboundView4, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, getDrawableFromResource(this.mboundView5, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, getDrawableFromResource(this.mboundView6, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, getDrawableFromResource(this.mboundView7, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, getDrawableFromResource(this.mboundView8, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView9, getDrawableFromResource(this.mboundView9, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                    // The symbol key gets the key selector as its background and the X image as
                    // its icon, both in the variant for the current mode.
                    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.symbolKey, getDrawableFromResource(this.symbolKey, (KeyboardUiMode.isDark()) ? R.drawable.security_general_key_bg_selector_dark : R.drawable.security_general_key_bg_selector));
                    androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.symbolKey, getDrawableFromResource(this.symbolKey, (KeyboardUiMode.isDark()) ? R.drawable.security_general_x_key_dark : R.drawable.security_general_x_key));
        }
    }
}
