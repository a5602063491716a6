package com.teltefen.express;

public final class R {
    public static final class anim {
        public static final int push_bottom_in=0x7f040000;
        public static final int push_bottom_out=0x7f040001;
    }
    public static final class array {
        public static final int spinner=0x7f080000;
    }
    public static final class attr {
        public static final int border_width=0x7f010001;
        public static final int right_width=0x7f010000;
        public static final int layout_heightPercent=0x7f01000b;
        public static final int layout_widthPercent=0x7f01000a;
        public static final int hint_text=0x7f010005;
        public static final int border_color=0x7f010002;
        public static final int layout_marginStartPercent=0x7f010011;
        public static final int layout_marginLeftPercent=0x7f01000d;
        public static final int input_type=0x7f010003;
        public static final int sp_text=0x7f010006;
        public static final int text=0x7f010004;
        public static final int layout_marginRightPercent=0x7f01000f;
        public static final int layout_marginBottomPercent=0x7f010010;
        public static final int layout_marginPercent=0x7f01000c;
        public static final int layout_marginEndPercent=0x7f010012;
        public static final int layout_marginTopPercent=0x7f01000e;
        public static final int text_email=0x7f010009;
        public static final int text_phone=0x7f010007;
        public static final int text_telephone=0x7f010008;
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int blur_bg=0x7f050000;
        public static final int color=0x7f050004;
        public static final int grey=0x7f050002;
        public static final int hkb_binder_phone_text_color=0x7f050005;
        public static final int right_bg=0x7f050003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int text_all_size=0x7f060004;
        public static final int text_content_size=0x7f060003;
        public static final int text_fdzc=0x7f060006;
        public static final int text_integer=0x7f060007;
        public static final int text_tile=0x7f060005;
        public static final int text_title_size=0x7f060002;
    }
    public static final class drawable {
        public static final int a1045=0x7f020000;
        public static final int a1046=0x7f020001;
        public static final int a1047=0x7f020002;
        public static final int a1048=0x7f020003;
        public static final int a1049=0x7f020004;
        public static final int a1050=0x7f020005;
        public static final int a1051=0x7f020006;
        public static final int a1052=0x7f020007;
        public static final int a1053=0x7f020008;
        public static final int a1054=0x7f020009;
        public static final int add=0x7f02000a;
        public static final int addusername=0x7f02000b;
        public static final int app_ico=0x7f02000c;
        public static final int arrow=0x7f02000d;
        public static final int auth_follow_cb_chd=0x7f02000e;
        public static final int auth_follow_cb_unc=0x7f02000f;
        public static final int auth_title_back=0x7f020010;
        public static final int bg_btn_grab=0x7f020011;
        public static final int bg_btn_grad_focused=0x7f020012;
        public static final int bg_btn_grad_normal=0x7f020013;
        public static final int bg_edittext=0x7f020014;
        public static final int bg_edittext_focused=0x7f020015;
        public static final int bg_edittext_normal=0x7f020016;
        public static final int blue_point=0x7f020017;
        public static final int btn_back_nor=0x7f020018;
        public static final int btn_back_press=0x7f020019;
        public static final int btn_clear_one=0x7f02001a;
        public static final int buttom_bar_icon_kuaijian=0x7f02001b;
        public static final int buttom_bar_icon_shouye=0x7f02001c;
        public static final int buttom_bar_icon_wode=0x7f02001d;
        public static final int classic_platform_corners_bg=0x7f02001e;
        public static final int clear_the_order=0x7f02001f;
        public static final int custom_progress_bar=0x7f020020;
        public static final int del_icon_normal=0x7f020021;
        public static final int edittext_back=0x7f020022;
        public static final int h_line=0x7f020023;
        public static final int home_bsfj=0x7f020024;
        public static final int home_bssj=0x7f020025;
        public static final int home_qrsj=0x7f020026;
        public static final int home_wsxbs=0x7f020027;
        public static final int ic_launcher=0x7f020028;
        public static final int icon_gcoding=0x7f020029;
        public static final int icon_marka=0x7f02002a;
        public static final int imageu3=0x7f02002b;
        public static final int img_cancel=0x7f02002c;
        public static final int imgsfz_u5=0x7f02002d;
        public static final int imyyzz_u46=0x7f02002e;
        public static final int inputcontent=0x7f02002f;
        public static final int item_point_bg=0x7f020030;
        public static final int kuaijian_d=0x7f020031;
        public static final int kuaijian_e=0x7f020032;
        public static final int light_blue_point=0x7f020033;
        public static final int list_corner_backgtound=0x7f020034;
        public static final int list_corner_round=0x7f020035;
        public static final int list_corner_round_bottom=0x7f020036;
        public static final int list_corner_round_center=0x7f020037;
        public static final int list_corner_round_top=0x7f020038;
        public static final int loading_0=0x7f020039;
        public static final int loading_1=0x7f02003a;
        public static final int loading_2=0x7f02003b;
        public static final int loading_3=0x7f02003c;
        public static final int loading_4=0x7f02003d;
        public static final int loading_5=0x7f02003e;
        public static final int loading_6=0x7f02003f;
        public static final int loading_7=0x7f020040;
        public static final int login=0x7f020041;
        public static final int loginbackgound=0x7f020042;
        public static final int logo_bluetooth=0x7f020043;
        public static final int logo_douban=0x7f020044;
        public static final int logo_dropbox=0x7f020045;
        public static final int logo_email=0x7f020046;
        public static final int logo_evernote=0x7f020047;
        public static final int logo_facebook=0x7f020048;
        public static final int logo_facebookmessenger=0x7f020049;
        public static final int logo_flickr=0x7f02004a;
        public static final int logo_foursquare=0x7f02004b;
        public static final int logo_googleplus=0x7f02004c;
        public static final int logo_instagram=0x7f02004d;
        public static final int logo_instapaper=0x7f02004e;
        public static final int logo_kaixin=0x7f02004f;
        public static final int logo_kakaostory=0x7f020050;
        public static final int logo_kakaotalk=0x7f020051;
        public static final int logo_laiwang=0x7f020052;
        public static final int logo_laiwangmoments=0x7f020053;
        public static final int logo_line=0x7f020054;
        public static final int logo_linkedin=0x7f020055;
        public static final int logo_mingdao=0x7f020056;
        public static final int logo_pinterest=0x7f020057;
        public static final int logo_pocket=0x7f020058;
        public static final int logo_qq=0x7f020059;
        public static final int logo_qzone=0x7f02005a;
        public static final int logo_renren=0x7f02005b;
        public static final int logo_shortmessage=0x7f02005c;
        public static final int logo_sinaweibo=0x7f02005d;
        public static final int logo_sohusuishenkan=0x7f02005e;
        public static final int logo_tencentweibo=0x7f02005f;
        public static final int logo_tumblr=0x7f020060;
        public static final int logo_twitter=0x7f020061;
        public static final int logo_vkontakte=0x7f020062;
        public static final int logo_wechat=0x7f020063;
        public static final int logo_wechatfavorite=0x7f020064;
        public static final int logo_wechatmoments=0x7f020065;
        public static final int logo_whatsapp=0x7f020066;
        public static final int logo_yixin=0x7f020067;
        public static final int logo_yixinmoments=0x7f020068;
        public static final int logo_youdao=0x7f020069;
        public static final int mall=0x7f02006a;
        public static final int mc1001=0x7f02006b;
        public static final int mc1002=0x7f02006c;
        public static final int mc1004=0x7f02006d;
        public static final int mc1006=0x7f02006e;
        public static final int mc1007=0x7f02006f;
        public static final int mc1008=0x7f020070;
        public static final int mc1009=0x7f020071;
        public static final int mc1010=0x7f020072;
        public static final int mc1011=0x7f020073;
        public static final int mc1012=0x7f020074;
        public static final int mc1013=0x7f020075;
        public static final int mc1014=0x7f020076;
        public static final int mc1015=0x7f020077;
        public static final int mc1016=0x7f020078;
        public static final int mc1017=0x7f020079;
        public static final int mc1018=0x7f02007a;
        public static final int mc1019=0x7f02007b;
        public static final int mc1020=0x7f02007c;
        public static final int mc1021=0x7f02007d;
        public static final int mc3002=0x7f02007e;
        public static final int navigationback=0x7f02007f;
        public static final int pay=0x7f020080;
        public static final int pay_button=0x7f020081;
        public static final int phonelogin=0x7f020082;
        public static final int pin=0x7f020083;
        public static final int pull_to_refresh_arrow=0x7f020084;
        public static final int qq_icon=0x7f020085;
        public static final int refresh_arrow=0x7f020086;
        public static final int remove=0x7f020087;
        public static final int shouye_d=0x7f020088;
        public static final int shouye_e=0x7f020089;
        public static final int shouye_hengtiao=0x7f02008a;
        public static final int skyblue_actionbar_back_btn=0x7f02008b;
        public static final int skyblue_actionbar_ok_btn=0x7f02008c;
        public static final int skyblue_editpage_bg=0x7f02008d;
        public static final int skyblue_editpage_close=0x7f02008e;
        public static final int skyblue_editpage_divider=0x7f02008f;
        public static final int skyblue_editpage_image_bg=0x7f020090;
        public static final int skyblue_editpage_image_remove=0x7f020091;
        public static final int skyblue_logo_baidutieba=0x7f020092;
        public static final int skyblue_logo_baidutieba_checked=0x7f020093;
        public static final int skyblue_logo_bluetooth=0x7f020094;
        public static final int skyblue_logo_bluetooth_checked=0x7f020095;
        public static final int skyblue_logo_douban=0x7f020096;
        public static final int skyblue_logo_douban_checked=0x7f020097;
        public static final int skyblue_logo_dropbox=0x7f020098;
        public static final int skyblue_logo_dropbox_checked=0x7f020099;
        public static final int skyblue_logo_email=0x7f02009a;
        public static final int skyblue_logo_email_checked=0x7f02009b;
        public static final int skyblue_logo_evernote=0x7f02009c;
        public static final int skyblue_logo_evernote_checked=0x7f02009d;
        public static final int skyblue_logo_facebook=0x7f02009e;
        public static final int skyblue_logo_facebook_checked=0x7f02009f;
        public static final int skyblue_logo_facebookmessenger=0x7f0200a0;
        public static final int skyblue_logo_facebookmessenger_checked=0x7f0200a1;
        public static final int skyblue_logo_flickr=0x7f0200a2;
        public static final int skyblue_logo_flickr_checked=0x7f0200a3;
        public static final int skyblue_logo_foursquare=0x7f0200a4;
        public static final int skyblue_logo_foursquare_checked=0x7f0200a5;
        public static final int skyblue_logo_googleplus=0x7f0200a6;
        public static final int skyblue_logo_googleplus_checked=0x7f0200a7;
        public static final int skyblue_logo_instagram=0x7f0200a8;
        public static final int skyblue_logo_instagram_checked=0x7f0200a9;
        public static final int skyblue_logo_instapaper=0x7f0200aa;
        public static final int skyblue_logo_instapaper_checked=0x7f0200ab;
        public static final int skyblue_logo_kaixin=0x7f0200ac;
        public static final int skyblue_logo_kaixin_checked=0x7f0200ad;
        public static final int skyblue_logo_kakaostory=0x7f0200ae;
        public static final int skyblue_logo_kakaostory_checked=0x7f0200af;
        public static final int skyblue_logo_kakaotalk=0x7f0200b0;
        public static final int skyblue_logo_kakaotalk_checked=0x7f0200b1;
        public static final int skyblue_logo_laiwangmoments=0x7f0200b2;
        public static final int skyblue_logo_laiwangmoments_checked=0x7f0200b3;
        public static final int skyblue_logo_line=0x7f0200b4;
        public static final int skyblue_logo_line_checked=0x7f0200b5;
        public static final int skyblue_logo_linkedin=0x7f0200b6;
        public static final int skyblue_logo_linkedin_checked=0x7f0200b7;
        public static final int skyblue_logo_mingdao=0x7f0200b8;
        public static final int skyblue_logo_mingdao_checked=0x7f0200b9;
        public static final int skyblue_logo_neteasemicroblog=0x7f0200ba;
        public static final int skyblue_logo_neteasemicroblog_checked=0x7f0200bb;
        public static final int skyblue_logo_pinterest=0x7f0200bc;
        public static final int skyblue_logo_pinterest_checked=0x7f0200bd;
        public static final int skyblue_logo_pocket=0x7f0200be;
        public static final int skyblue_logo_pocket_checked=0x7f0200bf;
        public static final int skyblue_logo_qq=0x7f0200c0;
        public static final int skyblue_logo_qq_checked=0x7f0200c1;
        public static final int skyblue_logo_qzone=0x7f0200c2;
        public static final int skyblue_logo_qzone_checked=0x7f0200c3;
        public static final int skyblue_logo_renren=0x7f0200c4;
        public static final int skyblue_logo_renren_checked=0x7f0200c5;
        public static final int skyblue_logo_shortmessage=0x7f0200c6;
        public static final int skyblue_logo_shortmessage_checked=0x7f0200c7;
        public static final int skyblue_logo_sinaweibo=0x7f0200c8;
        public static final int skyblue_logo_sinaweibo_checked=0x7f0200c9;
        public static final int skyblue_logo_sohumicroblog=0x7f0200ca;
        public static final int skyblue_logo_sohumicroblog_checked=0x7f0200cb;
        public static final int skyblue_logo_sohusuishenkan=0x7f0200cc;
        public static final int skyblue_logo_sohusuishenkan_checked=0x7f0200cd;
        public static final int skyblue_logo_tencentweibo=0x7f0200ce;
        public static final int skyblue_logo_tencentweibo_checked=0x7f0200cf;
        public static final int skyblue_logo_tumblr=0x7f0200d0;
        public static final int skyblue_logo_tumblr_checked=0x7f0200d1;
        public static final int skyblue_logo_twitter=0x7f0200d2;
        public static final int skyblue_logo_twitter_checked=0x7f0200d3;
        public static final int skyblue_logo_vkontakte=0x7f0200d4;
        public static final int skyblue_logo_vkontakte_checked=0x7f0200d5;
        public static final int skyblue_logo_wechat=0x7f0200d6;
        public static final int skyblue_logo_wechat_checked=0x7f0200d7;
        public static final int skyblue_logo_wechatfavorite=0x7f0200d8;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f0200d9;
        public static final int skyblue_logo_wechatmoments=0x7f0200da;
        public static final int skyblue_logo_wechatmoments_checked=0x7f0200db;
        public static final int skyblue_logo_whatsapp=0x7f0200dc;
        public static final int skyblue_logo_whatsapp_checked=0x7f0200dd;
        public static final int skyblue_logo_yixin=0x7f0200de;
        public static final int skyblue_logo_yixin_checked=0x7f0200df;
        public static final int skyblue_logo_yixinmoments=0x7f0200e0;
        public static final int skyblue_logo_yixinmoments_checked=0x7f0200e1;
        public static final int skyblue_logo_youdao=0x7f0200e2;
        public static final int skyblue_logo_youdao_checked=0x7f0200e3;
        public static final int skyblue_platform_checked=0x7f0200e4;
        public static final int skyblue_platform_checked_disabled=0x7f0200e5;
        public static final int skyblue_platform_list_item=0x7f0200e6;
        public static final int skyblue_platform_list_item_selected=0x7f0200e7;
        public static final int skyblue_platform_list_selector=0x7f0200e8;
        public static final int ssdk_auth_title_back=0x7f0200e9;
        public static final int ssdk_back_arr=0x7f0200ea;
        public static final int ssdk_logo=0x7f0200eb;
        public static final int ssdk_oks_ptr_ptr=0x7f0200ec;
        public static final int ssdk_oks_shake_to_share_back=0x7f0200ed;
        public static final int ssdk_oks_yaoyiyao=0x7f0200ee;
        public static final int ssdk_title_div=0x7f0200ef;
        public static final int teaone=0x7f0200f0;
        public static final int telphone=0x7f0200f1;
        public static final int title_back=0x7f0200f2;
        public static final int title_shadow=0x7f0200f3;
        public static final int u1=0x7f0200f4;
        public static final int u10=0x7f0200f5;
        public static final int u1001=0x7f0200f6;
        public static final int u1002=0x7f0200f7;
        public static final int u1003=0x7f0200f8;
        public static final int u1004=0x7f0200f9;
        public static final int u1005=0x7f0200fa;
        public static final int u1006=0x7f0200fb;
        public static final int u1007=0x7f0200fc;
        public static final int u1008=0x7f0200fd;
        public static final int u1009=0x7f0200fe;
        public static final int u1010=0x7f0200ff;
        public static final int u1011=0x7f020100;
        public static final int u1012=0x7f020101;
        public static final int u1013=0x7f020102;
        public static final int u1014=0x7f020103;
        public static final int u1015=0x7f020104;
        public static final int u1016=0x7f020105;
        public static final int u1018=0x7f020106;
        public static final int u1019=0x7f020107;
        public static final int u1020=0x7f020108;
        public static final int u1021=0x7f020109;
        public static final int u1022=0x7f02010a;
        public static final int u1023=0x7f02010b;
        public static final int u1024=0x7f02010c;
        public static final int u1025=0x7f02010d;
        public static final int u1026=0x7f02010e;
        public static final int u1027=0x7f02010f;
        public static final int u1028=0x7f020110;
        public static final int u1029=0x7f020111;
        public static final int u1030=0x7f020112;
        public static final int u1031=0x7f020113;
        public static final int u1032=0x7f020114;
        public static final int u1033=0x7f020115;
        public static final int u1034=0x7f020116;
        public static final int u1035=0x7f020117;
        public static final int u1036=0x7f020118;
        public static final int u1037=0x7f020119;
        public static final int u1038=0x7f02011a;
        public static final int u1039=0x7f02011b;
        public static final int u1040=0x7f02011c;
        public static final int u1041=0x7f02011d;
        public static final int u1042=0x7f02011e;
        public static final int u1043=0x7f02011f;
        public static final int u1044=0x7f020120;
        public static final int u1045=0x7f020121;
        public static final int u1046=0x7f020122;
        public static final int u1047=0x7f020123;
        public static final int u1048=0x7f020124;
        public static final int u1049=0x7f020125;
        public static final int u1050=0x7f020126;
        public static final int u1051=0x7f020127;
        public static final int u1052=0x7f020128;
        public static final int u1053=0x7f020129;
        public static final int u1054=0x7f02012a;
        public static final int u11=0x7f02012b;
        public static final int u12=0x7f02012c;
        public static final int u13=0x7f02012d;
        public static final int u14=0x7f02012e;
        public static final int u15=0x7f02012f;
        public static final int u16=0x7f020130;
        public static final int u17=0x7f020131;
        public static final int u20=0x7f020132;
        public static final int u2001=0x7f020133;
        public static final int u2002=0x7f020134;
        public static final int u2003=0x7f020135;
        public static final int u2004=0x7f020136;
        public static final int u2005=0x7f020137;
        public static final int u2006=0x7f020138;
        public static final int u2007=0x7f020139;
        public static final int u2008=0x7f02013a;
        public static final int u2009=0x7f02013b;
        public static final int u2010=0x7f02013c;
        public static final int u2011=0x7f02013d;
        public static final int u2012=0x7f02013e;
        public static final int u22=0x7f02013f;
        public static final int u25=0x7f020140;
        public static final int u28=0x7f020141;
        public static final int u3=0x7f020142;
        public static final int u3001=0x7f020143;
        public static final int u3002=0x7f020144;
        public static final int u3003=0x7f020145;
        public static final int u36=0x7f020146;
        public static final int u38=0x7f020147;
        public static final int u4=0x7f020148;
        public static final int u4011=0x7f020149;
        public static final int u4012=0x7f02014a;
        public static final int u4013=0x7f02014b;
        public static final int u4014=0x7f02014c;
        public static final int u4015=0x7f02014d;
        public static final int u4016=0x7f02014e;
        public static final int u4017=0x7f02014f;
        public static final int u4018=0x7f020150;
        public static final int u4019=0x7f020151;
        public static final int u4020=0x7f020152;
        public static final int u4021=0x7f020153;
        public static final int u4022=0x7f020154;
        public static final int u4023=0x7f020155;
        public static final int u4024=0x7f020156;
        public static final int u4025=0x7f020157;
        public static final int u4026=0x7f020158;
        public static final int u4027=0x7f020159;
        public static final int u49=0x7f02015a;
        public static final int u52=0x7f02015b;
        public static final int u60=0x7f02015c;
        public static final int u7=0x7f02015d;
        public static final int u70=0x7f02015e;
        public static final int u71=0x7f02015f;
        public static final int u72=0x7f020160;
        public static final int u73=0x7f020161;
        public static final int u9=0x7f020162;
        public static final int wechat_icon=0x7f020163;
        public static final int wode_d=0x7f020164;
        public static final int wode_e=0x7f020165;
        public static final int xlistview_arrow=0x7f020166;
        public static final int yx0001=0x7f020167;
        public static final int yx0002=0x7f020168;
        public static final int yx0003=0x7f020169;
        public static final int yx0004=0x7f02016a;
        public static final int yx0005=0x7f02016b;
        public static final int yx0006=0x7f02016c;
        public static final int yx0007=0x7f02016d;
        public static final int yx0008=0x7f02016e;
        public static final int yx0009=0x7f02016f;
        public static final int yx0010=0x7f020170;
        public static final int yx0011=0x7f020171;
        public static final int yx0012=0x7f020172;
        public static final int yx0013=0x7f020173;
        public static final int yx0014=0x7f020174;
        public static final int yx0015=0x7f020175;
        public static final int yx0016=0x7f020176;
        public static final int yx0017=0x7f020177;
    }
    public static final class id {
        public static final int AddDeliverAddress=0x7f0b0005;
        public static final int CommodityIntroduction=0x7f0b003a;
        public static final int CommodityList=0x7f0b005f;
        public static final int RegisterConfirmPassword=0x7f0b0155;
        public static final int RegisterPassword=0x7f0b0154;
        public static final int a=0x7f0b00fd;
        public static final int aa=0x7f0b00fe;
        public static final int aboutImage=0x7f0b0003;
        public static final int action_settings=0x7f0b01d3;
        public static final int actionbarLayout=0x7f0b01bb;
        public static final int adapterConsigneeAddress=0x7f0b0117;
        public static final int adapterConsigneeName=0x7f0b0115;
        public static final int adapterConsigneePhone=0x7f0b0116;
        public static final int adapterGoodsImg=0x7f0b0118;
        public static final int adapterParceType=0x7f0b0113;
        public static final int adapterSketch=0x7f0b0119;
        public static final int adapterWeight=0x7f0b0114;
        public static final int addDeliverAddress=0x7f0b01ba;
        public static final int addDeliverName=0x7f0b0007;
        public static final int addDeliverPhone=0x7f0b0008;
        public static final int addDeliverStreet=0x7f0b0006;
        public static final int addLinkMan=0x7f0b00c0;
        public static final int addPackAgeList=0x7f0b0071;
        public static final int addPackAgeNumber=0x7f0b0073;
        public static final int addPackageFast=0x7f0b0072;
        public static final int affirm=0x7f0b0054;
        public static final int affirmAddresseeAdapterDeliverName=0x7f0b0018;
        public static final int affirmAddresseeAdapterDeliverPhone=0x7f0b001a;
        public static final int affirmAddresseeAdapterDeliverTime=0x7f0b001c;
        public static final int affirmAddresseeAdapterParceType=0x7f0b001b;
        public static final int affirmAddresseeAdapterParcelState=0x7f0b0019;
        public static final int affirmAddresseeList=0x7f0b0012;
        public static final int alreadyDelivery=0x7f0b006f;
        public static final int alreadySignFor=0x7f0b006c;
        public static final int alreadySingnIn=0x7f0b0069;
        public static final int amRegisterAuthCode=0x7f0b0151;
        public static final int amRegisterPhone=0x7f0b014f;
        public static final int amRegisterReferrer=0x7f0b0157;
        public static final int arrow=0x7f0b0130;
        public static final int article=0x7f0b0112;
        public static final int atDescTextView=0x7f0b01c7;
        public static final int atLayout=0x7f0b01c2;
        public static final int atTextView=0x7f0b01c6;
        public static final int atonceDh=0x7f0b0036;
        public static final int axhx=0x7f0b0158;
        public static final int b=0x7f0b0100;
        public static final int backImageView=0x7f0b01ca;
        public static final int baidumap=0x7f0b0004;
        public static final int banner=0x7f0b0028;
        public static final int bb=0x7f0b0101;
        public static final int billInfoImage=0x7f0b00fb;
        public static final int billPay=0x7f0b00f7;
        public static final int bonusEndCount=0x7f0b002f;
        public static final int bonusEndTime=0x7f0b002e;
        public static final int bonusRemark=0x7f0b0031;
        public static final int bonusSketch=0x7f0b002c;
        public static final int bonusStartTime=0x7f0b002d;
        public static final int bonusSurplus=0x7f0b0030;
        public static final int btnBsfj=0x7f0b009a;
        public static final int btnBssj=0x7f0b00a0;
        public static final int btnGetAuthCode=0x7f0b0150;
        public static final int btnLogin=0x7f0b00e3;
        public static final int btnQrsj=0x7f0b009e;
        public static final int btnRegister=0x7f0b0159;
        public static final int btnSave=0x7f0b0009;
        public static final int btnWsxbs=0x7f0b009c;
        public static final int btt_Layout=0x7f0b0093;
        public static final int btt_center_layout=0x7f0b0085;
        public static final int btt_center_layout_aff=0x7f0b0013;
        public static final int btt_count_layout=0x7f0b0124;
        public static final int btt_count_na=0x7f0b0125;
        public static final int btt_count_tv=0x7f0b0123;
        public static final int btt_count_va=0x7f0b0126;
        public static final int btt_count_xa=0x7f0b0128;
        public static final int btt_count_ya=0x7f0b0127;
        public static final int btt_list_layout=0x7f0b0083;
        public static final int btt_list_layout_aff=0x7f0b0011;
        public static final int btt_text=0x7f0b0092;
        public static final int c=0x7f0b0103;
        public static final int cancelBtn=0x7f0b00bd;
        public static final int cc=0x7f0b0104;
        public static final int checkAll=0x7f0b006a;
        public static final int checkAllSend=0x7f0b0066;
        public static final int checkAllSent=0x7f0b006d;
        public static final int checkedImageView=0x7f0b01cf;
        public static final int city_title=0x7f0b0037;
        public static final int city_title_left=0x7f0b0038;
        public static final int city_title_right=0x7f0b0039;
        public static final int clearPackAge=0x7f0b00de;
        public static final int clearTheOrder=0x7f0b015a;
        public static final int closeImageView=0x7f0b01bf;
        public static final int codeName=0x7f0b00b8;
        public static final int commodityAdapterPhoto=0x7f0b014a;
        public static final int commodityIntegral=0x7f0b0032;
        public static final int consigneeAddressAdapter=0x7f0b0040;
        public static final int consigneeNameAdapter=0x7f0b003e;
        public static final int consigneePhoneAdapter=0x7f0b003f;
        public static final int consigneeTelPhone=0x7f0b0047;
        public static final int consumption=0x7f0b00f8;
        public static final int consumptionList=0x7f0b0055;
        public static final int content=0x7f0b00e9;
        public static final int courierCost=0x7f0b01a5;
        public static final int d=0x7f0b0106;
        public static final int dd=0x7f0b0107;
        public static final int deliverAddress=0x7f0b000d;
        public static final int deliverName=0x7f0b000a;
        public static final int deliverPhone=0x7f0b000c;
        public static final int deliverTime=0x7f0b000e;
        public static final int delxhx=0x7f0b00cb;
        public static final int description=0x7f0b0132;
        public static final int detailAdapterGoodsImg=0x7f0b004d;
        public static final int detailAdapterWeight=0x7f0b004c;
        public static final int detailConsigneeAddress=0x7f0b004a;
        public static final int detailConsigneeDetailList=0x7f0b0041;
        public static final int detailConsigneeName=0x7f0b0043;
        public static final int detailConsigneePhone=0x7f0b0049;
        public static final int detailDeliverAddress=0x7f0b0048;
        public static final int detailDeliverName=0x7f0b0042;
        public static final int detailDeliverPhone=0x7f0b0046;
        public static final int detailDeliverTime=0x7f0b0044;
        public static final int detailEndTime=0x7f0b0045;
        public static final int detailRatingBar=0x7f0b0053;
        public static final int detailsAdapterCourierCompany=0x7f0b0052;
        public static final int detailsAdapterCourierName=0x7f0b004f;
        public static final int detailsAdapterCourierPhone=0x7f0b0050;
        public static final int detailsAdapterParceType=0x7f0b004b;
        public static final int detailsAdapterSketch=0x7f0b004e;
        public static final int dialogAffirm=0x7f0b005b;
        public static final int dialogCost=0x7f0b0059;
        public static final int dialogReturn=0x7f0b005a;
        public static final int divider=0x7f0b01c0;
        public static final int edit_phone=0x7f0b0020;
        public static final int edt_yjfk=0x7f0b0076;
        public static final int email=0x7f0b0000;
        public static final int endCount=0x7f0b0064;
        public static final int endCount_title=0x7f0b0063;
        public static final int endTime=0x7f0b000f;
        public static final int exchangeAdapterNum=0x7f0b014d;
        public static final int exchangeName=0x7f0b014b;
        public static final int exchange_prizes_pic_1=0x7f0b0029;
        public static final int exchange_prizes_pic_2=0x7f0b002a;
        public static final int exchange_prizes_pic_3=0x7f0b002b;
        public static final int exitLogin=0x7f0b01ad;
        public static final int exitSystem=0x7f0b01af;
        public static final int fastSend=0x7f0b0075;
        public static final int forGetPassword=0x7f0b00e1;
        public static final int frame_kj=0x7f0b007c;
        public static final int frame_my=0x7f0b007f;
        public static final int frame_sy=0x7f0b0079;
        public static final int fx=0x7f0b0102;
        public static final int getAuthCode=0x7f0b014e;
        public static final int getContactList=0x7f0b0082;
        public static final int goodsAdapterGoods=0x7f0b0094;
        public static final int goodsAdapterParceType=0x7f0b0095;
        public static final int goodsAdapterWeight=0x7f0b0096;
        public static final int goodsImg1=0x7f0b0060;
        public static final int gridView=0x7f0b01cc;
        public static final int hScrollView=0x7f0b01c4;
        public static final int helperFragment=0x7f0b0097;
        public static final int helperNextStep=0x7f0b0010;
        public static final int hint=0x7f0b016c;
        public static final int hints=0x7f0b010a;
        public static final int home_message_list=0x7f0b00a2;
        public static final int iamHelper=0x7f0b00ff;
        public static final int iam_helper=0x7f0b00a3;
        public static final int iam_helperAuthenticationImg1=0x7f0b00b0;
        public static final int iam_helperAuthenticationImg2=0x7f0b00b1;
        public static final int iam_helperAuthenticationImg3=0x7f0b00b2;
        public static final int iam_helperAuthenticationImg4=0x7f0b00b3;
        public static final int iam_helperBankAccount=0x7f0b00ad;
        public static final int iam_helperBankName=0x7f0b00ae;
        public static final int iam_helperChe=0x7f0b00b4;
        public static final int iam_helperCom=0x7f0b00b5;
        public static final int iam_helperCompany=0x7f0b00a8;
        public static final int iam_helperEmployeNum=0x7f0b00a9;
        public static final int iam_helperIdCard=0x7f0b00a7;
        public static final int iam_helperImg_Head=0x7f0b00a6;
        public static final int iam_helperLocation=0x7f0b00aa;
        public static final int iam_helperName=0x7f0b00a4;
        public static final int iam_helperNameHead=0x7f0b00af;
        public static final int iam_helperPhoneNo=0x7f0b00a5;
        public static final int iam_helperStartEndTime=0x7f0b00ac;
        public static final int iam_helperStartJobTime=0x7f0b00ab;
        public static final int icn_kj=0x7f0b007d;
        public static final int icn_my=0x7f0b0080;
        public static final int icn_sy=0x7f0b007a;
        public static final int id_progress=0x7f0b005c;
        public static final int image=0x7f0b001e;
        public static final int imageRemoveBtn=0x7f0b01c9;
        public static final int imageView=0x7f0b01c8;
        public static final int imageView1=0x7f0b00e5;
        public static final int imagesLinearLayout=0x7f0b01c5;
        public static final int in=0x7f0b01b8;
        public static final int inLinkman=0x7f0b00be;
        public static final int infoAdd=0x7f0b000b;
        public static final int insertTime=0x7f0b0058;
        public static final int integral=0x7f0b0062;
        public static final int integralDetail=0x7f0b00b7;
        public static final int integralDetails=0x7f0b00f9;
        public static final int integralDetailsList=0x7f0b00b6;
        public static final int item_left=0x7f0b00c1;
        public static final int item_right=0x7f0b00cc;
        public static final int item_right_txt=0x7f0b00c6;
        public static final int item_rights=0x7f0b00c5;
        public static final int iv_one_img=0x7f0b0086;
        public static final int iv_one_img_aff=0x7f0b0014;
        public static final int iv_one_imgs=0x7f0b010b;
        public static final int iv_system_left=0x7f0b00eb;
        public static final int iv_system_right=0x7f0b00ed;
        public static final int iv_two_img=0x7f0b0089;
        public static final int iv_two_img_aff=0x7f0b0017;
        public static final int jia=0x7f0b0035;
        public static final int jian=0x7f0b0033;
        public static final int jiner=0x7f0b012b;
        public static final int kdyTelPhone=0x7f0b0051;
        public static final int lastStep=0x7f0b0074;
        public static final int lastUpdate=0x7f0b0136;
        public static final int layout=0x7f0b001d;
        public static final int linkMan=0x7f0b00fc;
        public static final int linkManAddress=0x7f0b00c4;
        public static final int linkManListView=0x7f0b00bf;
        public static final int linkManName=0x7f0b00c2;
        public static final int linkManTelephone=0x7f0b00c3;
        public static final int listItemBriefDescription=0x7f0b00dc;
        public static final int listItemConsigneeAddress=0x7f0b00da;
        public static final int listItemConsigneeName=0x7f0b00d7;
        public static final int listItemConsigneePhone=0x7f0b00d9;
        public static final int listItemFreightType=0x7f0b00db;
        public static final int listItemPhoto=0x7f0b00dd;
        public static final int listItemWeight=0x7f0b00d6;
        public static final int listItemconsigneeInfoAdd=0x7f0b00d8;
        public static final int listMessage=0x7f0b00ea;
        public static final int list_item_textview=0x7f0b00c7;
        public static final int listmaps_code=0x7f0b00cd;
        public static final int listmaps_values=0x7f0b00ce;
        public static final int listviewItem=0x7f0b00d3;
        public static final int listviewItemss=0x7f0b00d4;
        public static final int loadFull=0x7f0b00cf;
        public static final int loading=0x7f0b00d2;
        public static final int loginAmInput=0x7f0b00df;
        public static final int loginPassword=0x7f0b00e2;
        public static final int logoImageView=0x7f0b01cd;
        public static final int mainLayouts=0x7f0b0070;
        public static final int mainRelLayout=0x7f0b01bc;
        public static final int main_fragment=0x7f0b0078;
        public static final int messageDetailList=0x7f0b00e8;
        public static final int money=0x7f0b0057;
        public static final int more=0x7f0b00d1;
        public static final int myAccountBalance=0x7f0b00f3;
        public static final int myFragment=0x7f0b00f0;
        public static final int myIntegral=0x7f0b00f4;
        public static final int myPhoneNo=0x7f0b00f2;
        public static final int myfragmentlinear=0x7f0b00ee;
        public static final int name=0x7f0b0021;
        public static final int nameTextView=0x7f0b01ce;
        public static final int newsAdapterDeliverTime=0x7f0b010e;
        public static final int newsAdapterOrderNo=0x7f0b010d;
        public static final int newsDeliverAddress=0x7f0b0027;
        public static final int newsDeliverName=0x7f0b0022;
        public static final int newsDeliverPhone=0x7f0b0026;
        public static final int newsDeliverTime=0x7f0b0024;
        public static final int newsEndTime=0x7f0b0025;
        public static final int newsOrdersDetailList=0x7f0b0111;
        public static final int newsOrdersList=0x7f0b0109;
        public static final int newsParcelInfos=0x7f0b010f;
        public static final int newsZuijian=0x7f0b0023;
        public static final int news_btt_list_layout=0x7f0b0108;
        public static final int next=0x7f0b0152;
        public static final int noData=0x7f0b00d0;
        public static final int noSend=0x7f0b0067;
        public static final int noSendAdapteCount=0x7f0b0091;
        public static final int noSendAdapterDeliverState=0x7f0b008b;
        public static final int noSendAdapterDeliverTime=0x7f0b008c;
        public static final int noSendAdapterOrderNo=0x7f0b008a;
        public static final int noSendLayout=0x7f0b008f;
        public static final int notDelivery=0x7f0b006e;
        public static final int okImageView=0x7f0b01cb;
        public static final int one=0x7f0b00c8;
        public static final int oneBriefDescription=0x7f0b0120;
        public static final int oneClearPack=0x7f0b0122;
        public static final int oneConsigneeAddress=0x7f0b011e;
        public static final int oneConsigneeInfoAdd=0x7f0b011c;
        public static final int oneConsigneeName=0x7f0b011b;
        public static final int oneConsigneePhone=0x7f0b011d;
        public static final int oneFreightType=0x7f0b011f;
        public static final int onePhoto=0x7f0b0121;
        public static final int oneWeight=0x7f0b011a;
        public static final int operationType=0x7f0b0056;
        public static final int orderReceivingIncome=0x7f0b00f6;
        public static final int packAgeNumber=0x7f0b00d5;
        public static final int pai=0x7f0b0166;
        public static final int parcelInfos=0x7f0b008e;
        public static final int password=0x7f0b00e0;
        public static final int payAffirmPay=0x7f0b012a;
        public static final int payMoney=0x7f0b00f5;
        public static final int payOffer=0x7f0b0129;
        public static final int phone=0x7f0b0001;
        public static final int phoneLogin=0x7f0b00e6;
        public static final int pickPhotoBtn=0x7f0b00bc;
        public static final int pop_layout=0x7f0b00ba;
        public static final int progress_bar=0x7f0b0131;
        public static final int pull_to_refresh_head=0x7f0b012f;
        public static final int pwdxhx=0x7f0b0156;
        public static final int quantity=0x7f0b0034;
        public static final int querenzhifu=0x7f0b012e;
        public static final int rala=0x7f0b00e4;
        public static final int ratingbar_Indicator=0x7f0b0172;
        public static final int receiveBriefDescription=0x7f0b0145;
        public static final int receiveConsigneeAddress=0x7f0b0143;
        public static final int receiveConsigneeName=0x7f0b0141;
        public static final int receiveConsigneePhone=0x7f0b0142;
        public static final int receiveDeliverAddress=0x7f0b013b;
        public static final int receiveDeliverName=0x7f0b0138;
        public static final int receiveDeliverPhone=0x7f0b013a;
        public static final int receiveDeliverTime=0x7f0b013c;
        public static final int receiveEndTime=0x7f0b013d;
        public static final int receiveFastFreightType=0x7f0b0144;
        public static final int receiveFastPhoto=0x7f0b0146;
        public static final int receiveFastSend=0x7f0b013f;
        public static final int receiveFastWseight=0x7f0b0140;
        public static final int receiveFragment=0x7f0b0137;
        public static final int receiveHelperNextStep=0x7f0b0147;
        public static final int receiveInfoAdd=0x7f0b0139;
        public static final int receiveLastStep=0x7f0b013e;
        public static final int receiverAddress=0x7f0b003b;
        public static final int receiverName=0x7f0b003c;
        public static final int receiverPhone=0x7f0b003d;
        public static final int recent_contact_List=0x7f0b0148;
        public static final int recordOfConversionIntegral=0x7f0b014c;
        public static final int recordOfLinear=0x7f0b005e;
        public static final int recordOfListView=0x7f0b0149;
        public static final int refreshing=0x7f0b0134;
        public static final int registerAccount=0x7f0b00e7;
        public static final int registerRegister=0x7f0b0153;
        public static final int scrollView=0x7f0b008d;
        public static final int sendActivityList=0x7f0b0084;
        public static final int sendDetailsAdapterConsigneeAddress=0x7f0b0162;
        public static final int sendDetailsAdapterConsigneeName=0x7f0b015f;
        public static final int sendDetailsAdapterConsigneePhone=0x7f0b0160;
        public static final int sendDetailsAdapterGoods=0x7f0b015c;
        public static final int sendDetailsAdapterGoodsImg=0x7f0b0163;
        public static final int sendDetailsAdapterParceType=0x7f0b015d;
        public static final int sendDetailsAdapterSketch=0x7f0b0164;
        public static final int sendDetailsAdapterWeight=0x7f0b015e;
        public static final int sendDetailsAddress=0x7f0b016a;
        public static final int sendDetailsAddresser=0x7f0b0165;
        public static final int sendDetailsContact=0x7f0b0169;
        public static final int sendDetailsCourierCompany=0x7f0b017e;
        public static final int sendDetailsCourierName=0x7f0b017d;
        public static final int sendDetailsCourierPhone=0x7f0b018f;
        public static final int sendDetailsList=0x7f0b015b;
        public static final int sendDetailsOverDate=0x7f0b0168;
        public static final int sendDetailsPai=0x7f0b0171;
        public static final int sendDetailsPaiCompany=0x7f0b016f;
        public static final int sendDetailsPaiCourierName=0x7f0b016e;
        public static final int sendDetailsPaiHeadImage=0x7f0b016d;
        public static final int sendDetailsPaiList=0x7f0b016b;
        public static final int sendDetailsPaiOffer=0x7f0b0170;
        public static final int sendDetailsStartDate=0x7f0b0167;
        public static final int sendIng=0x7f0b0068;
        public static final int sendReceiveDetailsAdapterConsigneeAddress=0x7f0b017a;
        public static final int sendReceiveDetailsAdapterConsigneeName=0x7f0b0177;
        public static final int sendReceiveDetailsAdapterConsigneePhone=0x7f0b0178;
        public static final int sendReceiveDetailsAdapterGoods=0x7f0b0174;
        public static final int sendReceiveDetailsAdapterGoodsImg=0x7f0b017b;
        public static final int sendReceiveDetailsAdapterParceType=0x7f0b0175;
        public static final int sendReceiveDetailsAdapterSketch=0x7f0b017c;
        public static final int sendReceiveDetailsAdapterWeight=0x7f0b0176;
        public static final int sendReceiveDetailsAddress=0x7f0b0184;
        public static final int sendReceiveDetailsAddresser=0x7f0b0180;
        public static final int sendReceiveDetailsContact=0x7f0b0183;
        public static final int sendReceiveDetailsList=0x7f0b0173;
        public static final int sendReceiveDetailsOverDate=0x7f0b0182;
        public static final int sendReceiveDetailsRatingBar=0x7f0b017f;
        public static final int sendReceiveDetailsStartDate=0x7f0b0181;
        public static final int sendReceiveDetailsTelPhone=0x7f0b0179;
        public static final int sendingDetailsAdapterConsigneeAddress=0x7f0b018c;
        public static final int sendingDetailsAdapterConsigneeName=0x7f0b0189;
        public static final int sendingDetailsAdapterConsigneePhone=0x7f0b018a;
        public static final int sendingDetailsAdapterGoods=0x7f0b0186;
        public static final int sendingDetailsAdapterGoodsImg=0x7f0b018d;
        public static final int sendingDetailsAdapterParceType=0x7f0b0187;
        public static final int sendingDetailsAdapterSketch=0x7f0b018e;
        public static final int sendingDetailsAdapterWeight=0x7f0b0188;
        public static final int sendingDetailsAddress=0x7f0b0195;
        public static final int sendingDetailsAddresser=0x7f0b0191;
        public static final int sendingDetailsContact=0x7f0b0194;
        public static final int sendingDetailsList=0x7f0b0185;
        public static final int sendingDetailsOverDate=0x7f0b0193;
        public static final int sendingDetailsStartDate=0x7f0b0192;
        public static final int sendingFootTelPhone=0x7f0b0190;
        public static final int sendingTelPhone=0x7f0b018b;
        public static final int sentNosendAdapterTelPhone=0x7f0b01a0;
        public static final int sentNosendDetailsAdapterConsigneeAddress=0x7f0b01a1;
        public static final int sentNosendDetailsAdapterConsigneeName=0x7f0b019a;
        public static final int sentNosendDetailsAdapterConsigneePhone=0x7f0b019f;
        public static final int sentNosendDetailsAdapterGoods=0x7f0b0197;
        public static final int sentNosendDetailsAdapterGoodsImg=0x7f0b01a2;
        public static final int sentNosendDetailsAdapterParceType=0x7f0b0198;
        public static final int sentNosendDetailsAdapterSketch=0x7f0b01a3;
        public static final int sentNosendDetailsAdapterWeight=0x7f0b0199;
        public static final int sentNosendDetailsAddress=0x7f0b01aa;
        public static final int sentNosendDetailsAddresser=0x7f0b01a4;
        public static final int sentNosendDetailsContact=0x7f0b01a8;
        public static final int sentNosendDetailsList=0x7f0b0196;
        public static final int sentNosendDetailsOverDate=0x7f0b01a7;
        public static final int sentNosendDetailsStartDate=0x7f0b01a6;
        public static final int sentNosendHeadTelPhone=0x7f0b01a9;
        public static final int sentNosendSend=0x7f0b019d;
        public static final int sentState=0x7f0b019c;
        public static final int set=0x7f0b00ef;
        public static final int setExitSystem=0x7f0b01b7;
        public static final int setLogin=0x7f0b01b2;
        public static final int setOverLogin=0x7f0b01b6;
        public static final int setRegister=0x7f0b01b3;
        public static final int setUpdatePassword=0x7f0b01b4;
        public static final int setfragment=0x7f0b01b1;
        public static final int setfragment2=0x7f0b01b5;
        public static final int shippingInfo=0x7f0b00fa;
        public static final int shippingInfoListView=0x7f0b01b9;
        public static final int show=0x7f0b019b;
        public static final int signIn=0x7f0b0098;
        public static final int sketch=0x7f0b0061;
        public static final int surplus=0x7f0b0065;
        public static final int takePhotoBtn=0x7f0b00bb;
        public static final int tcdl=0x7f0b01b0;
        public static final int telPhone=0x7f0b0161;
        public static final int telephone=0x7f0b0002;
        public static final int textCounterTextView=0x7f0b01c3;
        public static final int textEditText=0x7f0b01c1;
        public static final int textView1=0x7f0b009b;
        public static final int textView2=0x7f0b009d;
        public static final int textView3=0x7f0b009f;
        public static final int textView4=0x7f0b00a1;
        public static final int text_kj=0x7f0b007e;
        public static final int text_my=0x7f0b0081;
        public static final int text_sy=0x7f0b007b;
        public static final int textphone=0x7f0b001f;
        public static final int three=0x7f0b00c9;
        public static final int time=0x7f0b00b9;
        public static final int tip=0x7f0b0135;
        public static final int title=0x7f0b0099;
        public static final int titleEditText=0x7f0b01be;
        public static final int titleLayout=0x7f0b01bd;
        public static final int tv_one_text=0x7f0b0087;
        public static final int tv_one_text_aff=0x7f0b0015;
        public static final int tv_one_texts=0x7f0b010c;
        public static final int tv_qdrs=0x7f0b0090;
        public static final int tv_system_title=0x7f0b00ec;
        public static final int tv_two_text=0x7f0b0088;
        public static final int tv_two_text_aff=0x7f0b0016;
        public static final int tv_yjfk=0x7f0b0077;
        public static final int two=0x7f0b00ca;
        public static final int unreceipted=0x7f0b006b;
        public static final int updatePasswords=0x7f0b01ab;
        public static final int update_progress=0x7f0b01d0;
        public static final int updated_at=0x7f0b0133;
        public static final int uploadPhoto=0x7f0b00f1;
        public static final int userIntegral=0x7f0b005d;
        public static final int weixin=0x7f0b012d;
        public static final int welcome=0x7f0b01d2;
        public static final int xgmm=0x7f0b01ac;
        public static final int xhx=0x7f0b019e;
        public static final int yjfk=0x7f0b0105;
        public static final int zhifubao=0x7f0b012c;
        public static final int zhui=0x7f0b01d1;
        public static final int zuijian=0x7f0b0110;
        public static final int zxdl=0x7f0b01ae;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_location=0x7f030001;
        public static final int add_deliver_address=0x7f030002;
        public static final int addressee_info=0x7f030003;
        public static final int affirm_addressee=0x7f030004;
        public static final int affirm_addressee_adapter=0x7f030005;
        public static final int aminput=0x7f030006;
        public static final int big_linearlayout=0x7f030007;
        public static final int bonus_or_not=0x7f030008;
        public static final int btnback=0x7f030009;
        public static final int commodity_details=0x7f03000a;
        public static final int consignee_adapter=0x7f03000b;
        public static final int consignee_detail=0x7f03000c;
        public static final int consignee_detail_adapter=0x7f03000d;
        public static final int consume_statistics=0x7f03000e;
        public static final int consume_statistics_adapter=0x7f03000f;
        public static final int dialog=0x7f030010;
        public static final int dialog_progress=0x7f030011;
        public static final int exchange_prizes=0x7f030012;
        public static final int exchange_prizes_adapter=0x7f030013;
        public static final int exchange_prizes_details=0x7f030014;
        public static final int express=0x7f030015;
        public static final int fast_freight_details_yx=0x7f030016;
        public static final int fast_item=0x7f030017;
        public static final int feedback_activity=0x7f030018;
        public static final int frame_activity=0x7f030019;
        public static final int get_contact=0x7f03001a;
        public static final int get_contact_adapter=0x7f03001b;
        public static final int give_goods_all=0x7f03001c;
        public static final int give_goods_all_adapter=0x7f03001d;
        public static final int give_goods_end=0x7f03001e;
        public static final int give_goods_end_adapter=0x7f03001f;
        public static final int give_goods_ing=0x7f030020;
        public static final int give_goods_ing_adapter=0x7f030021;
        public static final int goods_adapter=0x7f030022;
        public static final int helper=0x7f030023;
        public static final int home_fragment=0x7f030024;
        public static final int iam_helper=0x7f030025;
        public static final int integral_details=0x7f030026;
        public static final int integral_details_adapter=0x7f030027;
        public static final int layout_dialog_pic=0x7f030028;
        public static final int linkman=0x7f030029;
        public static final int linkman_adapter=0x7f03002a;
        public static final int list_item=0x7f03002b;
        public static final int list_item_two=0x7f03002c;
        public static final int listmaps_item=0x7f03002d;
        public static final int listview_footer=0x7f03002e;
        public static final int listview_item=0x7f03002f;
        public static final int login_activity=0x7f030030;
        public static final int login_fragment=0x7f030031;
        public static final int message_detail=0x7f030032;
        public static final int message_detail_adapter=0x7f030033;
        public static final int message_fragment=0x7f030034;
        public static final int message_item=0x7f030035;
        public static final int my_fragment=0x7f030036;
        public static final int news_orders=0x7f030037;
        public static final int news_orders_adapter=0x7f030038;
        public static final int news_orders_detail=0x7f030039;
        public static final int news_orders_detail_adapter=0x7f03003a;
        public static final int one=0x7f03003b;
        public static final int orders_expenditure=0x7f03003c;
        public static final int orders_expenditure_adapter=0x7f03003d;
        public static final int orders_revenue=0x7f03003e;
        public static final int orders_revenue_adapter=0x7f03003f;
        public static final int pay=0x7f030040;
        public static final int pay_money=0x7f030041;
        public static final int pull_to_refresh=0x7f030042;
        public static final int pull_to_refresh_header=0x7f030043;
        public static final int receive=0x7f030044;
        public static final int receive_addresser_info=0x7f030045;
        public static final int receive_fast_freight_details=0x7f030046;
        public static final int receive_info_fragment=0x7f030047;
        public static final int recent_contact=0x7f030048;
        public static final int recevice_info_details=0x7f030049;
        public static final int record_of_conversion=0x7f03004a;
        public static final int record_of_conversion_adapter=0x7f03004b;
        public static final int registeractivity=0x7f03004c;
        public static final int send_details=0x7f03004d;
        public static final int send_details_adapter=0x7f03004e;
        public static final int send_details_head=0x7f03004f;
        public static final int send_details_pai=0x7f030050;
        public static final int send_details_pai_adapter=0x7f030051;
        public static final int send_goods_all=0x7f030052;
        public static final int send_goods_all_adapter=0x7f030053;
        public static final int send_goods_end=0x7f030054;
        public static final int send_goods_end_adapter=0x7f030055;
        public static final int send_goods_ing=0x7f030056;
        public static final int send_goods_ing_adapter=0x7f030057;
        public static final int send_goods_sta=0x7f030058;
        public static final int send_goods_sta_adapter=0x7f030059;
        public static final int send_receive_details=0x7f03005a;
        public static final int send_receive_details_adapter=0x7f03005b;
        public static final int send_receive_details_foot=0x7f03005c;
        public static final int send_receive_details_head=0x7f03005d;
        public static final int sending_details=0x7f03005e;
        public static final int sending_details_adapter=0x7f03005f;
        public static final int sending_details_foot=0x7f030060;
        public static final int sending_details_head=0x7f030061;
        public static final int sent_nosend_detail=0x7f030062;
        public static final int sent_nosend_detail_adapter=0x7f030063;
        public static final int sent_nosend_detail_head=0x7f030064;
        public static final int set=0x7f030065;
        public static final int set_fragment=0x7f030066;
        public static final int shipping_info=0x7f030067;
        public static final int skyblue_editpage=0x7f030068;
        public static final int skyblue_editpage_at_layout=0x7f030069;
        public static final int skyblue_editpage_inc_image_layout=0x7f03006a;
        public static final int skyblue_share_actionbar=0x7f03006b;
        public static final int skyblue_share_platform_list=0x7f03006c;
        public static final int skyblue_share_platform_list_item=0x7f03006d;
        public static final int softupdate_progress=0x7f03006e;
        public static final int spinner_adapter=0x7f03006f;
        public static final int spinner_adapter_paymoney=0x7f030070;
        public static final int test=0x7f030071;
        public static final int testss=0x7f030072;
        public static final int title=0x7f030073;
        public static final int welcome=0x7f030074;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int EXPRESS_FJ_courier_deliverTime=0x7f07006b;
        public static final int EXPRESS_FJ_courier_orderNo=0x7f07006a;
        public static final int EXPRESS_FJ_text_one=0x7f07006c;
        public static final int EXPRESS_FJ_text_two=0x7f07006d;
        public static final int EXPRESS_FJzp_grab_num=0x7f07006f;
        public static final int EXPRESS_FJzp_not_sent=0x7f07006e;
        public static final int EXPRESS_FJzz_send_delivery=0x7f070071;
        public static final int EXPRESS_FJzz_send_ing=0x7f070070;
        public static final int EXPRESS_SJ_courier_deliverTime=0x7f070073;
        public static final int EXPRESS_SJ_courier_orderNo=0x7f070072;
        public static final int EXPRESS_SJ_text_one=0x7f070074;
        public static final int EXPRESS_SJ_text_two=0x7f070075;
        public static final int EXPRESS_SJps_need_code=0x7f070077;
        public static final int EXPRESS_SJps_not_sent=0x7f070076;
        public static final int EXPRESS_SJps_statistics=0x7f070078;
        public static final int EXPRESS_SJsd_send_delivery=0x7f070079;
        public static final int HOME_WYFJ_address=0x7f070064;
        public static final int HOME_WYFJ_address_prompt=0x7f070065;
        public static final int HOME_WYFJ_deliverTime=0x7f070066;
        public static final int HOME_WYFJ_deliverTime_prompt=0x7f070067;
        public static final int HOME_WYFJ_endTime=0x7f070068;
        public static final int HOME_WYFJ_endTime_prompt=0x7f070069;
        public static final int HOME_WYFJ_name=0x7f070060;
        public static final int HOME_WYFJ_name_prompt=0x7f070061;
        public static final int HOME_WYFJ_phone=0x7f070062;
        public static final int HOME_WYFJ_phone_prompt=0x7f070063;
        public static final int MY_FDZC_amount_paid=0x7f070086;
        public static final int MY_FDZC_count_bill=0x7f070088;
        public static final int MY_FDZC_count_expense=0x7f070089;
        public static final int MY_FDZC_deliver=0x7f070087;
        public static final int MY_FDZC_text_one=0x7f07008a;
        public static final int MY_FDZC_text_two=0x7f07008b;
        public static final int MY_JDSR_acquisition_brokerage=0x7f070080;
        public static final int MY_JDSR_count_orders=0x7f070082;
        public static final int MY_JDSR_count_revenue=0x7f070083;
        public static final int MY_JDSR_send_delivery=0x7f070081;
        public static final int MY_JDSR_text_one=0x7f070084;
        public static final int MY_JDSR_text_two=0x7f070085;
        public static final int MY_JFMX_EXCHANGE_ENDCOUNT=0x7f07008e;
        public static final int MY_JFMX_EXCHANGE_RECORD=0x7f07008d;
        public static final int MY_JFMX_EXCHANGE_RESIDUE=0x7f07008f;
        public static final int MY_JFMX_INTEGRAL=0x7f07008c;
        public static final int action_settings=0x7f070092;
        public static final int app_name=0x7f070091;
        public static final int baidutieba=0x7f07004c;
        public static final int baidutieba_client_inavailable=0x7f07001e;
        public static final int bluetooth=0x7f070042;
        public static final int cancel=0x7f070001;
        public static final int courier_deliverName=0x7f07007a;
        public static final int courier_deliverPhone=0x7f07007b;
        public static final int courier_deliverTime=0x7f07007f;
        public static final int courier_endTime=0x7f07007d;
        public static final int courier_orderNo=0x7f07007e;
        public static final int courier_parceType=0x7f07007c;
        public static final int demo_desc_location=0x7f070097;
        public static final int demo_name_location=0x7f070095;
        public static final int demo_title_location=0x7f070096;
        public static final int details=0x7f07005f;
        public static final int douban=0x7f07002f;
        public static final int dropbox=0x7f070039;
        public static final int email=0x7f07002a;
        public static final int evernote=0x7f070031;
        public static final int facebook=0x7f070026;
        public static final int facebookmessenger=0x7f07004b;
        public static final int finish=0x7f070002;
        public static final int flickr=0x7f070037;
        public static final int foursquare=0x7f070034;
        public static final int google_plus_client_inavailable=0x7f070015;
        public static final int googleplus=0x7f070033;
        public static final int instagram=0x7f07003b;
        public static final int instagram_client_inavailable=0x7f070018;
        public static final int instapager_email_or_password_incorrect=0x7f07004a;
        public static final int instapager_login_html=0x7f070000;
        public static final int instapaper=0x7f070045;
        public static final int instapaper_email=0x7f070046;
        public static final int instapaper_login=0x7f070048;
        public static final int instapaper_logining=0x7f070049;
        public static final int instapaper_pwd=0x7f070047;
        public static final int kaixin=0x7f070029;
        public static final int kakaostory=0x7f070040;
        public static final int kakaostory_client_inavailable=0x7f07001c;
        public static final int kakaotalk=0x7f07003f;
        public static final int kakaotalk_client_inavailable=0x7f07001b;
        public static final int laiwang=0x7f07004d;
        public static final int laiwang_client_inavailable=0x7f07001f;
        public static final int laiwangmoments=0x7f07004e;
        public static final int lastUpdateTime=0x7f070099;
        public static final int line=0x7f070041;
        public static final int line_client_inavailable=0x7f07001a;
        public static final int linkedin=0x7f070032;
        public static final int list_friends=0x7f07000a;
        public static final int load_full=0x7f07009a;
        public static final int message=0x7f07005d;
        public static final int mingdao=0x7f07003e;
        public static final int mingdao_share_content=0x7f070052;
        public static final int more=0x7f07009c;
        public static final int multi_share=0x7f070006;
        public static final int mymessage=0x7f07005e;
        public static final int neteasemicroblog=0x7f07002e;
        public static final int no_data=0x7f07009b;
        public static final int password=0x7f070093;
        public static final int pinterest=0x7f070036;
        public static final int pinterest_client_inavailable=0x7f070017;
        public static final int pocket=0x7f070044;
        public static final int pull_to_refresh=0x7f07000e;
        public static final int qq=0x7f070035;
        public static final int qq_client_inavailable=0x7f070016;
        public static final int qzone=0x7f070022;
        public static final int refreshing=0x7f070010;
        public static final int release_to_refresh=0x7f07000f;
        public static final int renren=0x7f070028;
        public static final int select_a_friend=0x7f07000d;
        public static final int select_one_plat_at_least=0x7f070009;
        public static final int shake2share=0x7f07000c;
        public static final int share=0x7f070005;
        public static final int share_canceled=0x7f070008;
        public static final int share_completed=0x7f070007;
        public static final int share_failed=0x7f07000b;
        public static final int share_to=0x7f070004;
        public static final int share_to_baidutieba=0x7f07004f;
        public static final int share_to_mingdao=0x7f070053;
        public static final int share_to_qq=0x7f070051;
        public static final int share_to_qzone=0x7f070050;
        public static final int share_to_qzone_default=0x7f070054;
        public static final int sharing=0x7f070003;
        public static final int shopimage=0x7f070094;
        public static final int shortmessage=0x7f07002b;
        public static final int shouye_bsfj=0x7f070059;
        public static final int shouye_bssj=0x7f07005c;
        public static final int shouye_kuaijian=0x7f070057;
        public static final int shouye_qrsj=0x7f07005b;
        public static final int shouye_shouye=0x7f070056;
        public static final int shouye_wode=0x7f070058;
        public static final int shouye_wsxbs=0x7f07005a;
        public static final int sinaweibo=0x7f070020;
        public static final int soft_update_cancel=0x7f0700a3;
        public static final int soft_update_info=0x7f07009f;
        public static final int soft_update_later=0x7f0700a1;
        public static final int soft_update_no=0x7f07009d;
        public static final int soft_update_title=0x7f07009e;
        public static final int soft_update_updatebtn=0x7f0700a0;
        public static final int soft_updating=0x7f0700a2;
        public static final int sohumicroblog=0x7f07002c;
        public static final int sohusuishenkan=0x7f07002d;
        public static final int tencentweibo=0x7f070021;
        public static final int tumblr=0x7f070038;
        public static final int twitter=0x7f070027;
        public static final int updated_at=0x7f070098;
        public static final int use_login_button=0x7f070055;
        public static final int vkontakte=0x7f07003a;
        public static final int website=0x7f070012;
        public static final int wechat=0x7f070023;
        public static final int wechat_client_inavailable=0x7f070014;
        public static final int wechatfavorite=0x7f070025;
        public static final int wechatmoments=0x7f070024;
        public static final int weibo_oauth_regiseter=0x7f070011;
        public static final int weibo_upload_content=0x7f070013;
        public static final int whatsapp=0x7f070043;
        public static final int whatsapp_client_inavailable=0x7f07001d;
        public static final int yixin=0x7f07003c;
        public static final int yixin_client_inavailable=0x7f070019;
        public static final int yixinmoments=0x7f07003d;
        public static final int youdao=0x7f070030;
        public static final int zysx=0x7f070090;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int PopupAnimation=0x7f090003;
        public static final int customProgressBar=0x7f090006;
        public static final int dialog=0x7f090004;
        public static final int list_text=0x7f090005;
        public static final int navigation_bottom_radio=0x7f090002;
    }
    public static final class styleable {
        /** Attributes that can be used with a AMITEM.
           @see #AMITEM_type_hint_text
           @see #AMITEM_type_input_type
           @see #AMITEM_type_sp_text
           @see #AMITEM_type_text
           @see #AMITEM_type_text_email
           @see #AMITEM_type_text_phone
           @see #AMITEM_type_text_telephone
         */
        public static final int[] AMITEM_type = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#hint_text}
          attribute's value can be found in the {@link #AMITEM_type} array.
        */
        public static final int AMITEM_type_hint_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#input_type}
          attribute's value can be found in the {@link #AMITEM_type} array.
        */
        public static final int AMITEM_type_input_type = 0;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#sp_text}
          attribute's value can be found in the {@link #AMITEM_type} array.
        */
        public static final int AMITEM_type_sp_text = 3;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#text}
          attribute's value can be found in the {@link #AMITEM_type} array.
        */
        public static final int AMITEM_type_text = 1;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#text_email}
          attribute's value can be found in the {@link #AMITEM_type} array.
        */
        public static final int AMITEM_type_text_email = 6;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#text_phone}
          attribute's value can be found in the {@link #AMITEM_type} array.
        */
        public static final int AMITEM_type_text_phone = 4;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#text_telephone}
          attribute's value can be found in the {@link #AMITEM_type} array.
        */
        public static final int AMITEM_type_text_telephone = 5;
        /** Attributes that can be used with a CircleImageView.
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_border_width = 0;
        /** Attributes that can be used with a PercentLayout_Layout.
           @see #PercentLayout_Layout_layout_heightPercent
           @see #PercentLayout_Layout_layout_marginBottomPercent
           @see #PercentLayout_Layout_layout_marginEndPercent
           @see #PercentLayout_Layout_layout_marginLeftPercent
           @see #PercentLayout_Layout_layout_marginPercent
           @see #PercentLayout_Layout_layout_marginRightPercent
           @see #PercentLayout_Layout_layout_marginStartPercent
           @see #PercentLayout_Layout_layout_marginTopPercent
           @see #PercentLayout_Layout_layout_widthPercent
         */
        public static final int[] PercentLayout_Layout = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_heightPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_marginBottomPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_marginEndPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_marginLeftPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_marginPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_marginRightPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_marginStartPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_marginTopPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#layout_widthPercent}
          attribute's value can be found in the {@link #PercentLayout_Layout} array.
        */
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        /** Attributes that can be used with a swipelistviewstyle.
           @see #swipelistviewstyle_right_width
         */
        public static final int[] swipelistviewstyle = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.teltefen.express.R.attr#right_width}
          attribute's value can be found in the {@link #swipelistviewstyle} array.
        */
        public static final int swipelistviewstyle_right_width = 0;
    };
}
