/*
 * Keeps timestamped JSON caches in SharedPreferences and decides when they expire. The keep
 * methods write a save time plus JSON under keys the caller supplies. The out-of-date checks
 * compare that time with now and, when it has expired, call the matching clear method before
 * returning true. Second-level categories are tracked through a comma-joined list of their keys,
 * which clearCacheData splits to remove each one.
 */
package com.star.app.tvhelper.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.util.Date;

public class CacheUtil {

	public static boolean isMainRecLiveVodCacheOutDate(SharedPreferences sp,String cacheTimeKey,String catCacheKey){
		boolean isOutDate=false;
		// A missing time reads as 0, so a cache that was never saved counts as expired.
		Long keepTime = sp.getLong(cacheTimeKey, 0);
	    Long nowTime =  new Date().getTime();
	    // 24*3600*1000 = 86,400,000 ms, one day; the int product fits without overflow.
	    if (nowTime - keepTime >= 24*3600*1000) {
	    	clearMainRecLiveVodCacheData( sp, cacheTimeKey,catCacheKey);
			isOutDate = true;
		}
	    return isOutDate;
	}
	
	public static void clearMainRecLiveVodCacheData(SharedPreferences sp,String cacheTimeKey,String catCacheKey ){
		Editor editor = sp.edit();
	    editor.remove(cacheTimeKey);
	    editor.remove(catCacheKey); 
	    editor.commit();
	}
	
	public static boolean isCacheOutDate(SharedPreferences sp,String cacheTimeKey,String catCacheKey,String secondCatCacheKey){
		boolean isOutDate=false;
		Long keepTime = sp.getLong(cacheTimeKey, 0);
	    Long nowTime =  new Date().getTime();
	    // Expires whenever the saved time is not later than now; for example, a save 1,000 ms ago
	    // gives 1,000 >= 0 and clears the cache. Only a future save time keeps it.
	    if (nowTime - keepTime >= 0) {
	    	clearCacheData( sp, cacheTimeKey,catCacheKey,secondCatCacheKey);
	    	isOutDate = true;
	    	Log.v("momomomo", "From isCacheOutDate--true");
		}
	    else
	    	Log.v("momomomo", "From isCacheOutDate--false");
	    return isOutDate;
	}
	
	//缓存1天
	public static boolean isHomePageCacheOutDate(SharedPreferences sp,String cacheTimeKey,String catCacheKey,String secondCatCacheKey){
		boolean isOutDate=false;
		Long keepTime = sp.getLong(cacheTimeKey, 0);
	    Long nowTime =  new Date().getTime();
	    if (nowTime - keepTime >= 24*3600*1000) {
	    	clearCacheData( sp, cacheTimeKey,catCacheKey,secondCatCacheKey);
	    	isOutDate = true;
	    	Log.v("momomomo", "From isCacheOutDate--true");
		}
	    else
	    	Log.v("momomomo", "From isCacheOutDate--false");
	    return isOutDate;
	}
	
	public static void clearCacheData(SharedPreferences sp,String cacheTimeKey,String catCacheKey,String secondCatCacheKey ){
		// Reads the list written by keepSecondCatToCache and removes each listed key, then the
		// time, category and list keys.
		String contentsKeysStr=sp.getString(secondCatCacheKey, "");
		String[] contentsKeys=contentsKeysStr.split(",");
		Editor editor = sp.edit();
		for(String contentsKey :contentsKeys)
			editor.remove(contentsKey);
	    editor.remove(cacheTimeKey);
	    editor.remove(catCacheKey); 
	    editor.remove(secondCatCacheKey);
	    editor.commit();
	}
	
	//保存一级分类json数据到缓存
	public static void keepCatToCache(SharedPreferences sp,String cacheTimeKey,String catCacheKey,String json){
		Editor editor = sp.edit();
	    editor.putLong(cacheTimeKey, new Date().getTime());
	    editor.putString(catCacheKey, json);
	    editor.commit();
	}
	
	//保存二级分类json数据到缓存
	public static void keepSecondCatToCache(SharedPreferences sp,String secondCatCacheKey, Long parentCatPreId,String json){
		String secondCatCacheKeyStr=sp.getString(secondCatCacheKey, "");
		// The per-parent key is the list key plus the id, so "sec" and 7 give "sec7". The list
		// grows as previous + "," + key, so a repeated id is appended again.
		String secondCatKey=secondCatCacheKey+parentCatPreId;
		Editor editor = sp.edit();
		editor.putString(secondCatCacheKey, secondCatCacheKeyStr+","+secondCatKey);
	    editor.putString(secondCatKey, json);
	    editor.commit();
	}
	
	//保存主页图片轮播组件到缓存
	public static void keepImageSwitcherToCache(SharedPreferences sp,String dateKey,Long imageSwitcherJsonKey,String json){
		// Stores the save time under dateKey and the JSON under dateKey followed by the id.
		String secondCatKey=dateKey+imageSwitcherJsonKey;
		Editor editor = sp.edit();
		editor.putLong(dateKey, new Date().getTime());
	    editor.putString(secondCatKey, json);
	    editor.commit();
	}
	
	public static void clearImageSwitcherCache(SharedPreferences sp){
		Editor editor = sp.edit();
		// Matches what keepImageSwitcherToCache writes when dateKey is "imageswitcher_time" and
		// the id is -111, since appending -111 yields the "-111" suffix.
		editor.remove("imageswitcher_time");
		editor.remove("imageswitcher_time"+"-111");
		editor.commit();
	}

}
