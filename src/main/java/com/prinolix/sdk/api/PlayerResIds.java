/*
 * Names a fixed table of int ids, grouped under StringIds, that other classes refer to by name;
 * Player.OnChangeQualityListener copies three of them into its error constants. The class holds no
 * state and no methods, so changing a value only changes what a reader of that name gets.
 */
package com.prinolix.sdk.api;

public final class PlayerResIds {
   /**
    * The 70 values are distinct and, taken in numeric order, fill one range without gaps, though
    * they are listed unsorted; a new or edited value that repeats one would make two names compare
    * equal, and code that tells entries apart by value could no longer do so.
    */
   public static final class StringIds {
      /**
       * Fields initialized with a literal like this one are compile-time constants, so javac
       * copies the number into every class that uses it; after changing a value, every user must
       * be recompiled or it keeps the old number.
       */
      public static final int alivc_mts_ld_definition = 2131230845;
      public static final int alivc_mts_fhd_definition = 2131230843;
      public static final int alivc_sd_definition = 2131230851;
      public static final int alivc_ld_definition = 2131230842;
      public static final int alivc_err_download_server_invalid_param = 2131230811;
      public static final int alivc_err_invalid_param = 2131230815;
      public static final int alivc_err_loading_timeout = 2131230817;
      public static final int alivc_err_vencrypted_video_unsuported = 2131230836;
      public static final int alivc_err_read_metadata_failed = 2131230829;
      public static final int alivc_err_data_error = 2131230797;
      public static final int download_error_disk_full = 2131230857;
      public static final int alivc_hd_definition = 2131230839;
      public static final int alivc_err_download_request_mts_serveer_error = 2131230809;
      public static final int alivc_err_unkown = 2131230835;
      public static final int alivc_err_illegalstatus = 2131230813;
      public static final int download_error_unkown = 2131230861;
      public static final int alivc_err_request_mts_server_error = 2131230832;
      public static final int alivc_err_function_denied = 2131230812;
      public static final int aliv_err_download_invalid_save_path = 2131230793;
      public static final int alivc_err_decode_failed = 2131230798;
      public static final int download_error_source_open_fail = 2131230859;
      public static final int download_error_dest_open_fail = 2131230856;
      public static final int alivc_err_loading_failed = 2131230816;
      public static final int alivc_mts_sd_definition = 2131230846;
      public static final int alivc_err_request_saas_server_error = 2131230833;
      public static final int alivc_err_download_invalid_inputfile = 2131230801;
      public static final int alivc_err_video_format_unsupported = 2131230837;
      public static final int alivc_err_download_no_encrypt_file = 2131230804;
      public static final int download_error_stopped = 2131230860;
      public static final int alivc_err_server_invalid_param = 2131230834;
      public static final int download_error_url_size = 2131230862;
      public static final int download_error_curl_opt = 2131230855;
      public static final int alivc_err_download_get_key = 2131230800;
      public static final int download_error_curl_download = 2131230853;
      public static final int alivc_err_no_storage_permission = 2131230823;
      public static final int alivc_err_media_unsopproted = 2131230819;
      public static final int alivc_err_request_data_error = 2131230830;
      public static final int alivc_err_auth_expried = 2131230796;
      public static final int alivc_err_no_memory = 2131230821;
      public static final int alivc_err_download_no_space = 2131230808;
      public static final int alivc_err_no_view = 2131230825;
      public static final int alivc_err_playauth_parse_failed = 2131230827;
      public static final int alivc_err_no_inputfile = 2131230820;
      public static final int alivc_err_download_no_permission = 2131230807;
      public static final int alivc_mts_hd_definition = 2131230844;
      public static final int alivc_download_mode_changed = 2131230795;
      public static final int alivc_err_request_error = 2131230831;
      public static final int alivc_err_no_network = 2131230822;
      public static final int download_error_curl_init = 2131230854;
      public static final int alivc_success = 2131230852;
      public static final int alivc_err_download_no_match = 2131230805;
      public static final int alivc_fd_definition = 2131230838;
      public static final int alivc_err_read_data_failed = 2131230828;
      public static final int alivc_k2_definition = 2131230840;
      public static final int alivc_err_download_network_timeout = 2131230803;
      public static final int alivc_err_play_failed = 2131230826;
      public static final int download_error_invalid_secret_image = 2131230858;
      public static final int alivc_err_media_abort = 2131230818;
      public static final int alivc_err_invalid_inutfile = 2131230814;
      public static final int alivc_err_download_already_added = 2131230799;
      public static final int alivc_err_download_request_saas_server_error = 2131230810;
      public static final int alivc_err_download_no_network = 2131230806;
      public static final int alivc_err_download_invalid_url = 2131230802;
      public static final int alivc_od_definition = 2131230849;
      public static final int alivc_k4_definition = 2131230841;
      public static final int alivc_mts_xld_definition = 2131230847;
      public static final int alivc_err_no_support_codec = 2131230824;
      /**
       * These three are blank finals, each assigned exactly once in the static block below; Java
       * rejects a second assignment or a missing one, and because they are not constants, readers
       * fetch them at run time, which first initializes StringIds.
       */
      public static final int alivc_no_mediaplayer;
      public static final int alivc_cannot_change_quality;
      public static final int alivc_quality_same;

      static {
         // Assigning them here rather than inline keeps the numbers out of callers' class files,
         // so ERR_NO_MEDIAPLAYER, ERR_CANNOT_CHANGE_QUALITY and ERR_QUALITY_SAME in
         // Player.OnChangeQualityListener take whatever this block sets without recompiling
         // Player.
         alivc_cannot_change_quality = 2131230794;
         alivc_no_mediaplayer = 2131230848;
         alivc_quality_same = 2131230850;
      }
   }
}
