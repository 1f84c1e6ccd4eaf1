package com.jd.wly.android.common.util;

/**
 * Message ：埋点
 */
public class AppID {

    /**
     * 首页
     */
    public static final String MAIN_ID = "cloud_00000";

    /**
     * 菜单页
     */
    public static final String MENU_ID = "cloud_00001";

    /**
     * 进仓异常
     */
    public static final String ENTER_WAREHOUSE_ID = "cloud_00002";

    /**
     * 入库管理
     */
    public static final String IN_WAREHOUSE_ID = "cloud_00003";

    /**
     * 出库管理
     */
    public static final String OUT_WAREHOUSE_ID = "cloud_00004";

    /**
     * 统计图表
     */
    public static final String STATISTICS_CHART_ID = "cloud_00005";

    /**
     * 作业统计
     */
    public static final String ASSISTANT_ID = "cloud_00006";

}
