package com.jd.mrd.network;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755053;
        public static final int loading_txt = 2131755143;

        private string() {
        }
    }

    public static final class layout {
        public static final int loading = 2131492933;

        private layout() {
        }
    }

    public static final class id {
        public static final int loading_rlayout = 2131296491;
        public static final int loading_progressBar = 2131296490;
        public static final int loading_txt = 2131296492;


        private id() {
        }
    }

    public static final class drawable {
        public static final int loading_new = 2131230865;
        public static final int progressbar_style = 2131230919;


        private drawable() {
        }
    }
}
