/*
 * Groups integer identifiers into five nested holders (layouts, views, drawables, strings and
 * animations) so code can refer to each item by a field name instead of a raw number. Within one
 * holder, every value shares the same upper 16 bits, for example 0x7f0a for layouts and 0x7f08 for
 * views, and the lower 16 bits tell the entries apart. Most fields are compile-time constants. A
 * few are blank finals filled in by their holder's static block, which changes when their values
 * are set and how callers read them.
 */
package ecommerce_73.android.testing.resources2;

/**
 * The outer class declares no fields or methods of its own, only the five nested holders, so
 * callers write ResourceIds.LayoutIds.name and so on.
 */
public final class ResourceIds {

    /**
     * Layout identifiers, all with the high half 0x7f0a. The top byte 0x7f is below 0x80, so every
     * value in this and every other holder is a positive int. For example, 0x7f0a001b prints as
     * 2131361819 when shown as a plain decimal int.
     */
    public static final class LayoutIds {
        /**
         * A field with a constant initializer like this one is a constant variable in the Java
         * sense. javac copies 0x7f0a0000 into every class that reads it, so changing the number
         * here does not reach callers until they are recompiled as well. Reading such a field also
         * does not trigger initialization of LayoutIds.
         */
        public static final int abc_action_bar_title_item=0x7f0a0000;
        public static final int abc_action_bar_up_container=0x7f0a0001;
        public static final int abc_action_bar_view_list_nav_layout=0x7f0a0002;
        public static final int abc_action_menu_item_layout=0x7f0a0003;
        public static final int abc_action_menu_layout=0x7f0a0004;
        public static final int abc_action_mode_bar=0x7f0a0005;
        public static final int abc_action_mode_close_item_material=0x7f0a0006;
        public static final int abc_activity_chooser_view=0x7f0a0007;
        public static final int abc_activity_chooser_view_list_item=0x7f0a0008;
        public static final int abc_alert_dialog_button_bar_material=0x7f0a0009;
        public static final int abc_alert_dialog_material=0x7f0a000a;
        public static final int abc_alert_dialog_title_material=0x7f0a000b;
        public static final int abc_dialog_title_material=0x7f0a000c;
        public static final int abc_expanded_menu_layout=0x7f0a000d;
        public static final int abc_list_menu_item_checkbox=0x7f0a000e;
        public static final int abc_list_menu_item_icon=0x7f0a000f;
        public static final int abc_list_menu_item_layout=0x7f0a0010;
        public static final int abc_list_menu_item_radio=0x7f0a0011;
        public static final int abc_popup_menu_header_item_layout=0x7f0a0012;
        public static final int abc_popup_menu_item_layout=0x7f0a0013;
        public static final int abc_screen_content_include=0x7f0a0014;
        public static final int abc_screen_simple=0x7f0a0015;
        public static final int abc_screen_simple_overlay_action_mode=0x7f0a0016;
        public static final int abc_screen_toolbar=0x7f0a0017;
        public static final int abc_search_dropdown_item_icons_2line=0x7f0a0018;
        public static final int abc_search_view=0x7f0a0019;
        public static final int abc_select_dialog_material=0x7f0a001a;
        /**
         * Declared without a value, so it is a blank final that Java requires to be assigned
         * exactly once in the static block below; a missing or second assignment fails
         * compilation. Unlike its neighbours, it is not a compile-time constant. It cannot be a
         * switch case label or an annotation value, and readers fetch it at run time instead of
         * inlining it.
         */
        public static final int activity_web_view;
        /**
         * Source order does not track numeric order across the holder. The value after this one
         * jumps from 0x001c to 0x001e, and the blank final above only gets 0x001b once the static
         * block runs. When choosing a new value, compare it against every value in the holder
         * rather than just the neighbouring lines.
         */
        public static final int app_toolbar=0x7f0a001c;
        public static final int app_toolbar_webview=0x7f0a001e;
        /**
         * From here to the end of the holder, the values rise by exactly one per line, from
         * 0x7f0a0026 through 0x7f0a0038, which makes nineteen entries.
         */
        public static final int notification_action=0x7f0a0026;
        public static final int notification_action_tombstone=0x7f0a0027;
        public static final int notification_media_action=0x7f0a0028;
        public static final int notification_media_cancel_action=0x7f0a0029;
        public static final int notification_template_big_media=0x7f0a002a;
        public static final int notification_template_big_media_custom=0x7f0a002b;
        public static final int notification_template_big_media_narrow=0x7f0a002c;
        public static final int notification_template_big_media_narrow_custom=0x7f0a002d;
        public static final int notification_template_custom_big=0x7f0a002e;
        public static final int notification_template_icon_group=0x7f0a002f;
        public static final int notification_template_lines_media=0x7f0a0030;
        public static final int notification_template_media=0x7f0a0031;
        public static final int notification_template_media_custom=0x7f0a0032;
        public static final int notification_template_part_chronometer=0x7f0a0033;
        public static final int notification_template_part_time=0x7f0a0034;
        public static final int select_dialog_item_material=0x7f0a0035;
        public static final int select_dialog_multichoice_material=0x7f0a0036;
        public static final int select_dialog_singlechoice_material=0x7f0a0037;
        public static final int support_simple_spinner_dropdown_item=0x7f0a0038;

        static {
            // The value 0x7f0a001b fits between abc_select_dialog_material (0x001a) and
            // app_toolbar (0x001c), matching the numeric run of the constants declared around it.
            activity_web_view=0x7f0a001b;
        }
    }

    /**
     * View identifiers, all with the high half 0x7f08. Some names also occur in other holders.
     * home is 0x7f08003d here but 0x7f070070 in DrawableIds, so the holder name in the reference
     * decides which value is read.
     */
    public static final class ViewIds {
        /**
         * The first four entries (0x0043, 0x006b, 0x00cb, 0x00cc) come ahead of a run that starts
         * at 0x0001, so a field's position in this holder says nothing about its value.
         */
        public static final int ifRoom=0x7f080043;
        public static final int never=0x7f08006b;
        public static final int withText=0x7f0800cb;
        public static final int wrap=0x7f0800cc;
        /**
         * From here to action_mode_close_button, the values climb from 0x0001 to 0x0010 but skip
         * 0x0008 and 0x000b. Those two belong to action_container and action_image, which are
         * declared further down.
         */
        public static final int action_bar=0x7f080001;
        public static final int action_bar_activity_content=0x7f080002;
        public static final int action_bar_container=0x7f080003;
        public static final int action_bar_root=0x7f080004;
        public static final int action_bar_spinner=0x7f080005;
        public static final int action_bar_subtitle=0x7f080006;
        public static final int action_bar_title=0x7f080007;
        public static final int action_context_bar=0x7f080009;
        public static final int action_divider=0x7f08000a;
        public static final int action_menu_divider=0x7f08000c;
        public static final int action_menu_presenter=0x7f08000d;
        public static final int action_mode_bar=0x7f08000e;
        public static final int action_mode_bar_stub=0x7f08000f;
        public static final int action_mode_close_button=0x7f080010;
        public static final int activity_chooser_view_content=0x7f080013;
        public static final int alertTitle=0x7f080017;
        public static final int buttonPanel=0x7f08001e;
        public static final int checkbox=0x7f080024;
        public static final int contentPanel=0x7f080027;
        public static final int customPanel=0x7f080029;
        public static final int decor_content_parent=0x7f08002d;
        public static final int default_activity_button=0x7f08002e;
        public static final int edit_query=0x7f080031;
        public static final int expand_activities_button=0x7f080039;
        public static final int expanded_menu=0x7f08003a;
        public static final int icon=0x7f080040;
        public static final int icon_group=0x7f080041;
        /**
         * ivBackBtn, ivShareBtn, progressBar, textview_title, toolbar and webView are this
         * holder's six blank finals, all given values in the static block. They are read at run
         * time and cannot be used where Java requires a constant expression.
         */
        public static final int ivBackBtn;
        public static final int ivShareBtn;
        public static final int none=0x7f08006c;
        public static final int progressBar;
        public static final int radio=0x7f080079;
        public static final int spacer=0x7f080093;
        public static final int textview_title;
        public static final int title=0x7f0800aa;
        public static final int title_template=0x7f0800ac;
        public static final int toolbar;
        public static final int up=0x7f0800c3;
        public static final int webView;
        /**
         * action0 holds the lowest possible value in this holder, 0x7f080000, even though it is
         * declared below many entries with higher values.
         */
        public static final int action0=0x7f080000;
        public static final int action_container=0x7f080008;
        public static final int action_image=0x7f08000b;
        public static final int action_text=0x7f080011;
        public static final int actions=0x7f080012;
        public static final int adjust_height=0x7f080015;
        public static final int adjust_width=0x7f080016;
        public static final int auto=0x7f08001a;
        public static final int beginning=0x7f08001c;
        public static final int bottom=0x7f08001d;
        public static final int cancel_action=0x7f08001f;
        public static final int chains=0x7f080023;
        public static final int chronometer=0x7f080025;
        public static final int collapseActionView=0x7f080026;
        public static final int end=0x7f080032;
        public static final int end_padder=0x7f080033;
        public static final int home=0x7f08003d;
        public static final int icon_only=0x7f080042;
        public static final int info=0x7f080048;
        public static final int item_touch_helper_previous_elevation=0x7f08004a;
        public static final int line1=0x7f080057;
        public static final int line3=0x7f080058;
        public static final int media_actions=0x7f08005e;
        public static final int middle=0x7f080060;
        public static final int multiply=0x7f08006a;
        public static final int parent=0x7f080074;
        public static final int parentPanel=0x7f080075;
        public static final int right_icon=0x7f08007b;
        public static final int right_side=0x7f08007c;
        public static final int screen=0x7f08007d;
        public static final int scrollIndicatorDown=0x7f08007e;
        public static final int scrollIndicatorUp=0x7f08007f;
        public static final int scrollView=0x7f080080;
        public static final int src_atop=0x7f080098;
        public static final int src_in=0x7f080099;
        public static final int src_over=0x7f08009a;
        public static final int status_bar_latest_event_content=0x7f08009c;
        public static final int text=0x7f0800a0;
        public static final int text2=0x7f0800a1;
        public static final int textSpacerNoButtons=0x7f0800a2;
        public static final int textSpacerNoTitle=0x7f0800a3;
        public static final int time=0x7f0800a9;
        /**
         * Another run begins here with add at 0x0014. Two fields with the same int would stand for
         * the same identifier, so a new entry must be checked against the values in every run of
         * this holder.
         */
        public static final int add=0x7f080014;
        public static final int all=0x7f080018;
        public static final int always=0x7f080019;
        public static final int basic=0x7f08001b;
        public static final int custom=0x7f080028;
        public static final int custom_toolbar=0x7f08002a;
        public static final int dark=0x7f08002b;
        public static final int dataBinding=0x7f08002c;
        public static final int disableHome=0x7f08002f;
        public static final int homeAsUp=0x7f08003e;
        public static final int image=0x7f080044;
        public static final int light=0x7f080056;
        public static final int listMode=0x7f080059;
        public static final int list_item=0x7f08005a;
        public static final int normal=0x7f08006d;
        public static final int notification_background=0x7f08006e;
        public static final int notification_main_column=0x7f08006f;
        public static final int notification_main_column_container=0x7f080070;
        public static final int onAttachStateChangeListener=0x7f080071;
        public static final int onDateChanged=0x7f080072;
        public static final int packed=0x7f080073;
        public static final int progress_circular=0x7f080077;
        public static final int progress_horizontal=0x7f080078;
        public static final int search_badge=0x7f080084;
        public static final int search_bar=0x7f080085;
        public static final int search_button=0x7f080086;
        public static final int search_close_btn=0x7f080087;
        public static final int search_edit_frame=0x7f080088;
        public static final int search_go_btn=0x7f080089;
        public static final int search_mag_icon=0x7f08008a;
        public static final int search_plate=0x7f08008b;
        public static final int search_src_text=0x7f08008c;
        public static final int search_voice_btn=0x7f08008d;
        public static final int select_dialog_listview=0x7f08008e;
        public static final int shortcut=0x7f08008f;
        public static final int showCustom=0x7f080090;
        public static final int showHome=0x7f080091;
        public static final int showTitle=0x7f080092;
        public static final int split_action_bar=0x7f080095;
        public static final int spread=0x7f080096;
        public static final int spread_inside=0x7f080097;
        public static final int standard=0x7f08009b;
        public static final int submenuarrow=0x7f08009d;
        public static final int submit_area=0x7f08009e;
        public static final int tabMode=0x7f08009f;
        public static final int textWatcher=0x7f0800a5;
        public static final int titleDividerNoCustom=0x7f0800ab;
        public static final int top=0x7f0800af;
        public static final int topPanel=0x7f0800b0;
        public static final int useLogo=0x7f0800c4;
        public static final int webView_toolbar=0x7f0800c6;
        public static final int wide=0x7f0800c9;
        /**
         * wrap_content, at 0x7f0800cd, is the highest value in this holder, one above wrap
         * (0x7f0800cc) near the top.
         */
        public static final int wrap_content=0x7f0800cd;

        static {
            // Class initialization runs static initializers in textual order, and this block
            // follows every declaration. Worked example: reading ViewIds.webView from another
            // class initializes ViewIds, this block runs, and the read yields 0x7f0800c5. Each
            // blank final must be assigned here exactly once.
            ivBackBtn=0x7f08004b;
            ivShareBtn=0x7f08004d;
            progressBar=0x7f080076;
            textview_title=0x7f0800a8;
            toolbar=0x7f0800ad;
            webView=0x7f0800c5;
        }
    }

    /**
     * Drawable identifiers, with the high half 0x7f07. Unlike the other holders, fields are
     * declared in strictly ascending order, one step per line, from 0x0000 up to 0x008d. The
     * single blank final also fits that sequence once its static block runs.
     */
    public static final class DrawableIds {
        /**
         * Because the values go up by one per line from zero, a field's zero-based position in the
         * holder equals its low half. Inserting a line in the middle therefore means renumbering
         * everything after it, or the sequence breaks.
         */
        public static final int abc_ab_share_pack_mtrl_alpha=0x7f070000;
        public static final int abc_action_bar_item_background_material=0x7f070001;
        public static final int abc_btn_borderless_material=0x7f070002;
        public static final int abc_btn_check_material=0x7f070003;
        public static final int abc_btn_check_to_on_mtrl_000=0x7f070004;
        public static final int abc_btn_check_to_on_mtrl_015=0x7f070005;
        public static final int abc_btn_colored_material=0x7f070006;
        public static final int abc_btn_default_mtrl_shape=0x7f070007;
        public static final int abc_btn_radio_material=0x7f070008;
        public static final int abc_btn_radio_to_on_mtrl_000=0x7f070009;
        public static final int abc_btn_radio_to_on_mtrl_015=0x7f07000a;
        public static final int abc_btn_switch_to_on_mtrl_00001=0x7f07000b;
        public static final int abc_btn_switch_to_on_mtrl_00012=0x7f07000c;
        public static final int abc_cab_background_internal_bg=0x7f07000d;
        public static final int abc_cab_background_top_material=0x7f07000e;
        public static final int abc_cab_background_top_mtrl_alpha=0x7f07000f;
        public static final int abc_control_background_material=0x7f070010;
        public static final int abc_dialog_material_background=0x7f070011;
        public static final int abc_edit_text_material=0x7f070012;
        public static final int abc_ic_ab_back_material=0x7f070013;
        public static final int abc_ic_arrow_drop_right_black_24dp=0x7f070014;
        public static final int abc_ic_clear_material=0x7f070015;
        public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f070016;
        public static final int abc_ic_go_search_api_material=0x7f070017;
        public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070018;
        public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070019;
        public static final int abc_ic_menu_overflow_material=0x7f07001a;
        public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f07001b;
        public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f07001c;
        public static final int abc_ic_menu_share_mtrl_alpha=0x7f07001d;
        public static final int abc_ic_search_api_material=0x7f07001e;
        public static final int abc_ic_star_black_16dp=0x7f07001f;
        public static final int abc_ic_star_black_36dp=0x7f070020;
        public static final int abc_ic_star_black_48dp=0x7f070021;
        public static final int abc_ic_star_half_black_16dp=0x7f070022;
        public static final int abc_ic_star_half_black_36dp=0x7f070023;
        public static final int abc_ic_star_half_black_48dp=0x7f070024;
        public static final int abc_ic_voice_search_api_material=0x7f070025;
        public static final int abc_item_background_holo_dark=0x7f070026;
        public static final int abc_item_background_holo_light=0x7f070027;
        public static final int abc_list_divider_mtrl_alpha=0x7f070028;
        public static final int abc_list_focused_holo=0x7f070029;
        public static final int abc_list_longpressed_holo=0x7f07002a;
        public static final int abc_list_pressed_holo_dark=0x7f07002b;
        public static final int abc_list_pressed_holo_light=0x7f07002c;
        public static final int abc_list_selector_background_transition_holo_dark=0x7f07002d;
        public static final int abc_list_selector_background_transition_holo_light=0x7f07002e;
        public static final int abc_list_selector_disabled_holo_dark=0x7f07002f;
        public static final int abc_list_selector_disabled_holo_light=0x7f070030;
        public static final int abc_list_selector_holo_dark=0x7f070031;
        public static final int abc_list_selector_holo_light=0x7f070032;
        public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070033;
        public static final int abc_popup_background_mtrl_mult=0x7f070034;
        public static final int abc_ratingbar_indicator_material=0x7f070035;
        public static final int abc_ratingbar_material=0x7f070036;
        public static final int abc_ratingbar_small_material=0x7f070037;
        public static final int abc_scrubber_control_off_mtrl_alpha=0x7f070038;
        public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f070039;
        public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003a;
        public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003b;
        public static final int abc_scrubber_track_mtrl_alpha=0x7f07003c;
        public static final int abc_seekbar_thumb_material=0x7f07003d;
        public static final int abc_seekbar_tick_mark_material=0x7f07003e;
        public static final int abc_seekbar_track_material=0x7f07003f;
        public static final int abc_spinner_mtrl_am_alpha=0x7f070040;
        public static final int abc_spinner_textfield_background_material=0x7f070041;
        public static final int abc_switch_thumb_material=0x7f070042;
        public static final int abc_switch_track_mtrl_alpha=0x7f070043;
        public static final int abc_tab_indicator_material=0x7f070044;
        public static final int abc_tab_indicator_mtrl_alpha=0x7f070045;
        public static final int abc_text_cursor_material=0x7f070046;
        public static final int abc_text_select_handle_left_mtrl_dark=0x7f070047;
        public static final int abc_text_select_handle_left_mtrl_light=0x7f070048;
        public static final int abc_text_select_handle_middle_mtrl_dark=0x7f070049;
        public static final int abc_text_select_handle_middle_mtrl_light=0x7f07004a;
        public static final int abc_text_select_handle_right_mtrl_dark=0x7f07004b;
        public static final int abc_text_select_handle_right_mtrl_light=0x7f07004c;
        public static final int abc_textfield_activated_mtrl_alpha=0x7f07004d;
        public static final int abc_textfield_default_mtrl_alpha=0x7f07004e;
        public static final int abc_textfield_search_activated_mtrl_alpha=0x7f07004f;
        public static final int abc_textfield_search_default_mtrl_alpha=0x7f070050;
        public static final int abc_textfield_search_material=0x7f070051;
        public static final int abc_vector_test=0x7f070052;
        /**
         * A worked example of that position rule: arrow is the entry at index 83 counting from
         * zero, and 83 is 0x53, which matches 0x7f070053.
         */
        public static final int arrow=0x7f070053;
        public static final int back_arrow=0x7f070054;
        public static final int cart=0x7f070055;
        public static final int cart_2=0x7f070056;
        public static final int category=0x7f070057;
        public static final int circle_background=0x7f070058;
        public static final int common_full_open_on_phone=0x7f070059;
        public static final int common_google_signin_btn_icon_dark=0x7f07005a;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f07005b;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f07005c;
        public static final int common_google_signin_btn_icon_dark_normal_background=0x7f07005d;
        public static final int common_google_signin_btn_icon_disabled=0x7f07005e;
        public static final int common_google_signin_btn_icon_light=0x7f07005f;
        public static final int common_google_signin_btn_icon_light_focused=0x7f070060;
        public static final int common_google_signin_btn_icon_light_normal=0x7f070061;
        public static final int common_google_signin_btn_icon_light_normal_background=0x7f070062;
        public static final int common_google_signin_btn_text_dark=0x7f070063;
        public static final int common_google_signin_btn_text_dark_focused=0x7f070064;
        public static final int common_google_signin_btn_text_dark_normal=0x7f070065;
        public static final int common_google_signin_btn_text_dark_normal_background=0x7f070066;
        public static final int common_google_signin_btn_text_disabled=0x7f070067;
        public static final int common_google_signin_btn_text_light=0x7f070068;
        public static final int common_google_signin_btn_text_light_focused=0x7f070069;
        public static final int common_google_signin_btn_text_light_normal=0x7f07006a;
        public static final int common_google_signin_btn_text_light_normal_background=0x7f07006b;
        public static final int email=0x7f07006c;
        public static final int favorite=0x7f07006d;
        public static final int googleg_disabled_color_18=0x7f07006e;
        public static final int googleg_standard_color_18=0x7f07006f;
        /**
         * This home (0x7f070070) is a different value from ViewIds.home (0x7f08003d). A static
         * on-demand import of both holders would make a bare use of home an ambiguous-name compile
         * error.
         */
        public static final int home=0x7f070070;
        public static final int ic_launcher=0x7f070071;
        public static final int ic_share_black_24dp=0x7f070072;
        /**
         * The only blank final in DrawableIds. It receives 0x7f070073 in the static block, which
         * keeps the one-step sequence unbroken between ic_share_black_24dp (0x0072) and location
         * (0x0074).
         */
        public static final int icon_close;
        public static final int location=0x7f070074;
        public static final int logo=0x7f070075;
        public static final int love_2=0x7f070076;
        public static final int menu=0x7f070077;
        public static final int more=0x7f070078;
        public static final int notification_action_background=0x7f070079;
        public static final int notification_bg=0x7f07007a;
        public static final int notification_bg_low=0x7f07007b;
        public static final int notification_bg_low_normal=0x7f07007c;
        public static final int notification_bg_low_pressed=0x7f07007d;
        public static final int notification_bg_normal=0x7f07007e;
        public static final int notification_bg_normal_pressed=0x7f07007f;
        public static final int notification_icon_background=0x7f070080;
        public static final int notification_template_icon_bg=0x7f070081;
        public static final int notification_template_icon_low_bg=0x7f070082;
        public static final int notification_tile_bg=0x7f070083;
        public static final int notify_panel_notification_icon_bg=0x7f070084;
        public static final int phone=0x7f070085;
        public static final int progress_bar_drawable=0x7f070086;
        public static final int push_notification_icon=0x7f070087;
        public static final int rectangle_1_border=0x7f070088;
        public static final int retry=0x7f070089;
        public static final int search=0x7f07008a;
        public static final int shadow_right=0x7f07008b;
        public static final int share=0x7f07008c;
        public static final int splash=0x7f07008d;

        static {
            // This block, and the initialization of DrawableIds, runs when icon_close is read or
            // the class is otherwise actively used. It never runs because of a read of one of the
            // constants above.
            icon_close=0x7f070073;
        }
    }

    /**
     * String identifiers, with the high half 0x7f0b. Declarations are grouped rather than sorted:
     * a run from 0x0000 to 0x001e, a lone 0x0077, a run from 0x0041 to 0x0051, and then scattered
     * values starting at 0x0030.
     */
    public  static final class StringIds {
        /**
         * The first run climbs by exactly one per line from 0x7f0b0000 to 0x7f0b001e, which makes
         * 31 entries, so position within the run equals the low half.
         */
        public static final int abc_action_bar_home_description=0x7f0b0000;
        public static final int abc_action_bar_home_description_format=0x7f0b0001;
        public static final int abc_action_bar_home_subtitle_description_format=0x7f0b0002;
        public static final int abc_action_bar_up_description=0x7f0b0003;
        public static final int abc_action_menu_overflow_description=0x7f0b0004;
        public static final int abc_action_mode_done=0x7f0b0005;
        public static final int abc_activity_chooser_view_see_all=0x7f0b0006;
        public static final int abc_activitychooserview_choose_application=0x7f0b0007;
        public static final int abc_capital_off=0x7f0b0008;
        public static final int abc_capital_on=0x7f0b0009;
        public static final int abc_font_family_body_1_material=0x7f0b000a;
        public static final int abc_font_family_body_2_material=0x7f0b000b;
        public static final int abc_font_family_button_material=0x7f0b000c;
        public static final int abc_font_family_caption_material=0x7f0b000d;
        public static final int abc_font_family_display_1_material=0x7f0b000e;
        public static final int abc_font_family_display_2_material=0x7f0b000f;
        public static final int abc_font_family_display_3_material=0x7f0b0010;
        public static final int abc_font_family_display_4_material=0x7f0b0011;
        public static final int abc_font_family_headline_material=0x7f0b0012;
        public static final int abc_font_family_menu_material=0x7f0b0013;
        public static final int abc_font_family_subhead_material=0x7f0b0014;
        public static final int abc_font_family_title_material=0x7f0b0015;
        public static final int abc_search_hint=0x7f0b0016;
        public static final int abc_searchview_description_clear=0x7f0b0017;
        public static final int abc_searchview_description_query=0x7f0b0018;
        public static final int abc_searchview_description_search=0x7f0b0019;
        public static final int abc_searchview_description_submit=0x7f0b001a;
        public static final int abc_searchview_description_voice=0x7f0b001b;
        public static final int abc_shareactionprovider_share_with=0x7f0b001c;
        public static final int abc_shareactionprovider_share_with_application=0x7f0b001d;
        public static final int abc_toolbar_collapse_description=0x7f0b001e;
        /**
         * Declared among the first run but valued at 0x7f0b0077. That is one below store_domain's
         * 0x7f0b0078, set in the static block, which is the highest value in this holder.
         */
        public static final int status_bar_notification_info_overflow=0x7f0b0077;
        /**
         * Second run: seventeen consecutive values from 0x7f0b0041 to 0x7f0b0051, one per line,
         * ending just before the next group drops back to 0x0030.
         */
        public static final int common_google_play_services_enable_button=0x7f0b0041;
        public static final int common_google_play_services_enable_text=0x7f0b0042;
        public static final int common_google_play_services_enable_title=0x7f0b0043;
        public static final int common_google_play_services_install_button=0x7f0b0044;
        public static final int common_google_play_services_install_text=0x7f0b0045;
        public static final int common_google_play_services_install_title=0x7f0b0046;
        public static final int common_google_play_services_notification_ticker=0x7f0b0047;
        public static final int common_google_play_services_unknown_issue=0x7f0b0048;
        public static final int common_google_play_services_unsupported_text=0x7f0b0049;
        public static final int common_google_play_services_update_button=0x7f0b004a;
        public static final int common_google_play_services_update_text=0x7f0b004b;
        public static final int common_google_play_services_update_title=0x7f0b004c;
        public static final int common_google_play_services_updating_text=0x7f0b004d;
        public static final int common_google_play_services_wear_update_text=0x7f0b004e;
        public static final int common_open_on_phone=0x7f0b004f;
        public static final int common_signin_button_text=0x7f0b0050;
        public static final int common_signin_button_text_long=0x7f0b0051;
        /**
         * Values between 0x0030 and 0x0040 are not contiguous in this holder. 0x0032, 0x0035,
         * 0x0036 and 0x0038 through 0x003d are not used by any field here, which matters when
         * picking a fresh value.
         */
        public static final int api_key=0x7f0b0030;
        public static final int api_version=0x7f0b0031;
        public static final int app_id=0x7f0b0033;
        public static final int app_name=0x7f0b0034;
        public static final int asset_statements=0x7f0b0037;
        public static final int clever_tap_account_id=0x7f0b003e;
        public static final int clever_tap_token=0x7f0b003f;
        public static final int code_version=0x7f0b0040;
        /**
         * deeplink_url and store_domain are this holder's two blank finals. Both are assigned in
         * the static block, so the first read of either one initializes StringIds, and neither can
         * serve as a switch case label.
         */
        public static final int deeplink_url;
        public static final int facebook_id=0x7f0b005a;
        public static final int gcm_fallback_notification_channel_label=0x7f0b005b;
        public static final int gcm_id=0x7f0b005c;
        public static final int search_menu_title=0x7f0b0070;
        public static final int store_domain;

        static {
            // By value, 0x7f0b0055 falls between code_version (0x0040) and facebook_id (0x005a),
            // even though the field is declared right after code_version.
            deeplink_url=0x7f0b0055;
            store_domain=0x7f0b0078;
        }
    }

    /**
     * Animation identifiers, with the high half 0x7f01. The first ten fields run from 0x0000 to
     * 0x0009, one per line. The rest are spread out, and two of them are blank finals set in the
     * static block.
     */
    public  static final class AnimationIds {
        public static final int abc_fade_in=0x7f010000;
        public static final int abc_fade_out=0x7f010001;
        public static final int abc_grow_fade_in_from_bottom=0x7f010002;
        public static final int abc_popup_enter=0x7f010003;
        public static final int abc_popup_exit=0x7f010004;
        public static final int abc_shrink_fade_out_from_bottom=0x7f010005;
        public static final int abc_slide_in_bottom=0x7f010006;
        public static final int abc_slide_in_top=0x7f010007;
        public static final int abc_slide_out_bottom=0x7f010008;
        public static final int abc_slide_out_top=0x7f010009;
        /**
         * This field and the next one are blank finals. They are declared before entries with
         * lower values (0x000b to 0x000e) but receive 0x000f and 0x0012.
         */
        public static final int shopify_left_in;
        public static final int shopify_right_out;
        /**
         * The four constants from here to the next blank line run 0x000b to 0x000e. They are
         * inlined into callers at compile time, unlike the two blank finals declared just above
         * them.
         */
        public static final int shopify_down_in=0x7f01000b;
        public static final int shopify_down_out=0x7f01000c;
        public static final int shopify_fade_in=0x7f01000d;
        public static final int shopify_fade_out=0x7f01000e;
        /**
         * 0x7f010013 is the highest value in this holder. After the first run, the used values are
         * 0x000b to 0x000f, then 0x0012 and 0x0013, with the two static-block values included.
         */
        public static final int shopify_zoom_in=0x7f010013;

        static {
            // Runs when AnimationIds is first initialized, for example on the first read of either
            // blank final. Each of the two must be assigned exactly once here, or javac reports an
            // error.
            shopify_left_in=0x7f01000f;
            shopify_right_out=0x7f010012;
        }
    }

}
