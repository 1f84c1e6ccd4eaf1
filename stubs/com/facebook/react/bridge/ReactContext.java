// Stand-in for React Native's ReactContext. What JS would receive (promise results and
// device events) is printed one line each and kept in order, as the host would pass it to JS.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final List<String> mJsReceived = new CopyOnWriteArrayList<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public void addNativeModule(NativeModule module) {
        // A clash always throws here. React Native's registry lets the newer module replace the
        // older when its canOverrideExistingModule() answers true.
        if (mNativeModules.containsKey(module.getName())) {
            throw new IllegalStateException("Native module " + module.getName() + " tried to override "
                    + mNativeModules.get(module.getName()).getClass().getName());
        }
        mNativeModules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String name) {
        return mNativeModules.get(name);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : mNativeModules.values()) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    public List<NativeModule> getNativeModules() {
        return new ArrayList<>(mNativeModules.values());
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Only the device event emitter is served. React Native returns a proxy for any registered
        // JavaScriptModule interface.
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                (eventName, data) -> sendToJs("event " + eventName + " " + toJson(data));
        return jsInterface.cast(emitter);
    }

    /**
     * Runs one call of the JS bundle, {@code ModuleName.method(arg, ...)} with JSON values, on the
     * module's @ReactMethod; a trailing Promise parameter is supplied here and returned (null when
     * the method takes none or threw).
     */
    public PromiseImpl callFromJs(String call) throws JSONException, ReflectiveOperationException {
        int dot = call.indexOf('.');
        int open = call.indexOf('(');
        NativeModule module = mNativeModules.get(call.substring(0, dot).trim());
        if (module == null) {
            throw new IllegalArgumentException("No native module for " + call);
        }
        String methodName = call.substring(dot + 1, open).trim();
        JSONArray args = new JSONArray("[" + call.substring(open + 1, call.lastIndexOf(')')) + "]");
        for (Method method : module.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean promised = types.length > 0 && types[types.length - 1] == Promise.class;
            // Methods are matched by name and argument count, so overloads can coexist. React
            // Native refuses a second @ReactMethod with the same name on one module.
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)
                    || types.length - (promised ? 1 : 0) != args.length()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < args.length(); i++) {
                // Only int, double and boolean are converted. Any other parameter gets the value's
                // text, or null, whereas React Native also converts maps, arrays and callbacks.
                values[i] = types[i] == int.class ? args.getInt(i)
                        : types[i] == double.class ? args.getDouble(i)
                        : types[i] == boolean.class ? args.getBoolean(i)
                        : args.isNull(i) ? null : args.get(i).toString();
            }
            PromiseImpl promise = promised ? new PromiseImpl(this) : null;
            if (promised) {
                values[types.length - 1] = promise;
            }
            try {
                method.invoke(module, values);
            } catch (InvocationTargetException e) {
                sendToJs("error " + e.getCause());
                return null;
            }
            return promise;
        }
        throw new IllegalArgumentException("No @ReactMethod for " + call);
    }

    /** What JS received so far, one line each: resolve, reject or event. */
    public List<String> getJsReceived() {
        return mJsReceived;
    }

    void sendToJs(String line) {
        mJsReceived.add(line);
        System.out.println(line);
    }

    static String toJson(Object value) {
        if (value instanceof WritableNativeMap) {
            return new JSONObject(((WritableNativeMap) value).toMap()).toString();
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }
}
