/*
 * A TextView subclass that adds no behavior; its only constructor is the (Context, AttributeSet)
 * one that layout inflation calls.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A key of the number keyboards; its digit is its text. */
public class NumberKeyView extends TextView {
    public NumberKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
