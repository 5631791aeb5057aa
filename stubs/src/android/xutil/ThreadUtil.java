// Stand-in for the unpublished android.xutil library (its thread helper): the pool that runs the
// background half of BackTask and BackForeTask.
package android.xutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtil {
	private static ExecutorService executor;

	private ThreadUtil() {
	}

	/**
	 * threadCount background threads, each running at threadPriority (Thread priority 1..10).
	 * Tasks created before init run on a default pool of the same shape.
	 */
	public static synchronized void init(int threadCount, final int threadPriority) {
		if (executor != null) {
			executor.shutdown();
		}
		final AtomicInteger number = new AtomicInteger();
		executor = Executors.newFixedThreadPool(Math.max(1, threadCount), new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "xutil-back-" + number.incrementAndGet());
				t.setDaemon(true);
				t.setPriority(Math.min(Thread.MAX_PRIORITY, Math.max(Thread.MIN_PRIORITY, threadPriority)));
				return t;
			}
		});
	}

	public static void runOnBack(Runnable r) {
		ExecutorService e;
		synchronized (ThreadUtil.class) {
			if (executor == null) {
				init(5, 3);
			}
			e = executor;
		}
		e.execute(r);
	}
}
