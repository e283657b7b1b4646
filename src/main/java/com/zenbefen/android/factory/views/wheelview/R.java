package com.zenbefen.android.factory.views.wheelview;

public final class R {
    public static final class string {
        public static final int app_name = 2131361846;
    }

    public static final class drawable {
        public static final int timepicker_line = 2130839584;
        public static final int wheel_bg = 2130840217;
        public static final int wheel_coins_bg = 2130840219;
        public static final int wheel_val = 2130840220;
        public static final int wheel_val2 = 2130840221;
    }

    public static final class color {
        public static final int province_line_border = 2131493270;
    }
}
