/*
 * Holds seven int constants, each named after a layout for a fast scroller or a notification
 * template or action; as static final primitives they are inlined into the code that reads them.
 */
package unnamed;

public final class ResourceIds {

  public static final int library_fast_scroller_layout = 2131493019;

  public static final int notification_template_custom_big = 2131493098;

  public static final int notification_template_icon_group = 2131493099;

  public static final int notification_template_part_chronometer = 2131493103;

  public static final int notification_template_part_time = 2131493104;

  public static final int notification_action = 2131493090;

  public static final int notification_action_tombstone = 2131493091;
}
