/*
 * Pairs one category id with one VOD content id, both nullable Long, as a plain serializable bean
 * that declares no serialVersionUID of its own.
 */
package com.star.ott.up.model.relation.simplerelation;

import java.io.Serializable;

/**
 * 栏目与点播内容的对应关系(首页推荐)。
 */
public class CategoryContentRelations implements Serializable {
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
