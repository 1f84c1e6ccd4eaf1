/*
 * Connects the payment layout's views to a binding and repaints them for the keyboard's light or
 * dark mode. The constructor gathers five views into an array through mapBindings, wraps the
 * included action layout as a child binding, then calls invalidateAll. invalidateAll sets dirty
 * bit 0x1 and requests a rebind; executeBindings takes and clears the flags under the object's
 * lock and, when 0x1 was set, picks colors and background from KeyboardUiMode.isDark() before
 * running the child binding. No variables are bound, so a mode change shows only after
 * invalidateAll runs again.
 */
package com.selroza.dns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.common.KeyboardUiMode;
import com.selroza.generalKeyboard.views.FlexibleEditText;

public class SecurityFunctionalPaymentBindingImpl extends SecurityFunctionalPaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root LinearLayout at 0, tvTips at 1, the included action binding at 2
        // under the root, ll_input at 3 and flexibleEditText at 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"security_layout_functional_action"},
            new int[] {2},
            new int[] {R.layout.security_layout_functional_action});
        sViewsWithIds = new SparseIntArray();
        // These views are found by id alone and carry no binding expressions.
        sViewsWithIds.put(R.id.ll_input, 3);
        sViewsWithIds.put(R.id.flexibleEditText, 4);
    }
    // views
    @Nullable
    private final SecurityLayoutFunctionalActionBinding mboundView0;

    public SecurityFunctionalPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SecurityFunctionalPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange below has nothing to react to.
        super(bindingComponent, root, 0
            , (FlexibleEditText) bindings[4]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[1]
            );
        this.generalKeyboardTop.setTag(null);
        this.mboundView0 = (SecurityLayoutFunctionalActionBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.tvTips.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock pairs with the one in executeBindings so a flag set from another thread
                // is not lost between its read and its clear.
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, since hasPendingBindings and executeBindings both defer to
        // it.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means an invalidation arriving while views are being updated
            // sets the flag again for the next pass.
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxUiModeIsDark = false;

        if ((dirtyFlags & 0x1L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxUiModeIsDark = KeyboardUiMode.isDark();
            if((dirtyFlags & 0x1L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxUiModeIsDark) {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x2L;
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Runs on the first bind and after each invalidateAll. Example: in dark mode the root gets
        // security_general_corner_bg_dark, tips use keyboard_color_subtitle_dark and the input
        // uses keyboard_color_input_text_dark; in light mode the input takes
        // keyboard_color_payment_text.
        if ((dirtyFlags & 0x1L) != 0) {
            if (KeyboardUiMode.isDark()) {
                ViewBindingAdapter.setBackground(this.generalKeyboardTop, getDrawableFromResource(generalKeyboardTop, R.drawable.security_general_corner_bg_dark));
            } else {
                ViewBindingAdapter.setBackground(this.generalKeyboardTop, getDrawableFromResource(generalKeyboardTop, R.drawable.security_general_corner_bg));
            }
            if (KeyboardUiMode.isDark()) {
                this.tvTips.setTextColor(getColorFromResource(tvTips, R.color.keyboard_color_subtitle_dark));
                this.flexibleEditText.setTextColor(getColorFromResource(flexibleEditText, R.color.keyboard_color_input_text_dark));
            } else {
                this.tvTips.setTextColor(getColorFromResource(tvTips, R.color.keyboard_color_subtitle));
                this.flexibleEditText.setTextColor(getColorFromResource(flexibleEditText, R.color.keyboard_color_payment_text));
            }
        }
        // Runs on every pass, after this binding's own views, even when no flag was set.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
