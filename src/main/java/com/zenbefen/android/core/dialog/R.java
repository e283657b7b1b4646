package com.zenbefen.android.core.dialog;

public final class R {
    public static final class anim {
        public static final int anim_popwindow_bounce_hide = 2131034136;
        public static final int anim_popwindow_bounce_show = 2131034137;
        public static final int dialog_in = 2131034158;
        public static final int dialog_out = 2131034159;
        public static final int error_frame_in = 2131034168;
        public static final int error_x_in = 2131034169;
        public static final int modal_in = 2131034192;
        public static final int modal_out = 2131034193;
        public static final int push_bottom_in = 2131034219;
        public static final int push_bottom_out = 2131034220;
        public static final int push_left_in = 2131034221;
        public static final int push_left_out = 2131034222;
        public static final int push_right_in = 2131034223;
        public static final int push_right_out = 2131034224;
        public static final int push_scale_in = 2131034225;
        public static final int push_scale_out = 2131034226;
        public static final int push_up_in = 2131034227;
        public static final int success_bow_roate = 2131034255;
        public static final int success_mask_layout = 2131034256;
    }

    public static final class attr {
        public static final int barColor = 2130772722;
        public static final int barSpinCycleTime = 2130772726;
        public static final int barWidth = 2130772729;
        public static final int circleRadius = 2130772727;
        public static final int fillRadius = 2130772728;
        public static final int fromDeg = 2130772746;
        public static final int pivotX = 2130772748;
        public static final int pivotY = 2130772749;
        public static final int progressIndeterminate = 2130772721;
        public static final int rimColor = 2130772723;
        public static final int rimWidth = 2130772724;
        public static final int rollType = 2130772745;
        public static final int spinSpeed = 2130772725;
        public static final int toDeg = 2130772747;
    }

    public static final class color {
        public static final int app_line_color = 2131492886;
        public static final int app_main_color = 2131492889;
        public static final int app_text_delete = 2131492893;
        public static final int app_text_main = 2131492896;
        public static final int app_text_tip = 2131492899;
        public static final int blue_btn_bg_color = 2131492928;
        public static final int blue_btn_bg_pressed_color = 2131492929;
        public static final int button_text_color = 2131492949;
        public static final int error_stroke_color = 2131493084;
        public static final int float_transparent = 2131493085;
        public static final int gray_btn_bg_color = 2131493103;
        public static final int gray_btn_bg_pressed_color = 2131493104;
        public static final int material_blue_grey_80 = 2131493191;
        public static final int material_blue_grey_90 = 2131493193;
        public static final int material_blue_grey_95 = 2131493195;
        public static final int material_deep_teal_20 = 2131493197;
        public static final int material_deep_teal_50 = 2131493199;
        public static final int red_btn_bg_color = 2131493275;
        public static final int red_btn_bg_pressed_color = 2131493276;
        public static final int success_stroke_color = 2131493315;
        public static final int sweet_dialog_bg_color = 2131493316;
        public static final int text_color = 2131493327;
        public static final int trans_success_stroke_color = 2131493338;
        public static final int transparent = 2131493339;
        public static final int warning_stroke_color = 2131493402;
        public static final int white = 2131493404;
    }

    public static final class dimen {
        public static final int alert_width = 2131558507;
        public static final int common_circle_width = 2131558519;
        public static final int progress_circle_radius = 2131558700;
    }

    public static final class drawable {
        public static final int blue_button_background = 2130837680;
        public static final int dialog_background = 2130837939;
        public static final int dialog_bottom_bg = 2130837940;
        public static final int dialog_delete_cancel = 2130837942;
        public static final int dialog_delete_confirm = 2130837943;
        public static final int dialog_delete_root = 2130837944;
        public static final int dialog_edit_bg = 2130837945;
        public static final int dialog_edit_root = 2130837946;
        public static final int error_center_x = 2130837969;
        public static final int error_circle = 2130837970;
        public static final int gray_button_background = 2130838145;
        public static final int ic_dialog_alert = 2130838210;
        public static final int red_button_background = 2130838969;
        public static final int round_background_white = 2130839022;
        public static final int round_drawable = 2130839039;
        public static final int success_bow = 2130839522;
        public static final int success_circle = 2130839523;
        public static final int toast_warm = 2130839589;
        public static final int warning_circle = 2130840152;
        public static final int warning_sigh = 2130840153;
    }

    public static final class id {
        public static final int cancel_button = 2131821022;
        public static final int cancle = 2131821472;
        public static final int center_line = 2131821453;
        public static final int confirm_button = 2131821023;
        public static final int content_text = 2131821021;
        public static final int custom_image = 2131821010;
        public static final int dialog_bottom_line = 2131821032;
        public static final int dialog_cancel = 2131821452;
        public static final int dialog_cancel_btn = 2131821031;
        public static final int dialog_confirm = 2131821454;
        public static final int dialog_content = 2131821446;
        public static final int dialog_content_clear = 2131821451;
        public static final int dialog_content_edit = 2131821450;
        public static final int dialog_delete_cancel = 2131821447;
        public static final int dialog_delete_confirm = 2131821448;
        public static final int dialog_img = 2131821028;
        public static final int dialog_more_list = 2131821471;
        public static final int dialog_more_list_tv = 2131821468;
        public static final int dialog_more_with_cancle_container = 2131821469;
        public static final int dialog_msg = 2131821030;
        public static final int dialog_ok_btn = 2131821033;
        public static final int dialog_tip = 2131821449;
        public static final int dialog_title = 2131821029;
        public static final int dialog_title_line = 2131821470;
        public static final int error_frame = 2131821011;
        public static final int error_x = 2131821012;
        public static final int loading = 2131821009;
        public static final int mask_left = 2131821015;
        public static final int mask_right = 2131821014;
        public static final int message = 2131820859;
        public static final int progress = 2131820586;
        public static final int progressBar1 = 2131822439;
        public static final int progressWheel = 2131821019;
        public static final int progress_dialog = 2131821018;
        public static final int success_frame = 2131821013;
        public static final int success_tick = 2131821016;
        public static final int title_text = 2131821020;
        public static final int warning_frame = 2131821017;
        public static final int x = 2131820758;
        public static final int y = 2131820759;
        public static final int z = 2131820760;
    }

    public static final class layout {
        public static final int alert_dialog = 2130968637;
        public static final int alert_layout = 2130968643;
        public static final int dialog_delete_layout = 2130968742;
        public static final int dialog_edit_layout = 2130968743;
        public static final int dialog_more_empty_item = 2130968748;
        public static final int dialog_more_with_cancle_item = 2130968749;
        public static final int dialog_more_with_cancle_layout = 2130968750;
        public static final int progress_layout = 2130969076;
    }

    public static final class string {
        public static final int LOADING = 2131363710;
        public static final int app_cancel = 2131361839;
        public static final int app_clear = 2131363751;
        public static final int app_confirm = 2131361840;
        public static final int app_name = 2131361846;
        public static final int app_ok = 2131361849;
        public static final int app_tip = 2131361855;
        public static final int dialog_cancel = 2131363850;
        public static final int dialog_default_title = 2131363852;
        public static final int dialog_default_uploading = 2131363853;
        public static final int dialog_ok = 2131363854;
    }

    public static final class style {
        public static final int AnimBottom = 2131624102;
        public static final int AnimBottomBounce = 2131624103;
        public static final int AnimRight = 2131624105;
        public static final int AnimScale = 2131624106;
        public static final int AppTheme = 2131623970;
        public static final int CoreDialogAppBaseDialogTheme = 2131624214;
        public static final int CoreDialogAppBaseTheme = 2131624215;
        public static final int CoreDialogMMTheme_DataSheet = 2131624216;
        public static final int CustomDialogStyle = 2131624219;
        public static final int DataSheetAnimation = 2131624223;
        public static final int MMAlertdialogAnim = 2131624244;
        public static final int MyDialogStyle = 2131624259;
        public static final int alert_dialog = 2131624537;
        public static final int dialog_blue_button = 2131624553;
    }

    public static final class styleable {
        public static final int[] ProgressWheel;
        public static final int ProgressWheel_barColor = 1;
        public static final int ProgressWheel_barSpinCycleTime = 5;
        public static final int ProgressWheel_barWidth = 8;
        public static final int ProgressWheel_circleRadius = 6;
        public static final int ProgressWheel_fillRadius = 7;
        public static final int ProgressWheel_progressIndeterminate = 0;
        public static final int ProgressWheel_rimColor = 2;
        public static final int ProgressWheel_rimWidth = 3;
        public static final int ProgressWheel_spinSpeed = 4;
        public static final int[] Rotate3dAnimation;
        public static final int Rotate3dAnimation_fromDeg = 1;
        public static final int Rotate3dAnimation_pivotX = 3;
        public static final int Rotate3dAnimation_pivotY = 4;
        public static final int Rotate3dAnimation_rollType = 0;
        public static final int Rotate3dAnimation_toDeg = 2;

        static {
            int[] attrs = new int[9];
            attrs[0] = R.attr.progressIndeterminate;
            attrs[1] = R.attr.barColor;
            attrs[2] = R.attr.rimColor;
            attrs[3] = R.attr.rimWidth;
            attrs[4] = R.attr.spinSpeed;
            attrs[5] = R.attr.barSpinCycleTime;
            attrs[6] = R.attr.circleRadius;
            attrs[7] = R.attr.fillRadius;
            attrs[8] = R.attr.barWidth;
            ProgressWheel = attrs;
        }

        static {
            int[] attrs = new int[5];
            attrs[0] = R.attr.rollType;
            attrs[1] = R.attr.fromDeg;
            attrs[2] = R.attr.toDeg;
            attrs[3] = R.attr.pivotX;
            attrs[4] = R.attr.pivotY;
            Rotate3dAnimation = attrs;
        }
    }
}
