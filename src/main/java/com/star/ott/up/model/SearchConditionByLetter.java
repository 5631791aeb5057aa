/*
 * Carries the inputs for a search by letter and paging. It holds the letter, the first page, a
 * page count and a page size.
 */
package com.star.ott.up.model;

public class SearchConditionByLetter {

    private String letter;

    /**
     * All three paging values are boxed Integers, so they are null unless set. Nothing here checks
     * that they are positive, or that the letter is one character.
     */
    private Integer pageStart;

    private Integer pageNumbers;

    private Integer sizeOfEachPage;


    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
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
