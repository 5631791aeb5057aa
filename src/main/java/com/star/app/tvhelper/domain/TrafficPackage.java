/*
 * Holds one traffic package record: its id, name, data amount, months of use, price, the start and
 * end of its charging period, creation time, order status and order id. It has only fields with
 * matching getters and setters and no checks, so callers fill and read it in any order.
 */
package com.star.app.tvhelper.domain;

import java.util.Date;

public class TrafficPackage {
     /**
      * 套餐编号
      */
	private String id;
	
	/**
	 * 套餐名称
	 */
	private String name;
	
	/**
	 * 套餐流量
	 */
	private Double traffic;
	
	/**
	 * 使用月数
	 */
	private Integer useMonth;
	
	/**
	 * 套餐资费
	 */
	private double price;
	

	/**
	 * Start of the charging period, paired with authorEndTime; nothing here checks that start
	 * comes before end.
	 */
	private Date authorStartTime;
	
	/**
	 * 资费有效结束时间
	 */
	private Date authorEndTime;
	
	private Date createDate;
	
	/**
	 * 订购状态
	 */
	private Integer authorStatus;
	/** 
	 * 订单编号
	 */
	private String orderId;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Double getTraffic() {
		return traffic;
	}
	public void setTraffic(Double traffic) {
		this.traffic = traffic;
	}
	public Integer getUseMonth() {
		return useMonth;
	}
	public void setUseMonth(Integer useMonth) {
		this.useMonth = useMonth;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	/**
	 * Returns the stored Date object itself, so a caller changing it also changes this package.
	 */
	public Date getAuthorStartTime() {
		return authorStartTime;
	}
	public void setAuthorStartTime(Date authorStartTime) {
		this.authorStartTime = authorStartTime;
	}
	public Date getAuthorEndTime() {
		return authorEndTime;
	}
	public void setAuthorEndTime(Date authorEndTime) {
		this.authorEndTime = authorEndTime;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Integer getAuthorStatus() {
		return authorStatus;
	}
	public void setAuthorStatus(Integer authorStatus) {
		this.authorStatus = authorStatus;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	
}
