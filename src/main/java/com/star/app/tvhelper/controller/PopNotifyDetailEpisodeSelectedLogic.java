/*
 * Carries the position of an episode picked in the popup to every registered observer.
 * Registration, removal and iteration follow the same copy-on-write scheme as
 * DetailNotifyPopEpisodeSelectedLogic.
 */
package com.star.app.tvhelper.controller;

import android.xutil.Singlton;

import com.star.app.tvhelper.observer.PopNotifyDetailEpisodeSelectedObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选集弹窗通知详情页：某一集被选中
 */
public class PopNotifyDetailEpisodeSelectedLogic {
	private final List<PopNotifyDetailEpisodeSelectedObserver> mObservers = new CopyOnWriteArrayList<PopNotifyDetailEpisodeSelectedObserver>();

	public static PopNotifyDetailEpisodeSelectedLogic getInstance() {
		return Singlton.getInstance(PopNotifyDetailEpisodeSelectedLogic.class);
	}

	/**
	 * Adding an observer that is already present (by equals) does nothing, so it is never called
	 * twice for one selection.
	 */
	public void addObserver(PopNotifyDetailEpisodeSelectedObserver observer) {
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void removeObserver(PopNotifyDetailEpisodeSelectedObserver observer) {
		mObservers.remove(observer);
	}

	/**
	 * Runs each callback synchronously in registration order, passing the position through
	 * unchecked.
	 */
	public void firePopNotifyDetailEpisodeSelected(int position) {
		for (PopNotifyDetailEpisodeSelectedObserver observer : mObservers) {
			observer.onPopNotifyDetailEpisodeSelected(position);
		}
	}
}
