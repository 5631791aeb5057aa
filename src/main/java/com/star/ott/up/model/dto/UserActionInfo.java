/*
 * Records one user action on a terminal: the operation type, the session id and access token, the
 * route visited and its module type, the content, parent content and resource involved, the
 * download channel, device details, and the app package and version. Every field is a boxed or
 * reference type, so each one is null until set, and the class stores values without checks.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes it and stops earlier serialized forms from being read.
 */
public class UserActionInfo implements Serializable{

	/**
	 * 用户操作类型
	 */
	private Integer operationType;
	
	/**
	 * 会话ID
	 */
	private String sessionID;
	/**
	 * 访问Token
	 */
	private String token;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 访问路由地址
	 */
	private String routeUrl;
	/**
	 * 模块或页面类型
	 */
	private Integer routeType;
	/**
	 * 内容ID
	 */
	private Long contentID;
	/**
	 * 父内容ID
	 */
	private Long parentContentID;
	/**
	 * 内容类型
	 */
	private String contentType;
	/**
	 * 资源ID
	 */
	private Long resourceID;
	/**
	 * 下载渠道
	 */
	private String downloadChannel;
	/**
	 * 终端设备信息
	 */
	private DeviceInfo deviceInfo;
	/**
	 * 终端APP包名
	 */
	private String appPackName;
	/**
	 * 终端APP版本
	 */
	private String appVersion;
	
	
	/**
	 * The accessors are listed in a different order from the fields, but each pair reads and
	 * writes only its own field.
	 */
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAppPackName() {
		return appPackName;
	}
	public void setAppPackName(String appPackName) {
		this.appPackName = appPackName;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	/**
	 * DeviceInfo is held by reference and must itself be serializable for this object to
	 * serialize.
	 */
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	public String getDownloadChannel() {
		return downloadChannel;
	}
	public void setDownloadChannel(String downloadChannel) {
		this.downloadChannel = downloadChannel;
	}
	public Integer getOperationType() {
		return operationType;
	}
	public void setOperationType(Integer operationType) {
		this.operationType = operationType;
	}
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getRouteUrl() {
		return routeUrl;
	}
	public void setRouteUrl(String routeUrl) {
		this.routeUrl = routeUrl;
	}
	public Integer getRouteType() {
		return routeType;
	}
	public void setRouteType(Integer routeType) {
		this.routeType = routeType;
	}
	/**
	 * contentID and parentContentID are separate values; nothing here checks that they differ or
	 * that the parent exists.
	 */
	public Long getContentID() {
		return contentID;
	}
	public void setContentID(Long contentID) {
		this.contentID = contentID;
	}
	public Long getParentContentID() {
		return parentContentID;
	}
	public void setParentContentID(Long parentContentID) {
		this.parentContentID = parentContentID;
	}
	/**
	 * The content type is a String, while the route and operation types are Integer codes.
	 */
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public Long getResourceID() {
		return resourceID;
	}
	public void setResourceID(Long resourceID) {
		this.resourceID = resourceID;
	}
}
