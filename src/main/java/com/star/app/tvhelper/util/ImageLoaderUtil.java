/*
 * Configures three separate Universal Image Loader instances, for general images, for images kept
 * through cache clearing, and for home poster blocks. Each has its own folder under
 * CoreConstants.FILE_PATH, three threads, RGB_565 bitmaps, memory and disk caching, and 5 s
 * connect and 30 s read timeouts. They differ only in cache folder, placeholder image and which
 * loader singleton receives the configuration; each init method must run before its loader
 * displays anything.
 */
package com.star.app.tvhelper.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.star.app.core.constants.CoreConstants;
import com.star.app.tvhelper.ui.MainRecNoClearCacheImageLoader;
import com.star.app.tvhelper.ui.NoClearCacheImageLoader;
import com.star.app.tvhelper.ui.shanxi.R;

import java.io.File;
import java.io.IOException;

/**
 * @ClassName ImageLoaderUtil
 * @Description 图片加载
 */
public class ImageLoaderUtil {

    /**
     * Disk cache of at most 50 MB and 100 files in cacheDir; unlimited only when that folder
     * cannot be opened.
     */
    private static DiskCache createDiskCache(File cacheDir) {
        try {
            // The null argument means no reserve cache folder; 50 * 1024 * 1024 is 52,428,800
            // bytes.
            return new LruDiscCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            return new UnlimitedDiscCache(cacheDir);
        }
    }

    /**
     * 初始化缓存信息
     */
    public static void init(Context pContext) {
        File cacheDir = new File(CoreConstants.FILE_PATH + "images");
        // RGB_565 stores two bytes per pixel, half of ARGB_8888, at the cost of transparency.
        DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(true).build();
        // The second memoryCache call sets the builder's cache after the first, so the 2 MB
        // frequency-limited cache is the one configured.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(pContext)
                .denyCacheImageMultipleSizesInMemory().threadPoolSize(3)
                .memoryCache(new LruMemoryCache(3 * 1024 * 1024))
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(3 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCache(createDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(defaultOption)
                .imageDownloader(new BaseImageDownloader(pContext, 5 * 1000, 30 * 1000)).build();
        // The global ImageLoader keeps the first configuration it is given, so this should run
        // once at startup before any image is shown.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * 初始化非清除缓存下的缓存信息
     */
    public static void initNoClearCacheImageLoader(Context pContext) {
        // Uses its own adimages folder and loader instance; the same splash drawable stands in
        // while loading, for an empty URI and on failure.
        File cacheDir = new File(CoreConstants.FILE_PATH + "adimages");
        DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sxgd_splash_copyright_edit)
                .showImageForEmptyUri(R.drawable.sxgd_splash_copyright_edit)
                .showImageOnFail(R.drawable.sxgd_splash_copyright_edit)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(true).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(pContext)
                .denyCacheImageMultipleSizesInMemory().threadPoolSize(3)
                .memoryCache(new LruMemoryCache(3 * 1024 * 1024))
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(3 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCache(createDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(defaultOption)
                .imageDownloader(new BaseImageDownloader(pContext, 5 * 1000, 30 * 1000)).build();
        NoClearCacheImageLoader.getDefaultInstance().init(configuration);
    }

    /**
     * 初始化首页海报块的非清除缓存下的缓存信息
     */
    public static void initMainRecNoClearCacheImageLoader(Context pContext) {
        // Kept in a homeImages folder on its own loader; a transparent drawable fills the slot
        // while loading, for an empty URI and on failure.
        File cacheDir = new File(CoreConstants.FILE_PATH + "homeImages");
        DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.live_item_transparent)
                .showImageForEmptyUri(R.drawable.live_item_transparent)
                .showImageOnFail(R.drawable.live_item_transparent)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(true).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(pContext)
                .denyCacheImageMultipleSizesInMemory().threadPoolSize(3)
                .memoryCache(new LruMemoryCache(3 * 1024 * 1024))
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(3 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCache(createDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(defaultOption)
                .imageDownloader(new BaseImageDownloader(pContext, 5 * 1000, 30 * 1000)).build();
        MainRecNoClearCacheImageLoader.getDefaultInstance().init(configuration);
    }
}
