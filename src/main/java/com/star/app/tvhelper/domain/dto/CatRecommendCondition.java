/*
 * Holds paging and category values for a category recommendation query: start, page count, page
 * size and category type, all plain ints.
 */
package com.star.app.tvhelper.domain.dto;

public class CatRecommendCondition {
    /**
     * Every field is an int that reads 0 until set; nothing checks that values are positive.
     */
    private int pageStart;

    private int pageNumbers;

    private int categoryType;

    private int sizeOfEachPage;

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public int getPageNumbers() {
        return pageNumbers;
    }

    public void setPageNumbers(int pageNumbers) {
        this.pageNumbers = pageNumbers;
    }

    public int getSizeOfEachPage() {
        return sizeOfEachPage;
    }

    public void setSizeOfEachPage(int sizeOfEachPage) {
        this.sizeOfEachPage = sizeOfEachPage;
    }
}
