/*
 * Gives the app one shared set of executors: a disk pool, a network executor, an inline executor
 * and a Handler on the main looper. INSTANCE is built when the class loads, and get() and the
 * static getters all read from it, so every caller shares the same pools.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class AppExecutors {
   public static final AppExecutors INSTANCE = new AppExecutors();
   public final ExecutorService diskExecutor;
   public final Executor mainExecutor;
   public final Executor networkExecutor;

   public AppExecutors() {
      this.diskExecutor = ThreadUtils.newThreadPool();
      // Despite its name, mainExecutor runs each task at once on whichever thread calls execute;
      // use mainThread() to post work to the main thread.
      this.mainExecutor = new DirectExecutor();
      this.networkExecutor = ThreadUtils.getExecutor();
   }

   private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

   public static AppExecutors get() {
      return INSTANCE;
   }

   /** Posts to the main thread. */
   public android.os.Handler mainThread() {
      return mainHandler;
   }

   public static ExecutorService getDiskExecutor() {
      return INSTANCE.diskExecutor;
   }

   public static Executor getNetworkExecutor() {
      return INSTANCE.networkExecutor;
   }

   // Runs each task on the calling thread.
   public static final class DirectExecutor implements Executor {
      @Override
      public final void execute(Runnable runnable) {
         runnable.run();
      }
   }
}
