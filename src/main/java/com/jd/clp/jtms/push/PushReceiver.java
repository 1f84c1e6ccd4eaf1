/*
 * Receives notification clicks from the mixed-push library and routes each message body either to
 * the running app or into a freshly started MainActivity.
 */
package com.jd.clp.jtms.push;

import android.content.Context;
import android.content.Intent;

import com.jd.clp.jtms.MainActivity;
import com.jd.clp.jtms.module.PushModule;
import com.jd.push.lib.MixPushReceiver;

/**
 * Hands a clicked push's message body to JS: at once while MainActivity is up, otherwise through
 * the "msgBody" extra that MainActivity reads when it starts.
 */
public class PushReceiver extends MixPushReceiver {

    @Override
    public void onClickMessage(Context context, String msgBody) {
        MainActivity activity = MainActivity.getInstance();
        // isDestroyed guards against a static instance left behind by a finished activity; only a
        // live one gets the body at once.
        if (activity != null && !activity.isDestroyed()) {
            PushModule.getInstance().startToChatPage(msgBody);
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        // The receiver's context is not an activity, and starting an activity from such a context
        // requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msgBody", msgBody);
        context.startActivity(intent);
    }
}
