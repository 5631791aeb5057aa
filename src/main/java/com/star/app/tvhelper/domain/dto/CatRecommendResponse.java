package com.star.app.tvhelper.domain.dto;

import java.util.List;

/**
 * 首页栏目推荐结果
 */
public class CatRecommendResponse {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    /** 每类推荐的内容 */
    private List<CatRecommendData> recommendSubDatas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CatRecommendData> getRecommendSubDatas() {
        return recommendSubDatas;
    }

    public void setRecommendSubDatas(List<CatRecommendData> recommendSubDatas) {
        this.recommendSubDatas = recommendSubDatas;
    }

}
