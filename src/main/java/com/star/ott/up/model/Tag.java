/*
 * Holds one name and, unlike its sibling models, is not Serializable.
 */
package com.star.ott.up.model;

/**
 * 点播内容标签。
 */
public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
