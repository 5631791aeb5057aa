/*
 * Per-user flags and a last-play record attached to a Content.
 */
package com.star.ott.up.model;

import java.io.Serializable;

/**
 * 用户对内容的个人信息：是否收藏、是否追剧、最近播放记录。
 */
public class SumPersonalInfo implements Serializable {
    private static final long serialVersionUID = -6996760567294087989L;

    //是否收藏
    private boolean collect;

    //是否追剧
    private boolean follow;

    //最近播放
    private RecentlyPlayed recentlyPlayed;

    /**
     * collect and follow are primitives, so an instance where they were never set reads false,
     * never null; recentlyPlayed can be null.
     */
    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public RecentlyPlayed getRecentlyPlayed() {
        return recentlyPlayed;
    }

    public void setRecentlyPlayed(RecentlyPlayed recentlyPlayed) {
        this.recentlyPlayed = recentlyPlayed;
    }
}
