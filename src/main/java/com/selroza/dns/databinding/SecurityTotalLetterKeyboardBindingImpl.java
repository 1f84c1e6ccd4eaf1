/*
 * Applies light or dark theme resources to one keyboard layout made of a root LinearLayout, key
 * views, buttons and two text views. The public constructor resolves the layout's 34 view slots,
 * keeps the themed views in fields or hands five of them to the superclass, clears their tags and
 * calls invalidateAll. invalidateAll sets bit 0 of a dirty mask under the object's lock and
 * requests a rebind. executeBindings later takes and clears that mask and, when bit 0 was set,
 * picks every background, image and text color from KeyboardUiMode.isDark(). No variables or
 * observed fields feed the binding, so a theme change reaches the views only through another
 * invalidateAll.
 */
package com.selroza.dns.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.common.KeyboardUiMode;

/**
 * Binding for one inflated layout instance. It holds direct references to the views that receive
 * theme resources and two 64-bit masks that record whether a binding pass is pending.
 */
public class SecurityTotalLetterKeyboardBindingImpl extends SecurityTotalLetterKeyboardBinding {

    /**
     * Null, so mapBindings has no included binding layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its binding slot for views that mapBindings must find by id rather than by
     * tag. It is built once when the class loads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The confirm key has an id but no binding expression, so it is found by id instead of by
        // tag. Slot 31 comes before the words' tagged slots 32 and 33, the last of the 34 slots
        // passed to mapBindings; the two must stay in step.
        sViewsWithIds.put(R.id.btn_letter_sure, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Key views are final and non-null because the constructor assigns each one from its slot, and
     * executeBindings uses them without null checks.
     */
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView1;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView10;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView11;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView12;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView13;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView14;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView15;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView16;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView17;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView18;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView19;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView2;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView21;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView22;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView23;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView24;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView25;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView26;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView27;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView3;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView4;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView5;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView6;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView7;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView8;
    @NonNull
    private final com.selroza.generalKeyboard.views.TotalKeyView mboundView9;
    /**
     * Slots 32 and 33 are plain TextViews that are themed only by text color.
     */
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.TextView mboundView33;

    /**
     * mapBindings walks the root's view tree once and returns an array in which slot N holds the
     * view for index N. The private constructor then unpacks that array.
     */
    public SecurityTotalLetterKeyboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the size of the bindings array, slots 0 to 33. A layout that adds a bound view
        // must raise this and the static id table together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the bindings array. Each cast must match the view class the layout puts in that
     * slot, or a ClassCastException is thrown here.
     */
    private SecurityTotalLetterKeyboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 20, 28, 29, 30 and 31 go to the superclass as its button fields. The 0 is the
        // count of observed fields, matching onFieldChange, which tracks none.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.Button) bindings[29]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[30]
            );
        // Clearing the tags that mapBindings used to find these views leaves each view's tag free.
        // No tag is cleared for the slot 31 button, which was found by id.
        this.btnKeyCapslock.setTag(null);
        this.btnLetter123.setTag(null);
        this.btnLetterDel.setTag(null);
        this.btnLetterSymbol.setTag(null);
        // Slot 0 is the root LinearLayout. Only its background is themed, and it comes from a
        // color rather than a drawable.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each key view at slot N lands in mboundViewN. Slot 20 has no field here because the
        // superclass owns it.
        this.mboundView1 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView3 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.selroza.generalKeyboard.views.TotalKeyView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the root
        // view, as DataBindingUtil.getBinding does.
        setRootTag(root);
        // Must come last because it marks the layout dirty and schedules the first pass. The views
        // are themed only after every field above has been assigned.
        invalidateAll();
    }

    /**
     * Marks the whole layout stale. Bit 0 of mDirtyFlags is the only bit that executeBindings
     * tests before applying resources, and the second mask is zeroed. Earlier flags are replaced,
     * not added to.
     */
    @Override
    public void invalidateAll() {
        // Writes under the same lock that executeBindings uses to take the flags. A call racing a
        // pass therefore either lands before the snapshot or survives it for the next pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
                mDirtyFlags_1 = 0x0L;
        }
        // Called outside the lock. It schedules a binding pass instead of applying resources at
        // once, so several calls before the next frame lead to a single pass.
        requestRebind();
    }

    /**
     * Reports true while any bit in either mask is set, that is, from invalidateAll until
     * executeBindings takes the flags. After a pass both masks read zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist, so nothing is stored. The result is true for any variableId,
        // and no dirty bit is set, so no rebind follows.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing observable is registered here, so a change notification never marks anything dirty
     * and always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one binding pass on the flags taken at its start. It reads isDark() and sets that
     * mode's branch bits, then, if bit 0 was set, sets the background, image or text color of each
     * themed view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Copies and zeroes both masks in one locked step. An invalidateAll arriving while the
        // views are being updated then sets bit 0 again and causes another pass instead of being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // In this class only invalidateAll sets bit 0. The initial all-ones masks are replaced by
        // the constructor's invalidateAll before any pass runs.
        if ((dirtyFlags & 0x1L) != 0) {

                // mark the resource branches of the current ui mode as dirty
                if (KeyboardUiMode.isDark()) {
                    // The dark branch sets the even bits from 0x4 up to 0x4000000000000000, plus
                    // 0x1, 0x4, 0x10 and 0x40 of the second mask: 35 bits in all. These bits live
                    // only in the local copies.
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
                    dirtyFlags |= 0x1000000000L;
                    dirtyFlags |= 0x4000000000L;
                    dirtyFlags |= 0x10000000000L;
                    dirtyFlags |= 0x40000000000L;
                    dirtyFlags |= 0x100000000000L;
                    dirtyFlags |= 0x400000000000L;
                    dirtyFlags |= 0x1000000000000L;
                    dirtyFlags |= 0x4000000000000L;
                    dirtyFlags |= 0x10000000000000L;
                    dirtyFlags |= 0x40000000000000L;
                    dirtyFlags |= 0x100000000000000L;
                    dirtyFlags |= 0x400000000000000L;
                    dirtyFlags |= 0x1000000000000000L;
                    dirtyFlags |= 0x4000000000000000L;
                    // The second mask's dark bits are the even positions 0 to 6, the same
                    // even-position pattern as in the first mask.
                    dirtyFlags_1 |= 0x1L;
                    dirtyFlags_1 |= 0x4L;
                    dirtyFlags_1 |= 0x10L;
                    dirtyFlags_1 |= 0x40L;
                } else {
                    // The light branch sets the odd bits from 0x2 up to 0x8000000000000000, plus
                    // 0x2, 0x8 and 0x20 of the second mask, again 35 bits. One branch uses even
                    // positions and the other odd, so the two modes never mark the same bit.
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
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x8000000000L;
                    dirtyFlags |= 0x20000000000L;
                    dirtyFlags |= 0x80000000000L;
                    dirtyFlags |= 0x200000000000L;
                    dirtyFlags |= 0x800000000000L;
                    dirtyFlags |= 0x2000000000000L;
                    dirtyFlags |= 0x8000000000000L;
                    dirtyFlags |= 0x20000000000000L;
                    dirtyFlags |= 0x80000000000000L;
                    dirtyFlags |= 0x200000000000000L;
                    dirtyFlags |= 0x800000000000000L;
                    dirtyFlags |= 0x2000000000000000L;
                    dirtyFlags |= 0x8000000000000000L;
                    // The second mask's light bits are the odd positions 1, 3 and 5.
                    dirtyFlags_1 |= 0x2L;
                    dirtyFlags_1 |= 0x8L;
                    dirtyFlags_1 |= 0x20L;
                }
        }
        // The apply block is gated on bit 0 alone and calls isDark() again for each resource, so
        // every view takes whatever mode is reported at that moment. In dark mode, for example,
        // mboundView1 gets security_total_key_bg_selector_dark, and otherwise
        // security_total_key_bg_selector.
        if ((dirtyFlags & 0x1L) != 0) {

            // The capslock button gets a background selector and a separate image selector. Both
            // switch to their _dark resource when isDark() is true.
            ViewBindingAdapter.setBackground(this.btnKeyCapslock, getDrawableFromResource(this.btnKeyCapslock, KeyboardUiMode.isDark() ? R.drawable.security_total_key_capslock_selector_dark : R.drawable.security_total_key_capslock_selector));
            ImageViewBindingAdapter.setImageDrawable(this.btnKeyCapslock, getDrawableFromResource(this.btnKeyCapslock, KeyboardUiMode.isDark() ? R.drawable.security_total_key_capslock_src_selector_dark : R.drawable.security_total_key_capslock_src_selector));
            // The 123 button's text color comes from the keyboard_color_total_btn_txt pair. The
            // symbol button and the TextViews at slots 32 and 33 use the same pair.
            this.btnLetter123.setTextColor(getColorFromResource(this.btnLetter123, KeyboardUiMode.isDark() ? R.color.keyboard_color_total_btn_txt_dark : R.color.keyboard_color_total_btn_txt));
            // The gray function-key background selector pair is shared by the 123, delete and
            // symbol buttons.
            ViewBindingAdapter.setBackground(this.btnLetter123, getDrawableFromResource(this.btnLetter123, KeyboardUiMode.isDark() ? R.drawable.security_total_function_key_gray_bg_selector_dark : R.drawable.security_total_function_key_gray_bg_selector));
            this.mboundView32.setTextColor(getColorFromResource(this.mboundView32, KeyboardUiMode.isDark() ? R.color.keyboard_color_total_btn_txt_dark : R.color.keyboard_color_total_btn_txt));
            this.mboundView33.setTextColor(getColorFromResource(this.mboundView33, KeyboardUiMode.isDark() ? R.color.keyboard_color_total_btn_txt_dark : R.color.keyboard_color_total_btn_txt));
            // The delete button takes the gray function-key background like the 123 and symbol
            // buttons, and its own delete icon pair as its image.
            ViewBindingAdapter.setBackground(this.btnLetterDel, getDrawableFromResource(this.btnLetterDel, KeyboardUiMode.isDark() ? R.drawable.security_total_function_key_gray_bg_selector_dark : R.drawable.security_total_function_key_gray_bg_selector));
            ImageViewBindingAdapter.setImageDrawable(this.btnLetterDel, getDrawableFromResource(this.btnLetterDel, KeyboardUiMode.isDark() ? R.drawable.security_key_delete_icon_dark : R.drawable.security_key_delete_icon));
            this.btnLetterSymbol.setTextColor(getColorFromResource(this.btnLetterSymbol, KeyboardUiMode.isDark() ? R.color.keyboard_color_total_btn_txt_dark : R.color.keyboard_color_total_btn_txt));
            ViewBindingAdapter.setBackground(this.btnLetterSymbol, getDrawableFromResource(this.btnLetterSymbol, KeyboardUiMode.isDark() ? R.drawable.security_total_function_key_gray_bg_selector_dark : R.drawable.security_total_function_key_gray_bg_selector));
            // getColorFromResource yields a color int, which Converters.convertColorToDrawable
            // wraps as a drawable so that setBackground can accept it. The root is the only view
            // themed from a color.
            ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.mboundView0, KeyboardUiMode.isDark() ? R.color.keyboard_color_keyboard_bg_dark : R.color.keyboard_color_keyboard_bg)));
            // All 26 key views, at slots 1 to 19 and 21 to 27, take the same background selector
            // pair. A key added to the layout needs its own field above and its own line here.
            ViewBindingAdapter.setBackground(this.mboundView1, getDrawableFromResource(this.mboundView1, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView10, getDrawableFromResource(this.mboundView10, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView11, getDrawableFromResource(this.mboundView11, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView12, getDrawableFromResource(this.mboundView12, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView13, getDrawableFromResource(this.mboundView13, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView14, getDrawableFromResource(this.mboundView14, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView15, getDrawableFromResource(this.mboundView15, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView16, getDrawableFromResource(this.mboundView16, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView17, getDrawableFromResource(this.mboundView17, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView18, getDrawableFromResource(this.mboundView18, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView19, getDrawableFromResource(this.mboundView19, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView2, getDrawableFromResource(this.mboundView2, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView21, getDrawableFromResource(this.mboundView21, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView22, getDrawableFromResource(this.mboundView22, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView23, getDrawableFromResource(this.mboundView23, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView24, getDrawableFromResource(this.mboundView24, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView25, getDrawableFromResource(this.mboundView25, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView26, getDrawableFromResource(this.mboundView26, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView27, getDrawableFromResource(this.mboundView27, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView3, getDrawableFromResource(this.mboundView3, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView4, getDrawableFromResource(this.mboundView4, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView5, getDrawableFromResource(this.mboundView5, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView6, getDrawableFromResource(this.mboundView6, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView7, getDrawableFromResource(this.mboundView7, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            ViewBindingAdapter.setBackground(this.mboundView8, getDrawableFromResource(this.mboundView8, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
            // This is the last key view. Its order in this block does not matter, because every
            // line reads the mode independently.
            ViewBindingAdapter.setBackground(this.mboundView9, getDrawableFromResource(this.mboundView9, KeyboardUiMode.isDark() ? R.drawable.security_total_key_bg_selector_dark : R.drawable.security_total_key_bg_selector));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The second mask holds bits beyond the 64 in mDirtyFlags. invalidateAll sets it to zero, and
     * only the mode branches set bits, in its local copy. Both masks start at all ones, but the
     * constructor's invalidateAll replaces them before any pass.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
