/*
 * Observer notified, with no arguments, when the network state changes.
 */
package com.star.app.tvhelper.observer;

public interface NetworkChangeObserver {

	public void onNetworkChanged();
	
}
