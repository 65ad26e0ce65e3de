/*
 * Holds named integer constants with no behavior, split into groups by name prefix, for callers to
 * read by name.
 */
package unnamed;

public final class CompatResources {
    /**
     * These two are assigned in the static block below rather than inline, so unlike the rest they
     * are not compile-time constants: they cannot serve as switch case labels and are read from
     * the field at run time.
     */
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;
    /**
     * Within this group and within the notification group, values rise by one per field in
     * declaration order.
     */
    public static final int compat_button_inset_horizontal_material = 2131165309;
    public static final int compat_button_inset_vertical_material = 2131165310;
    public static final int compat_button_padding_horizontal_material = 2131165311;
    public static final int compat_button_padding_vertical_material = 2131165312;
    public static final int compat_control_corner_material = 2131165313;
    public static final int compat_notification_large_icon_max_height = 2131165314;
    public static final int compat_notification_large_icon_max_width = 2131165315;
    public static final int notification_action_icon_size = 2131165652;
    public static final int notification_action_text_size = 2131165653;
    public static final int notification_big_circle_margin = 2131165654;
    public static final int notification_content_margin_start = 2131165655;
    public static final int notification_large_icon_height = 2131165656;
    public static final int notification_large_icon_width = 2131165657;
    public static final int notification_main_column_padding_top = 2131165658;
    public static final int notification_media_narrow_margin = 2131165659;
    public static final int notification_right_icon_size = 2131165660;
    public static final int notification_right_side_padding_top = 2131165661;
    public static final int notification_small_icon_background_padding = 2131165662;
    public static final int notification_small_icon_size_as_large = 2131165663;
    public static final int notification_subtext_size = 2131165664;
    public static final int notification_top_pad = 2131165665;
    public static final int notification_top_pad_large_text = 2131165666;

    static {
        // A blank static final must be assigned exactly once, so dropping either line here is a
        // compile error.
        browser_actions_context_menu_max_width = 2131165296;
        browser_actions_context_menu_min_padding = 2131165297;
    }
}
