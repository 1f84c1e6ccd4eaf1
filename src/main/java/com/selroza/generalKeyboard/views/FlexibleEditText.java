/*
 * A plain EditText subclass with only the constructor that XML inflation uses, so it comes from
 * layouts, not new FlexibleEditText(context).
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The input field of the payment keyboard. */
public class FlexibleEditText extends EditText {
    public FlexibleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
