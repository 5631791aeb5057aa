package com.star.app.tvhelper.domain.dto;

import java.util.Date;

/**
 * 意见反馈内容
 */
public class SubmitOpinionMes {

    /** 反馈内容 */
    private String description;

    /** 手机型号 */
    private String phoneType;

    /** 联系电话 */
    private String phoneNumber;

    /** QQ号 */
    private String qqNumber;

    /** 提交时间 */
    private Date submitDate;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

}
