package com.star.app.tvhelper.domain.dto;

/**
 * 注册结果
 */
public class RegisterResult {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    /** 失败原因 */
    private String errorMessage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
