/*
 * Server-side content record: the inherited id and name, plus descriptive text, a type and
 * classification, an optional start and end time, the user's personal state, and poster and video
 * resource sets. A compound item holds its children as the same type, nested to any depth. Every
 * member is a plain field with a getter and setter; nothing is computed or validated here, so any
 * field may be null.
 */
package com.star.ott.up.model;

import com.star.ott.up.model.enums.ClassificationType;
import com.star.ott.up.model.enums.ContentType;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 点播内容详情，也用作节目单中的节目；复合内容的子集在childrenContents中。
 */
public class Content extends AbstractContent {
    private static final long serialVersionUID = -92069964040922110L;

    //内容类型
    private ContentType contentType;

    //内容分类
    private ClassificationType classification;

    private String actor;

    private String country;

    /**
     * year and, further down, episode are Strings, so nothing here parses or range-checks them.
     */
    private String year;

    private String description;

    //集数
    private String episode;

    // 开始时间
    private Date dateStart;

    // 结束时间
    private Date dateEnd;

    //子集内容数量
    private Integer subContentSize;

    //个人信息(收藏、追剧、最近播放)
    private SumPersonalInfo sumPersonalInfo;

    /**
     * Sets keep no order, so picking one poster or video needs a rule, such as the largest id that
     * PosterUtil.getMaxIdPoster uses.
     */
    private Set<AtomPosterResource> atomPosterResources;

    private Set<AtomVideoResource> atomVideoResources;

    //子集内容
    private List<Content> childrenContents;

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public ClassificationType getClassification() {
        return classification;
    }

    public void setClassification(ClassificationType classification) {
        this.classification = classification;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    /**
     * Getters hand out the stored Date, Set and List objects themselves, not copies, so changing
     * one changes this Content.
     */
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
     * subContentSize is a separate count. Nothing here keeps it equal to childrenContents.size(),
     * and either may be null.
     */
    public Integer getSubContentSize() {
        return subContentSize;
    }

    public void setSubContentSize(Integer subContentSize) {
        this.subContentSize = subContentSize;
    }

    public SumPersonalInfo getSumPersonalInfo() {
        return sumPersonalInfo;
    }

    public void setSumPersonalInfo(SumPersonalInfo sumPersonalInfo) {
        this.sumPersonalInfo = sumPersonalInfo;
    }

    public Set<AtomPosterResource> getAtomPosterResources() {
        return atomPosterResources;
    }

    public void setAtomPosterResources(Set<AtomPosterResource> atomPosterResources) {
        this.atomPosterResources = atomPosterResources;
    }

    public Set<AtomVideoResource> getAtomVideoResources() {
        return atomVideoResources;
    }

    public void setAtomVideoResources(Set<AtomVideoResource> atomVideoResources) {
        this.atomVideoResources = atomVideoResources;
    }

    /**
     * Each child is itself a Content with its own childrenContents, so walking the tree is
     * recursive.
     */
    public List<Content> getChildrenContents() {
        return childrenContents;
    }

    public void setChildrenContents(List<Content> childrenContents) {
        this.childrenContents = childrenContents;
    }
}
