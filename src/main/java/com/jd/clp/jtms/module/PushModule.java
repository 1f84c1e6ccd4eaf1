/*
 * Lets JavaScript bind or unbind a user pin with the push library through the current activity. It
 * also lets native push handling pass a message body back to JavaScript as a "noticePushListener"
 * event. The static context and instance let code outside the bridge reach startToChatPage through
 * getInstance.
 */
package com.jd.clp.jtms.module;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.push.lib.MixPushManager;

public class PushModule extends ReactContextBaseJavaModule {

  private static ReactApplicationContext reactApplicationContext = null;
  private static PushModule INSTANCE = null;

  public PushModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactApplicationContext = reactContext;
    INSTANCE = this;
  }

  /**
   * Reuses the instance from the last constructor, creating one only if none was built.
   */
  public static PushModule getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PushModule(reactApplicationContext);
    }
    return INSTANCE;
  }

  @Override
  public String getName() {
    return "PushModule";
  }


  @ReactMethod
  public void bindClientId(String pin) {
    Log.e("bindClientId", "绑定pin:" + pin);
    MixPushManager.bindClientId(getCurrentActivity(), pin);
  }

  @ReactMethod
  public void unBindClientId(String pin) {
    Log.e("unBindClientId", "解除绑定pin:" + pin);
    MixPushManager.unBindClientId(getCurrentActivity(), pin);
  }

  public void startToChatPage(String msgBody) {
    // Wraps the body under the key "msgBody". Nothing is emitted when the bridge context is null.
    WritableMap params = Arguments.createMap();
    params.putString("msgBody", msgBody);
    if (getReactApplicationContext() != null) {
      getReactApplicationContext()
              .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit("noticePushListener", params);
    }
  }


}
