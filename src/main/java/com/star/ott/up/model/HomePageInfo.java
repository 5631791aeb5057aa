/*
 * A content record for a home-page entry. It holds a description, a position, a status, a type
 * code, a start and end date, two link strings and a set of poster resources. Every accessor reads
 * or stores the field directly, with no checks.
 */
package com.star.ott.up.model;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class HomePageInfo extends AbstractContent {

    private String description;

    private HomePageInfoPosition homePageInfoPosition;

    //运营信息状态
    private Integer operationStatus;

    /**
     * Nothing here checks that dateStart comes before dateEnd.
     */
    private Date dateStart;

    private Date dateEnd;

    private Integer homePageInfoType;

    private String linkContentDetail;

    private String linkContent;

    /**
     * Starts as an empty HashSet, so the getter returns a set, not null, until the setter is
     * passed null. Because HashSet is used, duplicates are removed by the element type's equals
     * and hashCode.
     */
    private Set<AtomPosterResource> atomPosterResources = new HashSet<AtomPosterResource>();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public HomePageInfoPosition getHomePageInfoPosition() {
        return homePageInfoPosition;
    }

    public void setHomePageInfoPosition(HomePageInfoPosition homePageInfoPosition) {
        this.homePageInfoPosition = homePageInfoPosition;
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

    /**
     * Returns the stored set itself, so adding or removing items through it changes this object.
     */
    public Set<AtomPosterResource> getAtomPosterResources() {
        return atomPosterResources;
    }

    /**
     * Stores the given set reference as it is, so later changes to that set show up here.
     */
    public void setAtomPosterResources(Set<AtomPosterResource> atomPosterResources) {
        this.atomPosterResources = atomPosterResources;
    }

    public Integer getHomePageInfoType() {
        return homePageInfoType;
    }

    public void setHomePageInfoType(Integer homePageInfoType) {
        this.homePageInfoType = homePageInfoType;
    }

    public String getLinkContentDetail() {
        return linkContentDetail;
    }

    public void setLinkContentDetail(String linkContentDetail) {
        this.linkContentDetail = linkContentDetail;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public Integer getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(Integer operationStatus) {
        this.operationStatus = operationStatus;
    }
}
