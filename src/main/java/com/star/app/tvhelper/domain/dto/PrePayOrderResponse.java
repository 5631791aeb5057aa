package com.star.app.tvhelper.domain.dto;

/**
 * The prepay order result, also stored raw and parsed again after payment.
 */
public class PrePayOrderResponse {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    /** 预支付订单 */
    private PreOrderData preOrderData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PreOrderData getPreOrderData() {
        return preOrderData;
    }

    public void setPreOrderData(PreOrderData preOrderData) {
        this.preOrderData = preOrderData;
    }

}
