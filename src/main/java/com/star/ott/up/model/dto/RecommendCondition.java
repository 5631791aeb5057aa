/*
 * Criteria for a recommendation lookup: the content id to base it on, a recommendation type string
 * and paging values. All of them are boxed and null until set.
 */
package com.star.ott.up.model.dto;

/**
 * The class does not implement Serializable, unlike QueryData, which carries similar paging
 * fields.
 */
public class RecommendCondition {

	/**
	 * 内容id
	 */
	private Long contentId;
	/**
	 * 智能推荐类型
	 */
	private String dataType;
	
	//分页参数
	private Integer pageStart;
	/**
	 * Together with pageStart above, these give the count of pages requested and the items per
	 * page, passed through without checks.
	 */
	private Integer pageNumbers;
	private Integer sizeOfEachPage;
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public Long getContentId() {
		return contentId;
	}
	public void setContentId(Long contentId) {
		this.contentId = contentId;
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
