/*
 * One programme of a channel's guide. LiveServiceImpl drops entries with a null startTime, sorts
 * the rest and groups them by start day. It treats a programme as airing when start <= now < end,
 * so a programme with a null endTime never counts as current.
 */
package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.spi.AbstractContent;

import java.util.Date;

/**
 * 频道节目单中的一个节目
 */
public class EpgContent extends AbstractContent<LiveResource> {

    private static final long serialVersionUID = -1673540281959467326L;

    private Date startTime;

    private Date endTime;

    /**
     * 是否已预约
     */
    private boolean subscription;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public boolean getSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

}
