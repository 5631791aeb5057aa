/*
 * Bundles on-demand category data: per-category content counts, the link rows from categories to
 * content, the SumContent records, and a list of tags. It has the same shape as AppSubData but for
 * on-demand content. Each list is null until set and held by reference.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.SumContent;
import com.star.ott.up.model.Tag;
import com.star.ott.up.model.relation.simplerelation.SimpleCategoryContentRelation;

import java.io.Serializable;
import java.util.List;

public class VodSubData implements Serializable{

	/**
	 * Fixed serialization id; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -786264331745683086L;
	/**
	 * 栏目下点播内容数量
	 */
	private List<CategorySizesDto> categorySizesDtos;
	/**
	 * 栏目下点播内容中间关联表
	 */
	private List<SimpleCategoryContentRelation> categoryContentRelations;
	

	/**
	 * The content records that categoryContentRelations point to; the class does not check that
	 * every link has a matching record.
	 */
	private List<SumContent> sumContents;
	private List<Tag> tags;

	public List<SumContent> getSumContents() {
		return sumContents;
	}

	public void setSumContents(List<SumContent> sumContents) {
		this.sumContents = sumContents;
	}

	public List<SimpleCategoryContentRelation> getCategoryContentRelations() {
		return categoryContentRelations;
	}

	public void setCategoryContentRelations(
			List<SimpleCategoryContentRelation> categoryContentRelations) {
		this.categoryContentRelations = categoryContentRelations;
	}

	public List<CategorySizesDto> getCategorySizesDtos() {
		return categorySizesDtos;
	}

	public void setCategorySizesDtos(List<CategorySizesDto> categorySizesDtos) {
		this.categorySizesDtos = categorySizesDtos;
	}

	/**
	 * The tag list is carried alongside the contents, and this class has no field that links it to
	 * them.
	 */
	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

}
