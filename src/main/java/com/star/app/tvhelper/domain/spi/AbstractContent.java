/*
 * Base for the content models: adds a display name and a VIP (paid) flag, false by default, to the
 * preId inherited from AbstractModel, while the type parameter names what a subclass plays or
 * shows.
 */
package com.star.app.tvhelper.domain.spi;

/**
 * Content information (VOD, live, programme guide, home recommendations)
 *
 * @param <T> the resource type the content plays or shows
 */
public abstract class AbstractContent<T> extends AbstractModel {

    private static final long serialVersionUID = -3118295542870463012L;

    private String name;

    /**
     * 是否收费(VIP)内容
     */
    private boolean vip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

}
