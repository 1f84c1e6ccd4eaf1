/*
 * Lets JavaScript check whether notifications are enabled and open the notification settings, both
 * through NotificationsUtils. The check answers with a notificationResult device event, not a
 * return value.
 */
package com.jd.clp.jtms.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.clp.jtms.util.NotificationsUtils;

import javax.annotation.Nonnull;

public class NotificationModule extends ReactContextBaseJavaModule{

    /**
     * Static, so the context of the most recently constructed module is shared by all instances.
     */
    private static ReactApplicationContext mContext;

    public NotificationModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    @Nonnull
    public String getName() {
        return "isOpenNotificationModule";
    }

    /**
     * Emits only when notifications are disabled, so the event always carries false; when they are
     * enabled, JavaScript receives nothing.
     */
    @ReactMethod
    public void isOpenNotification() {
       boolean isNotificationEnable=NotificationsUtils.isNotificationEnabled(this.mContext);
       if (!isNotificationEnable){
           sendIsOpenNotification(isNotificationEnable);
       }

    }


    /**
     * Passes the current activity, which may be null when no activity is attached.
     */
    @ReactMethod
    public void OpenNotification() {
        NotificationsUtils.openPush(this.mContext.getCurrentActivity());
    }

    public void sendIsOpenNotification(boolean isNotificationEnable){
        if(getReactApplicationContext() != null){
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("notificationResult", isNotificationEnable);
        }
    }

}
