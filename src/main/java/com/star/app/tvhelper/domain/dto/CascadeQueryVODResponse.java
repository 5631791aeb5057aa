package com.star.app.tvhelper.domain.dto;

/**
 * 点播栏目树级联查询结果
 */
public class CascadeQueryVODResponse {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    /** The root category; its categories hold the tree */
    private SumVODCategory sumCategory;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SumVODCategory getSumCategory() {
        return sumCategory;
    }

    public void setSumCategory(SumVODCategory sumCategory) {
        this.sumCategory = sumCategory;
    }

}
