// Stand-in for the maker's push service client: keeps the registered receiver and the bound
// client ids; deliverClick hands a clicked notification to the registered receiver.
package com.jd.push.lib;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class MixPushManager {
    private static Class<?> sReceiverClass;
    private static final Set<String> sClientIds = new LinkedHashSet<>();

    public static void register(Context context, Class<?> receiverClass) {
        sReceiverClass = receiverClass;
    }

    public static void onResume(Context context) {
    }

    public static void bindClientId(Context context, String clientId) {
        sClientIds.add(clientId);
    }

    public static void unBindClientId(Context context, String clientId) {
        sClientIds.remove(clientId);
    }

    public static Set<String> getClientIds() {
        return sClientIds;
    }

    public static Class<?> getReceiverClass() {
        return sReceiverClass;
    }

    /** A notification with this message body was clicked. */
    public static void deliverClick(Context context, String msgBody) throws ReflectiveOperationException {
        ((MixPushReceiver) sReceiverClass.getDeclaredConstructor().newInstance()).onClickMessage(context, msgBody);
    }
}
