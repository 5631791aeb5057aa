/*
 * Query parameters for one data item: its id, a version code, a data type string and paging
 * values. Every field is boxed and null until set, so consumers must handle absent values. Nothing
 * here checks ranges or that the page size is positive.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;

public class QueryData implements Serializable{

    /**
     * Fixed serialization version id; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 201504141632L;

    private Long dataId;

    private String versionCode;

    /**
     * Paging values: the starting page, how many pages to return, and items per page.
     */
    private Integer pageStart;
    private Integer pageNumbers;
    private Integer sizeOfEachPage;
    
    /**
     * This is a String here, unlike the Integer dataType in ParentData.
     */
    private String dataType;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }


    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public Integer getPageStart() {
        return pageStart;
    }

    public void setPageStart(Integer pageStart) {
        this.pageStart = pageStart;
    }

    public Integer getPageNumbers() {
        return pageNumbers;
    }

    public void setPageNumbers(Integer pageNumbers) {
        this.pageNumbers = pageNumbers;
    }

    public Integer getSizeOfEachPage() {
        return sizeOfEachPage;
    }

    public void setSizeOfEachPage(Integer sizeOfEachPage) {
        this.sizeOfEachPage = sizeOfEachPage;
    }

}
