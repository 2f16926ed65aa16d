package com.jalnoren.plugin.webview;

public final class R {
    public static final class anim {
        public static final int fade_in = 0x7f010000;
        public static final int fade_out = 0x7f010001;
        public static final int slide_null = 0x7f010002;
    }

    public static final class attr {
        public static final int auto_full_screen = 0x7f020000;
        public static final int auto_gravity = 0x7f020001;
        public static final int auto_height = 0x7f020002;
        public static final int auto_height_extra = 0x7f020003;
        public static final int auto_line_spacing_extra = 0x7f020004;
        public static final int auto_margin_bottom = 0x7f020005;
        public static final int auto_margin_bottom_extra = 0x7f020006;
        public static final int auto_margin_left = 0x7f020007;
        public static final int auto_margin_left_extra = 0x7f020008;
        public static final int auto_margin_right = 0x7f020009;
        public static final int auto_margin_right_extra = 0x7f02000a;
        public static final int auto_margin_top = 0x7f02000b;
        public static final int auto_margin_top_extra = 0x7f02000c;
        public static final int auto_padding_bottom = 0x7f02000d;
        public static final int auto_padding_bottom_extra = 0x7f02000e;
        public static final int auto_padding_left = 0x7f02000f;
        public static final int auto_padding_left_extra = 0x7f020010;
        public static final int auto_padding_right = 0x7f020011;
        public static final int auto_padding_right_extra = 0x7f020012;
        public static final int auto_padding_top = 0x7f020013;
        public static final int auto_padding_top_extra = 0x7f020014;
        public static final int auto_ratio_refer_to = 0x7f020015;
        public static final int auto_text_size = 0x7f020016;
        public static final int auto_width = 0x7f020017;
        public static final int auto_width_extra = 0x7f020018;
        public static final int auto_width_height_ratio = 0x7f020019;
    }

    public static final class id {
        public static final int box_img_back = 0x7f030000;
        public static final int box_rel_error = 0x7f030001;
        public static final int box_web_view = 0x7f030002;
        public static final int gravity_center = 0x7f030003;
        public static final int gravity_default = 0x7f030004;
        public static final int img_back = 0x7f030005;
        public static final int refer_to_height = 0x7f030006;
        public static final int refer_to_width = 0x7f030007;
        public static final int rel_error = 0x7f030008;
        public static final int rl_root = 0x7f030009;
        public static final int web_view = 0x7f03000a;
    }

    public static final class layout {
        public static final int activity_box_web_view_lan = 0x7f040000;
        public static final int activity_box_web_view_por = 0x7f040001;
        public static final int activity_web_view = 0x7f040002;
    }

    public static final class mipmap {
        public static final int webview_back = 0x7f050000;
        public static final int webview_box_back = 0x7f050001;
        public static final int webview_box_error = 0x7f050002;
        public static final int webview_error_qiqi = 0x7f050003;
        public static final int webview_error_refresh = 0x7f050004;
    }

    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int network_not_available = 0x7f060001;
        public static final int refresh = 0x7f060002;
        public static final int setting_net = 0x7f060003;
        public static final int webview_error = 0x7f060004;
    }

    public static final class style {
        public static final int Dialog = 0x7f070000;
    }

    public static final class styleable {
        public static final int AutoFrameLayout_Layout_auto_full_screen = 0x00000000;
        public static final int AutoFrameLayout_Layout_auto_gravity = 0x00000001;
        public static final int AutoFrameLayout_Layout_auto_height = 0x00000002;
        public static final int AutoFrameLayout_Layout_auto_height_extra = 0x00000003;
        public static final int AutoFrameLayout_Layout_auto_margin_bottom = 0x00000004;
        public static final int AutoFrameLayout_Layout_auto_margin_bottom_extra = 0x00000005;
        public static final int AutoFrameLayout_Layout_auto_margin_left = 0x00000006;
        public static final int AutoFrameLayout_Layout_auto_margin_left_extra = 0x00000007;
        public static final int AutoFrameLayout_Layout_auto_margin_right = 0x00000008;
        public static final int AutoFrameLayout_Layout_auto_margin_right_extra = 0x00000009;
        public static final int AutoFrameLayout_Layout_auto_margin_top = 0x0000000a;
        public static final int AutoFrameLayout_Layout_auto_margin_top_extra = 0x0000000b;
        public static final int AutoFrameLayout_Layout_auto_padding_bottom = 0x0000000c;
        public static final int AutoFrameLayout_Layout_auto_padding_bottom_extra = 0x0000000d;
        public static final int AutoFrameLayout_Layout_auto_padding_left = 0x0000000e;
        public static final int AutoFrameLayout_Layout_auto_padding_left_extra = 0x0000000f;
        public static final int AutoFrameLayout_Layout_auto_padding_right = 0x00000010;
        public static final int AutoFrameLayout_Layout_auto_padding_right_extra = 0x00000011;
        public static final int AutoFrameLayout_Layout_auto_padding_top = 0x00000012;
        public static final int AutoFrameLayout_Layout_auto_padding_top_extra = 0x00000013;
        public static final int AutoFrameLayout_Layout_auto_ratio_refer_to = 0x00000014;
        public static final int AutoFrameLayout_Layout_auto_width = 0x00000015;
        public static final int AutoFrameLayout_Layout_auto_width_extra = 0x00000016;
        public static final int AutoFrameLayout_Layout_auto_width_height_ratio = 0x00000017;
        public static final int AutoLinearLayout_Layout_auto_full_screen = 0x00000000;
        public static final int AutoLinearLayout_Layout_auto_gravity = 0x00000001;
        public static final int AutoLinearLayout_Layout_auto_height = 0x00000002;
        public static final int AutoLinearLayout_Layout_auto_height_extra = 0x00000003;
        public static final int AutoLinearLayout_Layout_auto_margin_bottom = 0x00000004;
        public static final int AutoLinearLayout_Layout_auto_margin_bottom_extra = 0x00000005;
        public static final int AutoLinearLayout_Layout_auto_margin_left = 0x00000006;
        public static final int AutoLinearLayout_Layout_auto_margin_left_extra = 0x00000007;
        public static final int AutoLinearLayout_Layout_auto_margin_right = 0x00000008;
        public static final int AutoLinearLayout_Layout_auto_margin_right_extra = 0x00000009;
        public static final int AutoLinearLayout_Layout_auto_margin_top = 0x0000000a;
        public static final int AutoLinearLayout_Layout_auto_margin_top_extra = 0x0000000b;
        public static final int AutoLinearLayout_Layout_auto_padding_bottom = 0x0000000c;
        public static final int AutoLinearLayout_Layout_auto_padding_bottom_extra = 0x0000000d;
        public static final int AutoLinearLayout_Layout_auto_padding_left = 0x0000000e;
        public static final int AutoLinearLayout_Layout_auto_padding_left_extra = 0x0000000f;
        public static final int AutoLinearLayout_Layout_auto_padding_right = 0x00000010;
        public static final int AutoLinearLayout_Layout_auto_padding_right_extra = 0x00000011;
        public static final int AutoLinearLayout_Layout_auto_padding_top = 0x00000012;
        public static final int AutoLinearLayout_Layout_auto_padding_top_extra = 0x00000013;
        public static final int AutoLinearLayout_Layout_auto_ratio_refer_to = 0x00000014;
        public static final int AutoLinearLayout_Layout_auto_width = 0x00000015;
        public static final int AutoLinearLayout_Layout_auto_width_extra = 0x00000016;
        public static final int AutoLinearLayout_Layout_auto_width_height_ratio = 0x00000017;
        public static final int AutoRelativeLayout_Layout_auto_full_screen = 0x00000000;
        public static final int AutoRelativeLayout_Layout_auto_gravity = 0x00000001;
        public static final int AutoRelativeLayout_Layout_auto_height = 0x00000002;
        public static final int AutoRelativeLayout_Layout_auto_height_extra = 0x00000003;
        public static final int AutoRelativeLayout_Layout_auto_margin_bottom = 0x00000004;
        public static final int AutoRelativeLayout_Layout_auto_margin_bottom_extra = 0x00000005;
        public static final int AutoRelativeLayout_Layout_auto_margin_left = 0x00000006;
        public static final int AutoRelativeLayout_Layout_auto_margin_left_extra = 0x00000007;
        public static final int AutoRelativeLayout_Layout_auto_margin_right = 0x00000008;
        public static final int AutoRelativeLayout_Layout_auto_margin_right_extra = 0x00000009;
        public static final int AutoRelativeLayout_Layout_auto_margin_top = 0x0000000a;
        public static final int AutoRelativeLayout_Layout_auto_margin_top_extra = 0x0000000b;
        public static final int AutoRelativeLayout_Layout_auto_padding_bottom = 0x0000000c;
        public static final int AutoRelativeLayout_Layout_auto_padding_bottom_extra = 0x0000000d;
        public static final int AutoRelativeLayout_Layout_auto_padding_left = 0x0000000e;
        public static final int AutoRelativeLayout_Layout_auto_padding_left_extra = 0x0000000f;
        public static final int AutoRelativeLayout_Layout_auto_padding_right = 0x00000010;
        public static final int AutoRelativeLayout_Layout_auto_padding_right_extra = 0x00000011;
        public static final int AutoRelativeLayout_Layout_auto_padding_top = 0x00000012;
        public static final int AutoRelativeLayout_Layout_auto_padding_top_extra = 0x00000013;
        public static final int AutoRelativeLayout_Layout_auto_ratio_refer_to = 0x00000014;
        public static final int AutoRelativeLayout_Layout_auto_width = 0x00000015;
        public static final int AutoRelativeLayout_Layout_auto_width_extra = 0x00000016;
        public static final int AutoRelativeLayout_Layout_auto_width_height_ratio = 0x00000017;
        public static final int AutoTextView_auto_line_spacing_extra = 0x00000000;
        public static final int AutoTextView_auto_padding_bottom = 0x00000001;
        public static final int AutoTextView_auto_padding_bottom_extra = 0x00000002;
        public static final int AutoTextView_auto_padding_left = 0x00000003;
        public static final int AutoTextView_auto_padding_left_extra = 0x00000004;
        public static final int AutoTextView_auto_padding_right = 0x00000005;
        public static final int AutoTextView_auto_padding_right_extra = 0x00000006;
        public static final int AutoTextView_auto_padding_top = 0x00000007;
        public static final int AutoTextView_auto_padding_top_extra = 0x00000008;
        public static final int AutoTextView_auto_text_size = 0x00000009;
        public static final int AutoView_auto_full_screen = 0x00000000;
        public static final int AutoView_auto_gravity = 0x00000001;
        public static final int AutoView_auto_height = 0x00000002;
        public static final int AutoView_auto_height_extra = 0x00000003;
        public static final int AutoView_auto_margin_bottom = 0x00000004;
        public static final int AutoView_auto_margin_bottom_extra = 0x00000005;
        public static final int AutoView_auto_margin_left = 0x00000006;
        public static final int AutoView_auto_margin_left_extra = 0x00000007;
        public static final int AutoView_auto_margin_right = 0x00000008;
        public static final int AutoView_auto_margin_right_extra = 0x00000009;
        public static final int AutoView_auto_margin_top = 0x0000000a;
        public static final int AutoView_auto_margin_top_extra = 0x0000000b;
        public static final int AutoView_auto_padding_bottom = 0x0000000c;
        public static final int AutoView_auto_padding_bottom_extra = 0x0000000d;
        public static final int AutoView_auto_padding_left = 0x0000000e;
        public static final int AutoView_auto_padding_left_extra = 0x0000000f;
        public static final int AutoView_auto_padding_right = 0x00000010;
        public static final int AutoView_auto_padding_right_extra = 0x00000011;
        public static final int AutoView_auto_padding_top = 0x00000012;
        public static final int AutoView_auto_padding_top_extra = 0x00000013;
        public static final int AutoView_auto_ratio_refer_to = 0x00000014;
        public static final int AutoView_auto_width = 0x00000015;
        public static final int AutoView_auto_width_extra = 0x00000016;
        public static final int AutoView_auto_width_height_ratio = 0x00000017;
        public static final int[] AutoFrameLayout_Layout = {
            2130837504, 2130837505, 2130837506, 2130837507, 2130837509, 
            2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 
            2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 
            2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 
            2130837525, 2130837527, 2130837528, 2130837529
        };
        public static final int[] AutoLinearLayout_Layout = {
            2130837504, 2130837505, 2130837506, 2130837507, 2130837509, 
            2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 
            2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 
            2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 
            2130837525, 2130837527, 2130837528, 2130837529
        };
        public static final int[] AutoRelativeLayout_Layout = {
            2130837504, 2130837505, 2130837506, 2130837507, 2130837509, 
            2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 
            2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 
            2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 
            2130837525, 2130837527, 2130837528, 2130837529
        };
        public static final int[] AutoTextView = {
            2130837508, 2130837517, 2130837518, 2130837519, 2130837520, 
            2130837521, 2130837522, 2130837523, 2130837524, 2130837526
        };
        public static final int[] AutoView = {
            2130837504, 2130837505, 2130837506, 2130837507, 2130837509, 
            2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 
            2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 
            2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 
            2130837525, 2130837527, 2130837528, 2130837529
        };
    }
}
