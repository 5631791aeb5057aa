package com.star.app.tvhelper.domain;

import com.star.app.tvhelper.domain.enums.OrderStatus;

/**
 * 支付订单记录
 */
public class OrderRecordData {

    /**
     * The order status; null when the server sends none.
     */
    private OrderStatus orderStatus;

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

}
