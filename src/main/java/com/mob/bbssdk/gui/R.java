package com.mob.bbssdk.gui;

public final class R {
	public static final class anim {
		public static final int bbs_activity_roll_down = 2130968576;
		public static final int bbs_activity_roll_up = 2130968577;
		public static final int bbs_fadein = 2130968578;
		public static final int bbs_fadeout = 2130968579;
		public static final int bbs_roll_down = 2130968580;
		public static final int bbs_roll_up = 2130968581;
	}

	public static final class array {
		/**  add video choice            
		 */
		public static final int bbs_addvideo_items=0x7f090000;
		/**  选择图片选项
		 */
		public static final int bbs_chooserpic_items=0x7f090001;
		/**  选择视频选项
		 */
		public static final int bbs_chooservideo_items=0x7f090002;
		/**  ForumView tab title 
		 */
		public static final int bbs_forumview_tabtitle=0x7f090003;
	}

	public static final class attr {
		public static final int autoPlayDuration=0x7f01000a;
		public static final int bottomLineColor=0x7f01002e;
		public static final int bottomLineHeight=0x7f010031;
		public static final int defaultColor=0x7f01002c;
		public static final int freezesAnimation=0x7f010020;
		public static final int gifSource=0x7f01001e;
		public static final int indicatorMargin=0x7f010009;
		public static final int indicatorPosition=0x7f010007;
		public static final int indicatorShape=0x7f010002;
		public static final int indicatorSpace=0x7f010008;
		public static final int isAutoPlay=0x7f01000c;
		public static final int isOpaque=0x7f01001f;
		public static final int loopCount=0x7f010021;
		public static final int roundCorner=0x7f010025;
		public static final int roundedPic=0x7f010024;
		public static final int scrollDuration=0x7f01000b;
		public static final int selectColor=0x7f01002d;
		public static final int selectedIndicatorColor=0x7f010000;
		public static final int selectedIndicatorHeight=0x7f010003;
		public static final int selectedIndicatorWidth=0x7f010004;
		public static final int textPadding=0x7f010030;
		public static final int textSize=0x7f01002f;
		public static final int unSelectedIndicatorColor=0x7f010001;
		public static final int unSelectedIndicatorHeight=0x7f010005;
		public static final int unSelectedIndicatorWidth=0x7f010006;
	}

	public static final class color {
		public static final int bbs_attachment_btn_bg_color=0x7f0a0002;
		public static final int bbs_attachment_btn_txt_color=0x7f0a0003;
		public static final int bbs_attachment_load_txt_color=0x7f0a0004;
		public static final int bbs_attachment_name_txt_color=0x7f0a0005;
		public static final int bbs_attachment_progress_bar_bg=0x7f0a0006;
		public static final int bbs_attachment_progress_bar_bg_back=0x7f0a0007;
		public static final int bbs_bg=0x7f0a0008;
		public static final int bbs_black=0x7f0a0009;
		public static final int bbs_blue=0x7f0a000a;
		public static final int bbs_btn_selectpic_active=0x7f0a000b;
		public static final int bbs_chooser_dialog_cancel_txt_color=0x7f0a000c;
		public static final int bbs_chooser_dialog_item_bg_n=0x7f0a000d;
		public static final int bbs_chooser_dialog_item_bg_p=0x7f0a000e;
		public static final int bbs_chooser_dialog_txt_color=0x7f0a000f;
		public static final int bbs_confim_resend=0x7f0a0010;
		public static final int bbs_divider=0x7f0a0011;
		public static final int bbs_emoji_selected=0x7f0a0012;
		public static final int bbs_emoji_unselected=0x7f0a0013;
		public static final int bbs_empty_view_txt_color=0x7f0a0014;
		public static final int bbs_footer_txt_color=0x7f0a0015;
		public static final int bbs_forum_thread_list_item_bg_n=0x7f0a0016;
		public static final int bbs_forum_thread_list_item_bg_p=0x7f0a0017;
		public static final int bbs_forumpostitemtag_essence=0x7f0a0018;
		public static final int bbs_forumpostitemtag_heat=0x7f0a0019;
		public static final int bbs_forumpostitemtag_sticktop=0x7f0a001a;
		public static final int bbs_green=0x7f0a001b;
		public static final int bbs_grey=0x7f0a001c;
		public static final int bbs_header_txt_color=0x7f0a001d;
		public static final int bbs_list_divider_bg=0x7f0a001e;
		public static final int bbs_mainviewtitle_bg=0x7f0a001f;
		public static final int bbs_menu_tab_bg=0x7f0a0020;
		public static final int bbs_menu_tab_selected_line_color=0x7f0a0021;
		public static final int bbs_menu_tab_txt_color=0x7f0a0087;
		public static final int bbs_menu_tab_txt_color_n=0x7f0a0022;
		public static final int bbs_menu_tab_txt_color_p=0x7f0a0023;
		public static final int bbs_menu_tab_under_line_color=0x7f0a0024;
		public static final int bbs_myprofile_inactive_red=0x7f0a0025;
		public static final int bbs_normal_bg_p=0x7f0a0026;
		public static final int bbs_postdetail_reply=0x7f0a0027;
		public static final int bbs_postdetail_reply_name=0x7f0a0028;
		public static final int bbs_postdetail_textbody=0x7f0a0029;
		public static final int bbs_postdetail_title=0x7f0a002a;
		public static final int bbs_postitem_statics=0x7f0a002b;
		public static final int bbs_postitem_summary=0x7f0a002c;
		public static final int bbs_postitem_title=0x7f0a002d;
		public static final int bbs_postitem_titleclicked=0x7f0a002e;
		public static final int bbs_postitem_username=0x7f0a002f;
		public static final int bbs_postlist_summary_color=0x7f0a0030;
		public static final int bbs_postlist_title_color=0x7f0a0031;
		public static final int bbs_red=0x7f0a0032;
		public static final int bbs_selectsubject_title=0x7f0a0033;
		public static final int bbs_statusbar_bg=0x7f0a0034;
		public static final int bbs_statusbar_grey=0x7f0a0035;
		public static final int bbs_subject_item_name=0x7f0a0036;
		public static final int bbs_subject_title=0x7f0a0037;
		public static final int bbs_subject_titlecenter=0x7f0a0038;
		public static final int bbs_subject_unsticktop_bg=0x7f0a0039;
		public static final int bbs_textblack=0x7f0a003a;
		public static final int bbs_textblue=0x7f0a003b;
		public static final int bbs_textgrey=0x7f0a003c;
		public static final int bbs_texthint=0x7f0a003d;
		public static final int bbs_theme0_bg=0x7f0a003e;
		public static final int bbs_theme0_blue=0x7f0a003f;
		public static final int bbs_threaditem_readed=0x7f0a004b;
		public static final int bbs_title_bg=0x7f0a004c;
		public static final int bbs_title_txt_btn=0x7f0a004d;
		public static final int bbs_title_txt_title=0x7f0a004e;
		public static final int bbs_webview_progress_bar_bg=0x7f0a004f;
		public static final int bbs_white=0x7f0a0050;
		public static final int bbs_writepost_name=0x7f0a0051;
		public static final int bbs_writepost_text=0x7f0a0052;
	}

	public static final class drawable {
		public static final int addvideo=0x7f020011;
		public static final int bbs_add_emoji=0x7f02001c;
		public static final int bbs_anim_rotate=0x7f02001d;
		public static final int bbs_attachment_btn_bg=0x7f02001e;
		public static final int bbs_attachment_progressbar_bg=0x7f02001f;
		public static final int bbs_banner_mask=0x7f020020;
		public static final int bbs_bg_btn_selectpic=0x7f020021;
		public static final int bbs_bg_dialog_btn_left=0x7f020022;
		public static final int bbs_bg_dialog_btn_right=0x7f020023;
		public static final int bbs_bg_dialog_prompt=0x7f020024;
		public static final int bbs_bg_dialog_tv_ok=0x7f020025;
		public static final int bbs_bg_input=0x7f020026;
		public static final int bbs_bg_rectrimblue=0x7f020027;
		public static final int bbs_bg_rectrimgrey=0x7f020028;
		public static final int bbs_bg_rectrimred=0x7f020029;
		public static final int bbs_bg_rectrimred_inactive=0x7f02002a;
		public static final int bbs_bg_rectsolidblue=0x7f02002b;
		public static final int bbs_bg_rectsolidgrey=0x7f02002c;
		public static final int bbs_bg_rectsolidgrey_unsticktop=0x7f02002d;
		public static final int bbs_bg_reply_addpic=0x7f02002e;
		public static final int bbs_bg_round=0x7f02002f;
		public static final int bbs_bg_roundrimgrey=0x7f020030;
		public static final int bbs_bg_solidbg=0x7f020031;
		public static final int bbs_bg_solidgreen=0x7f020032;
		public static final int bbs_bg_warning_dialog=0x7f020033;
		public static final int bbs_bgpopupmenu=0x7f020034;
		public static final int bbs_check=0x7f020035;
		public static final int bbs_chooser_dialog_item_bg=0x7f020036;
		public static final int bbs_chooser_dialog_item_bg_bottom=0x7f020037;
		public static final int bbs_chooser_dialog_item_bg_middle=0x7f020038;
		public static final int bbs_chooser_dialog_item_bg_top=0x7f020039;
		public static final int bbs_circleredmark=0x7f02003a;
		public static final int bbs_clickablemenu_arrow=0x7f02003b;
		public static final int bbs_default_sharepic=0x7f02003c;
		public static final int bbs_defaultbanner=0x7f02003d;
		public static final int bbs_forum_thread_list_item_bg=0x7f02003e;
		public static final int bbs_header_arrow=0x7f02003f;
		public static final int bbs_header_load_finished=0x7f020040;
		public static final int bbs_header_loading=0x7f020041;
		public static final int bbs_ic_back_white=0x7f020042;
		public static final int bbs_ic_close_white=0x7f020043;
		public static final int bbs_ic_comment=0x7f020044;
		public static final int bbs_ic_def_error_pic=0x7f020045;
		public static final int bbs_ic_def_no_data=0x7f020046;
		public static final int bbs_ic_def_no_net=0x7f020047;
		public static final int bbs_ic_def_no_pic=0x7f020048;
		public static final int bbs_ic_del=0x7f020049;
		public static final int bbs_ic_file_excel=0x7f02004a;
		public static final int bbs_ic_file_mp4=0x7f02004b;
		public static final int bbs_ic_file_pdf=0x7f02004c;
		public static final int bbs_ic_file_ppt=0x7f02004d;
		public static final int bbs_ic_file_txt=0x7f02004e;
		public static final int bbs_ic_file_unknown=0x7f02004f;
		public static final int bbs_ic_file_word=0x7f020050;
		public static final int bbs_ic_juhua=0x7f020051;
		public static final int bbs_ic_more=0x7f020052;
		public static final int bbs_ic_warning_error=0x7f020053;
		public static final int bbs_ic_writethread_failed=0x7f020054;
		public static final int bbs_ic_writethread_success=0x7f020055;
		public static final int bbs_location=0x7f020056;
		public static final int bbs_login_account=0x7f020057;
		public static final int bbs_login_answer=0x7f020058;
		public static final int bbs_login_bg=0x7f020059;
		public static final int bbs_login_password=0x7f02005a;
		public static final int bbs_login_question=0x7f02005b;
		public static final int bbs_login_question_dropdown=0x7f02005c;
		public static final int bbs_message_comment=0x7f02005d;
		public static final int bbs_message_system=0x7f02005e;
		public static final int bbs_myporfile_portraitbg=0x7f02005f;
		public static final int bbs_normal_press_bg=0x7f020060;
		public static final int bbs_otheruserprofile_follow=0x7f020061;
		public static final int bbs_otheruserprofile_unfollow=0x7f020062;
		public static final int bbs_pagesubject_reply=0x7f020063;
		public static final int bbs_pagesubject_titlecenter_comment=0x7f020064;
		public static final int bbs_pagesubject_titlecenter_menu_bg=0x7f020065;
		public static final int bbs_pagesubject_titlecenter_s_comment=0x7f020066;
		public static final int bbs_pagesubject_titlecenter_stime=0x7f020067;
		public static final int bbs_pagesubject_titlecenter_time=0x7f020068;
		public static final int bbs_post_reply=0x7f020069;
		public static final int bbs_post_view=0x7f02006a;
		public static final int bbs_postitem_essence=0x7f02006b;
		public static final int bbs_postitem_heat=0x7f02006c;
		public static final int bbs_postitem_sticktop=0x7f02006d;
		public static final int bbs_redcircle_mark=0x7f02006e;
		public static final int bbs_register_account=0x7f02006f;
		public static final int bbs_register_email=0x7f020070;
		public static final int bbs_register_password=0x7f020071;
		public static final int bbs_reply_addpic=0x7f020072;
		public static final int bbs_reply_addpic_remove=0x7f020073;
		public static final int bbs_reply_addpicitem=0x7f020074;
		public static final int bbs_reply_emoji_coolmonkey=0x7f020075;
		public static final int bbs_reply_emoji_general=0x7f020076;
		public static final int bbs_reply_emoji_grapeman=0x7f020077;
		public static final int bbs_reply_showkeyboard=0x7f020078;
		public static final int bbs_reportaccusation_radio=0x7f020079;
		public static final int bbs_search_bg=0x7f02007a;
		public static final int bbs_search_close=0x7f02007b;
		public static final int bbs_search_title=0x7f02007c;
		public static final int bbs_searchhistory=0x7f02007d;
		public static final int bbs_selectsubject_item_all=0x7f02007e;
		public static final int bbs_selectsubject_item_default=0x7f02007f;
		public static final int bbs_setprofile_camera=0x7f020080;
		public static final int bbs_setprofile_check=0x7f020081;
		public static final int bbs_setprofile_nopic=0x7f020082;
		public static final int bbs_setprofile_uncheck=0x7f020083;
		public static final int bbs_subject_refresh=0x7f020084;
		public static final int bbs_subject_titlecetner_dropdown=0x7f020085;
		public static final int bbs_subject_titlecetner_pullup=0x7f020086;
		public static final int bbs_subject_writepost=0x7f020087;
		public static final int bbs_theme0_follow=0x7f020093;
		public static final int bbs_theme0_reply_emoji=0x7f0200a4;
		public static final int bbs_theme0_unfollow=0x7f0200b6;
		public static final int bbs_thread_loadingview_empty=0x7f0200bf;
		public static final int bbs_thread_loadingview_nonetwork=0x7f0200c0;
		public static final int bbs_thread_loadingview_refresh=0x7f0200c1;
		public static final int bbs_title_header=0x7f0200c2;
		public static final int bbs_title_more=0x7f0200c3;
		public static final int bbs_title_search=0x7f0200c4;
		public static final int bbs_title_search_black=0x7f0200c5;
		public static final int bbs_title_writepost=0x7f0200c6;
		public static final int bbs_titlebar_back_black=0x7f0200c7;
		public static final int bbs_titlebar_back_white=0x7f0200c8;
		public static final int bbs_titlebar_close_black=0x7f0200c9;
		public static final int bbs_titlebar_close_white=0x7f0200ca;
		public static final int bbs_uncheck=0x7f0200cb;
		public static final int bbs_webview_progressbar_bg=0x7f0200cc;
		public static final int bbs_writepost_addpic=0x7f0200cd;
		public static final int bbs_writepost_bold=0x7f0200ce;
		public static final int bbs_writepost_bold_n=0x7f0200cf;
		public static final int bbs_writepost_bold_p=0x7f0200d0;
		public static final int bbs_writepost_delline=0x7f0200d1;
		public static final int bbs_writepost_delline_n=0x7f0200d2;
		public static final int bbs_writepost_delline_p=0x7f0200d3;
		public static final int bbs_writepost_header1=0x7f0200d4;
		public static final int bbs_writepost_header2=0x7f0200d5;
		public static final int bbs_writepost_header3=0x7f0200d6;
		public static final int bbs_writepost_header4=0x7f0200d7;
		public static final int bbs_writepost_italic=0x7f0200d8;
		public static final int bbs_writepost_italic_n=0x7f0200d9;
		public static final int bbs_writepost_italic_p=0x7f0200da;
		public static final int bbs_writepost_keyboard=0x7f0200db;
		public static final int bbs_writepost_quote=0x7f0200dc;
		public static final int deletevideo=0x7f020166;
		public static final int recordvideo_start=0x7f020229;
		public static final int ssdk_auth_title_back=0x7f020266;
		public static final int ssdk_back_arr=0x7f020267;
		public static final int ssdk_logo=0x7f020268;
		public static final int ssdk_oks_classic_alipay=0x7f020269;
		public static final int ssdk_oks_classic_alipaymoments=0x7f02026a;
		public static final int ssdk_oks_classic_bluetooth=0x7f02026b;
		public static final int ssdk_oks_classic_check_checked=0x7f02026c;
		public static final int ssdk_oks_classic_check_default=0x7f02026d;
		public static final int ssdk_oks_classic_dingding=0x7f02026e;
		public static final int ssdk_oks_classic_douban=0x7f02026f;
		public static final int ssdk_oks_classic_dropbox=0x7f020270;
		public static final int ssdk_oks_classic_email=0x7f020271;
		public static final int ssdk_oks_classic_evernote=0x7f020272;
		public static final int ssdk_oks_classic_facebook=0x7f020273;
		public static final int ssdk_oks_classic_facebookmessenger=0x7f020274;
		public static final int ssdk_oks_classic_flickr=0x7f020275;
		public static final int ssdk_oks_classic_foursquare=0x7f020276;
		public static final int ssdk_oks_classic_googleplus=0x7f020277;
		public static final int ssdk_oks_classic_instagram=0x7f020278;
		public static final int ssdk_oks_classic_instapaper=0x7f020279;
		public static final int ssdk_oks_classic_kaixin=0x7f02027a;
		public static final int ssdk_oks_classic_kakaostory=0x7f02027b;
		public static final int ssdk_oks_classic_kakaotalk=0x7f02027c;
		public static final int ssdk_oks_classic_laiwang=0x7f02027d;
		public static final int ssdk_oks_classic_laiwangmoments=0x7f02027e;
		public static final int ssdk_oks_classic_line=0x7f02027f;
		public static final int ssdk_oks_classic_linkedin=0x7f020280;
		public static final int ssdk_oks_classic_meipai=0x7f020281;
		public static final int ssdk_oks_classic_mingdao=0x7f020282;
		public static final int ssdk_oks_classic_pinterest=0x7f020283;
		public static final int ssdk_oks_classic_platform_cell_back=0x7f020284;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f0202e0;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f0202e1;
		public static final int ssdk_oks_classic_pocket=0x7f020285;
		public static final int ssdk_oks_classic_progressbar=0x7f020286;
		public static final int ssdk_oks_classic_qq=0x7f020287;
		public static final int ssdk_oks_classic_qzone=0x7f020288;
		public static final int ssdk_oks_classic_renren=0x7f020289;
		public static final int ssdk_oks_classic_shortmessage=0x7f02028a;
		public static final int ssdk_oks_classic_sinaweibo=0x7f02028b;
		public static final int ssdk_oks_classic_tencentweibo=0x7f02028c;
		public static final int ssdk_oks_classic_tumblr=0x7f02028d;
		public static final int ssdk_oks_classic_twitter=0x7f02028e;
		public static final int ssdk_oks_classic_vkontakte=0x7f02028f;
		public static final int ssdk_oks_classic_wechat=0x7f020290;
		public static final int ssdk_oks_classic_wechatfavorite=0x7f020291;
		public static final int ssdk_oks_classic_wechatmoments=0x7f020292;
		public static final int ssdk_oks_classic_whatsapp=0x7f020293;
		public static final int ssdk_oks_classic_yixin=0x7f020294;
		public static final int ssdk_oks_classic_yixinmoments=0x7f020295;
		public static final int ssdk_oks_classic_youdao=0x7f020296;
		public static final int ssdk_oks_classic_youtube=0x7f020297;
		public static final int ssdk_oks_ptr_ptr=0x7f020298;
		public static final int ssdk_title_div=0x7f020299;
		public static final int video_start=0x7f0202bb;
	}

	public static final class dimen {
		public static final int bbs_activemail_resend_txt_size=0x7f080002;
		public static final int bbs_attachment_btn_txt_size=0x7f080003;
		public static final int bbs_attachment_load_txt_size=0x7f080004;
		public static final int bbs_attachment_name_txt_size=0x7f080005;
		public static final int bbs_chooser_dialog_divider_height=0x7f080006;
		public static final int bbs_chooser_dialog_item_height=0x7f080007;
		public static final int bbs_chooser_dialog_txt_size=0x7f080008;
		public static final int bbs_empty_view_txt_size=0x7f080009;
		public static final int bbs_footer_txt_size=0x7f08000a;
		public static final int bbs_forum_thread_list_divider_height=0x7f08000b;
		public static final int bbs_forum_thread_list_item_avatar_size=0x7f08000c;
		public static final int bbs_forumlistview_banner_height=0x7f08000d;
		public static final int bbs_forumlistview_header_height=0x7f08000e;
		public static final int bbs_header_txt_size=0x7f08000f;
		public static final int bbs_menu_tab_divider_height=0x7f080010;
		public static final int bbs_menu_tab_height=0x7f080011;
		public static final int bbs_menu_tab_selected_line_height=0x7f080012;
		public static final int bbs_menu_tab_txt_padding=0x7f080013;
		public static final int bbs_menu_tab_txt_size=0x7f080014;
		public static final int bbs_menu_tab_under_line_height=0x7f080015;
		public static final int bbs_menu_tab_under_line_width=0x7f080016;
		public static final int bbs_title_bar_height=0x7f08001d;
		public static final int bbs_title_bg_alpha=0x7f08001e;
		public static final int bbs_title_left_txt_size=0x7f08001f;
		public static final int bbs_title_right_txt_size=0x7f080020;
		public static final int bbs_title_txt_size=0x7f080021;
	}

	public static final class id {
		/**  Show report options 
		 */
		public static final int action_report=0x7f0b062c;

		public static final int aivAvatar=0x7f0b00e0;

		public static final int aivTitle=0x7f0b00ed;

		public static final int bannerLayout=0x7f0b01a0;

		public static final int bbs_editprofile_aivAvatar=0x7f0b0178;

		public static final int bbs_editprofile_btnSubmit=0x7f0b0180;

		public static final int bbs_editprofile_imageKeepSecret=0x7f0b017f;

		public static final int bbs_editprofile_imageViewFemale=0x7f0b017d;

		public static final int bbs_editprofile_imageViewMale=0x7f0b017b;

		public static final int bbs_editprofile_textViewUserName=0x7f0b0179;

		public static final int bbs_editprofile_viewFemale=0x7f0b017c;

		public static final int bbs_editprofile_viewKeepSecret=0x7f0b017e;

		public static final int bbs_editprofile_viewLater=0x7f0b0181;

		public static final int bbs_editprofile_viewMale=0x7f0b017a;

		public static final int bbs_item_favorite_aivAvatar=0x7f0b00bd;

		public static final int bbs_item_favorite_aivPic=0x7f0b00bf;

		public static final int bbs_item_favorite_layoutHeader=0x7f0b00bc;

		public static final int bbs_item_favorite_textViewAuthor=0x7f0b00be;

		public static final int bbs_item_favorite_textViewRightTime=0x7f0b00c2;

		public static final int bbs_item_favorite_textViewSubject=0x7f0b00c1;

		public static final int bbs_item_favorite_textViewTitle=0x7f0b00c0;

		public static final int bbs_item_forumpost_aivAvatar=0x7f0b00c4;

		public static final int bbs_item_forumpost_aivPic=0x7f0b00c7;

		public static final int bbs_item_forumpost_aivPic1=0x7f0b00d9;

		public static final int bbs_item_forumpost_aivPic2=0x7f0b00dd;

		public static final int bbs_item_forumpost_imageViewEssence=0x7f0b00d0;

		public static final int bbs_item_forumpost_imageViewHeat=0x7f0b00cf;

		public static final int bbs_item_forumpost_imageViewPageCommentLabel=0x7f0b00d2;

		public static final int bbs_item_forumpost_imageViewPageViewLabel=0x7f0b00d4;

		public static final int bbs_item_forumpost_imageViewSticktop=0x7f0b00ce;

		public static final int bbs_item_forumpost_layoutCommentView=0x7f0b00d1;

		public static final int bbs_item_forumpost_layoutHeader=0x7f0b00c3;

		public static final int bbs_item_forumpost_layoutLabel=0x7f0b00cd;

		public static final int bbs_item_forumpost_textViewAuthor=0x7f0b00c5;

		public static final int bbs_item_forumpost_textViewLeftTime=0x7f0b00d6;

		public static final int bbs_item_forumpost_textViewPageComment=0x7f0b00d3;

		public static final int bbs_item_forumpost_textViewPageView=0x7f0b00d5;

		public static final int bbs_item_forumpost_textViewPicNum=0x7f0b00c9;

		public static final int bbs_item_forumpost_textViewPicNum1=0x7f0b00db;

		public static final int bbs_item_forumpost_textViewPicNum2=0x7f0b00df;

		public static final int bbs_item_forumpost_textViewRightTime=0x7f0b00d7;

		public static final int bbs_item_forumpost_textViewSubject=0x7f0b00cc;

		public static final int bbs_item_forumpost_textViewSummary=0x7f0b00cb;

		public static final int bbs_item_forumpost_textViewTime=0x7f0b00e4;

		public static final int bbs_item_forumpost_textViewTitle=0x7f0b00ca;

		public static final int bbs_item_forumpost_viewPicContainer=0x7f0b00c6;

		public static final int bbs_item_forumpost_viewPicContainer1=0x7f0b00d8;

		public static final int bbs_item_forumpost_viewPicContainer2=0x7f0b00dc;

		public static final int bbs_item_forumpost_viewPicMask=0x7f0b00c8;

		public static final int bbs_item_forumpost_viewPicMask1=0x7f0b00da;

		public static final int bbs_item_forumpost_viewPicMask2=0x7f0b00de;

		/**  下拉列表 Item
		 */
		public static final int bbs_list_selectsubject_item_imageView=0x7f0b00f6;

		/**  下拉列表 Item
		 */
		public static final int bbs_list_selectsubject_item_textView=0x7f0b00f7;

		public static final int bbs_login_btnlogin=0x7f0b010f;

		public static final int bbs_login_edittextanswer=0x7f0b010e;

		public static final int bbs_login_edittextpassword=0x7f0b0109;

		public static final int bbs_login_edittextusername=0x7f0b0108;

		public static final int bbs_login_layoutAnswerQuestion=0x7f0b010a;

		public static final int bbs_login_textviewquestion=0x7f0b010c;

		public static final int bbs_login_viewQuestion=0x7f0b010b;

		public static final int bbs_login_viewdropdown=0x7f0b010d;

		public static final int bbs_login_viewforgetpassword=0x7f0b0111;

		public static final int bbs_login_viewregister=0x7f0b0110;

		public static final int bbs_main_forumSubjectView=0x7f0b01a3;

		public static final int bbs_main_forumView=0x7f0b01a2;

		public static final int bbs_maintitlcenterview_imageViewSearch=0x7f0b0139;

		public static final int bbs_maintitlcenterview_textViewTab0=0x7f0b01a5;

		public static final int bbs_maintitlcenterview_textViewTab1=0x7f0b01a8;

		public static final int bbs_maintitlcenterview_viewBtn0=0x7f0b01a4;

		public static final int bbs_maintitlcenterview_viewBtn1=0x7f0b01a7;

		public static final int bbs_maintitlcenterview_viewMark0=0x7f0b01a6;

		public static final int bbs_maintitlcenterview_viewMark1=0x7f0b01a9;

		/**  Confirm Reset Password Page     
		 */
		public static final int bbs_pageretrievepasswordconfirm_btnBackToLogin=0x7f0b0122;

		/**  Confirm Reset Password Page     
		 */
		public static final int bbs_pageretrievepasswordconfirm_textViewResend=0x7f0b0121;

		public static final int bbs_pagesubject_imageViewRefresh=0x7f0b0124;

		public static final int bbs_pagesubject_titlecenter_bg_viewMenuBg=0x7f0b0125;

		public static final int bbs_pagesubject_titlecenter_viewArrangeByPostTime=0x7f0b0128;

		public static final int bbs_pagesubject_titlecenter_viewArrangeByReplyTime=0x7f0b0127;

		public static final int bbs_pagesubject_titlecenter_viewTime=0x7f0b0126;

		public static final int bbs_personalinfo_img_hository=0x7f0b0163;

		public static final int bbs_personalinfo_img_mypost=0x7f0b015f;

		public static final int bbs_personalinfo_img_postfavorite=0x7f0b015b;

		public static final int bbs_reactiveconfirm_btnFinish=0x7f0b0114;

		public static final int bbs_reactiveconfirm_textViewMail=0x7f0b0112;

		public static final int bbs_reactiveconfirm_textViewResend=0x7f0b0113;

		public static final int bbs_register_btnbacklogin=0x7f0b0119;

		public static final int bbs_register_btnregister=0x7f0b0118;

		public static final int bbs_register_edittextmail=0x7f0b0116;

		public static final int bbs_register_edittextpassword=0x7f0b0117;

		public static final int bbs_register_edittextusername=0x7f0b0115;

		public static final int bbs_registerconfirm_btnFinish=0x7f0b011c;

		public static final int bbs_registerconfirm_textViewMail=0x7f0b011a;

		public static final int bbs_registerconfirm_textViewResend=0x7f0b011b;

		/**  找回密码第一步     
		 */
		public static final int bbs_retrievepassword_btnSubmit=0x7f0b011f;

		/**  找回密码第一步     
		 */
		public static final int bbs_retrievepassword_editTextMail=0x7f0b011e;

		/**  找回密码第一步     
		 */
		public static final int bbs_retrievepassword_editTextUserName=0x7f0b011d;

		public static final int bbs_retrievepasswordconfirm_textViewMail=0x7f0b0120;

		public static final int bbs_subject_forumView=0x7f0b0123;

		public static final int bbs_subject_listitem_asyImageView=0x7f0b00e5;

		public static final int bbs_subject_listitem_textViewDes=0x7f0b00e8;

		public static final int bbs_subject_listitem_textViewLabel=0x7f0b00e7;

		public static final int bbs_subject_listitem_textViewTitle=0x7f0b00e6;

		public static final int bbs_subject_listitem_viewDivider=0x7f0b00ec;

		public static final int bbs_subject_listitem_viewEdit=0x7f0b00e9;

		public static final int bbs_subject_listitem_viewStick=0x7f0b00ea;

		public static final int bbs_subject_listitem_viewUnstick=0x7f0b00eb;

		public static final int bbs_subject_titlecenter_imageViewTitle=0x7f0b0138;

		public static final int bbs_subject_titlecenter_textView=0x7f0b0137;

		public static final int bbs_subject_viewTitleCenter=0x7f0b0136;

		public static final int bbs_theme0_personalinfo_fav_arrow2=0x7f0b015d;

		public static final int bbs_theme0_personalinfo_history_arrow2=0x7f0b0165;

		public static final int bbs_theme0_personalinfo_mypost_arrow2=0x7f0b0161;

		public static final int bbs_theme0_userprofile_title=0x7f0b0159;

		public static final int bbs_thread_loadingview_imageView=0x7f0b01ba;

		public static final int bbs_thread_loadingview_imageViewRefresh=0x7f0b01be;

		public static final int bbs_thread_loadingview_loadingView=0x7f0b01bc;

		public static final int bbs_thread_loadingview_textViewDes=0x7f0b01bd;

		public static final int bbs_thread_loadingview_textViewTitle=0x7f0b01bb;

		public static final int bbs_thread_loadingview_viewContainer=0x7f0b01b9;

		public static final int bbs_uerprofile_portraitcontainer=0x7f0b0158;

		public static final int bbs_userprofile_aivAvatar=0x7f0b0175;

		public static final int bbs_userprofile_btnQuit=0x7f0b0177;

		public static final int bbs_userprofile_textViewStatus=0x7f0b0176;

		public static final int bbs_writepost_aivAvatar=0x7f0b013f;

		public static final int bbs_writepost_editTextTitle=0x7f0b013b;

		public static final int bbs_writepost_imageViewKeyboard=0x7f0b014d;

		public static final int bbs_writepost_textViewChooseCat=0x7f0b013a;

		public static final int bbs_writepost_textViewTitle=0x7f0b0140;

		public static final int bbs_writepost_toggleAddPic=0x7f0b014c;

		public static final int bbs_writepost_toggleBold=0x7f0b0143;

		public static final int bbs_writepost_toggleDelline=0x7f0b0145;

		public static final int bbs_writepost_toggleHeader1=0x7f0b0147;

		public static final int bbs_writepost_toggleHeader2=0x7f0b0148;

		public static final int bbs_writepost_toggleHeader3=0x7f0b0149;

		public static final int bbs_writepost_toggleHeader4=0x7f0b014a;

		public static final int bbs_writepost_toggleItalic=0x7f0b0144;

		public static final int bbs_writepost_toggleQuote=0x7f0b0146;

		public static final int btnQuit=0x7f0b0166;

		public static final int btnSubmit=0x7f0b012f;

		public static final int centerBottom=0x7f0b000a;

		public static final int centerTop=0x7f0b000b;

		public static final int cvFooterProgress=0x7f0b0183;

		public static final int cvHeaderProgress=0x7f0b0185;

		public static final int editTextSearch=0x7f0b0130;

		public static final int editTextSignature=0x7f0b00b9;

		public static final int emojiViewPager=0x7f0b014f;

		public static final int expandableHeightGridView=0x7f0b018a;

		public static final int followersPullRequestView=0x7f0b0154;

		public static final int followingPullRequestView=0x7f0b0155;

		public static final int gvImg=0x7f0b01b6;

		public static final int imageShowKeyboard=0x7f0b01b3;

		public static final int imageViewAddEmoji=0x7f0b014b;

		public static final int imageViewBirthdayArrow=0x7f0b0171;

		public static final int imageViewClear=0x7f0b0131;

		public static final int imageViewClose=0x7f0b00f4;

		public static final int imageViewContent=0x7f0b00ba;

		public static final int imageViewDistrictArrow=0x7f0b016e;

		public static final int imageViewEmojiCoolMonkey=0x7f0b0153;

		public static final int imageViewEmojiGeneral=0x7f0b0151;

		public static final int imageViewEmojiGrapeman=0x7f0b0152;

		public static final int imageViewFakeBanner=0x7f0b01a1;

		public static final int imageViewFollow=0x7f0b00e2;

		public static final int imageViewGenderArrow=0x7f0b016a;

		public static final int imageViewLocationMark=0x7f0b0102;

		public static final int imageViewSignatureArrow=0x7f0b016c;

		public static final int imageViewUnfollow=0x7f0b00e3;

		public static final int ivDelete=0x7f0b0189;

		public static final int ivFooterPointer=0x7f0b0184;

		public static final int ivHeaderPointer=0x7f0b0186;

		public static final int ivImg=0x7f0b0188;

		public static final int iv_addvideo=0x7f0b013c;

		public static final int iv_deletevideo=0x7f0b013e;

		public static final int layoutAvatar=0x7f0b0167;

		public static final int layoutBirthday=0x7f0b016f;

		public static final int layoutBottom=0x7f0b00fb;

		public static final int layoutBottomContainer=0x7f0b01b5;

		public static final int layoutContainer=0x7f0b018b;

		public static final int layoutEmojiContainer=0x7f0b014e;

		public static final int layoutEmojiTab=0x7f0b0150;

		public static final int layoutGender=0x7f0b0168;

		public static final int layoutListViewContainer=0x7f0b0134;

		public static final int layoutLocation=0x7f0b016d;

		public static final int layoutMyFavorites=0x7f0b015a;

		public static final int layoutMyFollowers=0x7f0b0106;

		public static final int layoutMyFollowing=0x7f0b0104;

		public static final int layoutMyHistory=0x7f0b0162;

		public static final int layoutMyPosts=0x7f0b015e;

		public static final int layoutSignature=0x7f0b016b;

		public static final int layoutStickTop=0x7f0b01b7;

		public static final int layoutUserProfile=0x7f0b0157;

		public static final int leftBottom=0x7f0b000c;

		public static final int leftTop=0x7f0b000d;

		public static final int listViewSearchHistory=0x7f0b0135;

		public static final int llEditorBar=0x7f0b0142;

		public static final int mainView=0x7f0b00b8;

		public static final int myGridView=0x7f0b01b8;

		public static final int oval=0x7f0b0008;

		public static final int progressBar=0x7f0b00fa;

		public static final int pullRequestView=0x7f0b0133;

		public static final int radioButtonAdv=0x7f0b012a;

		public static final int radioButtonMalicious=0x7f0b012c;

		public static final int radioButtonRepeatOthers=0x7f0b012e;

		public static final int radioButtonRepeatSend=0x7f0b012d;

		public static final int radioButtonViolate=0x7f0b012b;

		public static final int radioGroup=0x7f0b0129;

		public static final int record_control=0x7f0b0544;

		public static final int record_surfaceView=0x7f0b0542;

		public static final int record_time=0x7f0b0546;

		public static final int rect=0x7f0b0009;

		public static final int replyInputEditText=0x7f0b01b1;

		public static final int richEditor=0x7f0b0141;

		public static final int rightBottom=0x7f0b000e;

		public static final int rightTop=0x7f0b000f;

		public static final int rlContainer=0x7f0b00f8;

		public static final int rlReply=0x7f0b00fc;

		public static final int rlReplyFailed=0x7f0b00ff;

		public static final int rlReplyIng=0x7f0b0100;

		public static final int rlReplySuccess=0x7f0b00fe;

		public static final int textView=0x7f0b00a9;

		public static final int textViewBirthday=0x7f0b0170;

		public static final int textViewBody=0x7f0b0156;

		public static final int textViewBodyContent=0x7f0b00f2;

		public static final int textViewBodyName=0x7f0b00f1;

		public static final int textViewCancel=0x7f0b0132;

		public static final int textViewEditStickTop=0x7f0b018d;

		public static final int textViewFavoriteCount=0x7f0b015c;

		public static final int textViewFollowers=0x7f0b0107;

		public static final int textViewFollowing=0x7f0b0105;

		public static final int textViewGender=0x7f0b0169;

		public static final int textViewGroup=0x7f0b0173;

		public static final int textViewHistoryCount=0x7f0b0164;

		public static final int textViewLocation=0x7f0b0103;

		public static final int textViewMail=0x7f0b0172;

		public static final int textViewName=0x7f0b00e1;

		public static final int textViewPostsCount=0x7f0b0160;

		public static final int textViewSignature=0x7f0b0101;

		public static final int textViewStatus=0x7f0b0174;

		public static final int textViewTime=0x7f0b00f3;

		public static final int textViewTitle=0x7f0b00bb;

		public static final int textViewTitleContent=0x7f0b00f0;

		public static final int textViewTitleName=0x7f0b00ef;

		public static final int tvEmpty=0x7f0b0004;

		public static final int tvFooterMessage=0x7f0b0182;

		public static final int tvHeaderMessage=0x7f0b0187;

		public static final int tvImgCount=0x7f0b01b4;

		public static final int tvLoad=0x7f0b0005;

		public static final int tvOwner=0x7f0b0006;

		public static final int tvReply=0x7f0b00fd;

		public static final int tvSend=0x7f0b01b2;

		public static final int tvStickTop=0x7f0b018c;

		public static final int tv_commit=0x7f0b0545;

		public static final int tv_regain=0x7f0b0543;

		public static final int vLine=0x7f0b0007;

		public static final int videoView=0x7f0b013d;

		public static final int viewDivider=0x7f0b00f5;

		public static final int viewFiller=0x7f0b01b0;

		public static final int viewUnreadedMark=0x7f0b00ee;

		public static final int webView=0x7f0b00f9;
	}

	public static final class layout {
		public static final int bbs_activity_main=0x7f030014;
		public static final int bbs_divider=0x7f030015;
		public static final int bbs_editsignature=0x7f030016;
		public static final int bbs_item_banner=0x7f030017;
		public static final int bbs_item_defaultfavorite=0x7f030018;
		public static final int bbs_item_defaultmythread=0x7f030019;
		public static final int bbs_item_defaultthread=0x7f03001a;
		public static final int bbs_item_favorite=0x7f03001b;
		public static final int bbs_item_follower=0x7f03001c;
		public static final int bbs_item_following=0x7f03001d;
		public static final int bbs_item_forumpost=0x7f03001e;
		public static final int bbs_item_forumsetting=0x7f03001f;
		public static final int bbs_item_history=0x7f030020;
		public static final int bbs_item_message=0x7f030021;
		public static final int bbs_item_post=0x7f030022;
		public static final int bbs_item_search=0x7f030023;
		public static final int bbs_item_searchhistory=0x7f030024;
		/**  下拉列表 Item
		 */
		public static final int bbs_item_selectsubject=0x7f030025;
		public static final int bbs_layout_forumthreadview=0x7f030026;
		public static final int bbs_layout_otheruserprofile=0x7f030027;
		public static final int bbs_layout_test=0x7f030028;
		public static final int bbs_page_account_login=0x7f030029;
		public static final int bbs_page_account_reactiveconfirm=0x7f03002a;
		public static final int bbs_page_account_register=0x7f03002b;
		public static final int bbs_page_account_registerconfirm=0x7f03002c;
		public static final int bbs_page_account_retrievepassword=0x7f03002d;
		public static final int bbs_page_account_retrievepasswordconfirm=0x7f03002e;
		public static final int bbs_page_forum_forumthread=0x7f03002f;
		public static final int bbs_page_forum_reportaccusation=0x7f030030;
		public static final int bbs_page_forum_search=0x7f030031;
		public static final int bbs_page_forum_titlecenter=0x7f030032;
		public static final int bbs_page_forum_videothread=0x7f030033;
		public static final int bbs_page_forum_writethread=0x7f030034;
		/**  Misc Pages
		 */
		public static final int bbs_page_misc_favorites=0x7f030035;
		public static final int bbs_page_misc_followers=0x7f030036;
		public static final int bbs_page_misc_followings=0x7f030037;
		public static final int bbs_page_misc_history=0x7f030038;
		public static final int bbs_page_misc_messagedetails=0x7f030039;
		public static final int bbs_page_misc_messages=0x7f03003a;
		public static final int bbs_page_misc_posts=0x7f03003b;
		public static final int bbs_page_misc_theme0userprofile=0x7f03003c;
		public static final int bbs_page_misc_theme0userprofiledetails=0x7f03003d;
		public static final int bbs_page_misc_userprofile=0x7f03003e;
		/**  profile
		 */
		public static final int bbs_page_profile_editprofile=0x7f03003f;
		public static final int bbs_page_profile_editsignature=0x7f030040;
		public static final int bbs_page_profile_otheruserprofile=0x7f030041;
		public static final int bbs_pageitem_footer=0x7f030042;
		public static final int bbs_pulltorefresh_footer=0x7f030043;
		public static final int bbs_pulltorefresh_header=0x7f030044;
		public static final int bbs_reply_addpic=0x7f030045;
		public static final int bbs_replywindow_emojigrid=0x7f030046;
		public static final int bbs_theme0_layout_banner=0x7f030055;
		public static final int bbs_view_forumforum=0x7f03006b;
		public static final int bbs_view_main=0x7f03006c;
		public static final int bbs_view_maintitlecenter=0x7f03006d;
		public static final int bbs_view_replyeditor=0x7f03006e;
		public static final int bbs_view_requestloading=0x7f03006f;
		public static final int recordvideo_activity=0x7f0300f1;
	}

	public static final class menu {
		public static final int bbs_popup_threaddetail=0x7f0d0000;
	}

	public static final class raw {
		public static final int districtfull=0x7f050003;
	}

	public static final class string {
		public static final int bbs_activeaccount_alreadysendmail=0x7f06007b;
		public static final int bbs_activeaccount_backtologin=0x7f06007c;
		/**  Donot receive email?             
		 */
		public static final int bbs_activeaccount_donotreceivemail=0x7f06007d;
		/**  Try goto your email box         
		 */
		public static final int bbs_activeaccount_gotomail=0x7f06007e;
		public static final int bbs_attachment_btn_download=0x7f06007f;
		public static final int bbs_attachment_btn_download_again=0x7f060080;
		public static final int bbs_attachment_btn_open_with_other_app=0x7f060081;
		public static final int bbs_attachment_download_canceled=0x7f060082;
		public static final int bbs_attachment_download_failed=0x7f060083;
		public static final int bbs_attachment_download_ing=0x7f060084;
		public static final int bbs_attachment_load_failed=0x7f060085;
		public static final int bbs_attachment_load_ing=0x7f060086;
		public static final int bbs_attachment_none=0x7f060087;
		public static final int bbs_btn_neg=0x7f060088;
		public static final int bbs_btn_pos=0x7f060089;
		public static final int bbs_cancel=0x7f06008a;
		/**  Can not follower yourself             
		 */
		public static final int bbs_cant_follower_yourself=0x7f06008b;
		/**  Can not report self             
		 */
		public static final int bbs_cant_reportaccusation_self=0x7f06008c;
		public static final int bbs_clearcache_success=0x7f06008d;
		public static final int bbs_common_cancel=0x7f06008e;
		public static final int bbs_common_ok=0x7f06008f;
		public static final int bbs_common_prompt=0x7f060090;
		public static final int bbs_common_resend=0x7f060091;
		public static final int bbs_delhistory_body=0x7f060092;
		public static final int bbs_delhistory_success=0x7f060093;
		public static final int bbs_delhistory_title=0x7f060094;
		public static final int bbs_delmessage_body=0x7f060095;
		public static final int bbs_delmessage_btn_neg=0x7f060096;
		public static final int bbs_delmessage_btn_pos=0x7f060097;
		public static final int bbs_delmessage_success=0x7f060098;
		public static final int bbs_delmessage_title=0x7f060099;
		public static final int bbs_dont_allowpost=0x7f06009a;
		/**  The topic can only be viewed and not be replied.             
		 */
		public static final int bbs_dont_allowreply=0x7f06009b;
		public static final int bbs_editprofile_fail=0x7f06009c;
		/**  EditProfile View            
		 */
		public static final int bbs_editprofile_female=0x7f06009d;
		/**  EditProfile View            
		 */
		public static final int bbs_editprofile_invalidpic=0x7f06009e;
		public static final int bbs_editprofile_keepsecret=0x7f06009f;
		public static final int bbs_editprofile_male=0x7f0600a0;
		/**  EditProfile View            
		 */
		public static final int bbs_editprofile_setlater=0x7f0600a1;
		/**  EditProfile View            
		 */
		public static final int bbs_editprofile_submit=0x7f0600a2;
		/**  EditProfile View            
		 */
		public static final int bbs_editprofile_success=0x7f0600a3;
		public static final int bbs_editprofile_toast_userinfo_not_changed=0x7f0600a4;
		/**  "Submit Signature Success!"
		 */
		public static final int bbs_editsignature_submitsuccess=0x7f0600a5;
		public static final int bbs_email_wrongformat=0x7f0600a6;
		public static final int bbs_empty_view_str=0x7f0600a7;
		public static final int bbs_error_code_111=0x7f0600a8;
		public static final int bbs_error_code_303=0x7f0600a9;
		public static final int bbs_error_code_306=0x7f0600aa;
		public static final int bbs_error_code_601=0x7f0600ab;
		public static final int bbs_error_code_602=0x7f0600ac;
		public static final int bbs_error_code_603=0x7f0600ad;
		public static final int bbs_error_code_604=0x7f0600ae;
		public static final int bbs_error_code_605=0x7f0600af;
		public static final int bbs_error_code_606=0x7f0600b0;
		public static final int bbs_error_code_607=0x7f0600b1;
		public static final int bbs_error_code_608=0x7f0600b2;
		public static final int bbs_error_code_609=0x7f0600b3;
		public static final int bbs_error_code_610=0x7f0600b4;
		public static final int bbs_error_code_611=0x7f0600b5;
		public static final int bbs_error_code_80001=0x7f0600b6;
		public static final int bbs_error_code_90000=0x7f0600b7;
		public static final int bbs_error_code_90001=0x7f0600b8;
		public static final int bbs_error_code_unknown=0x7f0600b9;
		public static final int bbs_error_view_str=0x7f0600ba;
		/**  "Submit to favorite succeed"
		 */
		public static final int bbs_favorite_success=0x7f0600bb;
		/**  "Submit to follow succeed"
		 */
		public static final int bbs_follow_success=0x7f0600bc;
		public static final int bbs_forumpostitemtag_essence=0x7f0600bd;
		public static final int bbs_forumpostitemtag_heat=0x7f0600be;
		public static final int bbs_forumpostitemtag_sticktop=0x7f0600bf;
		public static final int bbs_invalid_username=0x7f0600c0;
		/**  Exception: Input is incorrect. Please enter username, password and answer again. 
		 */
		public static final int bbs_invalid_username_pwd=0x7f0600c1;
		/**  Exception: email address error
		 */
		public static final int bbs_invalid_username_pwd_mail=0x7f0600c2;
		public static final int bbs_load_finished=0x7f0600c3;
		public static final int bbs_loaded_no_more_data=0x7f0600c4;
		public static final int bbs_loading=0x7f0600c5;
		public static final int bbs_loading_empty=0x7f0600c6;
		public static final int bbs_loading_failed=0x7f0600c7;
		public static final int bbs_loadview_emptydes=0x7f0600c8;
		public static final int bbs_loadview_emptytitle=0x7f0600c9;
		public static final int bbs_loadview_nonetworkdes=0x7f0600ca;
		public static final int bbs_loadview_nonetworktitle=0x7f0600cb;
		public static final int bbs_location_municipality=0x7f0600cc;
		public static final int bbs_login_answer_hint=0x7f0600cd;
		public static final int bbs_login_fail=0x7f0600ce;
		public static final int bbs_login_forgetpassword=0x7f0600cf;
		public static final int bbs_login_login=0x7f0600d0;
		public static final int bbs_login_password_hint=0x7f0600d1;
		public static final int bbs_login_question=0x7f0600d2;
		public static final int bbs_login_register=0x7f0600d3;
		public static final int bbs_login_success=0x7f0600d4;
		public static final int bbs_login_username_hint=0x7f0600d5;
		public static final int bbs_logout=0x7f0600d6;
		public static final int bbs_maintitlecenterview_post=0x7f0600d7;
		public static final int bbs_maintitlecenterview_subject=0x7f0600d8;
		/**  comment             
		 */
		public static final int bbs_message_comment=0x7f0600d9;
		/**  follow             
		 */
		public static final int bbs_message_follow=0x7f0600da;
		public static final int bbs_message_like=0x7f0600db;
		/**  system message to all            
		 */
		public static final int bbs_message_system=0x7f0600dc;
		/**  Current Topic has been deleted, cannot reply. 
		 */
		public static final int bbs_message_threadinvalid=0x7f0600dd;
		public static final int bbs_open_file_chooser=0x7f0600de;
		/**  PageLogin             
		 */
		public static final int bbs_pagelogin_title=0x7f0600df;
		/**  PageActiveConfirm             
		 */
		public static final int bbs_pageractiveconfirm_title=0x7f0600e0;
		/**  PageRegister             
		 */
		public static final int bbs_pageregister_title=0x7f0600e1;
		/**  PageRegister 2  confirmregister             
		 */
		public static final int bbs_pageregisterconfirm_title=0x7f0600e2;
		/**  retrieve password    
		 */
		public static final int bbs_pageretrievepassword_title=0x7f0600e3;
		/**  Confirm retrieve password    
		 */
		public static final int bbs_pageretrievepasswordconfirm_title=0x7f0600e4;
		public static final int bbs_pagesetprofile_title=0x7f0600e5;
		public static final int bbs_pagesubjectview_cantadd_toomanyitems=0x7f0600e6;
		public static final int bbs_pageuserprofile_title=0x7f0600e7;
		public static final int bbs_pageuserprofile_title_edit=0x7f0600e8;
		public static final int bbs_pagewritepost_title=0x7f0600e9;
		public static final int bbs_pagewritepost_title_left=0x7f0600ea;
		public static final int bbs_pagewritepost_title_right=0x7f0600eb;
		public static final int bbs_pagewritethread_choose_category=0x7f0600ec;
		public static final int bbs_pagewritethread_edit_content_hint=0x7f0600ed;
		public static final int bbs_pagewritethread_edit_title_hint=0x7f0600ee;
		/**  Send Failed.              
		 */
		public static final int bbs_pagewritethread_send_failed=0x7f0600ef;
		public static final int bbs_pagewritethread_send_failed_tip=0x7f0600f0;
		public static final int bbs_pagewritethread_send_ing=0x7f0600f1;
		/**  Sent Succeed.               
		 */
		public static final int bbs_pagewritethread_send_success=0x7f0600f2;
		public static final int bbs_pagewritethread_tip_content_invalid=0x7f0600f3;
		/**  Select section. 
		 */
		public static final int bbs_pagewritethread_tip_forum_invalid=0x7f0600f4;
		public static final int bbs_pagewritethread_tip_subject_invalid=0x7f0600f5;
		public static final int bbs_password_digits=0x7f0600f6;
		/**  pulldown,please pull down
		 */
		public static final int bbs_pull_to_refresh=0x7f0600f7;
		/**  pulldown,please pull down
		 */
		public static final int bbs_pull_to_request=0x7f0600f8;
		public static final int bbs_pwd_wrongformat=0x7f0600f9;
		public static final int bbs_reactiveconfirm_des=0x7f0600fa;
		public static final int bbs_reactiveconfirm_email=0x7f0600fb;
		public static final int bbs_reactiveconfirm_finish=0x7f0600fc;
		public static final int bbs_reactiveconfirm_nomail=0x7f0600fd;
		public static final int bbs_reactiveconfirm_resend=0x7f0600fe;
		/**  Login . Return to login . 
		 */
		public static final int bbs_register_backlogin=0x7f0600ff;
		public static final int bbs_register_email_hint=0x7f060100;
		public static final int bbs_register_password_hint=0x7f060101;
		public static final int bbs_register_regiseter=0x7f060102;
		/**  Registration Succeed . 
		 */
		public static final int bbs_register_success=0x7f060103;
		/**  Your Username . 
		 */
		public static final int bbs_register_username_hint=0x7f060104;
		public static final int bbs_registeractive_resend_success=0x7f060105;
		/**  Your confirm mail has been sent to . 
		 */
		public static final int bbs_registerconfirm_des=0x7f060106;
		public static final int bbs_registerconfirm_email=0x7f060107;
		/**  Complete registration! 
		 */
		public static final int bbs_registerconfirm_finish=0x7f060108;
		/**  Do not receive email? 
		 */
		public static final int bbs_registerconfirm_nomail=0x7f060109;
		public static final int bbs_registerconfirm_resend=0x7f06010a;
		public static final int bbs_release_to_refresh=0x7f06010b;
		public static final int bbs_release_to_request=0x7f06010c;
		public static final int bbs_reportaccusation_submitsuccess=0x7f06010d;
		public static final int bbs_reportaccusation_title=0x7f06010e;
		public static final int bbs_requesting=0x7f06010f;
		public static final int bbs_requestloadingview_empty=0x7f060110;
		public static final int bbs_requestloadingview_empty_desc=0x7f060111;
		/**  Please enter the email address to register.
		 */
		public static final int bbs_retrievepassword_mail=0x7f060112;
		public static final int bbs_retrievepassword_resend_success=0x7f060113;
		public static final int bbs_retrievepassword_submit=0x7f060114;
		public static final int bbs_retrievepassword_username=0x7f060115;
		public static final int bbs_retrievepasswordconfirm_backlogin=0x7f060116;
		public static final int bbs_retrievepasswordconfirm_desc=0x7f060117;
		public static final int bbs_retrievepasswordconfirm_mail=0x7f060118;
		/**  Do not receive email? 
		 */
		public static final int bbs_retrievepasswordconfirm_nomail=0x7f060119;
		public static final int bbs_retrievepasswordconfirm_resend=0x7f06011a;
		public static final int bbs_save_photo_to_local=0x7f06011b;
		public static final int bbs_searchkey_empty=0x7f06011c;
		public static final int bbs_selectsubject_title=0x7f06011d;
		/**  Choose Female . 
		 */
		public static final int bbs_setuserprofile_female=0x7f06011e;
		public static final int bbs_setuserprofile_finish=0x7f06011f;
		/**  Choose Male . 
		 */
		public static final int bbs_setuserprofile_male=0x7f060120;
		/**  Your nickname . 
		 */
		public static final int bbs_setuserprofile_nickname_hint=0x7f060121;
		/**  Set Later> 
		 */
		public static final int bbs_setuserprofile_setlater=0x7f060122;
		/**  Personal Info . 
		 */
		public static final int bbs_setuserprofile_title=0x7f060123;
		public static final int bbs_should_grant_allpermissions=0x7f060124;
		public static final int bbs_subject_sortbyposttime=0x7f060125;
		public static final int bbs_subject_sortbyreplytime=0x7f060126;
		public static final int bbs_subjectlistitem_sticktop=0x7f060127;
		public static final int bbs_subjectlistitem_unsticktop=0x7f060128;
		public static final int bbs_subjectsettings_editsticktop=0x7f060129;
		/**  Finish>> 
		 */
		public static final int bbs_subjectsettings_finishedit=0x7f06012a;
		public static final int bbs_subjectsettings_forumlist=0x7f06012b;
		public static final int bbs_subjectsettings_sticksubject=0x7f06012c;
		public static final int bbs_thread_details_title=0x7f06012e;
		public static final int bbs_timediff_daybefore=0x7f06012f;
		public static final int bbs_timediff_hourbefore=0x7f060130;
		/**  just now ,now           
		 */
		public static final int bbs_timediff_just=0x7f060131;
		public static final int bbs_timediff_minutebefore=0x7f060132;
		public static final int bbs_timediff_yesterday=0x7f060133;
		public static final int bbs_tip_get_cache_failed=0x7f060134;
		public static final int bbs_tip_net_timeout=0x7f060135;
		public static final int bbs_tip_upload_img_failed=0x7f060136;
		public static final int bbs_tip_upload_img_oversize=0x7f060137;
		/**  Select
		 */
		public static final int bbs_tipsvideochoice=0x7f060138;
		public static final int bbs_tipsvideosize=0x7f060139;
		/**  Video is uploading. Please wait for a moment.
		 */
		public static final int bbs_tipsvideoup=0x7f06013a;
		/**  Save failed. 
		 */
		public static final int bbs_toast_save_pic_failed=0x7f06013b;
		/**  Saved to    
		 */
		public static final int bbs_toast_save_pic_success=0x7f06013c;
		public static final int bbs_tokeninvalid_relogin=0x7f06013d;
		public static final int bbs_unfavorite_body=0x7f060141;
		public static final int bbs_unfavorite_btn_neg=0x7f060142;
		public static final int bbs_unfavorite_btn_pos=0x7f060143;
		/**  Delete favorites suceeded. 
		 */
		public static final int bbs_unfavorite_success=0x7f060144;
		/**  Delete from Favorites > 
		 */
		public static final int bbs_unfavorite_title=0x7f060145;
		/**  Unfollow succeeded. 
		 */
		public static final int bbs_unfollow_success=0x7f060146;
		/**  inactive
		 */
		public static final int bbs_useraacount_unverified=0x7f060147;
		public static final int bbs_useraacount_verified=0x7f060148;
		public static final int bbs_username_wrongformat=0x7f060149;
		public static final int bbs_userprofile_gender=0x7f06014a;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_gender_female=0x7f06014b;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_gender_male=0x7f06014c;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_gender_secret=0x7f06014d;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_mail=0x7f06014e;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_nickname=0x7f06014f;
		public static final int bbs_userprofile_quit=0x7f060150;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_status=0x7f060151;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_status_inactive=0x7f060152;
		public static final int bbs_userprofile_title=0x7f060153;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_unverified=0x7f060154;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_usergroup=0x7f060155;
		/**  UserProfileView         
		 */
		public static final int bbs_userprofile_verified=0x7f060156;
		public static final int bbs_videoend=0x7f060157;
		public static final int bbs_videostart=0x7f060158;
		public static final int bbs_viewthreaddetail_btn_all=0x7f060159;
		public static final int bbs_viewthreaddetail_btn_owner=0x7f06015a;
		public static final int bbs_viewthreaddetail_btn_reply=0x7f06015b;
		public static final int bbs_viewthreaddetail_btn_send=0x7f06015c;
		/**  Send Failed.              
		 */
		public static final int bbs_writepost_send_failed=0x7f06015d;
		public static final int bbs_writepost_send_failed_tip=0x7f06015e;
		public static final int bbs_writepost_send_ing=0x7f06015f;
		public static final int bbs_writepost_send_ing_waiting=0x7f060160;
		public static final int bbs_writepost_send_status_ing=0x7f060161;
		/**  Sent Succeed.               
		 */
		public static final int bbs_writepost_send_success=0x7f060162;
		public static final int ssdk_alipay=0x7f06001d;
		public static final int ssdk_alipay_client_inavailable=0x7f06001e;
		public static final int ssdk_alipaymoments=0x7f06001f;
		public static final int ssdk_bluetooth=0x7f060020;
		public static final int ssdk_dingding=0x7f060021;
		public static final int ssdk_douban=0x7f060022;
		public static final int ssdk_dropbox=0x7f060023;
		public static final int ssdk_email=0x7f060024;
		public static final int ssdk_evernote=0x7f060025;
		public static final int ssdk_facebook=0x7f060026;
		public static final int ssdk_facebookmessenger=0x7f060027;
		public static final int ssdk_facebookmessenger_client_inavailable=0x7f060028;
		public static final int ssdk_flickr=0x7f060029;
		public static final int ssdk_foursquare=0x7f06002a;
		public static final int ssdk_gender_female=0x7f060176;
		public static final int ssdk_gender_male=0x7f060177;
		public static final int ssdk_google_plus_client_inavailable=0x7f06002b;
		public static final int ssdk_googleplus=0x7f06002c;
		public static final int ssdk_instagram=0x7f06002d;
		public static final int ssdk_instagram_client_inavailable=0x7f06002e;
		public static final int ssdk_instapager_email_or_password_incorrect=0x7f06002f;
		public static final int ssdk_instapager_login_html=0x7f060178;
		public static final int ssdk_instapaper=0x7f060030;
		public static final int ssdk_instapaper_email=0x7f060031;
		public static final int ssdk_instapaper_login=0x7f060032;
		public static final int ssdk_instapaper_logining=0x7f060033;
		public static final int ssdk_instapaper_pwd=0x7f060034;
		public static final int ssdk_kaixin=0x7f060035;
		public static final int ssdk_kakaostory=0x7f060036;
		public static final int ssdk_kakaostory_client_inavailable=0x7f060037;
		public static final int ssdk_kakaotalk=0x7f060038;
		public static final int ssdk_kakaotalk_client_inavailable=0x7f060039;
		public static final int ssdk_laiwang=0x7f06003a;
		public static final int ssdk_laiwang_client_inavailable=0x7f06003b;
		public static final int ssdk_laiwangmoments=0x7f06003c;
		public static final int ssdk_line=0x7f06003d;
		public static final int ssdk_line_client_inavailable=0x7f06003e;
		public static final int ssdk_linkedin=0x7f06003f;
		public static final int ssdk_meipai=0x7f060040;
		public static final int ssdk_mingdao=0x7f060041;
		public static final int ssdk_mingdao_share_content=0x7f060042;
		public static final int ssdk_neteasemicroblog=0x7f060043;
		/**  Cancel
		 */
		public static final int ssdk_oks_cancel=0x7f060044;
		/**  Confirm
		 */
		public static final int ssdk_oks_confirm=0x7f060045;
		/**  Contacts
		 */
		public static final int ssdk_oks_contacts=0x7f060046;
		/**  multi
		 */
		public static final int ssdk_oks_multi_share=0x7f060047;
		/**  pull
		 */
		public static final int ssdk_oks_pull_to_refresh=0x7f060048;
		/**  Refreshing
		 */
		public static final int ssdk_oks_refreshing=0x7f060049;
		/**  release
		 */
		public static final int ssdk_oks_release_to_refresh=0x7f06004a;
		/**  Share
		 */
		public static final int ssdk_oks_share=0x7f06004b;
		/**  Canceled
		 */
		public static final int ssdk_oks_share_canceled=0x7f06004c;
		/**  Completed
		 */
		public static final int ssdk_oks_share_completed=0x7f06004d;
		/**  Failed
		 */
		public static final int ssdk_oks_share_failed=0x7f06004e;
		/**  sharing
		 */
		public static final int ssdk_oks_sharing=0x7f06004f;
		public static final int ssdk_pinterest=0x7f060050;
		public static final int ssdk_pinterest_client_inavailable=0x7f060051;
		public static final int ssdk_plurk=0x7f060052;
		public static final int ssdk_pocket=0x7f060053;
		public static final int ssdk_qq=0x7f060054;
		public static final int ssdk_qq_client_inavailable=0x7f060055;
		public static final int ssdk_qzone=0x7f060056;
		public static final int ssdk_renren=0x7f060057;
		public static final int ssdk_share_to_facebook=0x7f060058;
		public static final int ssdk_share_to_googleplus=0x7f060059;
		public static final int ssdk_share_to_mingdao=0x7f06005a;
		public static final int ssdk_share_to_qq=0x7f06005b;
		public static final int ssdk_share_to_qzone=0x7f06005c;
		public static final int ssdk_share_to_qzone_default=0x7f06005d;
		public static final int ssdk_share_to_youtube=0x7f060179;
		public static final int ssdk_shortmessage=0x7f06005e;
		public static final int ssdk_sinaweibo=0x7f06005f;
		public static final int ssdk_sohumicroblog=0x7f060060;
		public static final int ssdk_sohusuishenkan=0x7f060061;
		public static final int ssdk_symbol_ellipsis=0x7f06017a;
		public static final int ssdk_tencentweibo=0x7f060062;
		public static final int ssdk_tumblr=0x7f060063;
		public static final int ssdk_twitter=0x7f060064;
		public static final int ssdk_use_login_button=0x7f060065;
		public static final int ssdk_vkontakte=0x7f060066;
		public static final int ssdk_website=0x7f060067;
		public static final int ssdk_wechat=0x7f060068;
		public static final int ssdk_wechat_client_inavailable=0x7f060069;
		public static final int ssdk_wechatfavorite=0x7f06006a;
		public static final int ssdk_wechatmoments=0x7f06006b;
		public static final int ssdk_weibo_oauth_regiseter=0x7f06006c;
		public static final int ssdk_weibo_upload_content=0x7f06006d;
		public static final int ssdk_whatsapp=0x7f06006e;
		public static final int ssdk_whatsapp_client_inavailable=0x7f06006f;
		public static final int ssdk_yixin=0x7f060070;
		public static final int ssdk_yixin_client_inavailable=0x7f060071;
		public static final int ssdk_yixinmoments=0x7f060072;
		public static final int ssdk_youdao=0x7f060073;
		public static final int ssdk_youtube=0x7f060074;
		public static final int umssdk_default_camera=0x7f0603f0;
		public static final int umssdk_default_pick_image=0x7f0603f3;
		public static final int umssdk_default_pick_image_failed=0x7f0603f4;
		public static final int umssdk_default_repick=0x7f0603f5;
		public static final int umssdk_default_save_image_failed=0x7f0603f6;
		public static final int umssdk_default_select_from_album=0x7f0603f7;
		public static final int umssdk_default_use_this_picture=0x7f0603f8;
	}

	public static final class style {
		public static final int BBS_AnimFadeInOut=0x7f070009;
		public static final int BBS_AnimUpDown=0x7f07000a;
		public static final int BBS_AppBaseTheme=0x7f070004;
		public static final int BBS_AppTheme=0x7f070005;
		public static final int BBS_BlueRectButton=0x7f07000b;
		public static final int BBS_BlueSolidButton=0x7f07000c;
		public static final int BBS_Dialog=0x7f07000d;
		public static final int BBS_PageAnimUpDown=0x7f07000e;
		public static final int BBS_PopupMenu=0x7f07000f;
	}

	public static final class styleable {
		/**  自定义图片轮播器样式属性              
		 */
		public static final int BannerLayoutStyle_autoPlayDuration=10;
		/**  指示器间距  
		 */
		public static final int BannerLayoutStyle_indicatorMargin=9;
		/**  指示器容器位置 
		 */
		public static final int BannerLayoutStyle_indicatorPosition=7;
		/**  指示器样式 
		 */
		public static final int BannerLayoutStyle_indicatorShape=2;
		/**  指示器间距 
		 */
		public static final int BannerLayoutStyle_indicatorSpace=8;
		public static final int BannerLayoutStyle_isAutoPlay=12;
		/**  滑动速度             
		 */
		public static final int BannerLayoutStyle_scrollDuration=11;
		/**  指示器选中颜色 
		 */
		public static final int BannerLayoutStyle_selectedIndicatorColor=0;
		/**  指示器选中高度  
		 */
		public static final int BannerLayoutStyle_selectedIndicatorHeight=3;
		/**  指示器选中宽度  
		 */
		public static final int BannerLayoutStyle_selectedIndicatorWidth=4;
		/**  指示器未选中颜色 
		 */
		public static final int BannerLayoutStyle_unSelectedIndicatorColor=1;
		/**  指示器未选中高度  
		 */
		public static final int BannerLayoutStyle_unSelectedIndicatorHeight=5;
		/**  指示器未选中宽度  
		 */
		public static final int BannerLayoutStyle_unSelectedIndicatorWidth=6;
		/**  用来播放GIF动画的TextureView             
		 */
		public static final int GifTextureView_gifSource=0;
		public static final int GifTextureView_isOpaque=1;
		/**  用来播放GIF动画的View             
		 */
		public static final int GifView_freezesAnimation=0;
		public static final int GifView_loopCount=1;
		public static final int GlideImageViewStyle_roundCorner=1;
		public static final int GlideImageViewStyle_roundedPic=0;
		public static final int SlideableTabView_bottomLineColor=2;
		public static final int SlideableTabView_bottomLineHeight=5;
		public static final int SlideableTabView_defaultColor=0;
		public static final int SlideableTabView_selectColor=1;
		public static final int SlideableTabView_textPadding=4;
		public static final int SlideableTabView_textSize=3;
		public static final int[] BannerLayoutStyle=new int[]{0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004,0x7f010005,0x7f010006,0x7f010007,0x7f010008,0x7f010009,0x7f01000a,0x7f01000b,0x7f01000c};
		/**  用来播放GIF动画的View             
		 */
		public static final int[] GifTextureView=new int[]{0x7f01001e,0x7f01001f};
		public static final int[] GifView=new int[]{0x7f010020,0x7f010021,0x7f010022,0x7f010023};
		public static final int[] GlideImageViewStyle=new int[]{0x7f010024,0x7f010025};
		public static final int[] SlideableTabView=new int[]{0x7f01002c,0x7f01002d,0x7f01002e,0x7f01002f,0x7f010030,0x7f010031};
	}
}
