/*
 * Binds the inflated keypad views and paints them with light or dark resources. The constructor
 * takes views from the slot array that mapBindings fills, clears their tags, marks the binding
 * dirty and requests a rebind. Later, executeBindings reads KeyboardUiMode.isDark() and sets the
 * backgrounds and images of the keys, the background of the row container, and the color of the
 * delete label in one pass. mDirtyFlags is read and written only inside synchronized(this) blocks.
 * The binding holds no variables and tracks no observable fields, so a change of mode reaches the
 * views only after invalidateAll schedules another pass.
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

public class SecurityBaseNumberPointNoFinishBindingImpl extends SecurityBaseNumberPointNoFinishBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The number keys are kept only so that executeBindings can set their backgrounds.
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
     * Only its text color is ever set, and the color follows the mode.
     */
    @NonNull
    private final android.widget.TextView mboundView13;

    /**
     * Delegates to the private constructor so that each final field can be assigned from a single
     * mapped array.
     */
    public SecurityBaseNumberPointNoFinishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots hold the tagged views: 0 is keyboardButtons, 1 to 9 and 11 are number keys,
        // 10 is symbolKey, 12 is deleteKey and 13 its word. No number view sits at slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SecurityBaseNumberPointNoFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observable objects are registered, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[10]
            );
        // The tags were needed only by mapBindings to place each view in its slot, so they are
        // cleared once the views are cast.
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
        // Unlike the other views, symbolKey keeps a tag, and it is set to the string ".".
        this.symbolKey.setTag(".");
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it from
        // the view.
        setRootTag(root);
        // Must run last, because the pass it schedules reads every field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any earlier bits with bit 0, the only bit that executeBindings tests. For
        // example, the starting value 0xffffffffffffffff becomes 0x1, which is still enough to
        // trigger a full pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so the starting value of all ones reports
            // pending work before the first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. If invalidateAll arrives during the
        // pass, it sets bit 0 again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The zero defaults would matter only if bit 0 were clear, and in that case none of the
        // setters below runs.
        int deleteKeyDrawable = 0;
        int keyboardBgColor = 0;
        int mboundView1Background = 0;
        int mboundView11Background = 0;
        int mboundView2Background = 0;
        int mboundView3Background = 0;
        int mboundView4Background = 0;
        int mboundView5Background = 0;
        int mboundView6Background = 0;
        int mboundView7Background = 0;
        int mboundView8Background = 0;
        int mboundView9Background = 0;
        int symbolKeyBackground = 0;
        int symbolKeyDrawable = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            if (dirtyFlags != 0) {
                // These bits change only the local copy. The stored field was already zeroed
                // above, so they have no effect on later passes.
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
                }
            }
                // choose dark or light resources for every key
                if (KeyboardUiMode.isDark()) {
                    deleteKeyDrawable = R.drawable.security_base_delete_key_selector_dark;
                    // This is a color id, not a drawable. It is wrapped into a drawable when it is
                    // applied to the container.
                    keyboardBgColor = R.color.keyboard_color_keyboard_bg_dark;
                    mboundView1Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView11Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView2Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView3Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView4Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView5Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView6Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView7Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView8Background = R.drawable.security_general_key_bg_selector_dark;
                    mboundView9Background = R.drawable.security_general_key_bg_selector_dark;
                    // The symbol key shares the number keys' background selector but gets its own
                    // point image on the next line.
                    symbolKeyBackground = R.drawable.security_general_key_bg_selector_dark;
                    symbolKeyDrawable = R.drawable.security_general_point_key_dark;
                }
                else {
                    deleteKeyDrawable = R.drawable.security_base_delete_key_selector;
                    keyboardBgColor = R.color.keyboard_color_keyboard_bg;
                    mboundView1Background = R.drawable.security_general_key_bg_selector;
                    mboundView11Background = R.drawable.security_general_key_bg_selector;
                    mboundView2Background = R.drawable.security_general_key_bg_selector;
                    mboundView3Background = R.drawable.security_general_key_bg_selector;
                    mboundView4Background = R.drawable.security_general_key_bg_selector;
                    mboundView5Background = R.drawable.security_general_key_bg_selector;
                    mboundView6Background = R.drawable.security_general_key_bg_selector;
                    mboundView7Background = R.drawable.security_general_key_bg_selector;
                    mboundView8Background = R.drawable.security_general_key_bg_selector;
                    mboundView9Background = R.drawable.security_general_key_bg_selector;
                    symbolKeyBackground = R.drawable.security_general_key_bg_selector;
                    symbolKeyDrawable = R.drawable.security_general_point_key;
                }
        }
        // This is the same bit-0 test as above, so the resource ids chosen there are always the
        // ones applied here, never the zero defaults.
        if ((dirtyFlags & 0x1L) != 0) {

                // The delete key gets only its image. Its background is left as the layout set it.
                ImageViewBindingAdapter.setImageDrawable(this.deleteKey, getDrawableFromResource(this.deleteKey, deleteKeyDrawable));
                // The label color is chosen inline with the same dark and light split, instead of
                // through a local variable.
                this.mboundView13.setTextColor(getColorFromResource(this.mboundView13, KeyboardUiMode.isDark() ? R.color.keyboard_color_total_btn_txt_dark : R.color.keyboard_color_total_btn_txt));
                // setBackground needs a Drawable, so the resolved color int is converted to one
                // first.
                ViewBindingAdapter.setBackground(this.keyboardButtons, Converters.convertColorToDrawable(getColorFromResource(this.keyboardButtons, keyboardBgColor)));
                ViewBindingAdapter.setBackground(this.mboundView1, getDrawableFromResource(this.mboundView1, mboundView1Background));
                ViewBindingAdapter.setBackground(this.mboundView11, getDrawableFromResource(this.mboundView11, mboundView11Background));
                ViewBindingAdapter.setBackground(this.mboundView2, getDrawableFromResource(this.mboundView2, mboundView2Background));
                ViewBindingAdapter.setBackground(this.mboundView3, getDrawableFromResource(this.mboundView3, mboundView3Background));
                ViewBindingAdapter.setBackground(this.mboundView4, getDrawableFromResource(this.mboundView4, mboundView4Background));
                ViewBindingAdapter.setBackground(this.mboundView5, getDrawableFromResource(this.mboundView5, mboundView5Background));
                ViewBindingAdapter.setBackground(this.mboundView6, getDrawableFromResource(this.mboundView6, mboundView6Background));
                ViewBindingAdapter.setBackground(this.mboundView7, getDrawableFromResource(this.mboundView7, mboundView7Background));
                ViewBindingAdapter.setBackground(this.mboundView8, getDrawableFromResource(this.mboundView8, mboundView8Background));
                ViewBindingAdapter.setBackground(this.mboundView9, getDrawableFromResource(this.mboundView9, mboundView9Background));
                // The symbol key gets a background selector here, and on the next line a
                // foreground image, both from the mode chosen above.
                ViewBindingAdapter.setBackground(this.symbolKey, getDrawableFromResource(this.symbolKey, symbolKeyBackground));
                ImageViewBindingAdapter.setImageDrawable(this.symbolKey, getDrawableFromResource(this.symbolKey, symbolKeyDrawable));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
