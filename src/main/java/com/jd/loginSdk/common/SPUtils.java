/*
 * Reads and writes SDK data in private SharedPreferences and builds request URLs from the domain
 * held by BaseApplication. The user token is kept as one JSON string and parsed back with Gson.
 */
package com.jd.loginSdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.jd.loginSdk.webview.BaseApplication;

public class SPUtils {

    public static void putUserData(Context context,String userData) {
        SharedPreferences sp = context.getSharedPreferences(SPConstants.FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SPConstants.USER_TOKEN, userData);
        editor.apply();
    }

    /**
     * Returns null when nothing is stored, because Gson parses the empty-string default to null.
     */
    public static UserToken getUserData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPConstants.FILE_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(SPConstants.USER_TOKEN, "");
        Gson gson = new Gson();
        return gson.fromJson(json, UserToken.class);
    }
    public static void put(Context context,String fileName,String key,String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }
    /**
     * Returns the empty string, not null, when the key is absent.
     */
    public static String get(Context context,String fileName,String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }


    //清空SP中数据
    public static void clear(Context context){
        SharedPreferences preferences=context.getSharedPreferences(SPConstants.FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();
        editor.clear();
        // commit() writes synchronously, unlike apply() in the setters, so the data is gone once
        // clear returns.
        editor.commit();   //提交 修改
    }


    public static String getRequestUrl(String path){
        String domain = BaseApplication.getInstance().getDomain();
        if(StringUtils.isEmpty(path))
            return domain;
        if(URLUtil.isNetworkUrl(domain)){
            return domain+path;
        }
        return SPConstants.PROTOCOL_HTTPS+domain+path;
    }

}
