/*
 * InputDateUtils.checkDate accepts only 8-digit yyyyMMdd strings and shows a toast naming the
 * problem on failure; ShadowToast reads back the latest toast text. formDateSet moves such a date
 * forward or back by a number of days and returns an empty string for input it cannot parse.
 */
package com.jd.wly.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputDateUtilsTest {

    @Test
    public void checkDateTellsTheUserWhatIsWrong() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(InputDateUtils.checkDate(context, "20240229"));
        // 1999 fails the year check; the test only shows that this year is refused.
        assertFalse(InputDateUtils.checkDate(context, "19991201"));
        assertEquals("请输入正确的年份", ShadowToast.getTextOfLatestToast());
        assertFalse(InputDateUtils.checkDate(context, "20241301"));
        assertEquals("请输入正确的月份", ShadowToast.getTextOfLatestToast());
        // A short string gets the toast asking for an 8-digit date.
        assertFalse(InputDateUtils.checkDate(context, "2024"));
        assertEquals("请输入8位日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDateWithLettersIsRefused() {
        // Letters and dashes get the same toast as a short string, so non-digit input is reported
        // as a length problem.
        assertFalse(InputDateUtils.checkDate(RuntimeEnvironment.getApplication(), "2024ab01"));
        assertEquals("请输入8位日期", ShadowToast.getTextOfLatestToast());
        assertFalse(InputDateUtils.checkDate(RuntimeEnvironment.getApplication(), "2024-1-1"));
        assertEquals("请输入8位日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formDateSetMovesTheDateByTheGivenDays() {
        // 2024 is a leap year, so 29 February plus 5 days runs through 1 to 5 March.
        assertEquals("20240305", InputDateUtils.formDateSet("20240229", true, 5));
        // Going back 5 days gives 24 February.
        assertEquals("20240224", InputDateUtils.formDateSet("20240229", false, 5));
        // Unparsable input gives an empty string, not an exception.
        assertEquals("", InputDateUtils.formDateSet("abc", true, 5));
    }
}
