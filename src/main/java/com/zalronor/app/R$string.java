/*
 * Holds the int identifiers of the app's string resources, one public static final field per
 * string, which Android lookups such as Context.getString take to return the text. A field never
 * holds the text itself, only its ID. Because each field is a compile-time constant, Java copies
 * its value into every class that reads it, so a changed value reaches those classes only when
 * they are compiled again.
 */
package com.zalronor.app;

public final class R$string {
    /**
     * Fields are listed by name with capitalised names first, but values do not follow that order:
     * AcceptButton is 2131361838 while AcceptContactRequest, listed after it, is 2131361831.
     */
    public static final int AcceptButton = 2131361838;
    public static final int AcceptContactRequest = 2131361831;
    public static final int AcceptContactRequestFrom = 2131361832;
    public static final int AddCBadForm = 2131361844;
    public static final int AddCContactAdded = 2131361841;
    public static final int AddCContactAddedError = 2131361842;
    public static final int AddCContactAddedLoginError = 2131361843;
    public static final int AddCContactAlready = 2131361845;
    public static final int AddCOkButton = 2131361840;
    public static final int BeemBroadcastReceiverDisconnect = 2131361819;
    public static final int Cancel = 2131361849;
    public static final int Ensure = 2131361848;
    public static final int RefuseButton = 2131361839;
    /**
     * The five Subscript strings run from 2131361833 to 2131361837, with Title and Text lowest,
     * the reverse of their listing position.
     */
    public static final int SubscriptAccept = 2131361835;
    public static final int SubscriptError = 2131361836;
    public static final int SubscriptRefused = 2131361837;
    public static final int SubscriptText = 2131361834;
    public static final int SubscriptTitle = 2131361833;
    public static final int abount_arrange = 2131361812;
    public static final int about = 2131361904;
    public static final int about_title = 2131361794;
    public static final int accountName = 2131361795;
    public static final int accountType = 2131361796;
    public static final int activity_info = 2131361901;
    public static final int alipay_account_alert_title = 2131361870;
    public static final int alipay_money_alert_text = 2131361866;
    public static final int alipay_money_alert_title = 2131361865;
    /**
     * app_name carries the lowest value in the class, 2131361792, and getting_prepayid the
     * highest, 2131361909, a span of exactly 118 numbers for the 118 fields here.
     */
    public static final int app_name = 2131361792;
    public static final int app_tip = 2131361908;
    public static final int autoAnwser = 2131361878;
    public static final int belong_local = 2131361880;
    public static final int callMode = 2131361877;
    public static final int call_mode_back = 2131361896;
    public static final int call_mode_back_detail = 2131361897;
    public static final int call_mode_wifi = 2131361898;
    public static final int call_mode_wifi_3g = 2131361899;
    public static final int call_mode_wifi_3g_detail = 2131361900;
    public static final int chat_talkback_send_success = 2131361864;
    public static final int chat_talkback_wait_send = 2131361863;
    public static final int check_sign_failed = 2131361850;
    public static final int confirm_install = 2131361847;
    public static final int confirm_install_hint = 2131361846;
    /**
     * The six contact status strings sit together from 2131361821 to 2131361826, though dnd
     * (2131361823) is lower than away (2131361824) while being listed after it.
     */
    public static final int contact_status_msg_available = 2131361821;
    public static final int contact_status_msg_available_chat = 2131361822;
    public static final int contact_status_msg_away = 2131361824;
    public static final int contact_status_msg_dnd = 2131361823;
    public static final int contact_status_msg_offline = 2131361826;
    public static final int contact_status_msg_xa = 2131361825;
    public static final int cxll_info_marked_fail = 2131361906;
    public static final int cxll_info_marked_words = 2131361907;
    public static final int dialog_cancel = 2131361858;
    public static final int dialog_ok = 2131361857;
    public static final int dialog_title = 2131361855;
    public static final int edit_name = 2131361882;
    public static final int error_login_authentication = 2131361820;
    public static final int feed_back = 2131361903;
    public static final int getting_prepayid = 2131361909;
    public static final int handbb_dialog_title = 2131361856;
    public static final int head = 2131361879;
    public static final int imIp = 2131361887;
    public static final int im_chat_system = 2131361861;
    public static final int im_chat_system_replace = 2131361862;
    public static final int incoming = 2131361852;
    public static final int input_account_hint = 2131361799;
    public static final int input_password_hint = 2131361800;
    public static final int input_phone_hint = 2131361798;
    /**
     * The invite strings span 2131361889 to 2131361895, starting with invite_sms and ending with
     * invite_tencent, so their value order differs from the name order.
     */
    public static final int invite_qq = 2131361892;
    public static final int invite_qqzone = 2131361893;
    public static final int invite_sina = 2131361894;
    public static final int invite_sms = 2131361889;
    public static final int invite_tencent = 2131361895;
    public static final int invite_weixin = 2131361890;
    public static final int invite_weixin2 = 2131361891;
    /**
     * jni_download_url, like official_web_url, privacy_treaty_url and soft_update_url, is an int
     * ID; the address text exists only once the ID is resolved against the string resources.
     */
    public static final int jni_download_url = 2131361888;
    public static final int loganim_authenticating = 2131361828;
    public static final int loganim_connecting = 2131361827;
    public static final int loganim_login_failed = 2131361830;
    public static final int loganim_login_success = 2131361829;
    public static final int login_dialog_cancel = 2131361802;
    public static final int login_retry = 2131361801;
    public static final int main_bottom_back = 2131361803;
    public static final int main_bottom_call = 2131361805;
    public static final int main_bottom_more = 2131361807;
    public static final int main_bottom_myapp = 2131361806;
    public static final int main_bottom_sms = 2131361804;
    public static final int mimeType = 2131361797;
    public static final int missed = 2131361854;
    public static final int net_is_null = 2131361811;
    public static final int official_web_url = 2131361885;
    public static final int open_coming = 2131361871;
    public static final int out_going = 2131361853;
    public static final int privacy_treaty_url = 2131361884;
    public static final int prog_cxmsg = 2131361860;
    public static final int prog_msg = 2131361859;
    /**
     * The four pull-to-refresh labels occupy 2131361873 to 2131361876 in the order pull, release,
     * refreshing, tap, which differs from the listing order.
     */
    public static final int pull_to_refresh_pull_label = 2131361873;
    public static final int pull_to_refresh_refreshing_label = 2131361875;
    public static final int pull_to_refresh_release_label = 2131361874;
    public static final int pull_to_refresh_tap_label = 2131361876;
    public static final int pull_to_type = 2131361881;
    public static final int register_onekey = 2131361883;
    public static final int remote_call_failed = 2131361851;
    public static final int renewal = 2131361872;
    public static final int respon_title = 2131361810;
    public static final int soft_finsh = 2131361809;
    public static final int soft_update_url = 2131361886;
    public static final int sys_help = 2131361808;
    public static final int system_about = 2131361813;
    public static final int system_about_info = 2131361816;
    public static final int system_about_qq = 2131361817;
    public static final int system_web = 2131361814;
    public static final int system_web_text = 2131361815;
    public static final int tencent_backurl = 2131361905;
    /**
     * dallanex_money_alert_text breaks the name order, sitting between tencent_backurl and
     * union_money_alert_text; its value 2131361869 places it with the other money alert strings,
     * 2131361865 to 2131361869.
     */
    public static final int dallanex_money_alert_text = 2131361869;
    public static final int union_money_alert_text = 2131361867;
    public static final int version = 2131361793;
    public static final int vip_service = 2131361902;
    public static final int weixin_dingyuehao = 2131361818;
    public static final int wx_money_alert_text = 2131361868;
}
