/*
 * A home-page slot or a splash ad, carrying its type, description and posters plus a link to the
 * content it leads to. The link is kept as two strings, the content and its levels. dateStart and
 * dateEnd bound when the slot is valid. It extends AbstractContent typed by ImageResource, yet it
 * also holds a posters list of its own.
 */
package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.enums.HomePageItemType;
import com.star.app.tvhelper.domain.spi.AbstractContent;

import java.util.List;

/**
 * 首页推荐位(海报、点播、直播)及开机广告
 */
public class HomePageItem extends AbstractContent<ImageResource> {

    private static final long serialVersionUID = 3389205617714068251L;

    /**
     * 推荐位ID
     */
    private Long id;

    private HomePageItemType itemType;

    private String description;

    /**
     * The linked content, the last two '|' segments of the server's link
     */
    private String linkContent;

    /**
     * The linked content's levels, the segments before linkContent
     */
    private String linkContentLevel;

    /**
     * The validity period, in ms
     */
    private Long dateStart;

    /**
     * Boxed like dateStart, so either bound can be null until set.
     */
    private Long dateEnd;

    private List<ImageResource> posters;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public HomePageItemType getItemType() {
        return itemType;
    }

    public void setItemType(HomePageItemType itemType) {
        this.itemType = itemType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getLinkContentLevel() {
        return linkContentLevel;
    }

    public void setLinkContentLevel(String linkContentLevel) {
        this.linkContentLevel = linkContentLevel;
    }

    public Long getDateStart() {
        return dateStart;
    }

    public void setDateStart(Long dateStart) {
        this.dateStart = dateStart;
    }

    public Long getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public List<ImageResource> getPosters() {
        return posters;
    }

    public void setPosters(List<ImageResource> posters) {
        this.posters = posters;
    }

}
