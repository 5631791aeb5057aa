/*
 * Observer notified with the section index of a selected episode.
 */
package com.star.app.tvhelper.observer;

public interface PopNotifyDetailEpisodeSelectedObserver {
	public void onPopNotifyDetailEpisodeSelected(int sectonIndex);
}
