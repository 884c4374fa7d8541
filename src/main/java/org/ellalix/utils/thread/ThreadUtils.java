/*
 * Lazily creates one shared instance that holds a cached thread pool for background work and a
 * Handler on the main Looper for posting work to the UI thread.
 */
package org.ellalix.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description 多线程工具<br>
 */
public class ThreadUtils {
	private Handler mainHandler;
	private ExecutorService executor;

	private ThreadUtils() {
		executor = Executors.newCachedThreadPool();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	private static class InstanceHolder {
		/**
		 * The holder class is loaded only on the first getInstance call, and class initialisation
		 * makes that creation happen once across threads.
		 */
		private static ThreadUtils INSTANCE = new ThreadUtils();
	}

	public static ThreadUtils getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 提交到主线程执行
	 */
	public void postToMainThread(Runnable runnable) {
		if (mainHandler != null) {
			mainHandler.post(runnable);
		}
	}

	/**
	 * 移除提交到主线程的对象
	 */
	public void removeFromMainThread(Runnable runnable) {
		if (mainHandler != null) {
			// Removes only pending posts of this same Runnable that have not run yet.
			mainHandler.removeCallbacks(runnable);
		}
	}

	/**
	 * 在后台线程池执行
	 */
	public void runInBackground(Runnable runnable) {
		executor.execute(runnable);
	}
}
