package unnamed;

import java.util.concurrent.Executor;

/**
 * The app's executors. Its Dispatcher runs results on the main thread and schedules work on one
 * background thread.
 */
public final class AppExecutors {
    /**
     * Made eagerly; getAppExecutors always returns this one instance.
     */
    public static final AppExecutors INSTANCE = new AppExecutors();

    public final Dispatcher dispatcher = new Dispatcher() {
        public final Executor executor = new MainThreadExecutor();
        public final Scheduler scheduler = new SingleScheduler();

        @Override
        public Scheduler getScheduler() {
            return scheduler;
        }

        @Override
        public Executor getExecutor() {
            return executor;
        }

        @Override
        public void post(Runnable runnable) {
            // Goes through the same executor that getExecutor returns, so posted work runs where
            // results do.
            executor.execute(runnable);
        }
    };

    public static AppExecutors getAppExecutors() {
        return INSTANCE;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }
}
