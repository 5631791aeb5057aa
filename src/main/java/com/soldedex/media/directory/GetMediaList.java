/*
 * Walks the external storage tree depth first and collects every file whose name ends in one of
 * the listed video extensions, as a MediaFile holding its name and absolute path. Entries whose
 * names start with a dot are skipped, and a skipped directory is never entered. The scan runs on
 * the calling thread.
 */
package com.soldedex.media.directory;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds the video files on the device storage by walking the external storage directory.
 */
public class GetMediaList {
    /**
     * Compared against the lower-cased name, so "CLIP.MP4" matches. The dot is part of each entry,
     * so a file named just "mp4" does not match.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".avi", ".flv", ".ts",
            ".mov", ".wmv", ".rmvb", ".m4v", ".webm", ".mpg"};

    /**
     * Never null: an unreadable or missing storage gives an empty list.
     */
    public ArrayList<MediaFile> getMediaFilesList() {
        ArrayList<MediaFile> files = new ArrayList<MediaFile>();
        scan(Environment.getExternalStorageDirectory(), files);
        return files;
    }

    private void scan(File dir, ArrayList<MediaFile> files) {
        // listFiles gives null for a file that is not a directory or a directory that cannot be
        // read. Both cases, and a null root, end this branch without adding anything.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // 跳过隐藏目录（缩略图、缓存）
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                scan(child, files);
            } else if (isVideo(child.getName())) {
                files.add(new MediaFile(child.getName(), child.getAbsolutePath()));
            }
        }
    }

    private boolean isVideo(String name) {
        // Locale.US keeps lower-casing the same on every device, whatever the user's language.
        String lower = name.toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
