package com.star.app.tvhelper.domain.dto;

import java.util.List;

/**
 * 首页栏目推荐请求
 */
public class CatRecommendRequest {

    /** 用户号 */
    private String userNumber;

    /** 用户类型 */
    private String userType;

    /** 终端类型 */
    private String terminalType;

    /** 每类推荐(直播、点播)的分页条件 */
    private List<CatRecommendCondition> recommendSubDataConditions;

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public List<CatRecommendCondition> getRecommendSubDataConditions() {
        return recommendSubDataConditions;
    }

    public void setRecommendSubDataConditions(List<CatRecommendCondition> recommendSubDataConditions) {
        this.recommendSubDataConditions = recommendSubDataConditions;
    }

}
