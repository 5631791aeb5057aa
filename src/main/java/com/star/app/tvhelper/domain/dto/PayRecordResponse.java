package com.star.app.tvhelper.domain.dto;

import com.star.app.tvhelper.domain.OrderRecordData;

/**
 * 支付订单查询结果
 */
public class PayRecordResponse {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    /** 订单记录 */
    private OrderRecordData orderRecordData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OrderRecordData getOrderRecordData() {
        return orderRecordData;
    }

    public void setOrderRecordData(OrderRecordData orderRecordData) {
        this.orderRecordData = orderRecordData;
    }

}
