/*
 * Gives access to a Scheduler and an Executor, and accepts runnables through post.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface Dispatcher {

    Scheduler getScheduler();

    Executor getExecutor();

    void post(Runnable runnable);
}
