package com.huawei.android.hms.push;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131034215;
        public static final int emui_color_gray_10 = 2131034216;
        public static final int emui_color_gray_7 = 2131034217;
        public static final int upsdk_color_gray_1 = 2131034405;
        public static final int upsdk_color_gray_10 = 2131034406;
        public static final int upsdk_color_gray_7 = 2131034407;

        private color() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 2131100021;
        public static final int upsdk_margin_m = 2131100022;
        public static final int upsdk_margin_xs = 2131100023;
        public static final int upsdk_master_body_2 = 2131100024;
        public static final int upsdk_master_subtitle = 2131100025;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int upsdk_cancel_bg = 2131165677;
        public static final int upsdk_cancel_normal = 2131165678;
        public static final int upsdk_cancel_pressed_bg = 2131165679;
        public static final int upsdk_third_download_bg = 2131165680;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 2131230768;
        public static final int allsize_textview = 2131230794;
        public static final int appsize_textview = 2131230799;
        public static final int cancel_bg = 2131230833;
        public static final int cancel_imageview = 2131230835;
        public static final int content_layout = 2131230866;
        public static final int content_textview = 2131230867;
        public static final int divider = 2131230889;
        public static final int download_info_progress = 2131230890;
        public static final int enable_service_text = 2131230912;
        public static final int hms_message_text = 2131230949;
        public static final int hms_progress_bar = 2131230950;
        public static final int hms_progress_text = 2131230951;
        public static final int name_layout = 2131231147;
        public static final int name_textview = 2131231148;
        public static final int scroll_layout = 2131231237;
        public static final int size_layout = 2131231261;
        public static final int third_app_dl_progress_text = 2131231322;
        public static final int third_app_dl_progressbar = 2131231323;
        public static final int third_app_warn_text = 2131231324;
        public static final int version_layout = 2131231453;
        public static final int version_textview = 2131231454;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131427358;
        public static final int hms_download_progress = 2131427402;
        public static final int hwpush_trans_activity = 2131427403;
        public static final int upsdk_app_dl_progress_dialog = 2131427541;
        public static final int upsdk_ota_update_view = 2131427542;

        private layout() {
        }
    }

    public static final class string {
        public static final int ag_sdk_cbg_root = 2131755038;
        public static final int hms_abort = 2131755076;
        public static final int hms_abort_message = 2131755077;
        public static final int hms_bindfaildlg_message = 2131755078;
        public static final int hms_bindfaildlg_title = 2131755079;
        public static final int hms_cancel = 2131755080;
        public static final int hms_cancel_after_cancel = 2131755081;
        public static final int hms_cancel_install_message = 2131755082;
        public static final int hms_check_failure = 2131755083;
        public static final int hms_checking = 2131755084;
        public static final int hms_confirm = 2131755085;
        public static final int hms_download_failure = 2131755086;
        public static final int hms_download_no_space = 2131755087;
        public static final int hms_download_retry = 2131755088;
        public static final int hms_downloading_loading = 2131755089;
        public static final int hms_install = 2131755090;
        public static final int hms_install_after_cancel = 2131755091;
        public static final int hms_install_message = 2131755092;
        public static final int hms_is_spoof = 2131755093;
        public static final int hms_push_channel = 2131755094;
        public static final int hms_push_google = 2131755095;
        public static final int hms_push_vmall = 2131755096;
        public static final int hms_retry = 2131755097;
        public static final int hms_spoof_hints = 2131755098;
        public static final int hms_update = 2131755099;
        public static final int hms_update_continue = 2131755100;
        public static final int hms_update_message = 2131755101;
        public static final int hms_update_message_new = 2131755102;
        public static final int hms_update_nettype = 2131755103;
        public static final int hms_update_title = 2131755104;
        public static final int push_cat_body = 2131755219;
        public static final int push_cat_head = 2131755220;
        public static final int upsdk_app_download_info_new = 2131755240;
        public static final int upsdk_app_download_installing = 2131755241;
        public static final int upsdk_app_size = 2131755242;
        public static final int upsdk_app_version = 2131755243;
        public static final int upsdk_appstore_install = 2131755244;
        public static final int upsdk_cancel = 2131755245;
        public static final int upsdk_checking_update_prompt = 2131755246;
        public static final int upsdk_choice_update = 2131755247;
        public static final int upsdk_detail = 2131755248;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131755249;
        public static final int upsdk_mobile_dld_warn = 2131755250;
        public static final int upsdk_no_available_network_prompt_toast = 2131755251;
        public static final int upsdk_ota_app_name = 2131755252;
        public static final int upsdk_ota_cancel = 2131755253;
        public static final int upsdk_ota_force_cancel_new = 2131755254;
        public static final int upsdk_ota_notify_updatebtn = 2131755255;
        public static final int upsdk_ota_title = 2131755256;
        public static final int upsdk_storage_utils = 2131755257;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131755258;
        public static final int upsdk_third_app_dl_install_failed = 2131755259;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131755260;
        public static final int upsdk_update_check_no_new_version = 2131755261;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131820771;

        private style() {
        }
    }
}
