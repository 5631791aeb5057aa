/*
 * Pairs the VOD category list with the contents of its first category. It is a plain holder with
 * no checks, and both fields are null until set.
 */
package com.star.app.tvhelper.domain;

import java.util.List;

/**
 * 点播栏目列表及第一个栏目下的内容
 */
public class CascadeVODCatAndContent {

    private List<Category> categories;

    private List<Content> contents;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

}
