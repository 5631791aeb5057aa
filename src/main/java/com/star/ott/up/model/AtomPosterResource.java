/*
 * Poster entry held in Content's poster set. PosterUtil.getMaxIdPoster compares its inherited id
 * to pick one poster.
 */
package com.star.ott.up.model;

/**
 * 海报资源：图片地址和分辨率。
 */
public class AtomPosterResource extends AtomResource {
    private static final long serialVersionUID = -4589495960634635088L;

    /**
     * 海报地址
     */
    private String resourceURL;

    /**
     * Horizontal and vertical resolution are nullable Integers, so an absent value is null rather
     * than 0, and unboxing it without a check throws.
     */
    private Integer horizontalResolution;

    private Integer verticalResolution;

    public String getResourceURL() {
        return resourceURL;
    }

    public void setResourceURL(String resourceURL) {
        this.resourceURL = resourceURL;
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
