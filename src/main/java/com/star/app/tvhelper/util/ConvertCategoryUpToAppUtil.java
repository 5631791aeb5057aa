/*
 * Converts server-side category models into the app's Category objects. addCategory copies one
 * category together with its parent id. The two list methods map live and VOD category summaries
 * the same way, copying id, name and child count.
 */
package com.star.app.tvhelper.util;

import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.dto.SumLiveCategory;
import com.star.app.tvhelper.domain.dto.SumVODCategory;
import com.star.app.tvhelper.domain.enums.CategoryType;

import java.util.ArrayList;
import java.util.List;

public class ConvertCategoryUpToAppUtil {
	public static Category addCategory(com.star.ott.up.model.Category cat, Long parenteID) {
		Category c = new Category();
		c.setPreId(cat.getId());
		c.setParenteID(parenteID);
		c.setName(cat.getName());
        c.setShowOrder(cat.getShowOrder());
		// The category type is converted only when present; otherwise the field keeps Category's
		// default.
		if(cat.getCategoryType()!=null)
			c.setCategoryType(CategoryType.valueof(cat.getCategoryType()));
		return c;
	}
	
	public static List<Category> initLiveCategories(List<SumLiveCategory> catList) {
		// Returns null, not an empty list, when the input is null or empty, so callers must check.
		List<Category> appCats = null;
		if (catList != null && catList.size() > 0) {
			appCats = new ArrayList<Category>();
			for (SumLiveCategory upCat : catList) {
				Category appCat = new Category();
				appCat.setPreId(upCat.getId());
				appCat.setName(upCat.getName());
				// The child count is copied only when non-null.
				if(upCat.getChildDataCount()!=null)
					appCat.setTotalSubCs(upCat.getChildDataCount());
				appCats.add(appCat);
			}
		}
		return appCats;
	}

	public static List<Category> initVODCategories(List<SumVODCategory> catList) {
		// Same null-for-empty rule as the live version.
		List<Category> appCats = null;
		if (catList != null && catList.size() > 0) {
			appCats = new ArrayList<Category>();
			for (SumVODCategory upCat : catList) {
				Category appCat = new Category();
				appCat.setPreId(upCat.getId());
				appCat.setName(upCat.getName());
				if(upCat.getChildDataCount()!=null)
					appCat.setTotalSubCs(upCat.getChildDataCount());
				appCats.add(appCat);
			}
		}
		return appCats;
	}
}
