package com.zenbefen.android.factory.compdlna;

public final class R {

    public static final class  string {
        public static final int action_settings = 2131363748;
        public static final int app_name = 2131361846;
        public static final int hello_world = 2131363888;
    }

    public static final class id {
        public static final int listView = 2131821256;
    }

    public static final class layout {
        public static final int compdlna_list = 2130968695;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131558428;
        public static final int activity_vertical_margin = 2131558506;
    }

}
