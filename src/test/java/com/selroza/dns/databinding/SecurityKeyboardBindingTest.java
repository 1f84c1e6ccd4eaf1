/*
 * Checks that the security keyboards' data-binding layouts take their drawables and colours from
 * the theme flag in KeyboardUiMode. Every binding is inflated once and checked against the light
 * resources. Then the dark flag is set, every binding is re-evaluated, and the same checks run
 * against the "_dark" resources. The field dark holds the pass being run, so each assertion names
 * only the light resource and the helpers work out the expected one. KeyboardUiMode's flag is set
 * through a static call, so the @After method puts it back to light.
 */
package com.selroza.dns.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.common.KeyboardUiMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityKeyboardBindingTest {
    /**
     * The Robolectric application context; the expected colours and resource names are resolved
     * through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);
    /**
     * Which pass is running. assertDrawable and assertBoardColor read it to decide between the
     * light resource and its dark one.
     */
    private boolean dark;

    @After
    public void backToLight() {
        // The flag is set through a static method, so a dark flag left on here would still be seen
        // by code that reads it after this test.
        KeyboardUiMode.setDark(false);
    }

    /** Each keyboard inflates through its binding in the light theme, then switches to the dark one. */
    @Test
    public void eachKeyboardShowsTheResourcesOfTheTheme() {
        SecurityBaseNumberPointCanFinishBinding pointCan = SecurityBaseNumberPointCanFinishBinding.inflate(inflater);
        SecurityBaseNumberXCanFinishBinding xCan = SecurityBaseNumberXCanFinishBinding.inflate(inflater);
        SecurityBaseNumberPointNoFinishBinding pointNo = SecurityBaseNumberPointNoFinishBinding.inflate(inflater);
        SecurityBaseNumberXNoFinishBinding xNo = SecurityBaseNumberXNoFinishBinding.inflate(inflater);
        SecurityBaseNumberPureNoFinishBinding pure = SecurityBaseNumberPureNoFinishBinding.inflate(inflater);
        SecurityCompomentVerifyCodeEdittextBinding verify = SecurityCompomentVerifyCodeEdittextBinding.inflate(inflater);
        SecurityFunctionalPaymentBinding payment = SecurityFunctionalPaymentBinding.inflate(inflater);
        SecuritySixUnderlineInputLayoutBinding six = SecuritySixUnderlineInputLayoutBinding.inflate(inflater);
        SecurityTotalLetterKeyboardBinding total = SecurityTotalLetterKeyboardBinding.inflate(inflater);
        // The loading layout is only checked to inflate with its pbLoading view bound. It takes no
        // part in the theme checks below.
        assertNotNull(SecurityFunctionalLoadingBinding.inflate(inflater).pbLoading);
        // The bindings that must be re-evaluated when the theme switches; the loading binding is
        // left out.
        ViewDataBinding[] all = {pointCan, xCan, pointNo, xNo, pure, verify, payment, six, total};
        // Runs the tasks queued on the main looper, so the first binding pass has been applied
        // before the light checks read any view.
        shadowOf(Looper.getMainLooper()).idle();

        // Two passes over the same assertions: light first, then dark.
        for (boolean isDark : new boolean[] {false, true}) {
            dark = isDark;
            // Only the dark pass rebinds. invalidateAll marks every expression as dirty and
            // executePendingBindings evaluates them at once, so the views pick up the new flag
            // without idling the looper again.
            if (dark) {
                KeyboardUiMode.setDark(true);
                for (ViewDataBinding binding : all) {
                    binding.invalidateAll();
                    binding.executePendingBindings();
                }
            }
            assertBoardColor(pointCan.getRoot().getBackground());
            assertDrawable(R.drawable.security_general_key_bg_selector, firstKey(pointCan.keyboardButtons).getBackground());
            assertDrawable(R.drawable.security_general_point_key, pointCan.symbolKey.getDrawable());
            assertDrawable(R.drawable.security_key_hide, pointCan.hideKey.getDrawable());
            assertDrawable(R.drawable.security_general_delete_key_bg_selector, xCan.deleteKey.getBackground());
            assertDrawable(R.drawable.security_general_delete_btn, xCan.deleteKey.getDrawable());
            assertDrawable(R.drawable.security_general_x_key, xCan.symbolKey.getDrawable());
            assertDrawable(R.drawable.security_general_point_key, pointNo.symbolKey.getDrawable());
            assertDrawable(R.drawable.security_base_delete_key_selector, pointNo.deleteKey.getDrawable());
            assertBoardColor(xNo.keyboardButtons.getBackground());
            assertDrawable(R.drawable.security_general_x_key, xNo.symbolKey.getDrawable());
            assertDrawable(R.drawable.security_general_x_key, pure.symbolKey.getDrawable());
            assertDrawable(R.drawable.security_base_delete_key_selector, pure.deleteKey.getDrawable());
            assertDrawable(R.drawable.security_verify_code_button_gray_bg, verify.btnCountdown.getBackground());
            assertDrawable(R.drawable.security_verify_code_edittext_bg, verify.rlVerifyContainer.getBackground());
            assertEquals(context.getColor(dark ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_input_text),
                    verify.etVerifyCode.getCurrentTextColor());
            assertDrawable(R.drawable.security_general_corner_bg, payment.generalKeyboardTop.getBackground());
            assertEquals(context.getColor(dark ? R.color.keyboard_color_subtitle_dark : R.color.keyboard_color_subtitle),
                    payment.tvTips.getCurrentTextColor());
            // The child at index 5 is the sixth input box; only that one is checked for background
            // and text colour.
            assertDrawable(R.drawable.security_general_six_underline_item_bg, six.sixInputEndit.getChildAt(5).getBackground());
            assertEquals(context.getColor(dark ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_key_text),
                    ((TextView) six.sixInputEndit.getChildAt(5)).getCurrentTextColor());
            assertEquals(context.getColor(dark ? R.color.keyboard_color_input_text_dark : R.color.keyboard_color_payment_text),
                    payment.flexibleEditText.getCurrentTextColor());
            int wordColor = context.getColor(dark ? R.color.keyboard_color_total_btn_txt_dark : R.color.keyboard_color_total_btn_txt);
            // For each of these keys the label is the parent's child at index 1. One loop
            // therefore checks the text colour of the x-can, pure and letter keyboards.
            for (View key : new View[] {xCan.deleteKey, pure.deleteKey, total.btnKeyCapslock}) {
                assertEquals(wordColor, ((TextView) ((ViewGroup) key.getParent()).getChildAt(1)).getCurrentTextColor());
            }
            // firstKey on the root reaches the first key of the letter keyboard, whose background
            // is the letter-key selector.
            assertDrawable(R.drawable.security_total_key_bg_selector, firstKey(total.getRoot()).getBackground());
            assertDrawable(R.drawable.security_total_key_capslock_src_selector, total.btnKeyCapslock.getDrawable());
            assertDrawable(R.drawable.security_key_delete_icon, total.btnLetterDel.getDrawable());
            assertDrawable(R.drawable.security_total_function_key_gray_bg_selector, total.btnLetterSymbol.getBackground());
        }
        // The tags are read once, after the dark pass, so these assertions also show that
        // rebinding leaves them unchanged.
        assertEquals(".", pointCan.symbolKey.getTag());
        assertEquals("X", xNo.symbolKey.getTag());
    }

    /**
     * Takes child 0 of the keyboard's child 0. It throws ClassCastException if either level is not
     * a ViewGroup.
     */
    private static View firstKey(View keyboard) {
        return ((ViewGroup) ((ViewGroup) keyboard).getChildAt(0)).getChildAt(0);
    }

    /** The drawable is the light resource, or its {@code _dark} twin in the dark theme. */
    private void assertDrawable(int lightId, Drawable drawable) {
        // In the dark pass the expected id is found by name: for a light drawable named x,
        // getIdentifier looks up x_dark among this package's drawables. If there is no such
        // drawable, the id is 0 and getResourceEntryName throws, so a missing dark one fails the
        // test. Drawables have no useful equality, so the check compares entry names, using the
        // resource id that Robolectric recorded when the drawable was created.
        Resources res = context.getResources();
        int expected = dark ? res.getIdentifier(res.getResourceEntryName(lightId) + "_dark", "drawable", context.getPackageName()) : lightId;
        assertEquals(res.getResourceEntryName(expected), res.getResourceEntryName(shadowOf(drawable).getCreatedFromResId()));
    }

    /**
     * The background must be a plain ColorDrawable, or the cast fails. Its ARGB value is compared
     * with the board colour of the current pass.
     */
    private void assertBoardColor(Drawable background) {
        int expected = dark ? R.color.keyboard_color_keyboard_bg_dark : R.color.keyboard_color_keyboard_bg;
        assertEquals(context.getColor(expected), ((ColorDrawable) background).getColor());
    }
}
