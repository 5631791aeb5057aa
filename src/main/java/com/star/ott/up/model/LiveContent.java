/*
 * A record for a live channel. It holds three Long identifiers, a channel number, a charge status,
 * unicast and multicast URLs, a summary object and collections of services, present contents,
 * posters and videos. Plain getters and setters expose each field with no checks. None of the
 * collections are given a starting value, so each one reads null until its setter runs.
 */
package com.star.ott.up.model;

import java.util.List;
import java.util.Set;

public class LiveContent extends AbstractContent {
    private static final long serialVersionUID = 8806339225577826534L;

    /**
     * onID, tsID and serviceID are boxed Longs, so any of them can be null until set.
     */
    private Long onID;

    private Long tsID;

    private Long serviceID;

    private Integer channelNumber;

    private Integer chargeStatus;

    /**
     * The two URL strings are stored separately. Nothing here picks between them or requires
     * either to be set.
     */
    private String unicastURL;

    private String multicastURL;

    private SumPersonalInfo sumPersonalInfo;

    private Set<Service> services;

    /**
     * A List rather than a Set, so its order is kept and repeated items are allowed, unlike the
     * three Set fields.
     */
    private List<Content> presentContents;

    private Set<AtomPosterResource> atomPosterResources;

    private Set<AtomVideoResource> atomVideoResources;

    public Long getOnID() {
        return onID;
    }

    public void setOnID(Long onID) {
        this.onID = onID;
    }

    public Long getTsID() {
        return tsID;
    }

    public void setTsID(Long tsID) {
        this.tsID = tsID;
    }

    public Long getServiceID() {
        return serviceID;
    }

    public void setServiceID(Long serviceID) {
        this.serviceID = serviceID;
    }

    public String getUnicastURL() {
        return unicastURL;
    }

    public void setUnicastURL(String unicastURL) {
        this.unicastURL = unicastURL;
    }

    public String getMulticastURL() {
        return multicastURL;
    }

    public void setMulticastURL(String multicastURL) {
        this.multicastURL = multicastURL;
    }

    /**
     * Returns the stored collection reference, or null if nothing was set. Changes made through it
     * affect this object.
     */
    public Set<Service> getServices() {
        return services;
    }

    public void setServices(Set<Service> services) {
        this.services = services;
    }

    public List<Content> getPresentContents() {
        return presentContents;
    }

    public void setPresentContents(List<Content> presentContents) {
        this.presentContents = presentContents;
    }

    public Set<AtomPosterResource> getAtomPosterResources() {
        return atomPosterResources;
    }

    public void setAtomPosterResources(
            Set<AtomPosterResource> atomPosterResources) {
        this.atomPosterResources = atomPosterResources;
    }

    public Set<AtomVideoResource> getAtomVideoResources() {
        return atomVideoResources;
    }

    public void setAtomVideoResources(Set<AtomVideoResource> atomVideoResources) {
        this.atomVideoResources = atomVideoResources;
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
    }

    public Integer getChargeStatus() {
        // Integer, so null is possible. No meaning for its values is defined here.
        return chargeStatus;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public SumPersonalInfo getSumPersonalInfo() {
        return sumPersonalInfo;
    }

    public void setSumPersonalInfo(SumPersonalInfo sumPersonalInfo) {
        this.sumPersonalInfo = sumPersonalInfo;
    }
}
