package com.zenbefen.android.factory.aliplayer;

public final class R {
	
	 public static final class string {
		 public static final int app_name = 2131361846; 
		 public static final int aliv_err_download_invalid_save_path = 2131363458;
		   	    public static final int alivc_cannot_change_quality = 2131363459;
		   	    public static final int alivc_download_mode_changed = 2131363460;
		   	    public static final int alivc_err_auth_expried = 2131363461;
		   	    public static final int alivc_err_data_error = 2131363462;
		   	    public static final int alivc_err_decode_failed = 2131363463;
		   	    public static final int alivc_err_download_already_added = 2131363464;
		   	    public static final int alivc_err_download_config_not_set = 2131363465;
		   	    public static final int alivc_err_download_config_param_not_right = 2131363466;
		   	    public static final int alivc_err_download_get_key = 2131363467;
		   	    public static final int alivc_err_download_invalid_inputfile = 2131363468;
		   	    public static final int alivc_err_download_invalid_url = 2131363469;
		   	    public static final int alivc_err_download_item_not_add = 2131363470;
		   	    public static final int alivc_err_download_network_timeout = 2131363471;
		   	    public static final int alivc_err_download_no_encrypt_file = 2131363472;
		   	    public static final int alivc_err_download_no_match = 2131363473;
		   	    public static final int alivc_err_download_no_network = 2131363474;
		   	    public static final int alivc_err_download_no_permission = 2131363475;
		   	    public static final int alivc_err_download_no_space = 2131363476;
		   	    public static final int alivc_err_download_request_mts_serveer_error = 2131363477;
		   	    public static final int alivc_err_download_request_saas_server_error = 2131363478;
		   	    public static final int alivc_err_download_server_invalid_param = 2131363479;
		   	    public static final int alivc_err_function_denied = 2131363480;
		   	    public static final int alivc_err_illegalstatus = 2131363481;
		   	    public static final int alivc_err_invalid_inutfile = 2131363482;
		   	    public static final int alivc_err_invalid_param = 2131363483;
		   	    public static final int alivc_err_loading_failed = 2131363484;
		   	    public static final int alivc_err_loading_timeout = 2131363485;
		   	    public static final int alivc_err_media_abort = 2131363486;
		   	    public static final int alivc_err_media_unsopproted = 2131363487;
		   	    public static final int alivc_err_no_inputfile = 2131363488;
		   	    public static final int alivc_err_no_memory = 2131363489;
		   	    public static final int alivc_err_no_network = 2131363490;
		   	    public static final int alivc_err_no_storage_permission = 2131363491;
		   	    public static final int alivc_err_no_support_codec = 2131363492;
		   	    public static final int alivc_err_no_view = 2131363493;
		   	    public static final int alivc_err_play_failed = 2131363494;
		   	    public static final int alivc_err_playauth_parse_failed = 2131363495;
		   	    public static final int alivc_err_read_data_failed = 2131363496;
		   	    public static final int alivc_err_read_metadata_failed = 2131363497;
		   	    public static final int alivc_err_request_data_error = 2131363498;
		   	    public static final int alivc_err_request_error = 2131363499;
		   	    public static final int alivc_err_request_mts_server_error = 2131363500;
		   	    public static final int alivc_err_request_saas_server_error = 2131363501;
		   	    public static final int alivc_err_server_invalid_param = 2131363502;
		   	    public static final int alivc_err_unkown = 2131363503;
		   	    public static final int alivc_err_vencrypted_video_unsuported = 2131363504;
		   	    public static final int alivc_err_video_format_unsupported = 2131363505;
		   	    public static final int alivc_fd_definition = 2131363506;
		   	    public static final int alivc_hd_definition = 2131363507;
		   	    public static final int alivc_hq_definition = 2131363508;
		   	    public static final int alivc_k2_definition = 2131363509;
		   	    public static final int alivc_k4_definition = 2131363510;
		   	    public static final int alivc_ld_definition = 2131363511;
		   	    public static final int alivc_mts_fhd_definition = 2131363512;
		   	    public static final int alivc_mts_hd_definition = 2131363513;
		   	    public static final int alivc_mts_ld_definition = 2131363514;
		   	    public static final int alivc_mts_sd_definition = 2131363515;
		   	    public static final int alivc_mts_xld_definition = 2131363516;
		   	    public static final int alivc_no_mediaplayer = 2131363517;
		   	    public static final int alivc_od_definition = 2131363518;
		   	    public static final int alivc_quality_same = 2131363519;
		   	    public static final int alivc_sd_definition = 2131363520;
		   	    public static final int alivc_sq_definition = 2131363521;
		   	    public static final int alivc_success = 2131363522;
		   	    public static final int audio_encode_fail_remind = 2131363753;
		   	    public static final int debug_aspd = 2131363821;
		   	    public static final int debug_audiouploadlatest = 2131363822;
		   	    public static final int debug_basic_data = 2131363823;
		   	    public static final int debug_bitrate_control = 2131363824;
		   	    public static final int debug_buffersizelatest = 2131363825;
		   	    public static final int debug_cpu = 2131363826;
		   	    public static final int debug_drop_audioupload = 2131363827;
		   	    public static final int debug_drop_packet = 2131363828;
		   	    public static final int debug_drop_videoupload = 2131363829;
		   	    public static final int debug_fps = 2131363830;
		   	    public static final int debug_fps_videocapture = 2131363831;
		   	    public static final int debug_fps_videoencode = 2131363832;
		   	    public static final int debug_fps_videorender = 2131363833;
		   	    public static final int debug_fps_videoupload = 2131363834;
		   	    public static final int debug_function_text = 2131363835;
		   	    public static final int debug_mem = 2131363836;
		   	    public static final int debug_queue_audioencode = 2131363837;
		   	    public static final int debug_queue_audioupload = 2131363838;
		   	    public static final int debug_queue_buffer = 2131363839;
		   	    public static final int debug_queue_videoencode = 2131363840;
		   	    public static final int debug_queue_videorender = 2131363841;
		   	    public static final int debug_queue_videoupload = 2131363842;
		   	    public static final int debug_res = 2131363843;
		   	    public static final int debug_sendtimelatest = 2131363844;
		   	    public static final int debug_spd = 2131363845;
		   	    public static final int debug_system_data = 2131363846;
		   	    public static final int debug_url = 2131363847;
		   	    public static final int debug_videouploadlatest = 2131363848;
		   	    public static final int debug_vspd = 2131363849;
		   	    public static final int disconnect_remind = 2131363861;
		   	    public static final int download_error_curl_download = 2131363523;
		   	    public static final int download_error_curl_init = 2131363524;
		   	    public static final int download_error_curl_opt = 2131363525;
		   	    public static final int download_error_dest_open_fail = 2131363526;
		   	    public static final int download_error_disk_full = 2131363527;
		   	    public static final int download_error_invalid_secret_image = 2131363528;
		   	    public static final int download_error_source_open_fail = 2131363529;
		   	    public static final int download_error_stopped = 2131363530;
		   	    public static final int download_error_unkown = 2131363531;
		   	    public static final int download_error_url_size = 2131363532;
		   	    public static final int net_busy_remind = 2131363931;
		   	    public static final int on_flash_light_remind = 2131363934;
		   	    public static final int open_camera_fail_remind = 2131363935;
		   	    public static final int open_mic_fail_remind = 2131363936;
		   	    public static final int push_err_unsupported_resolution = 2131363974;
		   	    public static final int push_err_unsupported_samplerate = 2131363975;
		   	    public static final int video_encode_fail_remind = 2131364066;
	}
	
	public static final class layout {
		public static final int debug_view_big = 2130968720;
		   	    public static final int debug_view_small = 2130968721;
		   	    public static final int push_chart_log = 2130969078;
		   	    public static final int push_status_log = 2130969082;
	}
	
	public static final class id {
		public static final int audio_bitrate = 2131822448;
		   	    public static final int audio_fps = 2131822446;
		   	    public static final int back = 2131821399;
		   	    public static final int big_window_layout = 2131821397;
		   	    public static final int clear = 2131822442;
		   	    public static final int close = 2131821398;
		   	    public static final int close_relative = 2131822441;
		   	    public static final int cpu_change = 2131821404;
		   	    public static final int current_cpu = 2131821403;
		   	    public static final int current_mem = 2131821405;
		   	    public static final int data_list = 2131821408;
		   	    public static final int diagram_list = 2131821409;
		   	    public static final int log_check = 2131821407;
		   	    public static final int mem_change = 2131821406;
		   	    public static final int opera_button = 2131821402;
		   	    public static final int preview_button = 2131821400;
		   	    public static final int pts = 2131822444;
		   	    public static final int push_button = 2131821401;
		   	    public static final int push_chart_log = 2131822440;
		   	    public static final int push_status_log = 2131822462;
		   	    public static final int small_window_layout = 2131821410;
		   	    public static final int stop = 2131822443;
		   	    public static final int text = 2131820609;
		   	    public static final int video_bitrate = 2131822447;
		   	    public static final int video_fps = 2131822445;
	}
	

	
	public static final class drawable {
		public static final int background_oval = 2130837653;
		   	    public static final int background_rect = 2130837654;
		   	    public static final int shape_oval_black = 2130839145;
		   	    public static final int shape_rect_black = 2130839148;
	}
	
	public static final class color {
		public static final int black = 2131492910;
		   	    public static final int light_black = 2131493146;
		   	    public static final int light_green = 2131493147;
		   	    public static final int light_red = 2131493148;
	}
}
