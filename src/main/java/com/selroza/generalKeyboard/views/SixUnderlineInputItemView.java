/*
 * Adds nothing to TextView; its single constructor takes layout attributes, so each cell is
 * created by inflating XML.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** One of the six cells of the underlined code input. */
public class SixUnderlineInputItemView extends TextView {
    public SixUnderlineInputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
