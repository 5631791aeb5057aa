package com.star.ott.up.model.relation.simplerelation;

/**
 * 栏目下应用内容中间关联。
 */
public class SimpleCategoryAppContentRelation {
    private Long categoryId;
    private Long appContentId;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getAppContentId() {
        return appContentId;
    }

    public void setAppContentId(Long appContentId) {
        this.appContentId = appContentId;
    }
}
