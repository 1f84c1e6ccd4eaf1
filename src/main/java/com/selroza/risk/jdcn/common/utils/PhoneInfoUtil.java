/*
 * Builds a PhoneInfo snapshot of the running device and app: brand and model, package name, a
 * channel picked from the package name, the installed version name, OS version, screen resolution
 * and a few fixed values. getPhoneInfo gathers each value into a local, then copies them all into
 * a new PhoneInfo through its setters.
 */
package com.selroza.risk.jdcn.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.selroza.risk.jdcn.common.bean.PhoneInfo;

public class PhoneInfoUtil {

    /**
     * @Title: getPhoneInfo
     * @Description: 获取手机信息
     * @return PhoneInfo
     */
    @SuppressLint("MissingPermission")
    public static PhoneInfo getPhoneInfo(Context context) {
        // 品牌_型号： 1.手机品牌 2.手机型号 格式：品牌_型号
        String brandModel = Build.BRAND + "_" + FsBaseInfoUtils.getModel();
        // 包名
        String packageName = context.getApplicationContext().getPackageName();
        // 渠道信息
        String channelInfo = "JDJR";
        // Any package other than com.weltetia.app.mall reports the default "JDJR", so this branch
        // leaves the value unchanged.
        if (packageName.equals("com.jd.jrapp")) {
            channelInfo = "JDJR";
        }else if (packageName.equals("com.weltetia.app.mall")) {
            channelInfo = "JDMall";
        }
        // If the package lookup below throws, the literal "versionName" stays as the value instead
        // of null.
        String versionName = "versionName";
        try {
            // Flags of 0 ask for basic package data only, which is enough to read versionName.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
             versionName = packageInfo.versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        // deviceType reuses the brand_model string, so both fields carry the same value.
        String deviceType = brandModel;
        // 操作系统类型
        String osPlatform = "android";
        String osVersion = Build.VERSION.RELEASE;
        // 屏幕宽度
        int screenWidth = FsBaseInfoUtils.getScreenWidth(context);
        // 屏幕高度
        int screenHeight = FsBaseInfoUtils.getScreenHeight(context);
        // 分辨率 宽*高
        String resolution = screenWidth + "*" + screenHeight;
        // 终端类型
        String terminalType = "2";
        // 网络类型
        String networkType = "";
        // 开机编号
        String startNo = "1";

        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setBrandModel(brandModel);
        phoneInfo.setPackageName(packageName);
        phoneInfo.setChannelInfo(channelInfo);
        phoneInfo.setVersionName(versionName);
        phoneInfo.setDeviceType(deviceType);
        phoneInfo.setNetworkType(networkType);
        phoneInfo.setOsPlatform(osPlatform);
        phoneInfo.setOsVersion(osVersion);
        phoneInfo.setResolution(resolution);
        phoneInfo.setStartNo(startNo);
        phoneInfo.setTerminalType(terminalType);

        // Each call builds a fresh PhoneInfo; nothing is cached between calls.
        return phoneInfo;
    }
}
