package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.enums.OrderStatus;

/**
 * 支付订单记录
 */
public class OrderRecordData {

    /**
     * 订单状态; null when the server sends none.
     */
    private OrderStatus orderStatus;

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

}
