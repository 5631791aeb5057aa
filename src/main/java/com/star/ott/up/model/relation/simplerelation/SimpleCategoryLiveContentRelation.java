/*
 * Holds one category-to-live-content ID link with the same fields as CategoryLiveContentRelations
 * but without Serializable; both Long IDs stay null until set.
 */
package com.star.ott.up.model.relation.simplerelation;

public class SimpleCategoryLiveContentRelation {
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
