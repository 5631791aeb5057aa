/*
 * Root of the client models, Serializable under a fixed serialVersionUID so stored instances read
 * back as long as the fields stay compatible; its one field is the server-side id.
 */
package com.star.app.tvhelper.domain.spi;

import java.io.Serializable;

/**
 * 所有客户端模型的基类
 */
public abstract class AbstractModel implements Serializable {

    private static final long serialVersionUID = 7410629508143617482L;

    /**
     * The ID of the server (UP) data; null until set.
     */
    private Long preId;

    public Long getPreId() {
        return preId;
    }

    public void setPreId(Long preId) {
        this.preId = preId;
    }

}
