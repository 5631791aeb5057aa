package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.LiveContent;

import java.util.List;

/**
 * 直播栏目, with its sub-categories and channels like SumVODCategory.
 */
public class SumLiveCategory {

    /** 栏目ID */
    private Long id;

    /** 栏目名称 */
    private String name;

    /** 栏目下子内容数量 */
    private Integer childDataCount;

    /** 子栏目 */
    private List<SumLiveCategory> categories;

    /** 栏目下频道 */
    private List<LiveContent> liveContents;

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

    public List<SumLiveCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<SumLiveCategory> categories) {
        this.categories = categories;
    }

    public List<LiveContent> getLiveContents() {
        return liveContents;
    }

    public void setLiveContents(List<LiveContent> liveContents) {
        this.liveContents = liveContents;
    }

}
