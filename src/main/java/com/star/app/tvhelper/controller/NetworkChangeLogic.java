/*
 * Broadcasts a network change to every registered observer. It uses a copy-on-write list iterated
 * as a snapshot, and duplicates are refused by equals.
 */
package com.star.app.tvhelper.controller;

import android.xutil.Singlton;

import com.star.app.tvhelper.observer.NetworkChangeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络恢复连接时通知所有观察者
 */
public class NetworkChangeLogic {
	private final List<NetworkChangeObserver> mObservers = new CopyOnWriteArrayList<NetworkChangeObserver>();

	public static NetworkChangeLogic getInstance() {
		return Singlton.getInstance(NetworkChangeLogic.class);
	}

	public void addObserver(NetworkChangeObserver observer) {
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void removeObserver(NetworkChangeObserver observer) {
		mObservers.remove(observer);
	}

	/**
	 * Synchronous on the calling thread; an exception from one observer keeps the later ones from
	 * hearing of the change.
	 */
	public void onNetworkChanged() {
		for (NetworkChangeObserver observer : mObservers) {
			observer.onNetworkChanged();
		}
	}
}
