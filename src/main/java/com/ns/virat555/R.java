package com.ns.virat555;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}
        public static final int slide_in_right = 0x7f01002f;
        public static final int slide_out_left = 0x7f010030;
    }

    public static final class array {
        private array() {}
        public static final int game_odd_even = 0x7f030000;
        public static final int game_type = 0x7f030001;
        public static final int jodi_game_digit = 0x7f030002;
        public static final int session_options = 0x7f030003;
        public static final int single_game_digit = 0x7f030004;
        public static final int withdrawal_statuses = 0x7f030005;
    }

    public static final class color {
        private color() {}
        public static final int black = 0x7f060021;
        public static final int default_color = 0x7f06004d;
        public static final int default_text_color = 0x7f06004e;
        public static final int green = 0x7f06007d;
        public static final int grey = 0x7f06007e;
        public static final int lavender = 0x7f060085;
        public static final int purple_200 = 0x7f060307;
        public static final int purple_200_lighter = 0x7f060308;
        public static final int purple_500 = 0x7f060309;
        public static final int purple_700 = 0x7f06030a;
        public static final int red = 0x7f06030b;
        public static final int selected_color = 0x7f060312;
        public static final int selected_text_color = 0x7f060313;
        public static final int teal_200 = 0x7f06031a;
        public static final int teal_700 = 0x7f06031b;
        public static final int white = 0x7f06032b;
    }

    public static final class dimen {
        private dimen() {}
        public static final int margin_horizontal = 0x7f070225;
        public static final int margin_vertical = 0x7f070226;
    }

    public static final class drawable {
        private drawable() {}
        public static final int alarm_clock = 0x7f08007c;
        public static final int alarmclock = 0x7f08007d;
        public static final int badge = 0x7f080082;
        public static final int border_editext_purple = 0x7f080083;
        public static final int border_rates_with_bg = 0x7f080084;
        public static final int bottom_background = 0x7f080085;
        public static final int bottom_upper_curve = 0x7f080086;
        public static final int cashwithdrawal = 0x7f080092;
        public static final int clock_svg = 0x7f080093;
        public static final int close = 0x7f080094;
        public static final int custom_charts_border = 0x7f0800a8;
        public static final int custom_enquiry = 0x7f0800a9;
        public static final int custom_imageviewborder = 0x7f0800aa;
        public static final int custom_success_dialog_border = 0x7f0800ab;
        public static final int facebook = 0x7f0800b1;
        public static final int games_edittext_border = 0x7f0800b2;
        public static final int ic_baseline_18_up_rating_24 = 0x7f0800b6;
        public static final int ic_baseline_add_24 = 0x7f0800b7;
        public static final int ic_baseline_admin_panel_settings_24 = 0x7f0800b8;
        public static final int ic_baseline_arrow_back_24 = 0x7f0800b9;
        public static final int ic_baseline_arrow_drop_down_circle_24 = 0x7f0800ba;
        public static final int ic_baseline_bar_chart_24 = 0x7f0800bb;
        public static final int ic_baseline_call_24 = 0x7f0800bc;
        public static final int ic_baseline_check_circle_24 = 0x7f0800bd;
        public static final int ic_baseline_dehaze_24 = 0x7f0800be;
        public static final int ic_baseline_delete_forever_24 = 0x7f0800bf;
        public static final int ic_baseline_games_24 = 0x7f0800c0;
        public static final int ic_baseline_gavel_24 = 0x7f0800c1;
        public static final int ic_baseline_gpp_good_24 = 0x7f0800c2;
        public static final int ic_baseline_help_24 = 0x7f0800c3;
        public static final int ic_baseline_history_24 = 0x7f0800c4;
        public static final int ic_baseline_history_edu_24 = 0x7f0800c5;
        public static final int ic_baseline_home_24 = 0x7f0800c6;
        public static final int ic_baseline_lock_reset_24 = 0x7f0800c7;
        public static final int ic_baseline_menu_24 = 0x7f0800c8;
        public static final int ic_baseline_menu_book_24 = 0x7f0800c9;
        public static final int ic_baseline_notifications_24 = 0x7f0800ca;
        public static final int ic_baseline_play_circle_filled_24 = 0x7f0800cb;
        public static final int ic_baseline_star_outline_24 = 0x7f0800cc;
        public static final int ic_baseline_supervised_user_circle_24 = 0x7f0800cd;
        public static final int ic_baseline_thumb_down_24 = 0x7f0800ce;
        public static final int ic_baseline_verified_user_24 = 0x7f0800cf;
        public static final int ic_baseline_watch_later_24 = 0x7f0800d0;
        public static final int ic_charts = 0x7f0800d1;
        public static final int ic_chat = 0x7f0800d2;
        public static final int ic_funds = 0x7f0800d8;
        public static final int ic_home = 0x7f0800d9;
        public static final int ic_launcher_background = 0x7f0800db;
        public static final int ic_launcher_foreground = 0x7f0800dc;
        public static final int ic_logout = 0x7f0800dd;
        public static final int ic_notice_board = 0x7f0800e5;
        public static final int ic_passbook = 0x7f0800e7;
        public static final int ic_settings = 0x7f0800ea;
        public static final int ic_share = 0x7f0800eb;
        public static final int item_selector = 0x7f0800ec;
        public static final int jackpot = 0x7f0800ed;
        public static final int login_background = 0x7f0800ee;
        public static final int logodoublepana = 0x7f0800ef;
        public static final int logofullsangam = 0x7f0800f0;
        public static final int logohalfsangam = 0x7f0800f1;
        public static final int logohdoublepana = 0x7f0800f2;
        public static final int logojodidigit = 0x7f0800f3;
        public static final int logosingledigit = 0x7f0800f4;
        public static final int logosinglepana = 0x7f0800f5;
        public static final int logotriplepana = 0x7f0800f6;
        public static final int man = 0x7f080103;
        public static final int phonemessage = 0x7f080140;
        public static final int plus_icon_black = 0x7f080141;
        public static final int qr = 0x7f080142;
        public static final int rounded_border_background = 0x7f080143;
        public static final int rounded_border_cardview_bidhistory = 0x7f080144;
        public static final int rounded_border_edittext = 0x7f080145;
        public static final int rounded_border_edittext_login = 0x7f080146;
        public static final int rounded_border_selector = 0x7f080147;
        public static final int rounded_border_without_background = 0x7f080148;
        public static final int spinner_border = 0x7f080153;
        public static final int telegram = 0x7f080154;
        public static final int telephone = 0x7f080155;
        public static final int text_background_selector = 0x7f080157;
        public static final int viratlogo = 0x7f08015b;
        public static final int wallet = 0x7f08015c;
        public static final int walletlatest = 0x7f08015d;
        public static final int whatsapp = 0x7f08015e;
        public static final int whatsappyellow = 0x7f08015f;
        public static final int youtube = 0x7f080160;
        public static final int youtubee = 0x7f080161;
        public static final int youtubelogo = 0x7f080162;
    }

    public static final class id {
        private id() {}
        public static final int BtnCloseGame = 0x7f090003;
        public static final int BtnGameDelete = 0x7f090004;
        public static final int BtnGameRunning = 0x7f090005;
        public static final int BtnGameRunningAdmin = 0x7f090006;
        public static final int BtnGameSubmitAdmin = 0x7f090007;
        public static final int BtnOpenGame = 0x7f090008;
        public static final int BtnShareAdmin = 0x7f090009;
        public static final int RecyclerViewCharts = 0x7f09000e;
        public static final int RecyclerViewHome = 0x7f09000f;
        public static final int SpinWithdrawalStatus = 0x7f090015;
        public static final int WebView = 0x7f090018;
        public static final int app_user_number = 0x7f090065;
        public static final int bottom_navigation = 0x7f090076;
        public static final int btnSaveToFirebase = 0x7f090080;
        public static final int btnUploadQr = 0x7f090081;
        public static final int btn_add_funds = 0x7f090082;
        public static final int btn_addbid = 0x7f090083;
        public static final int btn_exporttoexcelshare = 0x7f090084;
        public static final int btn_login = 0x7f090085;
        public static final int btn_openbatting = 0x7f090086;
        public static final int btn_save = 0x7f090087;
        public static final int btn_sendotp = 0x7f090088;
        public static final int btn_showbidehistory = 0x7f090089;
        public static final int btn_signup = 0x7f09008a;
        public static final int btn_submit = 0x7f09008b;
        public static final int btn_submit_chart = 0x7f09008c;
        public static final int btn_withdrawal_funds = 0x7f09008d;
        public static final int circularProgressIndicator = 0x7f0900a8;
        public static final int drawer_layout = 0x7f0900e1;
        public static final int editTextFromDate = 0x7f0900e9;
        public static final int editTextToDate = 0x7f0900ea;
        public static final int edtxt_accountnumber = 0x7f0900ec;
        public static final int edtxt_add_funds = 0x7f0900ed;
        public static final int edtxt_bankname = 0x7f0900ee;
        public static final int edtxt_branchaddress = 0x7f0900ef;
        public static final int edtxt_caccountnumber = 0x7f0900f0;
        public static final int edtxt_cnew_password = 0x7f0900f1;
        public static final int edtxt_enterpoints = 0x7f0900f2;
        public static final int edtxt_ifsccode = 0x7f0900f3;
        public static final int edtxt_mobilenumber = 0x7f0900f4;
        public static final int edtxt_mpin = 0x7f0900f5;
        public static final int edtxt_name = 0x7f0900f6;
        public static final int edtxt_new_password = 0x7f0900f7;
        public static final int edtxt_otp = 0x7f0900f8;
        public static final int edtxt_password = 0x7f0900f9;
        public static final int edtxt_points = 0x7f0900fa;
        public static final int edtxt_search = 0x7f0900fb;
        public static final int edtxt_searchadminuserlist = 0x7f0900fc;
        public static final int edtxt_upiid = 0x7f0900fd;
        public static final int edtxt_username = 0x7f0900fe;
        public static final int edtxt_verifyotp = 0x7f0900ff;
        public static final int edtxt_withdrawal_funds = 0x7f090100;
        public static final int forgot_mpin = 0x7f09011a;
        public static final int idIVimage = 0x7f090139;
        public static final int image_logo = 0x7f09013e;
        public static final int imgDeletUser = 0x7f09013f;
        public static final int img_charts = 0x7f090140;
        public static final int img_deletegame = 0x7f090141;
        public static final int img_deleterow = 0x7f090142;
        public static final int img_doublepana = 0x7f090143;
        public static final int img_fullsangam = 0x7f090144;
        public static final int img_halfsangam = 0x7f090145;
        public static final int img_home_logo = 0x7f090146;
        public static final int img_jodidigit = 0x7f090147;
        public static final int img_jodidigitjackpot = 0x7f090148;
        public static final int img_marketco = 0x7f090149;
        public static final int img_oddeven = 0x7f09014a;
        public static final int img_qr = 0x7f09014b;
        public static final int img_singleDigit = 0x7f09014c;
        public static final int img_singleDigitjackpot = 0x7f09014d;
        public static final int img_singlepana = 0x7f09014e;
        public static final int img_tripple = 0x7f09014f;
        public static final int img_winloose = 0x7f090150;
        public static final int listView = 0x7f090165;
        public static final int lt_addfunds = 0x7f09016a;
        public static final int lt_admin_add_funds = 0x7f09016b;
        public static final int lt_admin_bankdetails = 0x7f09016c;
        public static final int lt_admin_mybids = 0x7f09016d;
        public static final int lt_admin_winhistory = 0x7f09016e;
        public static final int lt_admin_withdrawal_funds = 0x7f09016f;
        public static final int lt_allgames = 0x7f090170;
        public static final int lt_bottomlayout = 0x7f090171;
        public static final int lt_callnow = 0x7f090172;
        public static final int lt_chatnow = 0x7f090173;
        public static final int lt_close = 0x7f090174;
        public static final int lt_container = 0x7f090175;
        public static final int lt_continue = 0x7f090176;
        public static final int lt_cotainer_startline = 0x7f090177;
        public static final int lt_doublepana = 0x7f090178;
        public static final int lt_fullsangam = 0x7f090179;
        public static final int lt_game_middle_layout = 0x7f09017a;
        public static final int lt_game_upper_layout_close_time = 0x7f09017b;
        public static final int lt_game_upper_layout_open_time = 0x7f09017c;
        public static final int lt_gametype = 0x7f09017d;
        public static final int lt_halfsangam = 0x7f09017e;
        public static final int lt_jackpot = 0x7f09017f;
        public static final int lt_jackpotjodidigit = 0x7f090180;
        public static final int lt_jackpotoddeven = 0x7f090181;
        public static final int lt_jackpotsingledigit = 0x7f090182;
        public static final int lt_jodidigit = 0x7f090183;
        public static final int lt_kingstarline = 0x7f090184;
        public static final int lt_mobilenumber = 0x7f090185;
        public static final int lt_open = 0x7f090186;
        public static final int lt_otp = 0x7f090187;
        public static final int lt_singledigit = 0x7f090188;
        public static final int lt_singlepana = 0x7f090189;
        public static final int lt_starline = 0x7f09018a;
        public static final int lt_telegram = 0x7f09018b;
        public static final int lt_tripplepana = 0x7f09018c;
        public static final int lt_watsapp = 0x7f09018d;
        public static final int lt_withdraw = 0x7f09018e;
        public static final int lt_youtube = 0x7f09018f;
        public static final int lt_zero = 0x7f090190;
        public static final int messageTextView = 0x7f0901ae;
        public static final int nav_add_funds = 0x7f0901d1;
        public static final int nav_adminpanel = 0x7f0901d2;
        public static final int nav_bank_account = 0x7f0901d3;
        public static final int nav_changenumber = 0x7f0901d4;
        public static final int nav_charts = 0x7f0901d5;
        public static final int nav_creategame = 0x7f0901d6;
        public static final int nav_earnings = 0x7f0901d7;
        public static final int nav_enqiry = 0x7f0901d8;
        public static final int nav_game_rates = 0x7f0901d9;
        public static final int nav_help_guide = 0x7f0901da;
        public static final int nav_home = 0x7f0901db;
        public static final int nav_jackpot = 0x7f0901dc;
        public static final int nav_logout1 = 0x7f0901dd;
        public static final int nav_logoutadmin = 0x7f0901de;
        public static final int nav_my_bids = 0x7f0901df;
        public static final int nav_my_bids_drawer = 0x7f0901e0;
        public static final int nav_resetgame = 0x7f0901e1;
        public static final int nav_share_app = 0x7f0901e2;
        public static final int nav_starline = 0x7f0901e3;
        public static final int nav_uploadqr = 0x7f0901e4;
        public static final int nav_userdetails = 0x7f0901e5;
        public static final int nav_view = 0x7f0901e6;
        public static final int nav_win_history = 0x7f0901e7;
        public static final int nav_winhistory = 0x7f0901e8;
        public static final int nav_withdrawal_funds = 0x7f0901e9;
        public static final int nav_withdrawal_request = 0x7f0901ea;
        public static final int openDialogButton = 0x7f090202;
        public static final int recyclerView = 0x7f090231;
        public static final int recyclerViewAdminUserList = 0x7f090232;
        public static final int recyclerViewNumbers = 0x7f090233;
        public static final int recyclerViewshareandearn = 0x7f090234;
        public static final int recyclerviewwithdrawallist = 0x7f090236;
        public static final int slider = 0x7f090268;
        public static final int spin_createchart_gamename = 0x7f090270;
        public static final int spin_game_type = 0x7f090271;
        public static final int spin_session = 0x7f090272;
        public static final int spin_single_digit = 0x7f090273;
        public static final int textViewNumber = 0x7f0902a2;
        public static final int toolbar = 0x7f0902b3;
        public static final int tvAmount = 0x7f0902bf;
        public static final int tvCLoseNumber = 0x7f0902c0;
        public static final int tvCallNow = 0x7f0902c1;
        public static final int tvChatNow = 0x7f0902c2;
        public static final int tvCloseNumber = 0x7f0902c3;
        public static final int tvCloseTime = 0x7f0902c4;
        public static final int tvDate = 0x7f0902c5;
        public static final int tvDigit = 0x7f0902c6;
        public static final int tvFirstRate = 0x7f0902c7;
        public static final int tvGameName = 0x7f0902c8;
        public static final int tvGameNameHeading = 0x7f0902c9;
        public static final int tvGameType = 0x7f0902ca;
        public static final int tvJodiNumber = 0x7f0902cb;
        public static final int tvMobileNumber = 0x7f0902cc;
        public static final int tvName = 0x7f0902cd;
        public static final int tvNumber = 0x7f0902ce;
        public static final int tvOpenCloseFlag = 0x7f0902cf;
        public static final int tvOpenNumber = 0x7f0902d0;
        public static final int tvOpenTime = 0x7f0902d1;
        public static final int tvSecondRate = 0x7f0902d2;
        public static final int tvSubmit = 0x7f0902d3;
        public static final int tvTelegramChannel = 0x7f0902d4;
        public static final int tvWebsiteUrl = 0x7f0902d5;
        public static final int tvtotaamount = 0x7f0902d6;
        public static final int tvtotabids = 0x7f0902d7;
        public static final int tvtotalamount = 0x7f0902d8;
        public static final int tvtotalbids = 0x7f0902d9;
        public static final int txt_add_funds_1000 = 0x7f0902da;
        public static final int txt_add_funds_10000 = 0x7f0902db;
        public static final int txt_add_funds_100000 = 0x7f0902dc;
        public static final int txt_add_funds_2000 = 0x7f0902dd;
        public static final int txt_add_funds_200000 = 0x7f0902de;
        public static final int txt_add_funds_500 = 0x7f0902df;
        public static final int txt_add_funds_5000 = 0x7f0902e0;
        public static final int txt_add_funds_500000 = 0x7f0902e1;
        public static final int txt_admin_dashbord_user = 0x7f0902e2;
        public static final int txt_akada = 0x7f0902e3;
        public static final int txt_all_deposits = 0x7f0902e4;
        public static final int txt_all_users = 0x7f0902e5;
        public static final int txt_all_withdrawal = 0x7f0902e6;
        public static final int txt_bid_of_jodi = 0x7f0902e7;
        public static final int txt_bidid = 0x7f0902e8;
        public static final int txt_charts_closepana = 0x7f0902e9;
        public static final int txt_charts_date = 0x7f0902ea;
        public static final int txt_charts_jodi = 0x7f0902eb;
        public static final int txt_charts_openpana = 0x7f0902ec;
        public static final int txt_close = 0x7f0902ed;
        public static final int txt_closepana = 0x7f0902ee;
        public static final int txt_createcharts_closepana = 0x7f0902ef;
        public static final int txt_createcharts_jodi = 0x7f0902f0;
        public static final int txt_createcharts_openpana = 0x7f0902f1;
        public static final int txt_currentdatetime = 0x7f0902f2;
        public static final int txt_date = 0x7f0902f3;
        public static final int txt_digit = 0x7f0902f4;
        public static final int txt_first_heading = 0x7f0902f5;
        public static final int txt_forgotpassword = 0x7f0902f6;
        public static final int txt_gamecompany_name_oc = 0x7f0902f7;
        public static final int txt_gamedate = 0x7f0902f8;
        public static final int txt_guidedetails = 0x7f0902f9;
        public static final int txt_home_app_name = 0x7f0902fa;
        public static final int txt_howtoplay = 0x7f0902fb;
        public static final int txt_jodi = 0x7f0902fc;
        public static final int txt_name_heading = 0x7f0902fd;
        public static final int txt_open = 0x7f0902fe;
        public static final int txt_open_number = 0x7f0902ff;
        public static final int txt_points = 0x7f090300;
        public static final int txt_runningtext = 0x7f090301;
        public static final int txt_second_heading = 0x7f090302;
        public static final int txt_singlepana_eight = 0x7f090303;
        public static final int txt_singlepana_five = 0x7f090304;
        public static final int txt_singlepana_four = 0x7f090305;
        public static final int txt_singlepana_nine = 0x7f090306;
        public static final int txt_singlepana_one = 0x7f090307;
        public static final int txt_singlepana_seven = 0x7f090308;
        public static final int txt_singlepana_six = 0x7f090309;
        public static final int txt_singlepana_three = 0x7f09030a;
        public static final int txt_singlepana_two = 0x7f09030b;
        public static final int txt_singlepana_zero = 0x7f09030c;
        public static final int txt_title = 0x7f09030d;
        public static final int txt_totalamount = 0x7f09030e;
        public static final int txt_transactiontime = 0x7f09030f;
        public static final int txt_username = 0x7f090310;
        public static final int txt_walletamount = 0x7f090311;
        public static final int txt_walletamount_myfunds = 0x7f090312;
        public static final int txt_win_loose_pending = 0x7f090313;
        public static final int txt_win_loose_pending_amount = 0x7f090314;
        public static final int txt_winloose = 0x7f090315;
        public static final int txt_withdrawallisttotalamount = 0x7f090316;
        public static final int web = 0x7f090326;
        public static final int nav_adminbids = 0x7f090327;
        public static final int nav_marketratesupdate = 0x7f090328;
        public static final int nav_createcharts = 0x7f090329;
    }

    public static final class layout {
        private layout() {}
        public static final int activity_add_funds = 0x7f0c001c;
        public static final int activity_add_funds_manual = 0x7f0c001d;
        public static final int activity_admin = 0x7f0c001e;
        public static final int activity_admin_bids = 0x7f0c001f;
        public static final int activity_admin_data = 0x7f0c0020;
        public static final int activity_admin_login = 0x7f0c0021;
        public static final int activity_admin_user_dashboard = 0x7f0c0022;
        public static final int activity_admin_withdrawal_list = 0x7f0c0023;
        public static final int activity_bank_account = 0x7f0c0024;
        public static final int activity_bid_history = 0x7f0c0025;
        public static final int activity_charts = 0x7f0c0026;
        public static final int activity_create_charts = 0x7f0c0027;
        public static final int activity_create_game = 0x7f0c0028;
        public static final int activity_create_mpin = 0x7f0c0029;
        public static final int activity_double_pana = 0x7f0c002a;
        public static final int activity_enquiry = 0x7f0c002b;
        public static final int activity_forgot_password = 0x7f0c002c;
        public static final int activity_full_sangam = 0x7f0c002d;
        public static final int activity_games = 0x7f0c002e;
        public static final int activity_half_sangam = 0x7f0c002f;
        public static final int activity_help_and_guide = 0x7f0c0030;
        public static final int activity_home = 0x7f0c0031;
        public static final int activity_jackpot = 0x7f0c0032;
        public static final int activity_jackpot_recycler_view = 0x7f0c0033;
        public static final int activity_jacpot = 0x7f0c0034;
        public static final int activity_jodi_digit = 0x7f0c0035;
        public static final int activity_jodi_digit2 = 0x7f0c0036;
        public static final int activity_login = 0x7f0c0037;
        public static final int activity_main = 0x7f0c0038;
        public static final int activity_manual_qr_code = 0x7f0c0039;
        public static final int activity_market_rates = 0x7f0c003a;
        public static final int activity_market_rates_update = 0x7f0c003b;
        public static final int activity_my_funds = 0x7f0c003c;
        public static final int activity_number_selection = 0x7f0c003d;
        public static final int activity_odd_even = 0x7f0c003e;
        public static final int activity_otpverification = 0x7f0c003f;
        public static final int activity_qr_upload = 0x7f0c0041;
        public static final int activity_share_and_earn = 0x7f0c0042;
        public static final int activity_sign_up = 0x7f0c0043;
        public static final int activity_single_digit = 0x7f0c0044;
        public static final int activity_single_game_details = 0x7f0c0045;
        public static final int activity_single_pana = 0x7f0c0046;
        public static final int activity_starline = 0x7f0c0047;
        public static final int activity_starline2 = 0x7f0c0048;
        public static final int activity_starline3 = 0x7f0c0049;
        public static final int activity_tripple_pana = 0x7f0c004a;
        public static final int activity_user_list = 0x7f0c004c;
        public static final int activity_validate_mpin = 0x7f0c004d;
        public static final int activity_win_history = 0x7f0c004e;
        public static final int activity_withdrawal = 0x7f0c004f;
        public static final int app_bar_main = 0x7f0c0050;
        public static final int confirmation_dialog_layout = 0x7f0c0054;
        public static final int custom_charts_layout = 0x7f0c0055;
        public static final int custom_dialog_bankdetails = 0x7f0c0057;
        public static final int custom_dialog_creategame = 0x7f0c0058;
        public static final int custom_dialog_success = 0x7f0c0059;
        public static final int custom_dialog_withdrawal = 0x7f0c005a;
        public static final int custom_home_game_view = 0x7f0c005b;
        public static final int custom_home_game_view_admin = 0x7f0c005c;
        public static final int custom_layout_admin_userlist = 0x7f0c005d;
        public static final int custom_layout_jackpotsingledigit = 0x7f0c005e;
        public static final int custom_layout_rates = 0x7f0c005f;
        public static final int custom_layout_rates_update = 0x7f0c0060;
        public static final int custom_layout_shareandearnlist = 0x7f0c0061;
        public static final int custom_layout_withdrawal_list = 0x7f0c0062;
        public static final int custom_view_charts = 0x7f0c0063;
        public static final int custom_view_singlegameview_details = 0x7f0c0064;
        public static final int custom_view_starline = 0x7f0c0065;
        public static final int custom_view_starline_result = 0x7f0c0066;
        public static final int customlayoutbidhistory = 0x7f0c0067;
        public static final int customview_games_akade = 0x7f0c0068;
        public static final int customview_jackpot = 0x7f0c0069;
        public static final int fragment_bid_history = 0x7f0c0079;
        public static final int image_slider_item = 0x7f0c007a;
        public static final int item_number = 0x7f0c007c;
        public static final int nav_header_main = 0x7f0c00b0;
        public static final int progressdialog = 0x7f0c00b9;
    }

    public static final class menu {
        private menu() {}
        public static final int admin_menu_drawer = 0x7f0e0000;
        public static final int menu_bottom_navigation = 0x7f0e0001;
        public static final int menu_drawer = 0x7f0e0002;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_round = 0x7f0f0001;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f12001c;
        public static final int hello_blank_fragment = 0x7f120049;
        public static final int navigation_drawer_close = 0x7f1200b7;
        public static final int navigation_drawer_open = 0x7f1200b8;
    }

    public static final class style {
        private style() {}
        public static final int Theme_Virat555 = 0x7f130288;
    }

    public static final class xml {
        private xml() {}
        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
    }
}
