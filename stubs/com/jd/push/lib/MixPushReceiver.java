// Stand-in for the push SDK's receiver base: the app's receiver gets each clicked message.
package com.jd.push.lib;

import android.content.Context;

public abstract class MixPushReceiver {
    public abstract void onClickMessage(Context context, String msgBody);
}
