/*
 * Adds a video code, a rate value and a play URL to the shared resource fields of
 * AbstractResource, with plain getters and setters and no checks.
 */
package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.spi.AbstractResource;

public class VideoResource extends AbstractResource {
    /**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 44433691723312814L;
	private String videocode;
    /**
     * Integer rather than int, so an unset rate reads as null.
     */
    private Integer videoRate;
    private String playURL;

    //getters and setters
    public String getVideocode() {
        return videocode;
    }

    public void setVideocode(String videocode) {
        this.videocode = videocode;
    }

    public Integer getVideoRate() {
        return videoRate;
    }

    public void setVideoRate(Integer videoRate) {
        this.videoRate = videoRate;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }
}
