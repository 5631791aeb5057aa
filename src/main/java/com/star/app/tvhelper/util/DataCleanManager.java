/*
 * Empties a cache directory recursively while keeping the directory itself.
 */
package com.star.app.tvhelper.util;

import java.io.File;

/**
 * 缓存清理.
 */
public class DataCleanManager {

	/** Deletes everything under dirPath and keeps the folder itself; a missing path is ignored. */
	public static void cleanCustomCache(String dirPath) {
		File dir = new File(dirPath);
		if (dir.isDirectory()) {
			deleteChildren(dir);
		}
	}

	private static void deleteChildren(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteChildren(file);
			}
			// A subdirectory is deleted after its children, since a non-empty one cannot be;
			// failed deletes are ignored.
			file.delete();
		}
	}
}
