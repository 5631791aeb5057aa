/*
 * Runs jobs on a fixed pool of daemon threads. Each job is wrapped so that an Exception is logged
 * and dropped, and a failed job does not take its worker thread down.
 */
package com.star.app.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类
 */
public class ThreadPoolUtil {
	private final static String TAG = ThreadPoolUtil.class.getName();
	private final ExecutorService executorService;

	/**
	 * A fixed pool of nThreads daemon threads, so an idle pool never keeps the process alive.
	 */
	public ThreadPoolUtil(int nThreads) {
		// The counter belongs to this pool, so its threads are named star-pool-1, star-pool-2 and
		// so on. Threads are created as jobs arrive, up to nThreads, and further jobs wait in the
		// executor's unbounded queue.
		final AtomicInteger number = new AtomicInteger();
		executorService = Executors.newFixedThreadPool(nThreads, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "star-pool-" + number.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
	}

	/**
	 * An exception thrown by r is logged and dropped, so one failed job leaves the pool working.
	 */
	public void poolExecute(final Runnable r) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					r.run();
				} catch (Exception e) {
					LogUtil.e(TAG, "Pool task error: ", e);
				}
			}
		});
	}
}
