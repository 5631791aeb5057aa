// Stand-in for the unpublished android.xutil library (its background-then-foreground task):
// onBack runs on the ThreadUtil pool, then onFore is posted to the main looper.
package android.xutil.task;

import android.xutil.ThreadUtil;

public abstract class BackForeTask {

	public BackForeTask(boolean runNow) {
		if (runNow) {
			start();
		}
	}

	private void start() {
		ThreadUtil.runOnBack(new Runnable() {
			@Override
			public void run() {
				onBack();
				ForeTask.postToMain(new Runnable() {
					@Override
					public void run() {
						onFore();
					}
				});
			}
		});
	}

	public abstract void onBack();

	public abstract void onFore();
}
