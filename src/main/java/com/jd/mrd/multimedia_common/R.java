package com.jd.mrd.multimedia_common;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820551;
        public static final int AppTheme = 2131820552;

        private style() {
        }
    }
    public static final class string {
        public static final int button_sms = 2131755063;
        public static final int button_custom_product_search = 2131755059;
        public static final int msg_default_mms_subject = 2131755149;
        public static final int result_text = 2131755162;
        public static final int button_web_search = 2131755064;
        public static final int scan_text = 2131755164;
        public static final int button_share_by_sms = 2131755062;
        public static final int application_service_layout_image_album = 2131755055;
        public static final int barcode_open_light = 2131755057;
        public static final int welcome_action_settings = 2131755239;
        public static final int msg_camera_framework_bug = 2131755148;
        public static final int app_name = 2131755053;
        public static final int msg_intent_failed = 2131755150;
        public static final int hello_world = 2131755115;
        public static final int after_sale_layout_image_choose = 2131755050;
        public static final int application_service_layout_image_camera = 2131755056;
        public static final int button_share_by_email = 2131755061;
        public static final int button_ok = 2131755060;
        public static final int title_activity_capture = 2131755210;

        private string() {
        }
    }

    public static final class raw {
        public static final int beep = 2131689473;

        private raw() {
        }
    }


    public static final class id {
        public static final int btn_operate_light = 2131296360;
        public static final int return_scan_result = 2131296537;
        public static final int decode = 2131296394;
        public static final int viewfinder_view = 2131296683;
        public static final int decode_failed = 2131296395;
        public static final int quit = 2131296531;
        public static final int preview_view = 2131296526;
        public static final int barcode_exit = 2131296335;
        public static final int decode_succeeded = 2131296396;
        public static final int launch_product_query = 2131296470;
        public static final int restart_preview = 2131296536;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_capture = 2131492893;

        private layout() {
        }
    }

    public static final class drawable {


        public static final int ic_launcher = 2131230856;
        public static final int barcode_capture_btn_1 = 2131230817;
        public static final int barcode_input_btn_1_pressed = 2131230819;
        public static final int barcode_input_btn_1 = 2131230818;


        public static final int app_close_icon = 2131230811;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int welcome_activity_horizontal_margin = 2131165473;
        public static final int welcome_activity_vertical_margin = 2131165474;

        private dimen() {
        }
    }

    public static final class color {
        public static final int possible_result_points = 2131099889;
        public static final int result_view = 2131099901;

        public static final int status_text = 2131099939;
        public static final int viewfinder_laser = 2131099963;
        public static final int contents_text = 2131099753;
        public static final int viewfinder_mask = 2131099964;
        public static final int welcome_transparent = 2131099965;
        public static final int white = 2131099966;
        public static final int capture_text = 2131099687;
        public static final int result_points = 2131099899;
        public static final int encode_view = 2131099771;
        public static final int result_minor_text = 2131099898;
        public static final int result_text = 2131099900;

        private color() {
        }
    }

    public static final class array {
        public static final int image_source=2130903040;
        private array(){

        }

    }
}
