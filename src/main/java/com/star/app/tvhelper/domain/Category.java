/*
 * A category of the live or VOD tree as the app holds it, built by ConvertCategoryUpToAppUtil from
 * the server's Category. LiveServiceImpl reads only its preId, which it uses as the parent id when
 * asking for one page of the category's channels. When converting the live root's children,
 * LiveServiceImpl passes null as addCategory's second argument.
 */
package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.enums.CategoryType;
import com.star.app.tvhelper.domain.spi.AbstractModel;

/**
 * 栏目(直播或点播分类)
 */
public class Category extends AbstractModel {

    private static final long serialVersionUID = 6021458807913842716L;

    private String name;

    /**
     * 父栏目ID
     */
    private Long parenteID;

    /**
     * Boxed, so an unset order is null rather than 0.
     */
    private Integer showOrder;

    private CategoryType categoryType;

    /**
     * The total of the category's sub-contents, 0 until the server reports it.
     */
    private int totalSubCs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParenteID(Long parenteID) {
        this.parenteID = parenteID;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public CategoryType getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(CategoryType categoryType) {
        this.categoryType = categoryType;
    }

    public int getTotalSubCs() {
        return totalSubCs;
    }

    public void setTotalSubCs(int totalSubCs) {
        this.totalSubCs = totalSubCs;
    }

}
