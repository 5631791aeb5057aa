/*
 * Result of one live cascade request: all live categories plus the channel page of the first
 * category, as LiveServiceImpl.getLiveCategoryAndChn sets them. Both fields stay null until set.
 */
package com.star.app.tvhelper.domain;

import java.util.List;

/**
 * 直播栏目列表及第一个栏目下的频道
 */
public class CascadeLiveCatAndChn {

    private List<Category> categories;

    /**
     * Put into a Bundle as Serializable, so it should hold an ArrayList.
     */
    private List<LiveContent> liveContents;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<LiveContent> getLiveContents() {
        return liveContents;
    }

    public void setLiveContents(List<LiveContent> liveContents) {
        this.liveContents = liveContents;
    }

}
