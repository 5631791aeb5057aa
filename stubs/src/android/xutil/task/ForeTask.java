// Stand-in for the unpublished android.xutil library (its foreground task): onFore is posted to
// the main looper, whichever thread creates the task.
package android.xutil.task;

import android.os.Handler;
import android.os.Looper;

public abstract class ForeTask {
	private static Handler mainHandler;

	public ForeTask(boolean runNow) {
		if (runNow) {
			start();
		}
	}

	private void start() {
		postToMain(new Runnable() {
			@Override
			public void run() {
				onFore();
			}
		});
	}

	public abstract void onFore();

	static synchronized void postToMain(Runnable r) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(r);
	}
}
