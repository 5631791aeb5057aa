/*
 * Holds one link between a category ID and a live content ID as a mutable Serializable bean; both
 * IDs are boxed Longs and stay null until set.
 */
package com.star.ott.up.model.relation.simplerelation;

import java.io.Serializable;

public class CategoryLiveContentRelations implements Serializable {
    private Long categoryId;
    private Long liveContentId;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getLiveContentId() {
        return liveContentId;
    }

    public void setLiveContentId(Long liveContentId) {
        this.liveContentId = liveContentId;
    }
}
