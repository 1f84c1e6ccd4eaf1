/*
 * Configures the BaseInfo SDK with fixed answers for user consent, foreground state and
 * density-call origin, plus the app's name, package and version, and starts its asynchronous OAID
 * request. initBaseInfoSDK reads the app name through MainApplication.getInstance, so it must run
 * after that instance is set, as MainApplication.onCreate does before calling it. Both methods
 * catch every Throwable, so a failing SDK call does not stop startup.
 */
package com.jd.clp.jtms;

import android.content.Context;

import com.jd.android.sdk.oaid.OaidInfo;
import com.jd.android.sdk.oaid.OaidInfoRequestListener;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.baseinfo.IBackForegroundCheck;
import com.weltetia.sdk.baseinfo.IBuildConfigGetter;
import com.weltetia.sdk.baseinfo.IDensityRelateCheck;
import com.weltetia.sdk.baseinfo.IPrivacyCheck;

public class BaseInfoHelper {
    /**
     * 初始化 BaseInfo SDK，并注册隐私、前后台、密度及构建信息回调
     *
     * @param context 上下文
     */
    public static void initBaseInfoSDK(Context context) {
        try {
            BaseInfo.init(context, true);

            //隐私逻辑：返回用户是否同意，此处始终视为同意
            BaseInfo.setPrivacyCheckUtil(new IPrivacyCheck() {
                @Override
                public boolean isUserAgreed() {
                    return true;
                }
            });

            //返回应用是否在前台，此处始终视为前台
            BaseInfo.setBackForegroundCheckUtil(new IBackForegroundCheck() {
                @Override
                public boolean isAppForeground() {
                    return true;
                }
            });

            //返回true代表当前为原生的dp、sp调用
            BaseInfo.setDensityRelateCheck(new IDensityRelateCheck() {
                @Override
                public boolean isOriginalCall() {
                    return true;
                }
            });

            //向BaseInfo SDK提供应用名称、包名及版本信息
            BaseInfo.setBuildConfigGetter(new IBuildConfigGetter() {
                @Override
                public String getAppName() {
                    // Resolved on each call through MainApplication's resources, not through the
                    // context passed to initBaseInfoSDK.
                    return MainApplication.getInstance().getResources().getString(R.string.app_name);
                }

                @Override
                public String getPackageName() {
                    // Package and version come from the generated BuildConfig constants.
                    return BuildConfig.APPLICATION_ID;
                }

                @Override
                public String getVersionName() {
                    return BuildConfig.VERSION_NAME;
                }

                @Override
                public int getVersionCode() {
                    return BuildConfig.VERSION_CODE;
                }
            });
        } catch (Throwable e) {

        }
    }

    /**
     * 请求oaid
     */
    public static void requestOAID() {
        try {
            // The OaidInfo handed to onResult is not read here.
            BaseInfo.startRequestOaidInfo(new OaidInfoRequestListener() {
                @Override
                public void onResult(OaidInfo oaidInfo) {

                }
            });
        } catch (Throwable e) {

        }
    }
}
