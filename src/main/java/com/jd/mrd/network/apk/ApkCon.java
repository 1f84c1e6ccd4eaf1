package com.jd.mrd.network.apk;

/**
 * @description: 安装包相关的服务器com
 */
public class ApkCon {

    /**
     * apk更新接口线上环境
     */
    public static final String APK_UPDATE_ONLINE = "https://apk-update.example/download/upgradeClient/";
}
