/*
 * Holds the int identifiers of the app's XML resources, one constant per resource name, which
 * Android resource APIs take in order to load that XML. Each value is a compile-time constant, so
 * code that reads one keeps the copied number until it is compiled again.
 */
package com.zalronor.app;

public final class R$xml {
    /**
     * Unlike the string and style classes, values here rise by exactly one per line in listing
     * order: authenticator is 2131034112, backup_black_selector 2131034113, and so on.
     */
    public static final int authenticator = 2131034112;
    public static final int backup_black_selector = 2131034113;
    public static final int backup_btn_selector = 2131034114;
    public static final int backup_gray_selector = 2131034115;
    public static final int backup_layout_selector = 2131034116;
    public static final int btn_add_contact_from_friend_selector = 2131034117;
    public static final int btn_add_oldcontact_selector = 2131034118;
    public static final int btn_contact_detail_tab_selector = 2131034119;
    public static final int btn_contact_edit_selector = 2131034120;
    public static final int btn_contact_list_item_selector = 2131034121;
    public static final int btn_itemright_selector = 2131034122;
    public static final int btn_left_top_selector = 2131034123;
    public static final int btn_register_ok_selector = 2131034124;
    public static final int btn_secretary_item_selector = 2131034125;
    public static final int btn_stop_call_selector = 2131034126;
    public static final int call_contacts_selector = 2131034127;
    public static final int call_louder_open_btn_selector = 2131034128;
    public static final int call_silence_open_btn_selector = 2131034129;
    public static final int callback_backbtn_selector = 2131034130;
    public static final int charge_spinner_selector = 2131034131;
    public static final int chat_name_btn_selector = 2131034132;
    public static final int chatfrom_bg = 2131034133;
    public static final int contacts = 2131034134;
    public static final int countdown_button_selector = 2131034135;
    public static final int cxll_btn_selector = 2131034136;
    public static final int detail_edit_css = 2131034137;
    /**
     * dial_button_1, dial_button_call and dial_repeat take 2131034138 to 2131034140 in that same
     * order.
     */
    public static final int dial_button_1 = 2131034138;
    public static final int dial_button_call = 2131034139;
    public static final int dial_repeat = 2131034140;
    public static final int dialog_ensure_selector_btn = 2131034141;
    public static final int ensure_selector_btn = 2131034142;
    public static final int face_btn_selector = 2131034143;
    public static final int free_call_txt_selector = 2131034144;
    public static final int free_sms_pop_selector = 2131034145;
    public static final int heading_conner_circle_selector = 2131034146;
    public static final int keyboard_btn_selector = 2131034147;
    public static final int list_bottom_selector = 2131034148;
    public static final int list_middle_selector = 2131034149;
    public static final int list_top_selector = 2131034150;
    public static final int listtxt_selector = 2131034151;
    public static final int message_right_selector = 2131034152;
    public static final int mobileaddress_tv_selector = 2131034153;
    public static final int more_btn_selector = 2131034154;
    public static final int push_item_bg_selector = 2131034155;
    public static final int reader_news_multi_bottom = 2131034156;
    public static final int reader_news_multi_header = 2131034157;
    public static final int reader_news_multi_middle = 2131034158;
    public static final int reader_news_one_item = 2131034159;
    public static final int receive_sms_selector = 2131034160;
    public static final int record_call_selector = 2131034161;
    public static final int record_item_selector = 2131034162;
    public static final int recover_layout_selector = 2131034163;
    public static final int setbtn_tx_selector = 2131034164;
    public static final int single_list_selector = 2131034165;
    public static final int smiley_selector = 2131034166;
    public static final int sms_btn_two = 2131034167;
    public static final int sms_icon_back_selector = 2131034168;
    /**
     * syncadapter is an ordinary entry in the same sequence, and its value 2131034169 follows
     * purely from its listing position, as authenticator's 2131034112 does.
     */
    public static final int syncadapter = 2131034169;
    public static final int text_black_to_white_selector = 2131034170;
    public static final int text_blue_selector = 2131034171;
    public static final int text_grey_to_white_selector = 2131034172;
    /**
     * transparent_selector ends the run at 2131034173, so 2131034112 through 2131034173 gives 62
     * values for the 62 fields, each ID held by one name only.
     */
    public static final int transparent_selector = 2131034173;
}
