/*
 * Collects the configuration keys for the slider component as string constants, each a path made
 * from the attrs/CompSlider/ prefix and a setting name. Callers use these keys wherever slider
 * settings are read, so the string value, not the Java field name, is what must match the stored
 * data. The class holds no state or logic.
 */
package com.zenbefen.android.factory.comp.util;

public class SliderConstans {
    /*
    轮播图用的全部属性
     */
        public final static String titleHeight = "attrs/CompSlider/titleHeight";
        /**
         * Key strings are case- and underscore-sensitive, and indicator_bottom and indicatorStyle
         * below use different styles, so copy the exact string when matching a key.
         */
        public final static String indicator_alignment = "attrs/CompSlider/indicator_alignment";
        public final static String indicator_bottom = "attrs/CompSlider/indicator_bottom";
        public final static String indicator_left = "attrs/CompSlider/indicator_left";
        public final static String indicator_right = "attrs/CompSlider/indicator_right";
        public final static String indicator_height = "attrs/CompSlider/indicator_height";
        public final static String indicator_select_height = "attrs/CompSlider/indicator_select_height";
        public final static String indicatorStyle = "attrs/CompSlider/indicatorStyle";
        public final static String imageSideWidth = "attrs/CompSlider/imageSideWidth";
        public final static String imageSideHeightRate = "attrs/CompSlider/imageSideHeightRate";
        public final static String imageHeightPoor = "attrs/CompSlider/imageHeightPoor";
        public final static String imageSpacing = "attrs/CompSlider/imageSpacing";
        public final static String indicatorDiameter = "attrs/CompSlider/indicatorDiameter";  // 普通点直径
        /**
         * The selected dot has its own diameter key next to indicatorDiameter, with the capital D
         * kept in the string.
         */
        public final static String indicator_select_Diameter = "attrs/CompSlider/indicator_select_Diameter";
        public final static String indicatorSpace = "attrs/CompSlider/indicatorSpace"; //点间距
        public final static String offColor = "attrs/CompSlider/offColor";
        public final static String onColor = "attrs/CompSlider/onColor";
        public final static String hide4GTips = "attrs/CompSlider/hide4GTips";
        /**
         * The modifier order changes to static final here, which Java treats the same as final
         * static. Every field is a compile-time constant, so callers inline the value and must be
         * recompiled if a string changes.
         */
        public static final String diagonal_line_width = "attrs/CompSlider/diagonal_line_width";
        public static final String diagonal_line_color = "attrs/CompSlider/diagonal_line_color";
        public static final String openVideoStatus = "attrs/CompSlider/openVideoStatus";
        public static final String is_show_title_icon = "attrs/CompSlider/is_show_title_icon";
        /**
         * The field name and the key differ: the stored key is titleBackgroundShowStatus, so
         * searching data for slider_title_background finds nothing.
         */
        public static final String slider_title_background = "attrs/CompSlider/titleBackgroundShowStatus";//标题背景是否显示
        public static final String slider_show_content = "attrs/CompSlider/slider_show_content";//是否显示全部内容
        public static final String title_show_status = "attrs/CompSlider/title_show_status";//横向布局，标题显示状态
        public static final String title_leftof_indicator = "attrs/CompSlider/title_leftof_indicator";//横向布局，标题是否要靠左边显示
        public static final String current_page_text_color = "attrs/CompSlider/current_page_text_color"; //当前页面标题颜色
        public static final String current_page_font_size = "attrs/CompSlider/current_page_font_size";  //当前页面标题放大字号
        public static final String total_number_textColor= "attrs/CompSlider/total_number_textColor"; //总页数文本颜色
        public static final String total_number_font_size= "attrs/CompSlider/total_number_font_size"; //总页数文本大小
        /**
         * The field is spelled slder_left_margin while its key reads slider_left_margin; keep both
         * as they are, since code uses one and data the other.
         */
        public static final String slder_left_margin= "attrs/CompSlider/slider_left_margin";//图片距离左侧间距
        public static final String slider_vertical_margin= "attrs/CompSlider/slider_vertical_margin";//图片上下间距
        public static final String slider_horizontal_margin= "attrs/CompSlider/slider_horizontal_margin";//图片左右间距
        public static final String slider_page_margin= "attrs/CompSlider/slider_page_margin";//页边距
        public static final String slider_page_distance= "attrs/CompSlider/slider_page_distance";//页面间距
        public static final String slider_page_scale= "attrs/CompSlider/slider_page_scale";//当前页面放大倍数
        /**
         * next_page_scale is stored under slider_overflow_scale, not under a key that matches the
         * field name.
         */
        public static final String next_page_scale= "attrs/CompSlider/slider_overflow_scale";//滑动页面放大倍数
        public static final String slider_aspect_ratio= "attrs/CompSlider/slider_aspect_ratio";//页面比例
        /**
         * pageControl_hidden mixes camel case and an underscore in one key, and here the string
         * matches the field name exactly.
         */
        public static final String pageControl_hidden = "attrs/CompSlider/pageControl_hidden";//标签页面控制器是否隐藏
        public static final String title_right= "attrs/CompSlider/title_right";//标题右边距离
        public static final String title_left= "attrs/CompSlider/title_left";//标题左边距离
        public static final String title_textColor= "attrs/CompSlider/title_textColor";//标题文字颜色
        public static final String title_bg_color= "attrs/CompSlider/title_bg_color";//标题背景颜色
        /**
         * The camel-case field isTitleCenter maps to the snake-case key is_title_center.
         */
        public static final String isTitleCenter= "attrs/CompSlider/is_title_center";//标题是否居中显示
        public static final String scrollingTime= "attrs/CompSlider/scrollingTime";//轮播间隔时间
        public static final String title_bottom= "attrs/CompSlider/title_bottom";  //标题距离底部高度
        public static final String title_top= "attrs/CompSlider/title_top";  //标题距离顶部高度
        public static final String title_font_size= "attrs/CompSlider/title_font_size";//标题字体大小
        public static final String title_number_lines= "attrs/CompSlider/title_number_lines";//标题行数
        public static final String hideAudioPlayerBtn= "attrs/CompSlider/hideAudioPlayerBtn";//是否隐藏音频播放按钮

        public static final String titleShadowImage = "attrs/CompSlider/titleShadowImage";//标题栏背景设置透明度时，如果是深色字显示，背景后面采用阴影效果
        /**
         * The ad* keys share the attrs/CompSlider/ prefix, so they sit with the slider's settings
         * rather than under a separate component path.
         */
        public static final String adBackgroundColor="attrs/CompSlider/adBackgroundColor";
        public static final String adBackgroundCorner="attrs/CompSlider/adBackgroundCorner";
        public static final String adTextColor="attrs/CompSlider/adTextColor";
        public static final String adTextFontSize="attrs/CompSlider/adTextFontSize";//广告字体大小

}
