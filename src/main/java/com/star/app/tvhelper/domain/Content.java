/*
 * A VOD item as the app holds it, together with the per-user state from personal lists:
 * collection, follow, last play and status. It extends AbstractContent typed by VideoResource and
 * also carries its own posters and videos lists. VODGridViewAdapter shows the first poster's URL
 * and falls back to a default image when that list is null or empty. The int fields default to 0,
 * which for index, lastPlayTime and status is also a meaningful value.
 */
package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.enums.ClassificationType;
import com.star.app.tvhelper.domain.enums.ContentType;
import com.star.app.tvhelper.domain.spi.AbstractContent;

import java.util.List;

/**
 * 点播内容(单片、剧集或其中一集)
 */
public class Content extends AbstractContent<VideoResource> {

    private static final long serialVersionUID = -8834417090619283560L;

    /**
     * 单片(ATOM)或剧集(COMPOSITE)
     */
    private ContentType contentType;

    private ClassificationType classification;

    /**
     * 剧集的子内容数量
     */
    private Integer contentSize;

    /**
     * 所属栏目ID(首页推荐)
     */
    private Long categoryId;

    private String actor;

    private String country;

    private String year;

    private String description;

    /**
     * The episode number, "0" when the item has no episode number.
     */
    private String episode;

    /**
     * The position in the series, counted from 0.
     */
    private int index;

    /**
     * Written by setIsCollection from app code and by setCollection from JSON binding; both write
     * this one field, which isCollection reads.
     */
    private boolean collection;

    /**
     * Same two-setter scheme as collection: setIsFollow for app code and setFollow for JSON.
     */
    private boolean follow;

    /**
     * 上次播放的子内容ID
     */
    private Long lastPlayId;

    /**
     * The playback point last reached, 0 when never played.
     */
    private int lastPlayTime;

    /**
     * The status in a personal list, 0 when the content no longer exists.
     */
    private int status;

    /**
     * VODGridViewAdapter shows only the first entry's URL, so the order of this list decides the
     * grid poster.
     */
    private List<ImageResource> posters;

    private List<VideoResource> videos;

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

    /**
     * Returns null until set, since the field is boxed.
     */
    public Integer getContentSize() {
        return contentSize;
    }

    public void setContentSize(Integer contentSize) {
        this.contentSize = contentSize;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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
     * Counted from 0 and stored as an int, so an unset index cannot be told apart from the first
     * episode.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setIsCollection(boolean collection) {
        this.collection = collection;
    }

    /**
     * JSON reads the flag back under the getter's name "collection".
     */
    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setIsFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * JSON reads the flag back under the getter's name "follow".
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public Long getLastPlayId() {
        return lastPlayId;
    }

    public void setLastPlayId(Long lastPlayId) {
        this.lastPlayId = lastPlayId;
    }

    /**
     * 0 both when the content was never played and when the value was never set, since the field
     * is a plain int.
     */
    public int getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(int lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    /**
     * Defaults to 0 as an int, so a Content whose status was never set reads as no longer
     * existing.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ImageResource> getPosters() {
        return posters;
    }

    public void setPosters(List<ImageResource> posters) {
        this.posters = posters;
    }

    public List<VideoResource> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoResource> videos) {
        this.videos = videos;
    }

}
