package com.syvalio.ysgbus;

public final class R {
    private R() {}

    public static final class attr {
        public static int click_remove_id = 2130903280;
        public static int collapsed_height = 2130903299;
        public static int drag_enabled = 2130903455;
        public static int drag_handle_id = 2130903456;
        public static int drag_scroll_start = 2130903457;
        public static int drag_start_mode = 2130903458;
        public static int drop_animation_duration = 2130903474;
        public static int fling_handle_id = 2130903560;
        public static int float_alpha = 2130903561;
        public static int float_background_color = 2130903562;
        public static int max_drag_scroll_speed = 2130903879;
        public static int remove_animation_duration = 2130904026;
        public static int remove_enabled = 2130904027;
        public static int remove_mode = 2130904028;
        public static int slide_shuffle_speed = 2130904082;
        public static int sort_enabled = 2130904087;
        public static int track_drag_sort = 2130904306;
        public static int use_default_controller = 2130904330;

        private attr() {}
    }

    public static final class color {
        public static int colorAccent = 2131034167;
        public static int colorGray = 2131034168;
        public static int colorPrimary = 2131034169;
        public static int colorPrimaryDark = 2131034170;

        private color() {}
    }

    public static final class dimen {
        public static int fab_margin = 2131099805;

        private dimen() {}
    }

    public static final class drawable {
        public static int arrow_bottom = 2131165330;
        public static int blue_border_2 = 2131165333;
        public static int blue_border_2_active = 2131165334;
        public static int bookmark = 2131165335;
        public static int bus = 2131165344;
        public static int bus2 = 2131165345;
        public static int delete = 2131165365;
        public static int gray_border = 2131165373;
        public static int gray_border_1 = 2131165374;
        public static int gray_border_2 = 2131165375;
        public static int icon = 2131165394;
        public static int memo = 2131165416;
        public static int pin = 2131165470;
        public static int refresh = 2131165471;
        public static int refresh_button_2 = 2131165472;
        public static int right_arrow = 2131165473;
        public static int round_corner = 2131165474;
        public static int web_back = 2131165478;
        public static int web_forword = 2131165479;

        private drawable() {}
    }

    public static final class id {
        public static int adLayout = 2131230790;
        public static int adRootLayout = 2131230791;
        public static int arrivalLayout = 2131230809;
        public static int arroundButton = 2131230810;
        public static int bisTextView = 2131230822;
        public static int bisTextView1 = 2131230823;
        public static int bisTextView2 = 2131230824;
        public static int bisTextView3 = 2131230825;
        public static int bisTextView4 = 2131230826;
        public static int bookmarkButton = 2131230828;
        public static int bookmarkImageView = 2131230829;
        public static int busLayout = 2131230840;
        public static int buttonLayout = 2131230841;
        public static int cancelButton = 2131230845;
        public static int carNumberTextView = 2131230847;
        public static int carNumberTextView2 = 2131230848;
        public static int cityCheckBox1 = 2131230862;
        public static int cityCheckBox2 = 2131230863;
        public static int cityCheckBox3 = 2131230864;
        public static int cityTextView = 2131230865;
        public static int clickRemove = 2131230867;
        public static int currentLocationTextView = 2131230885;
        public static int dbLayout = 2131230892;
        public static int dbTextView = 2131230893;
        public static int dbVersionTextView = 2131230894;
        public static int deleteButton = 2131230899;
        public static int destinationTextView = 2131230907;
        public static int editButton = 2131230930;
        public static int editText = 2131230931;
        public static int flingRemove = 2131230956;
        public static int homeButton = 2131230977;
        public static int infoLayout = 2131230992;
        public static int listView = 2131231010;
        public static int listView1 = 2131231011;
        public static int listView2 = 2131231012;
        public static int loadingLayout = 2131231014;
        public static int map = 2131231016;
        public static int mapButton = 2131231017;
        public static int memoButton = 2131231043;
        public static int memoEditText = 2131231044;
        public static int memoTextView = 2131231045;
        public static int messageTextView = 2131231051;
        public static int noneLayout = 2131231098;
        public static int noticeTextView = 2131231101;
        public static int okButton = 2131231109;
        public static int onDown = 2131231111;
        public static int onLongPress = 2131231113;
        public static int onMove = 2131231114;
        public static int progressBar = 2131231148;
        public static int refLayout = 2131231154;
        public static int refreshButton = 2131231155;
        public static int remainStationCountTextView = 2131231156;
        public static int remainTimeTextView = 2131231157;
        public static int rootLayout = 2131231164;
        public static int routeButton = 2131231166;
        public static int routeDirectionTextView = 2131231167;
        public static int routeInfoButton = 2131231168;
        public static int routeNumberTextView = 2131231169;
        public static int searchButton = 2131231182;
        public static int sortButton = 2131231210;
        public static int startTextView = 2131231226;
        public static int startTimeTextView1 = 2131231227;
        public static int startTimeTextView2 = 2131231228;
        public static int stationButton = 2131231233;
        public static int stationLayout = 2131231234;
        public static int stationNameTextView = 2131231235;
        public static int subTitleTextView = 2131231238;
        public static int swipeRefreshLayout = 2131231242;
        public static int tabLayout = 2131231243;
        public static int thisLayout = 2131231275;
        public static int titleTextView = 2131231279;
        public static int toolbar = 2131231282;
        public static int viewPager = 2131231304;
        public static int webView = 2131231313;

        private id() {}
    }

    public static final class layout {
        public static int activity_arrival = 2131427356;
        public static int activity_arround_map = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_station = 2131427359;
        public static int activity_station_map = 2131427360;
        public static int activity_stop = 2131427361;
        public static int activity_stop_map = 2131427362;
        public static int activity_web_view = 2131427363;
        public static int cell_arrival = 2131427373;
        public static int cell_bookmark = 2131427374;
        public static int cell_search = 2131427375;
        public static int cell_stop = 2131427376;
        public static int dialog_bookmark = 2131427393;
        public static int dialog_common = 2131427394;
        public static int fragment_bookmark = 2131427395;
        public static int fragment_more = 2131427396;
        public static int fragment_route = 2131427397;
        public static int fragment_station = 2131427398;
        public static int fragment_transfer = 2131427399;
        public static int view_loading = 2131427464;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131623985;
        public static int google_maps_key = 2131624031;
        public static int title_activity_ad_web_view = 2131624167;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131689484;
        public static int AppTheme_AppBarOverlay = 2131689485;
        public static int AppTheme_PopupOverlay = 2131689486;
        public static int MemoTextView = 2131689786;
        public static int RoundBox = 2131689801;
        public static int SubTitleTextView = 2131689881;
        public static int TitleTextView = 2131690219;

        private style() {}
    }

    public static final class styleable {
        public static int DragSortListView_click_remove_id;
        public static int DragSortListView_collapsed_height = 1;
        public static int DragSortListView_drag_enabled = 2;
        public static int DragSortListView_drag_handle_id = 3;
        public static int DragSortListView_drag_scroll_start = 4;
        public static int DragSortListView_drag_start_mode = 5;
        public static int DragSortListView_drop_animation_duration = 6;
        public static int DragSortListView_dslv_click_remove_id = 7;
        public static int DragSortListView_dslv_collapsed_height = 8;
        public static int DragSortListView_dslv_drag_enabled = 9;
        public static int DragSortListView_dslv_drag_handle_id = 10;
        public static int DragSortListView_dslv_drag_scroll_start = 11;
        public static int DragSortListView_dslv_drag_start_mode = 12;
        public static int DragSortListView_dslv_drop_animation_duration = 13;
        public static int DragSortListView_dslv_fling_handle_id = 14;
        public static int DragSortListView_dslv_float_alpha = 15;
        public static int DragSortListView_dslv_float_background_color = 16;
        public static int DragSortListView_dslv_max_drag_scroll_speed = 17;
        public static int DragSortListView_dslv_remove_animation_duration = 18;
        public static int DragSortListView_dslv_remove_enabled = 19;
        public static int DragSortListView_dslv_remove_mode = 20;
        public static int DragSortListView_dslv_select_enabled = 21;
        public static int DragSortListView_dslv_slide_shuffle_speed = 22;
        public static int DragSortListView_dslv_sort_enabled = 23;
        public static int DragSortListView_dslv_use_default_controller = 24;
        public static int DragSortListView_fling_handle_id = 25;
        public static int DragSortListView_float_alpha = 26;
        public static int DragSortListView_float_background_color = 27;
        public static int DragSortListView_max_drag_scroll_speed = 28;
        public static int DragSortListView_remove_animation_duration = 29;
        public static int DragSortListView_remove_enabled = 30;
        public static int DragSortListView_remove_mode = 31;
        public static int DragSortListView_slide_shuffle_speed = 32;
        public static int DragSortListView_sort_enabled = 33;
        public static int DragSortListView_track_drag_sort = 34;
        public static int DragSortListView_use_default_controller = 35;
        public static int[] DragSortListView = {2130903280, 2130903299, 2130903455, 2130903456, 2130903457, 2130903458,
                2130903474, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482,
                2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490,
                2130903491, 2130903492, 2130903493, 2130903560, 2130903561, 2130903562, 2130903879, 2130904026,
                2130904027, 2130904028, 2130904082, 2130904087, 2130904306, 2130904330};

        private styleable() {}
    }

    public static final class xml {
        public static int network_security_config = 2131820546;

        private xml() {}
    }
}
