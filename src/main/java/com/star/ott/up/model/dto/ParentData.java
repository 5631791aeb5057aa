/*
 * Describes a parent node and the slice of its children to fetch: an id and name, a data type
 * code, three paging values and an ad metadata string. All fields are boxed, so each one is null
 * until set, and the class applies no defaults or range checks.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;

public class ParentData implements Serializable {
    /**
     * Fixed serialization version id; keep it stable so stored instances stay readable.
     */
    private static final long serialVersionUID = -5414212772462914957L;
    
    private Long parentID;

    private String parentName;
    
    /**
     * This is an Integer code here, while QueryData carries its dataType as a String, so moving
     * values between the two needs conversion.
     */
    private Integer dataType;
    
    /**
     * Paging values: start page, number of pages and page size, passed through exactly as given.
     */
    private Integer pageStart;
    
    private Integer pageNumbers;
    
    private Integer sizeOfEachPage;
    
    /**
     * Opaque string; no structure is parsed or checked here.
     */
    private String adMetadata;

    public Long getParentID() {
        return parentID;
    }

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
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

	public String getAdMetadata() {
		return adMetadata;
	}

	public void setAdMetadata(String adMetadata) {
		this.adMetadata = adMetadata;
	}
  
}
