/*
 * Declares a flat table of named int constants with fixed literal values and no behaviour; other
 * code reads them by name. The names are listed in character-code order, and the values rise
 * strictly in that same order. So no two names share a value, and the gaps between neighbouring
 * values belong to no name in this table.
 */
package app.resources;

/**
 * Holds only static fields, so no instance is needed. Being final, it cannot be subclassed. With
 * no declared constructor, Java still supplies a public no-argument one, so new ResourceIds()
 * compiles and yields an object with no state.
 */
public final class ResourceIds {
    /**
     * Each field is a static final int set from a literal, which makes it a compile-time constant.
     * Java copies the number into every class that reads it, so a changed value reaches callers
     * only when they are recompiled, and the fields can be used as switch case labels.
     */
    public static final int action_bar = 2131296315;
    public static final int action_bar_activity_content = 2131296316;
    public static final int action_bar_container = 2131296317;
    public static final int action_bar_root = 2131296318;
    public static final int action_bar_spinner = 2131296319;
    public static final int action_bar_subtitle = 2131296320;
    public static final int action_bar_title = 2131296321;
    public static final int action_container = 2131296322;
    public static final int action_context_bar = 2131296323;
    public static final int action_divider = 2131296324;
    public static final int action_image = 2131296325;
    public static final int action_menu_divider = 2131296326;
    public static final int action_menu_presenter = 2131296327;
    public static final int action_mode_bar = 2131296328;
    public static final int action_mode_bar_stub = 2131296329;
    public static final int action_mode_close_button = 2131296330;
    public static final int action_text = 2131296331;
    public static final int actions = 2131296332;
    public static final int activity_chooser_view_content = 2131296333;
    /**
     * The nineteen constants from action_bar down to activity_chooser_view_content take the
     * consecutive values 2131296315 through 2131296333. add then jumps to 2131296335, so
     * 2131296334 has no name here.
     */
    public static final int add = 2131296335;
    public static final int alertButtons = 2131296340;
    public static final int alertInput = 2131296341;
    public static final int alertTitle = 2131296342;
    public static final int alert_input_layout = 2131296343;
    public static final int alert_input_text = 2131296344;
    public static final int alerttext = 2131296345;
    public static final int async = 2131296352;
    public static final int auto = 2131296353;
    public static final int blocking = 2131296356;
    public static final int blurview = 2131296357;
    public static final int blurview_button = 2131296358;
    public static final int bottom = 2131296359;
    /**
     * buttonPanel comes before button_divider even though both start with button. In
     * character-code order, uppercase letters sort before the underscore, and the underscore sorts
     * before lowercase letters.
     */
    public static final int buttonPanel = 2131296372;
    public static final int button_divider = 2131296373;
    public static final int button_view = 2131296374;
    public static final int cancel = 2131296375;
    public static final int center = 2131296378;
    public static final int checkbox = 2131296381;
    public static final int chronometer = 2131296383;
    public static final int container = 2131296389;
    /**
     * A name that is a prefix of another sorts first, so content (2131296390) precedes
     * contentPanel (2131296391).
     */
    public static final int content = 2131296390;
    public static final int contentPanel = 2131296391;
    public static final int coordinator = 2131296393;
    public static final int custom = 2131296395;
    public static final int customPanel = 2131296396;
    public static final int decor_content_parent = 2131296399;
    public static final int default_activity_button = 2131296400;
    public static final int design_bottom_sheet = 2131296401;
    public static final int design_menu_item_action_area = 2131296402;
    public static final int design_menu_item_action_area_stub = 2131296403;
    public static final int design_menu_item_text = 2131296404;
    public static final int design_navigation_view = 2131296405;
    public static final int edit_query = 2131296410;
    public static final int end = 2131296411;
    public static final int expand_activities_button = 2131296420;
    public static final int expanded_menu = 2131296421;
    public static final int fill = 2131296424;
    public static final int filled = 2131296427;
    public static final int fixed = 2131296429;
    public static final int forever = 2131296433;
    public static final int ghost_view = 2131296437;
    public static final int group_divider = 2131296438;
    public static final int header = 2131296439;
    public static final int header_divider = 2131296440;
    public static final int home = 2131296442;
    public static final int icon = 2131296445;
    public static final int icon_group = 2131296446;
    public static final int image = 2131296449;
    public static final int info = 2131296455;
    public static final int italic = 2131296458;
    public static final int item_touch_helper_previous_elevation = 2131296459;
    public static final int labeled = 2131296461;
    public static final int largeLabel = 2131296462;
    public static final int left = 2131296476;
    public static final int line1 = 2131296478;
    public static final int line3 = 2131296479;
    public static final int listMode = 2131296481;
    public static final int list_item = 2131296482;
    public static final int listview = 2131296483;
    public static final int main_layout = 2131296488;
    public static final int masked = 2131296490;
    public static final int message = 2131296492;
    public static final int mini = 2131296494;
    public static final int mtrl_child_content_container = 2131296495;
    public static final int mtrl_internal_children_alpha_tag = 2131296496;
    public static final int multiply = 2131296497;
    /**
     * navigation_header_container jumps from multiply's 2131296497 to 2131296512, leaving the
     * fourteen values in between without a name.
     */
    public static final int navigation_header_container = 2131296512;
    public static final int none = 2131296514;
    public static final int normal = 2131296515;
    public static final int notification_background = 2131296516;
    public static final int notification_main_column = 2131296517;
    public static final int notification_main_column_container = 2131296518;
    public static final int outline = 2131296524;
    public static final int parallax = 2131296525;
    public static final int parentPanel = 2131296526;
    public static final int parent_matrix = 2131296527;
    public static final int pin = 2131296529;
    /**
     * progress_circular is 2131296556 while pin is 2131296529, so the 26 values between them have
     * no name in this table.
     */
    public static final int progress_circular = 2131296556;
    public static final int progress_horizontal = 2131296557;
    public static final int radio = 2131296559;
    public static final int right = 2131296564;
    public static final int right_icon = 2131296565;
    public static final int right_side = 2131296566;
    public static final int save_image_matrix = 2131296571;
    public static final int save_non_transition_alpha = 2131296572;
    public static final int save_scale_type = 2131296573;
    public static final int screen = 2131296575;
    public static final int scrollIndicatorDown = 2131296577;
    public static final int scrollIndicatorUp = 2131296578;
    public static final int scrollView = 2131296579;
    public static final int scrollable = 2131296580;
    /**
     * The ten search_ constants take the consecutive values 2131296582 to 2131296591. The two
     * select names continue the run to 2131296593.
     */
    public static final int search_badge = 2131296582;
    public static final int search_bar = 2131296583;
    public static final int search_button = 2131296584;
    public static final int search_close_btn = 2131296585;
    public static final int search_edit_frame = 2131296586;
    public static final int search_go_btn = 2131296587;
    public static final int search_mag_icon = 2131296588;
    public static final int search_plate = 2131296589;
    public static final int search_src_text = 2131296590;
    public static final int search_voice_btn = 2131296591;
    public static final int select_dialog_listview = 2131296592;
    public static final int selected = 2131296593;
    public static final int shortcut = 2131296595;
    public static final int smallLabel = 2131296600;
    public static final int snackbar_action = 2131296601;
    public static final int snackbar_text = 2131296602;
    public static final int spacer = 2131296605;
    public static final int split_action_bar = 2131296607;
    public static final int src_atop = 2131296608;
    public static final int src_in = 2131296609;
    public static final int src_over = 2131296610;
    public static final int start = 2131296612;
    public static final int stretch = 2131296614;
    public static final int submenuarrow = 2131296617;
    public static final int submit_area = 2131296618;
    public static final int tabMode = 2131296620;
    public static final int tag_transition_group = 2131296627;
    public static final int tag_unhandled_key_event_manager = 2131296628;
    public static final int tag_unhandled_key_listeners = 2131296629;
    public static final int text = 2131296631;
    public static final int text2 = 2131296632;
    public static final int textSpacerNoButtons = 2131296633;
    public static final int textSpacerNoTitle = 2131296634;
    /**
     * text_input_password_toggle precedes textinput_counter because the underscore sorts before a
     * lowercase i. Their values, 2131296639 and 2131296640, follow the same order.
     */
    public static final int text_input_password_toggle = 2131296639;
    public static final int textinput_counter = 2131296640;
    public static final int textinput_error = 2131296641;
    public static final int textinput_helper_text = 2131296642;
    public static final int time = 2131296643;
    public static final int title = 2131296644;
    public static final int titleDividerNoCustom = 2131296645;
    public static final int title_template = 2131296646;
    public static final int top = 2131296651;
    public static final int topPanel = 2131296652;
    public static final int touch_outside = 2131296653;
    /**
     * transition_current_scene through transition_transform are five consecutive values,
     * 2131296654 to 2131296658. After them, uniform jumps to 2131296686.
     */
    public static final int transition_current_scene = 2131296654;
    public static final int transition_layout_save = 2131296655;
    public static final int transition_position = 2131296656;
    public static final int transition_scene_layoutid_cache = 2131296657;
    public static final int transition_transform = 2131296658;
    public static final int uniform = 2131296686;
    public static final int unlabeled = 2131296687;
    public static final int up = 2131296688;
    public static final int viewStubHorizontal = 2131296691;
    public static final int viewStubVertical = 2131296692;
    public static final int viewStubVerticalInput = 2131296693;
    public static final int view_offset_helper = 2131296697;
    public static final int visible = 2131296698;
    /**
     * wrap_content holds the largest value, 2131296701. Every value here is positive and below
     * Integer.MAX_VALUE (2147483647), so an int holds them all without overflow.
     */
    public static final int wrap_content = 2131296701;
}
