/*
 * Observer notified with the position of a selected episode.
 */
package com.star.app.tvhelper.observer;

public interface DetailNotifyPopEpisodeSelectedObserver {
	public void onDetailNotifyPopEpisodeSelected(int position);
}
