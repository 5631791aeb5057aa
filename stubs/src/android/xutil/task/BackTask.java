// Stand-in for the unpublished android.xutil library (its background task): onBack runs on the
// ThreadUtil pool.
package android.xutil.task;

import android.xutil.ThreadUtil;

public abstract class BackTask {

	public BackTask(boolean runNow) {
		if (runNow) {
			start();
		}
	}

	private void start() {
		ThreadUtil.runOnBack(new Runnable() {
			@Override
			public void run() {
				onBack();
			}
		});
	}

	public abstract void onBack();
}
