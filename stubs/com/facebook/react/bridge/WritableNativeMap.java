// Stand-in for React Native's WritableNativeMap: a plain ordered map.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    /**
     * This stub keeps the values in a Java map, while React Native's class keeps them in native
     * memory through JNI.
     */
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public Map<String, Object> toMap() {
        return new LinkedHashMap<>(mValues);
    }

    @Override
    public String toString() {
        return ReactContext.toJson(this);
    }
}
