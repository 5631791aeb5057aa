/*
 * Player contract: start playback from a URL with a skip time or from a live or on-demand content
 * object, start again without arguments, stop, read position and duration, and react to
 * orientation changes.
 */
package com.star.app.tvhelper.interfaces;

import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;

/**
 * 播放器接口定义
 */
public interface IPlayer {

	public void startPlayer(String playUrl, int skipTime, boolean isFullScreen);

	public int getCurrentPosition();

	public int getDuration();

	public void screenOrientationChanged();

	public void stopPlayer();

	public void startPlayer();

	public void startLivePlayer(LiveContent liveContent, EpgContent epgContent,
			boolean isFullScreen, String channelCode, String channelLogo,
			String canLivePause, String activedTime);

	public void startVodPlayer(Content content, int skipTime,
			boolean isFullScreen);
}
