/*
 * Serializable base that gives Category, AppContent and Content a nullable Long id and a name.
 */
package com.star.ott.up.model;

import java.io.Serializable;

/**
 * 服务端内容基类：内容ID和名称。
 */
public abstract class AbstractContent implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -135150607893970009L;

    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
