/*
 * A Robolectric test of Logger's output path: with no listener a line goes to logcat, with a
 * listener it receives a tag built from the prefix and the calling method, and disable silences
 * it.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    private final List<String> lines = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // static: another test may have disabled it
        Field enabled = Logger.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // Logger's fields are static, so tearDown puts them back to the state the first regex
        // expects, with no listener and the "acme" prefix.
        Logger.listener = null;
        Logger.tagPrefix = "acme";
    }

    @Test
    public void theListenerReplacesLogdUntilDisabled() {
        Logger.log("to logcat");
        assertEquals("to logcat", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg);

        Logger.listener = (tag, msg) -> lines.add(tag + " " + msg);
        Logger.log("one");
        Logger.tagPrefix = "";
        Logger.log("two");
        assertEquals(2, lines.size());
        // The tag reads prefix, a colon, Class.method and (Line:n), where n may be negative when
        // no line number is known. An empty prefix also drops the colon.
        assertTrue(lines.get(0), lines.get(0).matches("acme:[\\w$]+\\.[\\w$]+\\(Line:-?\\d+\\) one"));
        assertTrue(lines.get(1), lines.get(1).matches("[\\w$]+\\.[\\w$]+\\(Line:-?\\d+\\) two"));

        Logger.disable();
        Logger.log("three");
        assertEquals(2, lines.size());
    }
}
