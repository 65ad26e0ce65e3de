/*
 * Holds fixed drawable resource ids as int constants so code can refer to them by name.
 */
package unnamed;

public final class DrawableIds
{
    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * callers read the field at run time instead of having the value copied into their own code.
     */
    public static final int abc_vector_test;
    public static final int notification_action_background = 2131232568;
    public static final int notification_bg = 2131232569;
    public static final int notification_bg_low = 2131232570;
    public static final int notification_bg_low_normal = 2131232571;
    public static final int notification_bg_low_pressed = 2131232572;
    public static final int notification_bg_normal = 2131232573;
    public static final int notification_bg_normal_pressed = 2131232574;
    public static final int notification_icon_background = 2131232575;
    public static final int notification_template_icon_bg = 2131232576;
    public static final int notification_template_icon_low_bg = 2131232577;
    public static final int notification_tile_bg = 2131232578;
    public static final int notify_panel_notification_icon_bg = 2131232579;
    
    static {
        abc_vector_test = 2131232052;
    }
}
