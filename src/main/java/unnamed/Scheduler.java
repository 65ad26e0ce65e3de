package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Runs Runnables now or after a delay, directly or through a Worker.
 */
public abstract class Scheduler {

    public abstract Worker createWorker();

    /**
     * Runs run after delay in unit, outside any Worker, so disposing a Worker never drops it.
     */
    public abstract Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit);

    /**
     * Runs the work handed to it; disposing it drops all its work that has not run yet.
     */
    public abstract static class Worker {

        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        public abstract void dispose();
    }
}
