package unnamed;

/**
 * An installed app that the launcher opens: its package, name and place of install, its rank in
 * the list and whether it is locked.
 */
public class AppInfo implements Comparable<AppInfo> {
    /**
     * The kind of an app installed on external storage.
     */
    public static final int TYPE_EXTERNAL = 2;

    public String packageName;
    public String name;
    /**
     * 0, or TYPE_EXTERNAL when the app is installed on external storage.
     */
    public int type;
    public int priority;
    public boolean locked;

    public AppInfo(String packageName, String name, int type) {
        this.packageName = packageName;
        this.name = name;
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * How many locks the app is under: one while it is locked.
     */
    public int getLockCount() {
        return locked ? 1 : 0;
    }

    /**
     * Higher priority first, then by name.
     */
    @Override
    public int compareTo(AppInfo other) {
        // The arguments are swapped so that the larger priority sorts first: priority 5 comes
        // before priority 2.
        if (priority != other.priority) return Integer.compare(other.priority, priority);
        // Equal priorities fall back to the name, ignoring case, so "b" sorts after "A".
        return name.compareToIgnoreCase(other.name);
    }
}
