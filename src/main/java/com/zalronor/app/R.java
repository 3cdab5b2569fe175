package com.zalronor.app;

public final class R {
	public static final class anim {
		/** 呼叫动画 */
		public static final int call_animation = 0x7f040000;
		/** 好友发出的动画 */
		public static final int chat_friend_talkback_play_animation = 0x7f040001;
		/** 我自己发出的动画 */
		public static final int chat_my_talkback_play_animation = 0x7f040002;
		/** dialog消失动画 */
		public static final int coupondialog_dismiss = 0x7f040003;
		/** coupondialog弹出动画 */
		public static final int coupondialog_show = 0x7f040004;
		public static final int left_in = 0x7f040005;
		public static final int left_out = 0x7f040006;
		public static final int mid_animation = 0x7f040007;
		public static final int popup_enter = 0x7f040008;
		public static final int popup_exit = 0x7f040009;
		public static final int popup_translate_enter = 0x7f04000a;
		public static final int popup_translate_exit = 0x7f04000b;
		public static final int push_left_in = 0x7f04000c;
		public static final int push_left_out = 0x7f04000d;
		public static final int push_right_in = 0x7f04000e;
		public static final int push_right_out = 0x7f04000f;
		public static final int right_in = 0x7f040010;
		public static final int right_out = 0x7f040011;
		public static final int rotaterepeat = 0x7f040012;
		public static final int shake_cat_scale = 0x7f040013;
		public static final int shake_cat_scale2 = 0x7f040014;
		public static final int shake_light_rote = 0x7f040015;
		public static final int sign_in = 0x7f040016;
		public static final int sign_out = 0x7f040017;
	}
	public static final class array {
		public static final int alipay_money = 0x7f070000;
		public static final int vipdesc = 0x7f070001;
		public static final int vipdesc_title = 0x7f070002;
		public static final int smiley_text_array = 0x7f070003;
		public static final int buy_ticket_city = 0x7f070004;
		public static final int buy_ticket_phone = 0x7f070005;
		public static final int carrier_brand_cmcc = 0x7f070006;
		public static final int carrier_brand_cucc = 0x7f070007;
		public static final int carrier_brand_ctcc = 0x7f070008;
		public static final int status = 0x7f070009;
	}
	public static final class attr {
		public static final int src = 0x7f010000;
	}
	public static final class color {
		public static final int white = 0x7f090000;
		public static final int red = 0x7f090001;
		public static final int gray = 0x7f090002;
		public static final int black = 0x7f090003;
		public static final int record_pop_item_sel = 0x7f090004;
		/** 浅灰的listview */
		public static final int list_gray = 0x7f090005;
		/** 纯白色 */
		public static final int list_white = 0x7f090006;
		public static final int bg_secretary_item_sel = 0x7f090007;
		public static final int agent_text = 0x7f090008;
		/** 列表背景选中 */
		public static final int bg_listitem_sel = 0x7f090009;
		public static final int blue = 0x7f09000a;
		/** 分割线颜色 */
		public static final int division = 0x7f09000b;
		/** 鲜黄色 */
		public static final int bg_yellow = 0x7f09000c;
		public static final int qp_green = 0x7f09000d;
		public static final int qp_red = 0x7f09000e;
		public static final int qp_press = 0x7f09000f;
		public static final int shake_half_color = 0x7f090010;
		public static final int transparent = 0x7f090011;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080004;
		public static final int activity_vertical_margin = 0x7f080005;
		public static final int item_txt_size = 0x7f080000;
		public static final int title_txt_size = 0x7f080001;
		public static final int level_txt_size = 0x7f080003;
		public static final int nickname_txt_size = 0x7f080002;
	}
}
