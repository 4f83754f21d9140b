/*
 * Holds named int constants grouped under the nested StringIds class. The names cover an app name,
 * a success entry, and many playback, request and download error messages. No value is computed at
 * runtime: each name is bound to one literal number.
 */
package com.alivc.player.res;

/**
 * The outer class is final, so it cannot be subclassed. It holds no fields of its own and only
 * scopes the nested constant class.
 */
public final class ResourceIds {

    /**
     * Every field is a static final int set from a literal, which makes it a compile-time
     * constant. The compiler copies the number into each class that reads it, so a changed value
     * reaches that class only after it is recompiled. Renaming a field breaks every reference to
     * it by name.
     */
    public static final class StringIds{

        public static final int app_name = 2131230884;

        public static final int aliv_err_download_invalid_save_path = 2131230793;

        public static final int alivc_err_media_abort= 2131230818;

        public static final int alivc_err_no_view = 2131230825;

        public static final int alivc_err_function_denied = 2131230812;

        public static final int alivc_err_decode_failed = 2131230798;

        public static final int alivc_err_media_unsopproted = 2131230819;

        public static final int alivc_download_mode_changed = 2131230795;

        public static final int alivc_err_download_network_timeout = 2131230803;

        public static final int alivc_err_download_no_network = 2131230806;

        public static final int alivc_err_request_saas_server_error = 2131230833;

        public static final int alivc_err_download_invalid_inputfile = 2131230801;

        public static final int alivc_err_download_invalid_url = 2131230802;

        public static final int alivc_err_invalid_inutfile = 2131230814;

        public static final int alivc_err_auth_expried = 2131230796;

        public static final int alivc_err_no_memory = 2131230821;

        public static final int alivc_err_download_no_match = 2131230805;

        public static final int alivc_err_download_no_permission = 2131230807;

        public static final int alivc_err_playauth_parse_failed = 2131230827;

        public static final int alivc_err_no_support_codec = 2131230824;

        public static final int alivc_err_download_no_space = 2131230808;

        public static final int alivc_success = 2131230852;

        public static final int alivc_err_play_failed = 2131230826;

        public static final int alivc_err_no_inputfile = 2131230820;

        public static final int alivc_err_download_get_key = 2131230800;

        public static final int alivc_err_vencrypted_video_unsuported = 2131230836;

        public static final int alivc_err_read_data_failed = 2131230828;

        public static final int alivc_err_download_server_invalid_param = 2131230811;

        public static final int alivc_err_loading_timeout = 2131230817;

        public static final int alivc_err_data_error = 2131230797;

        public static final int alivc_err_invalid_param = 2131230815;

        public static final int alivc_err_server_invalid_param = 2131230834;

        public static final int alivc_err_loading_failed = 2131230816;

        public static final int alivc_err_no_storage_permission = 2131230823;

        public static final int alivc_err_read_metadata_failed = 2131230829;

        public static final int alivc_err_unkown = 2131230835;

        public static final int alivc_err_no_network = 2131230822;

        public static final int alivc_err_illegalstatus = 2131230813;

        public static final int alivc_err_request_data_error = 2131230830;

        public static final int alivc_err_request_error = 2131230831;

        public static final int alivc_err_download_no_encrypt_file = 2131230804;

        public static final int alivc_err_download_request_saas_server_error = 2131230810;

        public static final int alivc_err_download_request_mts_serveer_error = 2131230809;

        public static final int alivc_err_download_already_added = 2131230799;

        public static final int alivc_err_request_mts_server_error = 2131230832;

        /**
         * Entries follow no order of name or value, so a new one can go anywhere. All the numbers
         * listed here are distinct, so give a new name a number not already used to keep that
         * true.
         */
        public static final int alivc_err_video_format_unsupported = 2131230837;
    }
}
