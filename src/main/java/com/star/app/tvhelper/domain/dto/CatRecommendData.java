/*
 * Bundles recommendation results for one category type. The outer object holds the type and a
 * nested detail holding four lists: live contents, summary contents, and the category relations
 * for each of them.
 */
package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.LiveContent;
import com.star.ott.up.model.SumContent;
import com.star.ott.up.model.relation.simplerelation.CategoryContentRelations;
import com.star.ott.up.model.relation.simplerelation.CategoryLiveContentRelations;

import java.io.Serializable;
import java.util.List;

public class CatRecommendData implements Serializable{
    private static final long serialVersionUID = 305022199706971389L;

    /**
     * Plain int, so an unset type reads 0.
     */
    private int categoryType;

    private CatRecommendDetail subData;

    /**
     * Each setter stores the list it is given, not a copy, so later changes to that list show
     * through here; every list stays null until set.
     */
    public static class CatRecommendDetail implements Serializable{
        private List<LiveContent> liveContents;
        private List<SumContent> sumContents;
        /**
         * Relation lists are stored beside the content lists, with nothing here linking an entry
         * in one to an entry in the other.
         */
        private List<CategoryContentRelations> categoryContentRelations;
        private List<CategoryLiveContentRelations> categoryLiveContentRelations;

        public List<LiveContent> getLiveContents() {
            return liveContents;
        }

        public void setLiveContents(List<LiveContent> liveContents) {
            this.liveContents = liveContents;
        }

        public List<SumContent> getSumContents() {
            return sumContents;
        }

        public void setSumContents(List<SumContent> sumContents) {
            this.sumContents = sumContents;
        }

        public List<CategoryContentRelations> getCategoryContentRelations() {
            return categoryContentRelations;
        }

        public void setCategoryContentRelations(List<CategoryContentRelations> categoryContentRelations) {
            this.categoryContentRelations = categoryContentRelations;
        }

        public List<CategoryLiveContentRelations> getCategoryLiveContentRelations() {
            return categoryLiveContentRelations;
        }

        public void setCategoryLiveContentRelations(List<CategoryLiveContentRelations> categoryLiveContentRelations) {
            this.categoryLiveContentRelations = categoryLiveContentRelations;
        }
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public CatRecommendDetail getSubData() {
        return subData;
    }

    public void setSubData(CatRecommendDetail subData) {
        this.subData = subData;
    }
}
