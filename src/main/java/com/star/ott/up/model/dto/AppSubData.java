/*
 * Bundles three lists about applications under categories: per-category content counts, the
 * application content records, and the link rows that tie categories to those records. Each list
 * is null until set, and each is stored and returned by reference.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.AppContent;
import com.star.ott.up.model.relation.simplerelation.SimpleCategoryAppContentRelation;

import java.io.Serializable;
import java.util.List;

public class AppSubData implements Serializable{

	/**
	 * Fixed serialization version id; keep it unchanged so previously serialized instances can
	 * still be read.
	 */
	private static final long serialVersionUID = -786264331745683086L;
	/**
	 * 栏目下内容数量
	 */
	private List<CategorySizesDto> categorySizesDtos;
	/**
	 * 应用内容
	 */
	private List<AppContent> appContens;
	/**
	 * 栏目下应用内容中间关联表
	 */
	private List<SimpleCategoryAppContentRelation> categoryAppContentRelations;

	public List<CategorySizesDto> getCategorySizesDtos() {
		return categorySizesDtos;
	}

	public void setCategorySizesDtos(List<CategorySizesDto> categorySizesDtos) {
		this.categorySizesDtos = categorySizesDtos;
	}

	/**
	 * The accessor pair keeps the spelling appContens, so any mapping by bean property name must
	 * use that exact spelling.
	 */
	public List<AppContent> getAppContens() {
		return appContens;
	}

	public void setAppContens(List<AppContent> appContens) {
		this.appContens = appContens;
	}

	public List<SimpleCategoryAppContentRelation> getCategoryAppContentRelations() {
		return categoryAppContentRelations;
	}

	public void setCategoryAppContentRelations(
			List<SimpleCategoryAppContentRelation> categoryAppContentRelations) {
		this.categoryAppContentRelations = categoryAppContentRelations;
	}
	
	
}
