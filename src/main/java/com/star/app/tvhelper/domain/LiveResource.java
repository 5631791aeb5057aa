/*
 * One playable source: three URLs for live, time-shift and catch-up playback, plus the stream code
 * and rate. The getters return the values as set, with no check that any of them is present.
 */
package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.spi.AbstractResource;

/**
 * A live resource: the unicast URL plays live, the time-shift and catch-up URLs play the past.
 */
public class LiveResource extends AbstractResource {

    private static final long serialVersionUID = 5238207416093575128L;

    private String videocode;

    /**
     * Boxed, so an unset rate is null rather than 0.
     */
    private Integer videoRate;

    /**
     * 直播地址
     */
    private String unicastURL;

    /**
     * 时移地址
     */
    private String timeShiftURL;

    /**
     * 回看地址
     */
    private String catchupURL;

    public String getVideocode() {
        return videocode;
    }

    /**
     * Returns the boxed value as is, so unboxing an unset rate throws NullPointerException.
     */
    public Integer getVideoRate() {
        return videoRate;
    }

    public void setVideoRate(Integer videoRate) {
        this.videoRate = videoRate;
    }

    public String getUnicastURL() {
        return unicastURL;
    }

    public void setUnicastURL(String unicastURL) {
        this.unicastURL = unicastURL;
    }

    public String getTimeShiftURL() {
        return timeShiftURL;
    }

    public void setTimeShiftURL(String timeShiftURL) {
        this.timeShiftURL = timeShiftURL;
    }

    public String getCatchupURL() {
        return catchupURL;
    }

    public void setCatchupURL(String catchupURL) {
        this.catchupURL = catchupURL;
    }

}
