package com.star.app.tvhelper.domain;

import java.util.List;

/**
 * The live channels and VOD contents recommended on the home page, cached as JSON and read back.
 */
public class LiveVODRecommendContent {

    private List<LiveContent> liveContents;

    private List<Content> contents;

    public List<LiveContent> getLiveContents() {
        return liveContents;
    }

    public void setLiveContents(List<LiveContent> liveContents) {
        this.liveContents = liveContents;
    }

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

}
