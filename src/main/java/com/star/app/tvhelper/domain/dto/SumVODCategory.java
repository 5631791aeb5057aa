package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.SumContent;

import java.util.List;

/**
 * A VOD category, with its sub-categories and contents.
 */
public class SumVODCategory {

    /** 栏目ID */
    private Long id;

    /** 栏目名称 */
    private String name;

    /** 栏目下子内容数量 */
    private Integer childDataCount;

    /** 子栏目 */
    private List<SumVODCategory> categories;

    /** 栏目下内容 */
    private List<SumContent> sumContents;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getChildDataCount() {
        return childDataCount;
    }

    public void setChildDataCount(Integer childDataCount) {
        this.childDataCount = childDataCount;
    }

    public List<SumVODCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<SumVODCategory> categories) {
        this.categories = categories;
    }

    public List<SumContent> getSumContents() {
        return sumContents;
    }

    public void setSumContents(List<SumContent> sumContents) {
        this.sumContents = sumContents;
    }

}
