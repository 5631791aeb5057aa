/*
 * A summary record for a series-level content item. It holds a start and end date, a subscription
 * flag, a charge status, a content type, the number of sub-items and a set of posters. It extends
 * AbstractContent and also declares Serializable itself, with a fixed serialVersionUID.
 */
package com.star.ott.up.model;

import com.star.ott.up.model.enums.ContentType;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class SumContent extends AbstractContent implements Serializable {
    private static final long serialVersionUID = -499829112823057805L;

    // 开始时间
    private Date dateStart;

    // 结束时间
    private Date dateEnd;

    //是否订阅
    private boolean subscription;

    //收费状态
    private Integer chargeStaus;

    //主集内容类型
    private ContentType contentType;

    //子集内容数量
    private Integer subContentSize;

    /**
     * Starts as an empty HashSet, so the getter returns a set, not null, until null is passed to
     * the setter.
     */
    private Set<AtomPosterResource> atomPosterResources = new HashSet<AtomPosterResource>();

    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public boolean getSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public Integer getChargeStaus() {
        return chargeStaus;
    }

    public void setChargeStaus(Integer chargeStaus) {
        this.chargeStaus = chargeStaus;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public Integer getSubContentSize() {
        return subContentSize;
    }

    public void setSubContentSize(Integer subContentSize) {
        this.subContentSize = subContentSize;
    }

    /**
     * Returns the stored set itself, so any change made through it changes this object.
     */
    public Set<AtomPosterResource> getAtomPosterResources() {
        return atomPosterResources;
    }

    public void setAtomPosterResources(
            Set<AtomPosterResource> atomPosterResources) {
        this.atomPosterResources = atomPosterResources;
    }

}
