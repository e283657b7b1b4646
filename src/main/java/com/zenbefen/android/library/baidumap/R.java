package com.zenbefen.android.library.baidumap;

public final class R {

    public static final class drawable {
        public static final int go_to_road_condition = 2130838137;
        public static final int ic_launcher = 2130838212;
        public static final int metro_line_button_location = 2130838357;
        public static final int metro_line_button_location_pressed_2x = 2130838358;
        public static final int metro_line_button_location_selecter = 2130838359;
        public static final int my_location_gps_locked = 2130838549;
        public static final int my_location_gps_locked_nor = 2130838550;
        public static final int my_location_gps_locked_press = 2130838551;
        public static final int switch_list_2x = 2130839526;
        public static final int switch_list_active_2x = 2130839527;
        public static final int switch_list_selector = 2130839528;
        public static final int switch_map_2x = 2130839529;
        public static final int switch_map_active_2x = 2130839530;
        public static final int switch_map_selector = 2130839531;
        public static final int zoomin_idle_tool = 2130840230;
        public static final int zoomin_idle_tool_dis = 2130840231;
        public static final int zoomin_idle_tool_hl = 2130840232;
        public static final int zoomin_selector = 2130840233;
        public static final int zoomout_idle_tool = 2130840234;
        public static final int zoomout_idle_tool_dis = 2130840235;
        public static final int zoomout_idle_tool_hl = 2130840236;
        public static final int zoomout_selector = 2130840237;
        public static final int transfer_endsation_bg = 2130839593;
        public static final int transfer_startsation_bg = 2130839594;
    }

    public static final class id {
        public static final int button1 = 2131820914;
        public static final int bmapView = 2131820913;
        public static final int text = 2131820609;
    }

    public static final class layout {
        public static final int activity_main = 2130968618;
        public static final int text_bubble = 2130969279;
    }

    public static final class string {
        public static final int action_settings = 2131363748;
        public static final int app_name = 2131361846;
        public static final int hello_world = 2131363888;
        public static final int route_search_empty = 2131363977;
        public static final int wrong_location_lat = 2131364068;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131558428;
        public static final int activity_vertical_margin = 2131558506;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623969;
        public static final int AppTheme = 2131623970;
        public static final int Bubble_TextAppearance_Dark = 2131624205;
        public static final int Bubble_TextAppearance_Light = 2131624206;
        public static final int ClusterIcon_TextAppearance = 2131624212;
    }
}
