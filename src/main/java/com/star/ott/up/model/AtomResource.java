/*
 * Serializable base for atom resources such as AtomPosterResource, holding only a nullable Long
 * id.
 */
package com.star.ott.up.model;

import java.io.Serializable;

/**
 * 原子资源基类(视频，海报)，只有资源ID。
 */
public abstract class AtomResource implements Serializable {
    private static final long serialVersionUID = 1942145209407053547L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
