/*
 * An RxJava Scheduler that runs all work on one ScheduledExecutorService, built by
 * SchedulerPoolFactory from an RxThreadFactory. Direct tasks go straight to the executor. Each
 * Worker instead tracks its own tasks in a CompositeDisposable, so disposing the worker disposes
 * them together. Work with no delay is submitted, and delayed work is scheduled. A rejected
 * submission is reported to RxJavaPlugins.onError and answered with EmptyDisposable.INSTANCE.
 */
package unnamed;

import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler {
    public final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<>();
    public final static ScheduledExecutorService SHUTDOWN_EXECUTOR;

    public final static RxThreadFactory SINGLE_THREAD_FACTORY;
    static {
        SHUTDOWN_EXECUTOR = Executors.newScheduledThreadPool(0);
        SHUTDOWN_EXECUTOR.shutdown();

        // Reads the rx2.single-priority system property, defaulting to NORM_PRIORITY, and clamps
        // it to the range 1 to MAX_PRIORITY. For example, 0 becomes 1 and 20 becomes 10.
        int priority = Math.max(1,
                Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.single-priority", Thread.NORM_PRIORITY)));
        SINGLE_THREAD_FACTORY = new RxThreadFactory("RxSingleScheduler", priority, true);
    }

    public SingleScheduler() {
        this(SINGLE_THREAD_FACTORY);
    }

    public SingleScheduler(ThreadFactory threadFactory) {
        // The reference is written only here, in the constructor.
        executor.lazySet(createExecutor(threadFactory));
    }

    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Every worker wraps the same executor, so work from different workers shares its threads.
        // Disposing a worker does not shut the executor down.
        return new SingleWorker(executor.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        ScheduledDirectTask t = new ScheduledDirectTask(RxJavaPlugins.onSchedule(runnable));
        try {
            // A delay of zero or less, such as -5 ms, is submitted to run at once instead of being
            // scheduled.
            Future<?> future = delay <= 0 ? executor.get().submit(t) : executor.get().schedule(t, delay, unit);
            t.setFuture(future);
            return t;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    public static final class SingleWorker extends Scheduler.Worker {
        public final ScheduledExecutorService executor;

        public final CompositeDisposable tasks;

        public volatile boolean disposed;

        public SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            tasks = new CompositeDisposable();
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Once disposed, the worker refuses new work without reaching the executor.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable task = new ScheduledRunnable(decoratedRun, tasks);
            // The task is added to tasks before submission, so disposing the worker also disposes
            // this task.
            tasks.add(task);

            try {
                // The Callable casts select the submit and schedule overloads that take a
                // Callable.
                Future<?> future = delay <= 0 ? executor.submit((Callable<Object>)task) : executor.schedule((Callable<Object>)task, delay, unit);
                task.setFuture(future);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, so every later schedule call returns the
                // empty disposable.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return task;
        }

        @Override
        public void dispose() {
            // The flag check makes repeated dispose calls do nothing after the first.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

    }
}
