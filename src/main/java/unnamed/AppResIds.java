/*
 * Holds int constants used as Android string resource ids; ApiErrorConverter passes some of them
 * to Context.getString to pick the message shown for each error type.
 */
package unnamed;

public final class AppResIds {

    /**
     * Each value is a resource id, not text. Context.getString throws Resources.NotFoundException
     * when no string resource has that id, so a wrong value here surfaces as an exception while an
     * error is being converted.
     */
    public static final class StringResIds {
        
        public static final int abc_action_bar_home_description = 2131623937;
        
        public static final int abc_action_bar_up_description = 2131623938;
        
        public static final int abc_action_menu_overflow_description = 2131623939;
        
        public static final int abc_action_mode_done = 2131623940;
        
        public static final int abc_activity_chooser_view_see_all = 2131623941;
        
        public static final int abc_activitychooserview_choose_application = 2131623942;
        
        public static final int abc_capital_off = 2131623943;
        
        public static final int abc_capital_on = 2131623944;
        
        public static final int abc_font_family_body_1_material = 2131623945;
        
        public static final int abc_font_family_body_2_material = 2131623946;
        
        public static final int abc_font_family_button_material = 2131623947;
        
        public static final int abc_font_family_caption_material = 2131623948;
        
        public static final int abc_font_family_display_1_material = 2131623949;
        
        public static final int abc_font_family_display_2_material = 2131623950;
        
        public static final int abc_font_family_display_3_material = 2131623951;
        
        public static final int abc_font_family_display_4_material = 2131623952;
        
        public static final int abc_font_family_headline_material = 2131623953;
        
        public static final int abc_font_family_menu_material = 2131623954;
        
        public static final int abc_font_family_subhead_material = 2131623955;
        
        public static final int abc_font_family_title_material = 2131623956;
        
        public static final int abc_menu_alt_shortcut_label = 2131623957;
        
        public static final int abc_menu_ctrl_shortcut_label = 2131623958;
        
        public static final int abc_menu_delete_shortcut_label = 2131623959;
        
        public static final int abc_menu_enter_shortcut_label = 2131623960;
        
        public static final int abc_menu_function_shortcut_label = 2131623961;
        
        public static final int abc_menu_meta_shortcut_label = 2131623962;
        
        public static final int abc_menu_shift_shortcut_label = 2131623963;
        
        public static final int abc_menu_space_shortcut_label = 2131623964;
        
        public static final int abc_menu_sym_shortcut_label = 2131623965;
        
        public static final int abc_prepend_shortcut_label = 2131623966;
        
        public static final int abc_search_hint = 2131623967;
        
        public static final int abc_searchview_description_clear = 2131623968;
        
        public static final int abc_searchview_description_query = 2131623969;
        
        public static final int abc_searchview_description_search = 2131623970;
        
        public static final int abc_searchview_description_submit = 2131623971;
        
        public static final int abc_searchview_description_voice = 2131623972;
        
        public static final int abc_shareactionprovider_share_with = 2131623973;
        
        public static final int abc_shareactionprovider_share_with_application = 2131623974;
        
        public static final int abc_toolbar_collapse_description = 2131623975;
        
        public static final int app_name = 2131623980;
        
        /**
         * Message for JSONException and android.net.ParseException, paired with code "1001".
         */
        public static final int code_1001_json_parse = 2131624027;
        
        /**
         * Message for ConnectException, paired with code "1003".
         */
        public static final int code_1003_connect_fail = 2131624028;
        
        /**
         * Message for SocketTimeoutException, paired with code "1004".
         */
        public static final int code_1004_socket_time_out = 2131624029;
        
        /**
         * Message for UnknownHostException, paired with code "1005".
         */
        public static final int code_1005_host_exception = 2131624030;
        
        /**
         * Message for Gson's JsonSyntaxException, paired with code "1006".
         */
        public static final int code_1006_json_syntax = 2131624031;
        
        /**
         * Message for NetworkErrorException, paired with code "1007". The digits in these names
         * only mirror the codes written in ApiErrorConverter, so changing a code means updating
         * both places.
         */
        public static final int code_1007_error_exception = 2131624032;
        
        public static final int data_fields_may_have_error_please_check = 2131624046;
        
        /**
         * Message used when an HttpException's error body can't be read; its code is then the HTTP
         * status instead of a fixed number.
         */
        public static final int http_exception = 2131624056;
        
        public static final int search_menu_title = 2131624114;
        
        public static final int status_bar_notification_info_overflow = 2131624123;
        
        /**
         * Message for any throwable that no other branch in ApiErrorConverter matches, paired with
         * code "1000".
         */
        public static final int unKnow_error = 2131624128;
    }
}
