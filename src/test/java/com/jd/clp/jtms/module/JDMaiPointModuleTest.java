/*
 * Plays a page-view call and a click call on JDMaiPointModule through AppStart.play, and checks
 * that JS gets no reply and that JDMaInterface records no send.
 */
package com.jd.clp.jtms.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.clp.jtms.AppStart;
import com.weltetia.jdma.JDMaInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JDMaiPointModuleTest {

    @Test
    public void debugBuildSendsNoPageViewOrClick() throws Exception {
        // The list is reached statically, so it is emptied first and the zero below counts only
        // these two calls.
        JDMaInterface.getSent().clear();

        assertTrue(AppStart.play("JDMaiPointModule.sendPvData(\"home\", \"首页\", \"driver_pin\")\n"
                + "JDMaiPointModule.sendClickData(\"print\", \"driver_pin\")").isEmpty());
        assertEquals(0, JDMaInterface.getSent().size());
    }
}
