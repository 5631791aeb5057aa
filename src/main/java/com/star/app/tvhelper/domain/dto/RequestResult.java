package com.star.app.tvhelper.domain.dto;

/**
 * 通用请求结果
 */
public class RequestResult {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
