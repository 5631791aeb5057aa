/*
 * A live channel with its playback resources, its posters, the programmes on now and next, and the
 * user's collection state. LiveServiceImpl builds it through ConvertLiveContentUpToAppUtil. It
 * de-duplicates search results by preId and matches that same id against the locally kept
 * collection ids.
 */
package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.spi.AbstractContent;

import java.util.List;

/**
 * 直播频道
 */
public class LiveContent extends AbstractContent<LiveResource> {

    private static final long serialVersionUID = 2946187350420375611L;

    /**
     * 所属栏目ID(首页推荐)
     */
    private Long categoryId;

    /**
     * 是否支持时移
     */
    private boolean canTimeShift;

    /**
     * 是否支持回看
     */
    private boolean canLookingBack;

    /**
     * Written by setIsCollection from app code, as LiveServiceImpl does for locally collected ids,
     * and by setCollection from JSON; isCollection reads it.
     */
    private boolean collection;

    /**
     * The status in the collection list, 0 when the channel no longer exists.
     */
    private int status;

    /**
     * 正在播放及接下来播放的节目
     */
    private List<EpgContent> liveEpgs;

    private List<LiveResource> lives;

    private List<ImageResource> posters;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * false until set, which is the same as a channel without time-shift.
     */
    public boolean isCanTimeShift() {
        return canTimeShift;
    }

    public void setCanTimeShift(boolean canTimeShift) {
        this.canTimeShift = canTimeShift;
    }

    public boolean isCanLookingBack() {
        return canLookingBack;
    }

    public void setCanLookingBack(boolean canLookingBack) {
        this.canLookingBack = canLookingBack;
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

    /**
     * Defaults to 0 as an int, so a channel whose status was never set reads as no longer
     * existing.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Separate from the day map of LiveServiceImpl.getLiveEpgs, which neither reads nor fills this
     * list.
     */
    public List<EpgContent> getLiveEpgs() {
        return liveEpgs;
    }

    public void setLiveEpgs(List<EpgContent> liveEpgs) {
        this.liveEpgs = liveEpgs;
    }

    public List<LiveResource> getLives() {
        return lives;
    }

    public void setLives(List<LiveResource> lives) {
        this.lives = lives;
    }

    public List<ImageResource> getPosters() {
        return posters;
    }

    public void setPosters(List<ImageResource> posters) {
        this.posters = posters;
    }

}
