/*
 * Holds the descriptive fields of a resource (name, ownId, a ResourceType and a horizontal and
 * vertical resolution) as a plain bean extending AbstractModel, with one getter and setter per
 * field.
 */
package com.star.app.tvhelper.domain.spi;

import com.star.app.tvhelper.domain.enums.ResourceType;

/**
 * 资源信息
 */
public class AbstractResource extends AbstractModel {

    private static final long serialVersionUID = -6649371725872548452L;

    private String name;

    private Long ownId;

    private ResourceType type;

    /**
     * Both resolution fields are boxed Integers that start as null, so callers that unbox them
     * must check for null first.
     */
    private Integer horizontalResolution;

    private Integer verticalResolution;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getOwnId() {
        return ownId;
    }

    public void setOwnId(Long ownId) {
        this.ownId = ownId;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public Integer getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(Integer horizontalResolution) {
        this.horizontalResolution = horizontalResolution;
    }

    public Integer getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(Integer verticalResolution) {
        this.verticalResolution = verticalResolution;
    }

}
