/*
 * Server category record that adds a type name and a display order to the inherited id and name.
 */
package com.star.ott.up.model;

/**
 * 服务端栏目：ID和名称来自AbstractContent。
 */
public class Category extends AbstractContent {
    private static final long serialVersionUID = -7820501524314675180L;

    //栏目类型名称，如 "DEFAULT"、"ONDEMAND"
    private String categoryType;

    //显示顺序
    private Integer showOrder;

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * showOrder is a nullable Integer, so sorting by it must handle null.
     */
    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }
}
