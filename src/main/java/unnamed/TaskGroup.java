/*
 * Holds Cancellable tasks together with an enabled flag, and subclasses define execute. The tasks
 * sit in a copy-on-write list, so cancelAll can iterate over them while tasks are added or
 * removed.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class TaskGroup {
    public boolean enabled;
    public CopyOnWriteArrayList<Cancellable> tasks;

    public TaskGroup(boolean enabled) {
        tasks = new CopyOnWriteArrayList<>();
        this.enabled = enabled;
    }

    public abstract void execute();

    public void addTask(Cancellable task) {
        tasks.add(task);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Cancels tasks but does not remove them. They stay in the list until removeTask is called.
     */
    public final void cancelAll() {
        for (Cancellable task : tasks) {
            task.cancel();
        }
    }

    public void removeTask(Cancellable task) {
        tasks.remove(task);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
