/*
 * A data holder that extends AtomResource with a video rate and three play addresses. Each field
 * is read and written by a plain getter and setter, with no checks.
 */
package com.star.ott.up.model;

public class AtomVideoResource extends AtomResource {
    private static final long serialVersionUID = 503012881373959346L;

    /**
     * 视频分辨率
     */
    private Integer videorate;

    /**
     * The URL fields are protected, so subclasses and classes in this package can read them
     * directly, not only through the getters.
     */
    protected String playURL;

    protected String shiftPlayURL;

    /**
     * 回看
     */
    protected String backPlayURL;


    public Integer getVideorate() {
        return videorate;
    }

    public void setVideorate(Integer videorate) {
        this.videorate = videorate;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public String getShiftPlayURL() {
        return shiftPlayURL;
    }

    public void setShiftPlayURL(String shiftPlayURL) {
        this.shiftPlayURL = shiftPlayURL;
    }

    public String getBackPlayURL() {
        return backPlayURL;
    }

    public void setBackPlayURL(String backPlayURL) {
        this.backPlayURL = backPlayURL;
    }
}
