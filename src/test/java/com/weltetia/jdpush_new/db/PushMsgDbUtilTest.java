/*
 * Checks PushMsgDbUtil. checkRepeated returns false and stores a message whose msgId is new, and
 * returns true for a msgId already stored. Only the newest 50 messages are kept, dropping the
 * oldest. getPushMsgs returns them oldest first, and findPushMsgByMsgSEQ finds one by its msgId.
 */
package com.weltetia.jdpush_new.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMsgDbUtilTest {

    /**
     * Builds message i with msgId "seq"+i, a title and a JSON payload that all carry i, so each
     * one can be told apart; extras is never set.
     */
    private static PushMsg msg(int i) {
        PushMsg msg = new PushMsg();
        msg.setMsgId("seq" + i);
        msg.setTitle("title " + i);
        msg.setPayload("{\"n\":" + i + "}");
        return msg;
    }

    @Test
    public void checkRepeated_storesNewMessagesOnce_keepsTheLast50_andReadsThemBack() throws Exception {
        // The shared instance is cleared by reflection, so getInstance builds a new one for this
        // test instead of reusing one left by an earlier test.
        Field shared = PushMsgDbUtil.class.getDeclaredField("pushMsgDbUtil");
        shared.setAccessible(true);
        shared.set(null, null);
        PushMsgDbUtil db = PushMsgDbUtil.getInstance(RuntimeEnvironment.getApplication());

        assertFalse(db.checkRepeated(msg(0)));
        // The same msgId a second time is reported as a repeat and is not stored again.
        assertTrue(db.checkRepeated(msg(0)));
        // Adds seq1 to seq50, bringing the total to 51, one more than is kept.
        for (int i = 1; i <= 50; i++) {
            assertFalse(db.checkRepeated(msg(i)));
        }

        List<PushMsg> kept = db.getPushMsgs();
        assertEquals(50, kept.size());
        // seq0, the oldest, has been dropped, so the list runs from seq1 at index 0 to seq50 at
        // index 49.
        assertEquals("seq1", kept.get(0).getMsgId());
        assertEquals("title 50", kept.get(49).getTitle());
        assertNull(db.findPushMsgByMsgSEQ("seq0"));
        PushMsg found = db.findPushMsgByMsgSEQ("seq7");
        assertEquals("{\"n\":7}", found.getPayload());
        // Extras was never set, and it reads back as null.
        assertNull(found.getExtras());
    }
}
