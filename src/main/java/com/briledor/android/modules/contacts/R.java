package com.briledor.android.modules.contacts;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int contacts_app_add_field_contact_item_icon_size = 0x7f070062;
        public static final int contacts_app_add_field_contact_item_text_size = 0x7f070063;
        public static final int contacts_app_edit_field_contact_item_icon_edit_padding_bottom = 0x7f070064;
        public static final int contacts_app_edit_field_contact_item_icon_edit_padding_end = 0x7f070065;
        public static final int contacts_app_edit_field_contact_item_icon_edit_padding_start = 0x7f070066;
        public static final int contacts_app_edit_field_contact_item_icon_edit_padding_top = 0x7f070067;
        public static final int contacts_app_edit_field_contact_item_icon_edit_size = 0x7f070068;
        public static final int contacts_app_edit_field_contact_item_icon_main_size = 0x7f070069;
        public static final int contacts_app_edit_field_contact_item_text_size = 0x7f07006a;
        public static final int contacts_app_edit_something_label_size = 0x7f07006b;
        public static final int contacts_app_edit_something_text_size = 0x7f07006c;
        public static final int contacts_app_photo_contact_item_icon_edit_size = 0x7f07006d;
        public static final int contacts_app_text_label_view_start_icon_padding = 0x7f07006e;
        public static final int contacts_app_text_label_view_start_icon_size = 0x7f07006f;
        public static final int contacts_mod_favorite_grid_icon_size = 0x7f070070;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int contact_details_dialer = 0x7f0800bb;
        public static final int contact_details_email = 0x7f0800bc;
        public static final int contact_details_sms = 0x7f0800bd;
        public static final int contact_details_video_call = 0x7f0800be;
        public static final int contacts_app_bg_circle_icon = 0x7f0800c2;
        public static final int contacts_app_ic_baseline_account_circle_light_24 = 0x7f0800c3;
        public static final int contacts_app_ic_baseline_email_dark_24 = 0x7f0800c4;
        public static final int contacts_app_ic_baseline_info_dark_24 = 0x7f0800c5;
        public static final int contacts_app_ic_baseline_local_phone_dark_24 = 0x7f0800c6;
        public static final int contacts_app_ic_baseline_lock_dark_24 = 0x7f0800c7;
        public static final int contacts_app_ic_baseline_note_dark_24 = 0x7f0800c8;
        public static final int contacts_app_ic_baseline_perm_identity_dark_24 = 0x7f0800c9;
        public static final int contacts_app_ic_baseline_place_dark_24 = 0x7f0800ca;
        public static final int contacts_mod_ic_contact_accounts_no_icon_accounts = 0x7f0800cb;
        public static final int contacts_mod_ic_contact_accounts_validation = 0x7f0800cc;
        public static final int ic_contacts = 0x7f080115;
        public static final int ic_google = 0x7f080119;
        public static final int ic_local_phone_primary_48dp = 0x7f080121;
        public static final int ic_message_primary_48dp = 0x7f080125;
        public static final int ic_remove_circle_primary_48dp = 0x7f08012e;
        public static final int ic_save_white_24dp = 0x7f08012f;
        public static final int ic_videocam_primary_48dp = 0x7f08013d;

        private drawable() {
        }
    }

    public static final class id {
        public static final int accountContactItemImageView = 0x7f090030;
        public static final int accountContactItemSpinner = 0x7f090031;
        public static final int accountContactItemTextView = 0x7f090032;
        public static final int actionsAccountActionsConstraintLayout = 0x7f090048;
        public static final int buttonAddRemoveItem = 0x7f090073;
        public static final int callMobileActionsConstraintLayout = 0x7f090082;
        public static final int cancelEditSomethingToolbarItemView = 0x7f090084;
        public static final int constraintLayoutContactsListActionsButton = 0x7f0900b3;
        public static final int contactAccountsRecyclerView = 0x7f0900b4;
        public static final int contactDetailsCancelCard = 0x7f0900b5;
        public static final int contactDetailsCreationButtons = 0x7f0900b6;
        public static final int contactDetailsFragment2 = 0x7f0900b7;
        public static final int contactDetailsReturnCard = 0x7f0900b8;
        public static final int contactDetailsReturnContainer = 0x7f0900b9;
        public static final int contactDetailsSaveCard = 0x7f0900ba;
        public static final int contactIconViewFavoriteContact = 0x7f0900bb;
        public static final int contactItemFavoriteImageView = 0x7f0900bc;
        public static final int contactItemIconView = 0x7f0900bd;
        public static final int contactItemNameTextView = 0x7f0900be;
        public static final int contactsAccountCheckBox = 0x7f0900c1;
        public static final int contactsAccountImageView = 0x7f0900c2;
        public static final int contactsAccountTextView = 0x7f0900c3;
        public static final int contactsFragEmbeddedContactListFragment = 0x7f0900c4;
        public static final int contactsFragmentErrorView = 0x7f0900c5;
        public static final int contactsFragmentProgressBar = 0x7f0900c6;
        public static final int contactsFragmentRecyclerView = 0x7f0900c7;
        public static final int contactsFragmentScrollBarLayout = 0x7f0900c8;
        public static final int contactsFragmentSearchBarView = 0x7f0900c9;
        public static final int contactsFragmentSwipeRefreshLayout = 0x7f0900ca;
        public static final int contactsMainBriledorScrollBar = 0x7f0900cb;
        public static final int contactsMainRecyclerView = 0x7f0900cc;
        public static final int contactsSourceErrorView = 0x7f0900cd;
        public static final int contactsSourceProgressBar = 0x7f0900ce;
        public static final int contactsSourceRecyclerView = 0x7f0900cf;
        public static final int contact_details_root_container = 0x7f0900bf;
        public static final int contacts_app_contact_details = 0x7f0900d0;
        public static final int contacts_details_activity_details_email_item_email_text = 0x7f0900d1;
        public static final int contacts_details_activity_details_email_item_logo_image = 0x7f0900d2;
        public static final int contacts_details_activity_details_email_item_title_text = 0x7f0900d3;
        public static final int contacts_details_activity_details_ext_app_item_audio_call_view = 0x7f0900d4;
        public static final int contacts_details_activity_details_ext_app_item_logo_image = 0x7f0900d5;
        public static final int contacts_details_activity_details_ext_app_item_messaging_view = 0x7f0900d6;
        public static final int contacts_details_activity_details_ext_app_item_name_text = 0x7f0900d7;
        public static final int contacts_details_activity_details_ext_app_item_sub_views_layout = 0x7f0900d8;
        public static final int contacts_details_activity_details_ext_app_item_video_call_view = 0x7f0900d9;
        public static final int contacts_details_activity_details_ext_app_item_video_separator_1_view = 0x7f0900da;
        public static final int contacts_details_activity_details_ext_app_item_video_separator_2_view = 0x7f0900db;
        public static final int contacts_details_activity_details_header_item_contact_image = 0x7f0900dc;
        public static final int contacts_details_activity_details_header_item_contact_text = 0x7f0900dd;
        public static final int contacts_details_activity_details_note_item_note_text = 0x7f0900de;
        public static final int contacts_details_activity_details_phone_item_dialer_image = 0x7f0900df;
        public static final int contacts_details_activity_details_phone_item_phone_text = 0x7f0900e0;
        public static final int contacts_details_activity_details_phone_item_title_text = 0x7f0900e1;
        public static final int contacts_details_fullscreen_contact_return_button = 0x7f0900e2;
        public static final int contacts_list_contacts_fragment_list = 0x7f0900e3;
        public static final int contacts_list_contacts_fragment_scrollbar = 0x7f0900e4;
        public static final int contacts_list_contacts_fragment_search_bar = 0x7f0900e5;
        public static final int contacts_list_contacts_fragment_search_bar_add_contact_card = 0x7f0900e6;
        public static final int contacts_list_contacts_fragment_search_bar_card = 0x7f0900e7;
        public static final int contacts_list_contacts_fragment_search_bar_card_layout = 0x7f0900e8;
        public static final int contacts_list_contacts_fragment_search_bar_icon = 0x7f0900e9;
        public static final int contacts_list_contacts_fragment_search_bar_title = 0x7f0900ea;
        public static final int contacts_main_activity_layout = 0x7f0900eb;
        public static final int contentAreaEditSomethingFrameLayout = 0x7f0900ef;
        public static final int contentEditSomethingConstraintLayout = 0x7f0900f2;
        public static final int deleteEditSomethingToolbarItemView = 0x7f090106;
        public static final int detailsContactDetailsRecyclerView = 0x7f09010e;
        public static final int dialer_contacts_fragment_confirm_favorite_dialog_icon = 0x7f090123;
        public static final int dialer_contacts_fragment_confirm_favorite_dialog_text = 0x7f090124;
        public static final int dialer_contacts_fragment_confirm_favorite_dialog_title = 0x7f090125;
        public static final int draggableImageView = 0x7f09015e;
        public static final int editDetailItemGenericImageView = 0x7f090168;
        public static final int editMobileActionsImageView = 0x7f090169;
        public static final int editNamesDetailItemImageView = 0x7f09016a;
        public static final int editPhotoContactDetailsImageView = 0x7f09016b;
        public static final int editPhotoItemImageView = 0x7f09016c;
        public static final int editTextContactsListSearch = 0x7f09016d;
        public static final int edit_something_root_container = 0x7f09016f;
        public static final int embeddedFragment = 0x7f090173;
        public static final int errorContactsMainErrorView = 0x7f09017c;
        public static final int errorLineFavoriteContactsItemTextView = 0x7f09017d;
        public static final int favoriteContactGridContactIconView = 0x7f090184;
        public static final int favoriteContactGridTextView = 0x7f090185;
        public static final int favoriteContactsItemRecyclerView = 0x7f090186;
        public static final int frameLayoutContactsListCustomScrollBar = 0x7f09019c;
        public static final int guidelineContactsList = 0x7f0901a7;
        public static final int heartLineContactItemImageView = 0x7f0901a9;
        public static final int iconAccountActionImageView = 0x7f0901b3;
        public static final int iconAccountActionsImageView = 0x7f0901b4;
        public static final int iconContactAccountImageView = 0x7f0901b8;
        public static final int iconGridFavoriteContactItemContactIconView = 0x7f0901b9;
        public static final int iconLineContactContactIconView = 0x7f0901ba;
        public static final int iconMessageMobileActionImageView = 0x7f0901bb;
        public static final int iconMobileActionImageView = 0x7f0901bc;
        public static final int iconMobileActionsImageView = 0x7f0901bd;
        public static final int imageViewContactsListAddContact = 0x7f0901c4;
        public static final int infoAccountContactItemTextView = 0x7f0901ca;
        public static final int infoContactAccountTextView = 0x7f0901cb;
        public static final int label1EditSomethingTextView = 0x7f0901d2;
        public static final int label2EditSomethingTextView = 0x7f0901d3;
        public static final int labelAccountActionTextView = 0x7f0901d4;
        public static final int labelAddFieldTextView = 0x7f0901d5;
        public static final int labelContactAccountTextView = 0x7f0901d8;
        public static final int labelDetailItemGenericTextView = 0x7f0901d9;
        public static final int labelGridFavoriteContactItemContactIconView = 0x7f0901db;
        public static final int labelLineContactItemView = 0x7f0901dc;
        public static final int labelMessageMobileActionTextView = 0x7f0901dd;
        public static final int labelMobileActionTextView = 0x7f0901de;
        public static final int labelsEndEditSomethingBarrier = 0x7f0901e3;
        public static final int launcher_contact_details_activity_account_details_item_audio_call = 0x7f0901e4;
        public static final int launcher_contact_details_activity_account_details_item_messaging = 0x7f0901e5;
        public static final int launcher_contact_details_activity_account_details_item_video_call = 0x7f0901e6;
        public static final int launcher_contact_details_activity_contact_card = 0x7f0901e7;
        public static final int launcher_contact_details_activity_contact_details = 0x7f0901e8;
        public static final int launcher_contact_details_activity_contact_item = 0x7f0901e9;
        public static final int launcher_contact_details_activity_contact_name = 0x7f0901ea;
        public static final int launcher_contact_details_activity_contact_photo = 0x7f0901eb;
        public static final int launcher_contact_details_activity_delete_button_card = 0x7f0901ec;
        public static final int launcher_contact_details_activity_delete_button_icon = 0x7f0901ed;
        public static final int launcher_contact_details_activity_delete_button_label = 0x7f0901ee;
        public static final int launcher_contact_details_activity_edit_button_card = 0x7f0901ef;
        public static final int launcher_contact_details_activity_edit_button_icon = 0x7f0901f0;
        public static final int launcher_contact_details_activity_edit_button_label = 0x7f0901f1;
        public static final int launcher_contact_details_activity_edition_buttons = 0x7f0901f2;
        public static final int launcher_contact_details_activity_item_action_label = 0x7f0901f3;
        public static final int launcher_contact_details_activity_item_contact_label = 0x7f0901f4;
        public static final int launcher_contact_details_activity_item_icon = 0x7f0901f5;
        public static final int launcher_contact_details_activity_item_sub_item = 0x7f0901f6;
        public static final int launcher_contact_details_activity_item_sub_item_icon = 0x7f0901f7;
        public static final int launcher_contact_details_activity_item_sub_item_label = 0x7f0901f8;
        public static final int launcher_contact_details_activity_return_card = 0x7f0901f9;
        public static final int launcher_contact_details_activity_return_card_arrow = 0x7f0901fa;
        public static final int launcher_contact_details_activity_return_card_text = 0x7f0901fb;
        public static final int launcher_contact_details_activity_root = 0x7f0901fc;
        public static final int launcher_contacts_details_activity_details_item = 0x7f0901fd;
        public static final int launcher_contacts_details_activity_details_item_root_layout = 0x7f0901fe;
        public static final int launcher_contacts_details_activity_details_item_separator_1 = 0x7f0901ff;
        public static final int launcher_contacts_details_activity_details_item_separator_2 = 0x7f090200;
        public static final int launcher_contacts_details_activity_fullscreen_contact = 0x7f090201;
        public static final int launcher_contacts_details_activity_fullscreen_contact_image = 0x7f090202;
        public static final int loadingContactDetailsProgressBar = 0x7f09020c;
        public static final int logoAddFieldImageView = 0x7f090210;
        public static final int logoDetailItemGenericImageView = 0x7f090211;
        public static final int mainFragmentContainerView2 = 0x7f090215;
        public static final int messageMobileActionsConstraintLayout = 0x7f090230;
        public static final int nameDetailItemTextView = 0x7f090254;
        public static final int navbar_background = 0x7f090257;
        public static final int photoContactDetailsImageView = 0x7f0902ab;
        public static final int photoItemImageView = 0x7f0902ac;
        public static final int progressBarContactsList = 0x7f0902b1;
        public static final int progressContactsMainProgressBar = 0x7f0902b2;
        public static final int recyclerViewContactsList = 0x7f0902b9;
        public static final int rootLayout = 0x7f0902c4;
        public static final int saveEditSomethingToolbarItemView = 0x7f0902ca;
        public static final int searchMainContactsContactSearchBarView = 0x7f0902d7;
        public static final int selectedContactAccountCheckBox = 0x7f0902e6;
        public static final int separatorMobileActionsView = 0x7f0902e8;
        public static final int statusbar_background = 0x7f09030f;
        public static final int text1EditSomethingEditText = 0x7f090328;
        public static final int text2EditSomethingEditText = 0x7f09032a;
        public static final int textDetailItemGenericTextView = 0x7f09032c;
        public static final int textViewContactsListNoContactsFound = 0x7f090336;
        public static final int textViewFavoriteContactName = 0x7f090337;
        public static final int titleAccountActionsTextView = 0x7f090345;
        public static final int titleMobileActionsTextView = 0x7f090347;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_contacts = 0x7f0c001c;
        public static final int contacts_activity_contacts_source = 0x7f0c003c;
        public static final int contacts_app_activity_contact_details = 0x7f0c003d;
        public static final int contacts_app_activity_edit_something_text = 0x7f0c003e;
        public static final int contacts_app_fragment_contact_details = 0x7f0c003f;
        public static final int contacts_app_fragment_contact_details_popup = 0x7f0c0040;
        public static final int contacts_app_view_account_action_item = 0x7f0c0041;
        public static final int contacts_app_view_account_actions_item = 0x7f0c0042;
        public static final int contacts_app_view_detail_item_account = 0x7f0c0043;
        public static final int contacts_app_view_detail_item_accounts = 0x7f0c0044;
        public static final int contacts_app_view_detail_item_add_field = 0x7f0c0045;
        public static final int contacts_app_view_detail_item_generic = 0x7f0c0046;
        public static final int contacts_app_view_detail_item_names = 0x7f0c0047;
        public static final int contacts_app_view_detail_item_photo = 0x7f0c0048;
        public static final int contacts_app_view_mobile_actions_item = 0x7f0c0049;
        public static final int contacts_details_activity = 0x7f0c004a;
        public static final int contacts_details_activity_account_details_item = 0x7f0c004b;
        public static final int contacts_details_activity_account_details_item_sub_item = 0x7f0c004c;
        public static final int contacts_details_activity_contact_item = 0x7f0c004d;
        public static final int contacts_details_activity_details_email_item = 0x7f0c004e;
        public static final int contacts_details_activity_details_ext_app_item = 0x7f0c004f;
        public static final int contacts_details_activity_details_header_item = 0x7f0c0050;
        public static final int contacts_details_activity_details_item = 0x7f0c0051;
        public static final int contacts_details_activity_details_note_item = 0x7f0c0052;
        public static final int contacts_details_activity_details_phone_item = 0x7f0c0053;
        public static final int contacts_details_activity_fullscreen_contact = 0x7f0c0054;
        public static final int contacts_fragment_editor = 0x7f0c0055;
        public static final int contacts_list_contacts_fragment = 0x7f0c0056;
        public static final int contacts_list_contacts_fragment2 = 0x7f0c0057;
        public static final int contacts_main_activity = 0x7f0c0058;
        public static final int contacts_mod_activity_displayed_contact_accounts = 0x7f0c0059;
        public static final int contacts_mod_fragment_displayed_contact_accounts = 0x7f0c005a;
        public static final int contacts_mod_view_contact_account_line = 0x7f0c005b;
        public static final int contacts_module_fragment_contacts_list = 0x7f0c005c;
        public static final int contacts_module_fragment_contacts_list_new_design = 0x7f0c005d;
        public static final int contacts_module_view_contact_line_item = 0x7f0c005e;
        public static final int contacts_module_view_favorite_contact_grid_item = 0x7f0c005f;
        public static final int contacts_module_view_favorite_contacts_line_item = 0x7f0c0060;
        public static final int contacts_view_contacts_source_item = 0x7f0c0061;
        public static final int contacts_view_favorite_contact_grid_item = 0x7f0c0062;
        public static final int contacts_view_favorite_contacts_item = 0x7f0c0063;
        public static final int contacts_view_item = 0x7f0c0064;
        public static final int dialer_contacts_fragment_confirm_favorite_dialog = 0x7f0c0075;
        public static final int view_add_remove_item = 0x7f0c00cd;
        public static final int view_contacts_list = 0x7f0c00ce;
        public static final int view_favorite_contact_item = 0x7f0c00cf;

        private layout() {
        }
    }

    public static final class navigation {
        public static final int contacts_app_contact_details_normal = 0x7f0f0000;
        public static final int contacts_app_contact_details_popup = 0x7f0f0001;

        private navigation() {
        }
    }

    public static final class string {
        public static final int common_contacts_details_call_action = 0x7f120041;
        public static final int common_contacts_details_note_action = 0x7f120042;
        public static final int common_contacts_details_send_email_action = 0x7f120043;
        public static final int common_contacts_details_send_sms_action = 0x7f120044;
        public static final int common_phone_number_type_assistant = 0x7f120058;
        public static final int common_phone_number_type_callback = 0x7f120059;
        public static final int common_phone_number_type_car = 0x7f12005a;
        public static final int common_phone_number_type_company_name = 0x7f12005b;
        public static final int common_phone_number_type_fax_home = 0x7f12005c;
        public static final int common_phone_number_type_fax_work = 0x7f12005d;
        public static final int common_phone_number_type_home = 0x7f12005e;
        public static final int common_phone_number_type_isdn = 0x7f12005f;
        public static final int common_phone_number_type_main = 0x7f120060;
        public static final int common_phone_number_type_mms = 0x7f120061;
        public static final int common_phone_number_type_mobile = 0x7f120062;
        public static final int common_phone_number_type_other = 0x7f120063;
        public static final int common_phone_number_type_other_fax = 0x7f120064;
        public static final int common_phone_number_type_pager = 0x7f120065;
        public static final int common_phone_number_type_radio = 0x7f120066;
        public static final int common_phone_number_type_telex = 0x7f120067;
        public static final int common_phone_number_type_tty_tdd = 0x7f120068;
        public static final int common_phone_number_type_work = 0x7f120069;
        public static final int common_phone_number_type_work_mobile = 0x7f12006a;
        public static final int common_phone_number_type_work_pager = 0x7f12006b;
        public static final int contacts_add_contact_button_text = 0x7f120080;
        public static final int contacts_app_account_action_audio = 0x7f120081;
        public static final int contacts_app_account_action_message = 0x7f120082;
        public static final int contacts_app_account_action_video = 0x7f120083;
        public static final int contacts_app_copied = 0x7f120084;
        public static final int contacts_app_details_add_address = 0x7f120085;
        public static final int contacts_app_details_add_email = 0x7f120086;
        public static final int contacts_app_details_add_first_name = 0x7f120087;
        public static final int contacts_app_details_add_last_name = 0x7f120088;
        public static final int contacts_app_details_add_note = 0x7f120089;
        public static final int contacts_app_details_add_phone = 0x7f12008a;
        public static final int contacts_app_details_address = 0x7f12008b;
        public static final int contacts_app_details_dialog_cancel_creation_message = 0x7f12008c;
        public static final int contacts_app_details_dialog_cancel_creation_title = 0x7f12008d;
        public static final int contacts_app_details_dialog_cannot_set_photo_message = 0x7f12008e;
        public static final int contacts_app_details_dialog_cannot_set_photo_title = 0x7f12008f;
        public static final int contacts_app_details_dialog_contact_not_editable_message = 0x7f120090;
        public static final int contacts_app_details_dialog_contact_not_editable_title = 0x7f120091;
        public static final int contacts_app_details_dialog_delete_confirm_message = 0x7f120092;
        public static final int contacts_app_details_dialog_delete_confirm_title = 0x7f120093;
        public static final int contacts_app_details_dialog_delete_contact_message = 0x7f120094;
        public static final int contacts_app_details_dialog_delete_contact_title = 0x7f120095;
        public static final int contacts_app_details_dialog_edit_photo_action_delete_photo = 0x7f120096;
        public static final int contacts_app_details_dialog_edit_photo_action_edit_photo = 0x7f120097;
        public static final int contacts_app_details_dialog_edit_photo_title = 0x7f120098;
        public static final int contacts_app_details_email = 0x7f120099;
        public static final int contacts_app_details_error_cannot_create_contact = 0x7f12009a;
        public static final int contacts_app_details_error_cannot_delete_data_contact = 0x7f12009b;
        public static final int contacts_app_details_error_cannot_init = 0x7f12009c;
        public static final int contacts_app_details_error_cannot_update_contact = 0x7f12009d;
        public static final int contacts_app_details_first_name = 0x7f12009e;
        public static final int contacts_app_details_last_name = 0x7f12009f;
        public static final int contacts_app_details_no_name_contact = 0x7f1200a0;
        public static final int contacts_app_details_note = 0x7f1200a1;
        public static final int contacts_app_details_phone = 0x7f1200a2;
        public static final int contacts_app_details_save_on_account = 0x7f1200a3;
        public static final int contacts_app_details_various = 0x7f1200a4;
        public static final int contacts_app_edit_image_picker_title = 0x7f1200a5;
        public static final int contacts_app_error_no_permissions = 0x7f1200a6;
        public static final int contacts_app_show_or_create_contact_dialog_no_contact_found_email_message = 0x7f1200a7;
        public static final int contacts_app_show_or_create_contact_dialog_no_contact_found_phone_message = 0x7f1200a8;
        public static final int contacts_app_show_or_create_contact_dialog_no_contact_found_title = 0x7f1200a9;
        public static final int contacts_app_show_or_create_contact_error_no_email_or_phone = 0x7f1200aa;
        public static final int contacts_app_show_or_create_contact_please_show_contact = 0x7f1200ab;
        public static final int contacts_cannot_add_sim_contact_as_favorite_popup_message = 0x7f1200ac;
        public static final int contacts_confirmation_deletion_description = 0x7f1200ad;
        public static final int contacts_confirmation_deletion_title = 0x7f1200ae;
        public static final int contacts_details_delete_button_text = 0x7f1200af;
        public static final int contacts_details_edit_button_text = 0x7f1200b0;
        public static final int contacts_details_fullscreen_contact_return_button_text = 0x7f1200b1;
        public static final int contacts_details_return_button_text = 0x7f1200b2;
        public static final int contacts_details_send_message = 0x7f1200b3;
        public static final int contacts_details_video_call = 0x7f1200b4;
        public static final int contacts_details_vocal_call = 0x7f1200b5;
        public static final int contacts_displayed_contact_accounts_timeout_error = 0x7f1200b6;
        public static final int contacts_edit_return_button_text = 0x7f1200b7;
        public static final int contacts_fragment_editor_title = 0x7f1200b8;
        public static final int contacts_generic_error = 0x7f1200b9;
        public static final int contacts_mod_displayed_contact_accounts_title = 0x7f1200ba;
        public static final int contacts_module_error_no_contacts_found = 0x7f1200bb;
        public static final int contacts_module_new_contact = 0x7f1200bc;
        public static final int contacts_module_no_favorite_contacts = 0x7f1200bd;
        public static final int contacts_module_search_in_contacts = 0x7f1200be;
        public static final int contacts_my_number_text = 0x7f1200bf;
        public static final int contacts_name_all_accounts = 0x7f1200c0;
        public static final int contacts_name_device = 0x7f1200c1;
        public static final int contacts_no_contact_found = 0x7f1200c2;
        public static final int contacts_no_contacts_permissions_to_continue_error = 0x7f1200c3;
        public static final int contacts_no_permissions_error = 0x7f1200c4;
        public static final int contacts_briledor_commercial_service_email = 0x7f1200c5;
        public static final int contacts_briledor_commercial_service_name = 0x7f1200c6;
        public static final int contacts_briledor_commercial_service_phone = 0x7f1200c7;
        public static final int contacts_briledor_technical_service_email = 0x7f1200c8;
        public static final int contacts_briledor_technical_service_name = 0x7f1200c9;
        public static final int contacts_briledor_technical_service_phone = 0x7f1200ca;
        public static final int contacts_pixstar_commercial_service_email = 0x7f1200cb;
        public static final int contacts_pixstar_commercial_service_name = 0x7f1200cc;
        public static final int contacts_pixstar_commercial_service_phone = 0x7f1200cd;
        public static final int contacts_pixstar_technical_service_email = 0x7f1200ce;
        public static final int contacts_pixstar_technical_service_name = 0x7f1200cf;
        public static final int contacts_pixstar_technical_service_phone = 0x7f1200d0;
        public static final int contacts_search_contact_button_text = 0x7f1200d1;
        public static final int contacts_unknow_name = 0x7f1200d2;
        public static final int dialer_add_favorite_contacts_text = 0x7f1200d8;
        public static final int dialer_delete_favorite_contacts_text = 0x7f1200e5;
        public static final int dialer_modify_list = 0x7f1200f2;

        private string() {
        }
    }

    public static final class style {
        public static final int ContactDetailsTheme = 0x7f130128;
        public static final int ContactsTheme = 0x7f130129;
        public static final int BriledorThemeActionBar = 0x7f13014e;
        public static final int BriledorThemeNoActionBar = 0x7f13014f;

        private style() {
        }
    }
}
