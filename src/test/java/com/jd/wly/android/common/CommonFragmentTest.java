/*
 * Attaches a minimal CommonFragment subclass to a CommonActivity under Robolectric and checks that
 * mActivity is set on attach and cleared on removal. It also checks the 300 ms click guard in
 * onClick by reading and rewinding the clickTime field through reflection.
 */
package com.jd.wly.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CommonFragmentTest {

    /**
     * Empty hooks leave only the base class behaviour under test; a Fragment subclass must be
     * public and static so the framework can instantiate it.
     */
    public static class Screen extends CommonFragment {
        @Override
        public void initView(Bundle savedInstanceState) {
        }

        @Override
        public void setListener() {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }
    }

    @Test
    public void knowsItsActivityAndTakesOneClickPer300Ms() throws Exception {
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class).setup().get();
        Screen screen = new Screen();
        // commitNow runs the add synchronously, so mActivity is already set when the next line
        // asserts it.
        activity.getFragmentManager().beginTransaction().add(screen, "screen").commitNow();
        assertSame(activity, screen.mActivity);

        Field clickTime = CommonFragment.class.getDeclaredField("clickTime");
        clickTime.setAccessible(true);
        // The first click is accepted and stores a positive time.
        screen.onClick(null);
        long accepted = clickTime.getLong(screen);
        assertTrue(accepted > 0);
        // A second click at once falls inside the 300 ms window, so clickTime keeps the accepted
        // value.
        screen.onClick(null);
        assertEquals(accepted, clickTime.getLong(screen));
        // Rewinding by 301 ms puts the last click outside the window: if accepted was 1000, the
        // field becomes 699, and a click at 1000 or later is at least 301 ms on, so it is
        // accepted.
        clickTime.setLong(screen, accepted - 301);
        screen.onClick(null);
        assertTrue(clickTime.getLong(screen) >= accepted);

        // Removal detaches the fragment, which clears mActivity.
        activity.getFragmentManager().beginTransaction().remove(screen).commitNow();
        assertNull(screen.mActivity);
    }
}
