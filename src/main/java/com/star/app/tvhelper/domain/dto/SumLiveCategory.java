package com.star.app.tvhelper.domain.dto;

/**
 * A live category, like SumVODCategory.
 */
public class SumLiveCategory {

    /** 栏目ID */
    private Long id;

    /** 栏目名称 */
    private String name;

    /** 栏目下子内容数量 */
    private Integer childDataCount;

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

}
