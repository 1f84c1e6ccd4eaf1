/*
 * Applies light or dark colours and backgrounds to a verify-code input made of a container, a
 * countdown button and an edit text. The constructor maps the three views and calls
 * invalidateAll(), which schedules executeBindings(); that method reads KeyboardUiMode.isDark() to
 * choose each resource. The binding has no variables or observables, so a theme switch takes
 * effect only after invalidateAll() is called again.
 */
package com.selroza.dns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.common.KeyboardUiMode;

public class SecurityCompomentVerifyCodeEdittextBindingImpl extends SecurityCompomentVerifyCodeEdittextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SecurityCompomentVerifyCodeEdittextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 3 slots: 0 is the container, 1 is the button and 2 is the edit
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SecurityCompomentVerifyCodeEdittextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (EditText) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        // The binding tags have served their purpose once mapBindings has run, so they are
        // cleared.
        this.btnCountdown.setTag(null);
        this.etVerifyCode.setTag(null);
        this.rlVerifyContainer.setTag(null);
        setRootTag(root);
        // Queues the first styling pass so the views never show the layout's default look once
        // bindings have run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes the single bit 0x1 over any earlier flags, which triggers a full restyle
                // on the next executeBindings().
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings() takes and clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, this never requests a rebind.
        switch (localFieldId) {
            default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means an invalidation that arrives during
        // the update is kept and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The branch bits are set only on the local copy; the updates below are gated by 0x1
        // alone.
        if ((dirtyFlags & 0x1L) != 0) {
            if (KeyboardUiMode.isDark()) {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x2L;
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapter.setBackground(this.btnCountdown, ViewDataBinding.getDrawableFromResource(this.btnCountdown, KeyboardUiMode.isDark() ?   R.drawable.security_verify_code_button_gray_bg_dark  :   R.drawable.security_verify_code_button_gray_bg));
            this.btnCountdown.setTextColor(ViewDataBinding.getColorFromResource(this.btnCountdown, KeyboardUiMode.isDark() ?   R.color.keyboard_color_countdown_btn_txt_dark  :   R.color.keyboard_color_countdown_btn_txt));
            this.etVerifyCode.setTextColor(ViewDataBinding.getColorFromResource(this.etVerifyCode, KeyboardUiMode.isDark() ?   R.color.keyboard_color_input_text_dark  :   R.color.keyboard_color_input_text));
            // In dark mode the hint uses the same colour as the typed text, while in light mode it
            // uses the separate color_FFDADADA resource.
            this.etVerifyCode.setHintTextColor(ViewDataBinding.getColorFromResource(this.etVerifyCode, KeyboardUiMode.isDark() ?   R.color.keyboard_color_input_text_dark  :   R.color.color_FFDADADA));
            ViewBindingAdapter.setBackground(this.rlVerifyContainer, ViewDataBinding.getDrawableFromResource(this.rlVerifyContainer, KeyboardUiMode.isDark() ?   R.drawable.security_verify_code_edittext_bg_dark  :   R.drawable.security_verify_code_edittext_bg));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
