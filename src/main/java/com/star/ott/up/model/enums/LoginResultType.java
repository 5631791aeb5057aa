/*
 * Login outcomes, each pairing a numeric result code with a message key; the codes have gaps and
 * do not follow declaration order, so lookups go by code rather than position.
 */
package com.star.ott.up.model.enums;

/**
 * 登录结果类型
 */
public enum LoginResultType {
    SMARTCART_ERROR(101, "exception.login.operatorInvalid"),              //运营商校验失败
    PASSWORD_ERROR(102,"exception.login.password"),                 //用户名密码校验失败
    INVALID_USER_TOKEN(104,"exception.valid.token"),            //user token 校验失败
    INVALID_USER(106,"exception.invalid.user"),             //用户无效
    NO_VILID_USER(107,"No.valid.user"),
    NO_VALID_SERVICE(202,"no.valid.product"),                  //用户无有效产品
    NO_ORDER_PRODUCT(301,"no.order.product"),                 //用户无订购产品
    UNKONW_ERROR(9999,"system.error.please.contact.the.administrator");              //系统异常请联系管理员



    private String name;
    private int index;

    LoginResultType(int index, String name) {
        this.name = name;
        this.index = index;
    }

    /**
     * Scans every constant for a matching code: getName(202) gives "no.valid.product", while a
     * code with no constant, such as 103, gives null.
     */
    public static String getName(int index) {
        for (LoginResultType c : LoginResultType.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    // getter method
    public String getName() {
        return this.name;
    }

    /**
     * An enum constant is a single shared instance, so these setters change the name or code seen
     * by every caller, and getName(int) then matches the new code.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
