/*
 * Serializable set of six descriptive strings about the terminal: brand, maker, system version,
 * resolution, network type and carrier.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;

/**
 * 终端设备信息，随UserActionInfo上报。
 */
public class DeviceInfo implements Serializable{

	private static final long serialVersionUID = 3520867416395571021L;
	/**
	 * 品牌
	 */
	private String brand;
	/**
	 * 设备厂商
	 */
	private String equipmentType;
	/**
	 * 系统版本
	 */
	private String system;
	/**
	 * 分辨率
	 */
	private String resolution;
	/**
	 * 联网方式
	 */
	private String networkingWay;
	/**
	 * 运营商
	 */
	private String operators;

	/**
	 * Every value, resolution included, is free text. Nothing here parses or validates it, and
	 * fields that were never set stay null when the object is serialized.
	 */
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getEquipmentType() {
		return equipmentType;
	}
	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public String getResolution() {
		return resolution;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	public String getNetworkingWay() {
		return networkingWay;
	}
	public void setNetworkingWay(String networkingWay) {
		this.networkingWay = networkingWay;
	}
	public String getOperators() {
		return operators;
	}
	public void setOperators(String operators) {
		this.operators = operators;
	}
}
