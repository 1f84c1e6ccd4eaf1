package com.jd.mrd.printlib;

public final class R {
  private R() {
  }

  public static final class string {
    /**
     * app_name = 2131755053
     */
    public static final int app_name = 2131755053;

    /**
     * txt_rediscovery = 2131755212
     */
    public static final int txt_rediscovery = 2131755212;

    private string() {
    }
  }

  public static final class layout {
    /**
     * activity_print_connection = 2131492898
     */
    public static final int activity_print_connection = 2131492898;

    /**
     * item_bluetooth_devices = 2131492926
     */
    public static final int item_bluetooth_devices = 2131492926;

    private layout() {
    }
  }

  public static final class id {
    /**
     * blue_list_view = 2131296340
     */
    public static final int blue_list_view = 2131296340;

    /**
     * bluetooth_device_name = 2131296341
     */
    public static final int bluetooth_device_name = 2131296341;

    /**
     * btn_discovery = 2131296349
     */
    public static final int btn_discovery = 2131296349;

    /**
     * iv_bar_title_back = 2131296461
     */
    public static final int iv_bar_title_back = 2131296461;

    /**
     * lv_bar_title_back = 2131296494
     */
    public static final int lv_bar_title_back = 2131296494;

    /**
     * print_scan_status_tip = 2131296527
     */
    public static final int print_scan_status_tip = 2131296527;

    /**
     * progressBar = 2131296528
     */
    public static final int progressBar = 2131296528;

    /**
     * rl_toolbar = 2131296544
     */
    public static final int rl_toolbar = 2131296544;

    /**
     * tv_bar_title_title = 2131296654
     */
    public static final int tv_bar_title_title = 2131296654;

    /**
     * tv_device_address = 2131296656
     */
    public static final int tv_device_address = 2131296656;

    private id() {
    }
  }

  public static final class drawable {
    /**
     * bar_title_left_normal = 2131230814
     */
    public static final int bar_title_left_normal = 2131230814;

    /**
     * bar_title_left_pressed = 2131230815
     */
    public static final int bar_title_left_pressed = 2131230815;

    /**
     * bar_title_left_selector = 2131230816
     */
    public static final int bar_title_left_selector = 2131230816;

    /**
     * base_title_bar_bg_spring_festival = 2131230821
     */
    public static final int base_title_bar_bg_spring_festival = 2131230821;

    private drawable() {
    }
  }
}
