/*
 * Shows and hides the soft keyboard through SoftInputUtils for a focused EditText and reads its
 * visibility from the shadow InputMethodManager. It covers both hide overloads and checks that a
 * fresh activity reports the keyboard hidden.
 */
package com.jd.wly.android.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SoftInputUtilsTest {

    @Test
    public void softKeyboardShowsAndHidesForTheFocusedField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        // The shadow makes the activity's getCurrentFocus return the field, so the hide that takes
        // only the activity has a focused view to act on.
        Shadows.shadowOf(activity).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        SoftInputUtils.showSoftInput(field, activity);
        assertTrue(Shadows.shadowOf(imm).isSoftInputVisible());
        SoftInputUtils.hideSoftInput(activity);
        assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());
        SoftInputUtils.showSoftInput(field, activity);
        // The overload that takes a view also hides the keyboard.
        SoftInputUtils.hideSoftInput(field, activity);
        assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void aHiddenKeyboardIsNotReportedShown() {
        // A new activity with no focused field reports the keyboard as not shown.
        assertFalse(SoftInputUtils.isSoftInputShow(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
