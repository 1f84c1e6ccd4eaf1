/*
 * A TextView subclass with no added behavior, built only through the two-argument constructor that
 * layout inflation uses.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A letter key of the full keyboard; its letter is its text. */
public class TotalKeyView extends TextView {
    public TotalKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
