package com.lansara.platform.umeng;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int ShancDialogStyle = 2131689667;
        public static final int ShancDialogStyle2 = 2131689668;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623964;

        private string() {
        }
    }

    public static final class layout {
        public static final int dialog_privacy_check = 2131427359;
        public static final int dialog_privacy_check_l = 2131427360;
        public static final int dialog_privacy_check_p = 2131427361;
        public static final int dialog_privacy_html = 2131427362;
        public static final int dialog_privacy_txt = 2131427363;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_back = 2131230791;
        public static final int ll_bottom = 2131231244;
        public static final int tv_agree = 2131231575;
        public static final int tv_cancel = 2131231581;
        public static final int tv_content = 2131231582;
        public static final int tv_title = 2131231587;
        public static final int view_bottom = 2131231594;
        public static final int view_top = 2131231595;
        public static final int wb_content = 2131231605;

        private id() {
        }
    }

    public static final class drawable {
        public static final int bg_game_shancunity = 2131165263;
        public static final int bg_game_shancunity_landscape = 2131165264;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131034146;
        public static final int purple_200 = 2131034231;
        public static final int purple_500 = 2131034232;
        public static final int purple_700 = 2131034233;
        public static final int teal_200 = 2131034246;
        public static final int teal_700 = 2131034247;
        public static final int white = 2131034324;

        private color() {
        }
    }
}
