/*
 * A serializable record of one viewing entry. It holds content and child-content ids and names, a
 * start and end date, a play time, a content class, three stream identifiers and a record time.
 * Each field has a plain getter and setter with no checks or conversion.
 */
package com.star.ott.up.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Plain data holder; like LiveContent it implements Serializable, but it has no
 * serialVersionUID.
 */
public class PersonalInfo implements Serializable {

    /**
     * Boxed Long, so it reads null until set.
     */
    private Long contentId;

    private String contentName;

    private Date dateStart;

    private Date dateEnd;

    /**
     * The child fields are separate from contentId and contentName. Nothing here requires both
     * sets to be filled.
     */
    private Long childContentId;

    private String childContentName;

    /**
     * A primitive int, so it reads 0 when never set. An unset value cannot be told apart from a
     * real 0. RecentlyPlayed uses Integer for the same kind of field.
     */
    private int playTime;

    private Integer contentClass;

    /**
     * onId, serviceId and tsId are boxed Longs and may each be null. Their letter case differs
     * from LiveContent's onID, tsID and serviceID.
     */
    private Long onId;

    private Long serviceId;

    private Long tsId;

    /**
     * A boxed Long with no unit stated here, and null until set.
     */
    private Long recordTime;


    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public Long getChildContentId() {
        return childContentId;
    }

    public void setChildContentId(Long childContentId) {
        this.childContentId = childContentId;
    }

    public String getChildContentName() {
        return childContentName;
    }

    public void setChildContentName(String childContentName) {
        this.childContentName = childContentName;
    }

    public int getPlayTime() {
        return playTime;
    }

    /**
     * Takes an int, so a caller holding a null Integer would fail with NullPointerException when
     * it unboxes.
     */
    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public Integer getContentClass() {
        return contentClass;
    }

    public void setContentClass(Integer contentClass) {
        this.contentClass = contentClass;
    }

    public Long getOnId() {
        return onId;
    }

    public void setOnId(Long onId) {
        this.onId = onId;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getTsId() {
        return tsId;
    }

    public void setTsId(Long tsId) {
        this.tsId = tsId;
    }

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

    public Long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }
}
