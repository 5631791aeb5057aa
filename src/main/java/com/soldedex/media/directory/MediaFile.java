/*
 * Holds the name and absolute path of one file found by GetMediaList; both are set once in the
 * constructor, since there are no setters.
 */
package com.soldedex.media.directory;

/**
 * A video file found on the device storage: its file name and absolute path.
 */
public class MediaFile {
    private String name;
    private String path;

    public MediaFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
