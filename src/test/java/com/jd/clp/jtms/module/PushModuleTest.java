/*
 * Checks that PushModule binds and unbinds pins as MixPushManager client ids, and that it forwards
 * a clicked message to JS as an event.
 */
package com.jd.clp.jtms.module;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.push.lib.MixPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {

    @Test
    public void bindsPinsAndSendsClickedMessagesToJs() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.setCurrentActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        PushModule module = new PushModule(context);
        // The client-id set is reached statically, so it is cleared before the bind calls.
        MixPushManager.getClientIds().clear();

        module.bindClientId("driver01");
        module.bindClientId("driver02");
        // Unbinding removes only the named id.
        module.unBindClientId("driver01");
        assertEquals(Collections.singleton("driver02"), MixPushManager.getClientIds());

        // The message text goes to JS unparsed, as the string value of msgBody, hence the escaped
        // quotes.
        module.startToChatPage("{\"orderId\":\"W1\"}");
        assertEquals(Arrays.asList("event noticePushListener {\"msgBody\":\"{\\\"orderId\\\":\\\"W1\\\"}\"}"),
                context.getJsReceived());
    }
}
