package com.star.ott.up.model.dto;

import com.star.ott.up.model.Category;
import com.star.ott.up.model.LiveContent;
import com.star.ott.up.model.relation.simplerelation.SimpleCategoryLiveContentRelation;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目和频道的查询结果，与其它SubData一样，各列表互相独立。
 */
public class CatAndChaSubData implements Serializable{

	private static final long serialVersionUID = -786264331745683086L;
	/**
	 * 子栏目
	 */
	private List<Category> categories;
	/**
	 * 栏目下内容数量
	 */
	private List<CategorySizesDto> categorySizesDtos;
	/**
	 * 栏目下频道
	 */
	private List<LiveContent> liveContents;
	/**
	 * 栏目下频道中间关联表
	 */
	private List<SimpleCategoryLiveContentRelation> categoryLiveContentRelations;

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<CategorySizesDto> getCategorySizesDtos() {
		return categorySizesDtos;
	}

	public void setCategorySizesDtos(List<CategorySizesDto> categorySizesDtos) {
		this.categorySizesDtos = categorySizesDtos;
	}

	public List<LiveContent> getLiveContents() {
		return liveContents;
	}

	public void setLiveContents(List<LiveContent> liveContents) {
		this.liveContents = liveContents;
	}

	public List<SimpleCategoryLiveContentRelation> getCategoryLiveContentRelations() {
		return categoryLiveContentRelations;
	}

	public void setCategoryLiveContentRelations(
			List<SimpleCategoryLiveContentRelation> categoryLiveContentRelations) {
		this.categoryLiveContentRelations = categoryLiveContentRelations;
	}
}
