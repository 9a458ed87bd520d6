package com.lansara.core;

public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static final int ShancDialogStyle = 0x7f0f00c3;
        public static final int ShancDialogStyle2 = 0x7f0f00c4;
    }

    public static final class id {
        private id() {}

        public static final int btn_back = 0x7f080047;
        public static final int ll_bottom = 0x7f08020c;
        public static final int tv_agree = 0x7f080357;
        public static final int tv_cancel = 0x7f08035d;
        public static final int tv_content = 0x7f08035e;
        public static final int tv_title = 0x7f080363;
        public static final int view_bottom = 0x7f08036a;
        public static final int view_top = 0x7f08036b;
        public static final int wb_content = 0x7f080375;
    }

    public static final class layout {
        private layout() {}

        public static final int dialog_privacy_check = 0x7f0b001f;
        public static final int dialog_privacy_check_l = 0x7f0b0020;
        public static final int dialog_privacy_check_p = 0x7f0b0021;
        public static final int dialog_privacy_html = 0x7f0b0022;
        public static final int dialog_privacy_txt = 0x7f0b0023;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_game_shancunity = 0x7f07004f;
        public static final int bg_game_shancunity_landscape = 0x7f070050;
    }

    public static final class color {
        private color() {}

        public static final int black = 0x7f050022;
        public static final int purple_200 = 0x7f050077;
        public static final int purple_500 = 0x7f050078;
        public static final int purple_700 = 0x7f050079;
        public static final int teal_200 = 0x7f050086;
        public static final int teal_700 = 0x7f050087;
        public static final int white = 0x7f0500d4;
    }
}
