/*
 * Relays the position of an episode chosen in the detail page to the registered popup observers.
 * Observers live in a copy-on-write list, so one may register or unregister during a fire without
 * ConcurrentModificationException. The round already in progress keeps using the list as it was
 * when it began.
 */
package com.star.app.tvhelper.controller;

import android.xutil.Singlton;

import com.star.app.tvhelper.observer.DetailNotifyPopEpisodeSelectedObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 详情页（播放器）通知选集弹窗：某一集被选中
 */
public class DetailNotifyPopEpisodeSelectedLogic {
	private final List<DetailNotifyPopEpisodeSelectedObserver> mObservers = new CopyOnWriteArrayList<DetailNotifyPopEpisodeSelectedObserver>();

	public static DetailNotifyPopEpisodeSelectedLogic getInstance() {
		return Singlton.getInstance(DetailNotifyPopEpisodeSelectedLogic.class);
	}

	/**
	 * contains uses equals, so the same observer added twice is still called only once per event.
	 */
	public void addObserver(DetailNotifyPopEpisodeSelectedObserver observer) {
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void removeObserver(DetailNotifyPopEpisodeSelectedObserver observer) {
		mObservers.remove(observer);
	}

	/**
	 * Calls observers synchronously on the caller's thread, in registration order; an exception
	 * from one stops the rest.
	 */
	public void fireDetailNotifyPopEpisodeSelected(int position) {
		for (DetailNotifyPopEpisodeSelectedObserver observer : mObservers) {
			observer.onDetailNotifyPopEpisodeSelected(position);
		}
	}
}
