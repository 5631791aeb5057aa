package com.star.app.tvhelper.domain;

/**
 * 客户端版本更新信息
 */
public class TVHelperUpdateEntity {

    /**
     * The latest version, an integer versionCode held as text
     */
    private String appVersion;

    /**
     * 更新说明
     */
    private String description;

    /**
     * 安装包下载地址
     */
    private String downloadUrl;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
