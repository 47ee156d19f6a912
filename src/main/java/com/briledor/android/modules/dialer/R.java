package com.briledor.android.modules.dialer;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int dialer_call_logs_incoming_call_icon = 2131230930;
        public static final int dialer_call_logs_outgoing_call_icon = 2131230931;
        public static final int dialer_clear_phone_number = 2131230932;
        public static final int dialer_mod_bg_calllog_item_load_more = 2131230933;
        public static final int dialer_mod_calllog_add_contact;
        public static final int dialer_mod_calllog_trash;
        public static final int dialer_mod_ic_dock_call_logs;
        public static final int dialer_mod_ic_dock_compose;
        public static final int dialer_mod_ic_dock_contacts;
        public static final int dialer_mod_ic_dock_favorite_contacts;

        private drawable() {
        }

        static {
            dialer_mod_calllog_add_contact = 2131230934;
            dialer_mod_calllog_trash = 2131230935;
            dialer_mod_ic_dock_call_logs = 2131230936;
            dialer_mod_ic_dock_compose = 2131230937;
            dialer_mod_ic_dock_contacts = 2131230938;
            dialer_mod_ic_dock_favorite_contacts = 2131230939;
        }
    }

    public static final class id {
        public static final int callComposeCardView = 2131296376;
        public static final int callComposeTextView = 2131296377;
        public static final int callLogAggregatedCircularNotificationBubbleView = 2131296378;
        public static final int callLogAggregatedContactIconView = 2131296379;
        public static final int callLogDateItemTextView = 2131296380;
        public static final int callLogsLauncherDescTextView = 2131296381;
        public static final int callLogsLauncherInstallButton = 2131296382;
        public static final int callLogsLauncherTitleTextView = 2131296383;
        public static final int callLogsLoadingErrorView = 2131296384;
        public static final int callLogsRecyclerView = 2131296385;
        public static final int contactsFragEmbeddedContactListFragment = 2131296452;
        public static final int containerMainDialerFragmentContainerView = 2131296493;
        public static final int deleteCallLogDateItemImageView = 2131296517;
        public static final int dialer_compose_fragment_call_card = 2131296527;
        public static final int dialer_compose_fragment_call_text = 2131296528;
        public static final int dialer_compose_fragment_dial_buttons_grid = 2131296529;
        public static final int dialer_compose_fragment_number_item_0 = 2131296530;
        public static final int dialer_compose_fragment_number_item_1 = 2131296531;
        public static final int dialer_compose_fragment_number_item_2 = 2131296532;
        public static final int dialer_compose_fragment_number_item_3 = 2131296533;
        public static final int dialer_compose_fragment_number_item_4 = 2131296534;
        public static final int dialer_compose_fragment_number_item_5 = 2131296535;
        public static final int dialer_compose_fragment_number_item_6 = 2131296536;
        public static final int dialer_compose_fragment_number_item_7 = 2131296537;
        public static final int dialer_compose_fragment_number_item_8 = 2131296538;
        public static final int dialer_compose_fragment_number_item_9 = 2131296539;
        public static final int dialer_compose_fragment_number_item_plus = 2131296540;
        public static final int dialer_compose_fragment_number_item_sharp = 2131296541;
        public static final int dialer_compose_fragment_number_item_text = 2131296542;
        public static final int dialer_compose_fragment_phone_number = 2131296543;
        public static final int dialer_compose_fragment_return_button = 2131296544;
        public static final int dialer_compose_fragment_voice_mail_card = 2131296545;
        public static final int dialer_compose_fragment_voice_mail_text = 2131296546;
        public static final int dialer_dialer_activity_dock_layout = 2131296550;
        public static final int dialer_dialer_activity_layout = 2131296551;
        public static final int dialer_dialer_activity_main_layout = 2131296552;
        public static final int dialer_dialer_dock_fragment_layout = 2131296553;
        public static final int dialer_dialer_main_fragment_layout = 2131296554;
        public static final int dialer_dock_fragment_item_call_logs = 2131296555;
        public static final int dialer_dock_fragment_item_card = 2131296556;
        public static final int dialer_dock_fragment_item_card_overlay = 2131296557;
        public static final int dialer_dock_fragment_item_compose = 2131296558;
        public static final int dialer_dock_fragment_item_contacts = 2131296559;
        public static final int dialer_dock_fragment_item_favorite_contacts = 2131296560;
        public static final int dialer_dock_fragment_item_icon = 2131296561;
        public static final int dialer_dock_fragment_item_label = 2131296562;
        public static final int dialer_dock_fragment_item_separator_1 = 2131296563;
        public static final int dialer_dock_fragment_item_separator_2 = 2131296564;
        public static final int dialer_dock_fragment_item_separator_3 = 2131296565;
        public static final int dockMainDialerFragmentContainerView = 2131296592;
        public static final int endIconCallLogAggregatedImageView = 2131296629;
        public static final int favoriteContactsLoadingErrorView = 2131296647;
        public static final int incomingCallLogAggregatedImageView = 2131296711;
        public static final int labelCallLogAggregatedTextView = 2131296727;
        public static final int navbar_background = 2131296855;
        public static final int numCalls1CallLogAggregatedTextView = 2131296880;
        public static final int numCalls2CallLogAggregatedTextView = 2131296881;
        public static final int numbersComposeGridLayout = 2131296882;
        public static final int onBoardingAcceptButton = 2131296886;
        public static final int onBoardingActionsButtonLayout = 2131296887;
        public static final int onBoardingCGUTextView = 2131296888;
        public static final int onBoardingDescriptionTextView = 2131296889;
        public static final int onBoardingTitleTextView = 2131296890;
        public static final int outgoingCallLogAggregatedImageView = 2131296917;
        public static final int phoneNumberComposeCardView = 2131296936;
        public static final int phoneNumberComposeDigitsEditText = 2131296937;
        public static final int phoneNumberEraseComposeLinearLayout = 2131296938;
        public static final int recyclerViewFavoriteContacts = 2131296954;
        public static final int statusbar_background = 2131297039;
        public static final int voiceMailComposeCardView = 2131297132;
        public static final int voicemailComposeTextView = 2131297133;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialer_mod_activity_main = 2131492982;
        public static final int dialer_mod_activity_onboarding = 2131492983;
        public static final int dialer_mod_fragment_call_logs = 2131492984;
        public static final int dialer_mod_fragment_call_logs_compat = 2131492985;
        public static final int dialer_mod_fragment_call_logs_launcher = 2131492986;
        public static final int dialer_mod_fragment_compose = 2131492987;
        public static final int dialer_mod_fragment_contacts = 2131492988;
        public static final int dialer_mod_fragment_dock = 2131492989;
        public static final int dialer_mod_fragment_favorite_contacts = 2131492990;
        public static final int dialer_mod_view_aggregatted_call_log_item = 2131492991;
        public static final int dialer_mod_view_call_log_date_item = 2131492992;
        public static final int dialer_mod_view_call_log_load_more_item = 2131492993;
        public static final int dialer_mod_view_compose_number_item = 2131492994;
        public static final int dialer_mod_view_dock_item = 2131492995;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int dialer_num_calls = 2131755013;
        public static final int dialer_num_incoming_calls = 2131755014;
        public static final int dialer_num_outgoing_calls = 2131755015;

        private plurals() {
        }
    }

    public static final class string {
        public static final int dialer_call_logs_empty_list_text = 2131886298;
        public static final int dialer_call_logs_install_button = 2131886299;
        public static final int dialer_call_logs_must_install_dialer = 2131886300;
        public static final int dialer_call_logs_today = 2131886301;
        public static final int dialer_call_logs_yesterday = 2131886302;
        public static final int dialer_compose_fragment_call_button_text = 2131886303;
        public static final int dialer_compose_fragment_erase_button_text = 2131886304;
        public static final int dialer_compose_fragment_error_no_permissions_message = 2131886305;
        public static final int dialer_compose_fragment_no_voicemail_popup_message = 2131886306;
        public static final int dialer_compose_fragment_no_voicemail_popup_title = 2131886307;
        public static final int dialer_compose_fragment_voicemail_button_text = 2131886308;
        public static final int dialer_dock_item_call_logs = 2131886310;
        public static final int dialer_dock_item_compose = 2131886311;
        public static final int dialer_dock_item_contacts = 2131886312;
        public static final int dialer_dock_item_favorite_contacts = 2131886313;
        public static final int dialer_mod_call_logs_error_no_permissions_message = 2131886314;
        public static final int dialer_mod_default_dialer_button = 2131886315;
        public static final int dialer_mod_default_dialer_message = 2131886316;
        public static final int dialer_mod_default_dialer_title = 2131886317;
        public static final int dialer_mod_error_permissions_needed = 2131886318;
        public static final int dialer_mod_favorite_contacts_error_generic = 2131886319;
        public static final int dialer_mod_favorite_contacts_error_no_favorite_contacts = 2131886320;
        public static final int dialer_mod_favorite_contacts_error_no_permissions_message = 2131886321;
        public static final int dialer_no_phone_number = 2131886323;
        public static final int dialer_onboarding_accept_cgu_button = 2131886324;
        public static final int dialer_onboarding_description = 2131886325;
        public static final int dialer_onboarding_privacy_policy = 2131886326;
        public static final int dialer_onboarding_title = 2131886327;

        private string() {
        }
    }
}
