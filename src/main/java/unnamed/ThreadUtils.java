/*
 * Supplies a main-thread executor through a shared instance and builds fresh thread pools sized
 * from the CPU count.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池全局管理
 */
public final class ThreadUtils {

    public static final ThreadUtils INSTANCE = new ThreadUtils();

    /**
     * main thread execute
     */
    public final Executor mainExecutor = new MainThreadExecutor();

    // CPU核心数
    public static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();

    //核心池大小
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    //最大线程池数量
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;


    public static final class MainThreadExecutor implements Executor {

        public MainThreadExecutor() {

        }

        @Override
        public final void execute(Runnable command) {
            // Makes a new Handler on each call; posting means the command runs later on the main
            // thread, even when execute is called from there.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(command);
        }
    }

    public static ExecutorService newThreadPool() {
        // Each call builds a separate pool. With 4 CPUs the core size is 5 and the maximum 9, but
        // the unbounded queue absorbs overflow, so no threads beyond the core 5 start.
        ThreadPoolExecutor p = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

        // Lets even core threads exit after 1 idle second, so an unused pool holds no threads.
        p.allowCoreThreadTimeOut(true);
        return p;
    }


    public static Executor getExecutor() {
        return INSTANCE.mainExecutor;
    }

}
