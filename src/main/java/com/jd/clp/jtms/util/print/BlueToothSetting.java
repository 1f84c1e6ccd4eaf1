/*
 * Stores and reads Bluetooth settings as strings in a private shared-preferences file, reached
 * through one shared instance built from a context on first use.
 */
package com.jd.clp.jtms.util.print;

import android.content.Context;
import android.content.SharedPreferences;

public class BlueToothSetting {
    private static BlueToothSetting mInstance = null;
    private SharedPreferences sp = null;

    private BlueToothSetting(Context context) {
        sp = context.getSharedPreferences("bluetooth_parameter", Context.MODE_PRIVATE);
    }

    public static BlueToothSetting getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BlueToothSetting.class) {
                mInstance = new BlueToothSetting(context);
            }
        }
        return mInstance;
    }

    /**
     * @param key   要存储的key
     * @param value 要存储的value
     */
    public boolean set(String key, String value) {
        SharedPreferences.Editor sharedata = sp.edit();
        sharedata.putString(key, value);
        // commit writes synchronously, and its boolean tells whether the write succeeded.
        return sharedata.commit();
    }

    /**
     * @param key 取出的key
     */
    public String get(String key) {
        // A missing key yields an empty string rather than null, which print() treats as no
        // printer configured.
        return sp.getString(key, "");
    }

}
