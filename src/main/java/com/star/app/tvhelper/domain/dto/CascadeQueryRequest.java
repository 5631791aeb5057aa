package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.dto.ParentData;

/**
 * 栏目树级联查询请求
 */
public class CascadeQueryRequest {

    /** 用户号 */
    private String userNumber;

    /** 用户类型 */
    private String userType;

    /** 根栏目及分页 */
    private ParentData parentData;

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

    public ParentData getParentData() {
        return parentData;
    }

    public void setParentData(ParentData parentData) {
        this.parentData = parentData;
    }

}
