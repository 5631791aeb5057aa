package com.star.app.tvhelper.business;

public final class R {
    public static final class attr {
        public static final int border_color=0x7f01000b;
        public static final int border_overlay=0x7f01000c;
        public static final int border_width=0x7f01000a;
        public static final int matProg_barColor=0x7f010026;
        public static final int matProg_barSpinCycleTime=0x7f01002a;
        public static final int matProg_barWidth=0x7f01002d;
        public static final int matProg_circleRadius=0x7f01002b;
        public static final int matProg_fillRadius=0x7f01002c;
        public static final int matProg_linearProgress=0x7f01002e;
        public static final int matProg_progressIndeterminate=0x7f010025;
        public static final int matProg_rimColor=0x7f010027;
        public static final int matProg_rimWidth=0x7f010028;
        public static final int matProg_spinSpeed=0x7f010029;
    }
    public static final class string {
        public static final int app_name=0x7f06000b;
        public static final int click_to_instal=0x7f06001a;
        public static final int default_progressbar=0x7f06014b;
        public static final int dialog_content_defaulttext=0x7f060029;
        public static final int dialog_info_no_update=0x7f06002a;
        public static final int dialog_info_update=0x7f06002b;
        public static final int dialog_info_version_info_title=0x7f06002c;
        public static final int dialog_leftbtn_text=0x7f06002d;
        public static final int dialog_new_info_leftbtn_text=0x7f06002e;
        public static final int dialog_new_info_rightbtn_text=0x7f06002f;
        public static final int dialog_progess_textview_text=0x7f060030;
        public static final int dialog_rightbtn_text=0x7f060031;
        public static final int download_succ=0x7f060032;
        public static final int month_1=0x7f06006d;
        public static final int month_10=0x7f06006e;
        public static final int month_11=0x7f06006f;
        public static final int month_12=0x7f060070;
        public static final int month_2=0x7f060071;
        public static final int month_3=0x7f060072;
        public static final int month_4=0x7f060073;
        public static final int month_5=0x7f060074;
        public static final int month_6=0x7f060075;
        public static final int month_7=0x7f060076;
        public static final int month_8=0x7f060077;
        public static final int month_9=0x7f060078;
        public static final int network_receiver=0x7f06007e;
        public static final int program_exception=0x7f0600b1;
        public static final int update_dialog_leftBtn=0x7f060124;
        public static final int update_dialog_msg=0x7f060125;
        public static final int update_dialog_notification_title=0x7f060126;
        public static final int update_dialog_rightBtn=0x7f060127;
        public static final int update_dialog_title=0x7f060128;
        public static final int week_1=0x7f06013c;
        public static final int week_2=0x7f06013d;
        public static final int week_3=0x7f06013e;
        public static final int week_4=0x7f06013f;
        public static final int week_5=0x7f060140;
        public static final int week_6=0x7f060141;
        public static final int week_7=0x7f060142;
    }
    public static final class layout {
        public static final int dialog_info=0x7f030031;
        public static final int dialog_listview=0x7f030032;
        public static final int dialog_listview_item=0x7f030033;
        public static final int dialog_more_line=0x7f030034;
        public static final int dialog_new_info=0x7f030035;
        public static final int dialog_progress=0x7f030036;
        public static final int dialog_single_btn_info=0x7f030037;
        public static final int newton_cradle_loading=0x7f030061;
    }
    public static final class id {
        public static final int ball_five=0x7f0c017c;
        public static final int ball_four=0x7f0c017b;
        public static final int ball_one=0x7f0c0178;
        public static final int ball_three=0x7f0c017a;
        public static final int ball_two=0x7f0c0179;
        public static final int content=0x7f0c00bf;
        public static final int id_list_item=0x7f0c00c3;
        public static final int id_listview=0x7f0c00c2;
        public static final int progress=0x7f0c00c7;
        public static final int radioGroup=0x7f0c00c4;
        public static final int radio_first=0x7f0c00c5;
        public static final int radio_second=0x7f0c00c6;
        public static final int title=0x7f0c00be;
        public static final int toast_callback=0x7f0c0003;
        public static final int tv_left=0x7f0c00c0;
        public static final int tv_right=0x7f0c00c1;
        public static final int tv_single_btn=0x7f0c00c8;
    }
    public static final class drawable {
        public static final int btn_dialog_clicked=0x7f020004;
        public static final int check_out=0x7f020006;
        public static final int checked=0x7f020007;
        public static final int dialog_info_shape=0x7f02003f;
        public static final int dialog_radio_selector=0x7f020040;
        public static final int ic_launcher=0x7f02004c;
        public static final int logo=0x7f020070;
        public static final int progress_backgrounp=0x7f0200bf;
        public static final int progress_style_round=0x7f0200c0;
        public static final int progress_style_round1=0x7f0200c1;
        public static final int progress_style_round2=0x7f0200c2;
        public static final int progress_style_round3=0x7f0200c3;
        public static final int progress_style_round4=0x7f0200c4;
        public static final int progress_style_round5=0x7f0200c5;
        public static final int progress_style_round6=0x7f0200c6;
        public static final int test_new_cctv1=0x7f0200f7;
        public static final int test_new_cctv13=0x7f0200f8;
        public static final int test_new_cctv2=0x7f0200f9;
        public static final int test_new_cctv3=0x7f0200fa;
        public static final int test_new_cctv5=0x7f0200fb;
        public static final int test_new_hunan=0x7f0200fc;
        public static final int test_new_jiangsu=0x7f0200fd;
        public static final int test_new_shanxi=0x7f0200fe;
        public static final int test_new_zhejiang=0x7f020101;
    }
    public static final class anim {
        public static final int process_my_style=0x7f04000f;
    }
    public static final class dimen {
        /**  ~~dialog_button相关 
         */
        public static final int dialog_button_height=0x7f0705a3;
        public static final int dialog_button_textsize=0x7f0705a4;
        public static final int dialog_button_width=0x7f0705a5;
        public static final int dialog_buttonline_width=0x7f0705a6;
        public static final int dialog_content_marginbottom=0x7f0705a7;
        public static final int dialog_content_marginleft=0x7f0705a8;
        public static final int dialog_content_marginright=0x7f0705a9;
        public static final int dialog_content_margintop=0x7f0705aa;
        /**  ~~dialog_content相关 
         */
        public static final int dialog_content_textsize=0x7f0705ab;
        public static final int dialog_divider_height=0x7f0705ac;
        public static final int dialog_divider_width=0x7f0705ad;
        /**  ~~dialog_list_item（listview）相关 
         */
        public static final int dialog_list_view_item_margin_bottom=0x7f0705ae;
        /**  ~~dialog_more_line~~ 
         */
        public static final int dialog_more_line_radio_paddigbottom=0x7f0705af;
        public static final int dialog_more_line_radio_paddigleft=0x7f0705b0;
        public static final int dialog_more_line_radio_paddigright=0x7f0705b1;
        public static final int dialog_more_line_radio_paddigtop=0x7f0705b2;
        public static final int dialog_more_line_radio_textsize=0x7f0705b3;
        public static final int dialog_more_line_radiogroup_paddigbottom=0x7f0705b4;
        public static final int dialog_more_line_radiogroup_paddigtop=0x7f0705b5;
        /**  ~~dialog_new_info_button 
         */
        public static final int dialog_new_info_button_height=0x7f0705b6;
        public static final int dialog_new_info_button_textsize=0x7f0705b7;
        public static final int dialog_new_info_button_width=0x7f0705b8;
        public static final int dialog_new_info_buttonline_width=0x7f0705b9;
        /**  ~~dialog_new_info_content~~ 
         */
        public static final int dialog_new_info_content_marginbottom=0x7f0705ba;
        public static final int dialog_new_info_content_marginleft=0x7f0705bb;
        public static final int dialog_new_info_content_marginright=0x7f0705bc;
        public static final int dialog_new_info_content_margintop=0x7f0705bd;
        public static final int dialog_new_info_content_textsize=0x7f0705be;
        public static final int dialog_new_info_divider_height=0x7f0705bf;
        public static final int dialog_new_info_divider_width=0x7f0705c0;
        public static final int dialog_progress_image_margintop=0x7f0705c1;
        public static final int dialog_progress_textview_paddingbottom=0x7f0705c2;
        public static final int dialog_progress_textview_paddingtop=0x7f0705c3;
        public static final int dialog_progress_textview_textsize=0x7f0705c4;
        public static final int dialog_title_marginbottom=0x7f0705c5;
        public static final int dialog_title_marginleft=0x7f0705c6;
        public static final int dialog_title_marginright=0x7f0705c7;
        public static final int dialog_title_margintop=0x7f0705c8;
        /**  ~~dialog_title相关 
         */
        public static final int dialog_title_textsize=0x7f0705c9;
    }
    public static final class color {
        public static final int dialog_content_color=0x7f0b001c;
        public static final int dialog_light_line_color=0x7f0b001d;
        public static final int dialog_list_cancel=0x7f0b001e;
        public static final int dialog_pressed=0x7f0b001f;
        public static final int dialog_pressed_normal=0x7f0b0020;
        public static final int dialog_title_color=0x7f0b0021;
    }
    public static final class array {
        public static final int cctv=0x7f090006;
        public static final int setting_customerized_home=0x7f090005;
        public static final int weishi=0x7f090007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080003;
        public static final int CustomDialog=0x7f080004;
        public static final int CustomProgressDialog=0x7f080005;
    }
    public static final class styleable {
        public static final int[] CircleImageView = {
            0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_overlay = 2;
        public static final int[] ProgressWheel = {
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e
        };
        public static final int ProgressWheel_matProg_barColor = 1;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        public static final int ProgressWheel_matProg_barWidth = 8;
        public static final int ProgressWheel_matProg_circleRadius = 6;
        public static final int ProgressWheel_matProg_fillRadius = 7;
        public static final int ProgressWheel_matProg_linearProgress = 9;
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        public static final int ProgressWheel_matProg_rimColor = 2;
        public static final int ProgressWheel_matProg_rimWidth = 3;
        public static final int ProgressWheel_matProg_spinSpeed = 4;
    }
}
