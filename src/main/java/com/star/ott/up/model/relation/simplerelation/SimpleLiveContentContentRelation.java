/*
 * Links a live content ID to a content ID in a mutable bean; neither field has a default, so both
 * Long values read null until set.
 */
package com.star.ott.up.model.relation.simplerelation;

public class SimpleLiveContentContentRelation {

    private Long liveContentId;
    private Long contentId;

    public Long getLiveContentId() {
        return liveContentId;
    }

    public void setLiveContentId(Long liveContentId) {
        this.liveContentId = liveContentId;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }
}
