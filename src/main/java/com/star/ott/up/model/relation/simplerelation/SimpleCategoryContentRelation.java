package com.star.ott.up.model.relation.simplerelation;

/**
 * 栏目下点播内容中间关联。
 */
public class SimpleCategoryContentRelation {
    private Long categoryId;
    private Long contentId;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }
}
