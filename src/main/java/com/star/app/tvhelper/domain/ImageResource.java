/*
 * A poster: the URL to load, plus an optional loaded Drawable that never leaves the process.
 */
package com.star.app.tvhelper.domain;

import android.graphics.drawable.Drawable;

import com.star.app.tvhelper.domain.spi.AbstractResource;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 海报资源
 */
public class ImageResource extends AbstractResource {

    private static final long serialVersionUID = -2570344938161734655L;

    private String imageURL;

    /**
     * The loaded icon. A Drawable can neither be serialized nor written as JSON, so it stays out of
     * Bundles and the JSON caches.
     */
    private transient Drawable icon;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @JsonIgnore
    public Drawable getIcon() {
        return icon;
    }

}
