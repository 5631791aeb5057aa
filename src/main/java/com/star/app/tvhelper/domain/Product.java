package com.star.app.tvhelper.domain;

import java.util.Date;

/**
 * A product (service). Plain bean; price is a primitive and reads 0.0 if never set.
 */
public class Product {

    /**
     * 业务编码
     */
    private String serviceCode;

    /**
     * 业务名称
     */
    private String serviceName;

    /**
     * 资费
     */
    private double price;

    /**
     * 购买时间
     */
    private Date createDate;

    /**
     * 订单编号
     */
    private String orderId;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
