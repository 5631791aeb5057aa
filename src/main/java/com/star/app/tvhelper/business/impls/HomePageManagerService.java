/*
 * Builds home page and advertisement item lists from server data. The home page list is served
 * from SharedPreferences while that cache is still valid. Otherwise it is fetched, converted item
 * by item and written back to the cache. Advertisement lists are always fetched and never cached.
 * Both paths keep only the first info record of each server item and drop items of the APP type.
 * Each kept record is turned into a HomePageItem carrying at most one poster.
 */
package com.star.app.tvhelper.business.impls;

import android.util.Log;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.RequestFromServerUtil;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.IHomePageManagerService;
import com.star.app.tvhelper.domain.HomePageItem;
import com.star.app.tvhelper.domain.ImageResource;
import com.star.app.tvhelper.domain.enums.HomePageItemType;
import com.star.app.tvhelper.util.CacheUtil;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.app.tvhelper.util.PosterUtil;
import com.star.ott.up.model.AtomPosterResource;
import com.star.ott.up.model.dto.HomeJsonToObject;
import com.star.ott.up.model.dto.HomePageInfoDto;
import com.star.ott.up.model.dto.HomePageItemDto;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class HomePageManagerService implements IHomePageManagerService {

	/**
	 * Suffix of the cache key: the home list is read back from "imageswitcher_time" followed by
	 * this value.
	 */
	private final Long homePreId=-111l;
	
	@Override
	public List<HomePageItem> getFilterAppHomePageInfoDtoList() {
		// A null result means there is no usable cache, either because it has expired or because
		// it is empty.
		List<HomePageItem> homeCache = getHomePageItemsFromCache();
		if (homeCache==null) {//没有缓存数据
			
			NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
			// The request identifies the device by IMEI, with a fixed user type and the mobile app
			// terminal number.
			HomeJsonToObject tempHomeJsonToObject=RequestFromServerUtil.requestHomePageFromServer(PhoneUtil.getIMEI(TVHelperServiceFactory.mContext), UserType.ONLYNUMBER.getName(), TerminalType.MOBILEAPP.getDbNumber()+"");
			
			if (tempHomeJsonToObject==null) {
				throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
			}
			List<HomePageItem> tempHomePageItemList=new ArrayList<HomePageItem>();
			try{
				// Only the first HomePageInfoDto of each item is used. An item with an empty info
				// list throws, and the catch below reports that as SERVER_ERROR.
				List<HomePageItemDto> homePageItemDtos= tempHomeJsonToObject.getSubData().getHomePageItemDtos();
				for(HomePageItemDto homePageItemDto:homePageItemDtos){
					HomePageInfoDto homePageInfoDto= homePageItemDto.getHomePageInfoDtos().get(0);
					if(homePageInfoDto.getHomePageInfoType()!=HomePageItemType.APP.getDbNumber()){
						tempHomePageItemList.add(homePageDto2Item(homePageInfoDto));
					}
				}
				// The cache is written with the same key parts that getHomePageItemsFromCache
				// reads back, under the "imageswitcher_time" timestamp key.
				CacheUtil.keepImageSwitcherToCache(TVHelperServiceFactory.sp, "imageswitcher_time", homePreId, ParseJackson.parseObjectToLightString(tempHomePageItemList));
				homeCache=tempHomePageItemList;
			}catch(Exception e){
				// Any conversion or caching error reaches the caller as a single SERVER_ERROR, and
				// nothing is returned.
				throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
			}
		}
		return homeCache;
	}

	@Override
	public List<HomePageItem> getADInfoDtoList(String adMetaData) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		HomeJsonToObject tempHomeJsonToObject=RequestFromServerUtil.requestADFromServer(PhoneUtil.getIMEI(TVHelperServiceFactory.mContext), UserType.ONLYNUMBER.getName(), TerminalType.MOBILEAPP.getDbNumber()+"",adMetaData);
		if (tempHomeJsonToObject==null) {
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		List<HomePageItem> tempHomePageItemList=new ArrayList<HomePageItem>();
		try{
			
			// With no sub-data, the method returns an empty list rather than failing.
			if(tempHomeJsonToObject.getSubData()==null){
				tempHomePageItemList=new ArrayList<HomePageItem>();
			} else {
				List<HomePageItemDto> homePageItemDtos= tempHomeJsonToObject.getSubData().getHomePageItemDtos();
				for(HomePageItemDto homePageItemDto:homePageItemDtos){
					HomePageInfoDto homePageInfoDto= homePageItemDto.getHomePageInfoDtos().get(0);
					if(homePageInfoDto.getHomePageInfoType()!=HomePageItemType.APP.getDbNumber()){
						tempHomePageItemList.add(homePageDto2Item(homePageInfoDto));
					}
				}
			}
			
		}catch(Exception e){
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		return tempHomePageItemList;
	}
	
	private List<HomePageItem> getHomePageItemsFromCache(){//查询缓存,缓存过期或为空时返回null
		// The expiry check covers the timestamp key plus the "live_categories" and "live_content"
		// keys. Only while none of it is reported stale is the stored list read.
		if(!CacheUtil.isHomePageCacheOutDate(TVHelperServiceFactory.sp, "imageswitcher_time", "live_categories","live_content")){
			String homeCache=TVHelperServiceFactory.sp.getString("imageswitcher_time"+homePreId, "");
			Log.v("momomomo", "From Cache--"+homeCache);
			// An empty string is the default when nothing was stored, so it is treated as a cache
			// miss.
			if(!homeCache.equals("")){
				return ParseJackson.parseStringToListObject(homeCache, new TypeReference<List<HomePageItem>>() {
				});
			}
		}
		return null;
	}
	
	private HomePageItem homePageDto2Item(HomePageInfoDto homePageInfoDto){
		HomePageItem homePageItem=new HomePageItem();
		homePageItem.setName(homePageInfoDto.getName());
		homePageItem.setDescription(homePageInfoDto.getDescription());
		homePageItem.setId(homePageInfoDto.getId());
		// Maps the server's numeric type onto the local enum; the same value was used above to
		// filter out APP items.
		homePageItem.setItemType(HomePageItemType.valueOf(homePageInfoDto.getHomePageInfoType().intValue()));
		homePageItem.setDateStart(homePageInfoDto.getDateStart());
		homePageItem.setDateEnd(homePageInfoDto.getDateEnd());
		List<ImageResource> imageResources=new ArrayList<ImageResource>();
		homePageItem.setPosters(imageResources);
		// POSTER items carry no link content, so the link parsing is skipped for them.
		if(homePageItem.getItemType()!=HomePageItemType.POSTER){//如果不是廣告
			setLinkContentAndLevel(homePageInfoDto, homePageItem);
		}
		//填充posters
		AtomPosterResource resources =PosterUtil.getMaxIdPoster(homePageInfoDto.getAtomPosterResources());
		if (resources!=null) {
			ImageResource ir=new ImageResource();
			ir.setVerticalResolution(resources.getVerticalResolution());
			ir.setHorizontalResolution(resources.getHorizontalResolution());
			ir.setImageURL(resources.getResourceURL());
			imageResources.add(ir);
		}
		return homePageItem;
	}
	
	/**
	 * 由于常规分隔符是|,所以固定访问逻辑就是LinkContent不能访问到level分隔符
	 * @param homePageInfoDto
	 * @param homePageItem
	 */
	private void setLinkContentAndLevel(HomePageInfoDto homePageInfoDto,
			HomePageItem homePageItem) {
		// The last two pipe-separated parts form the link content, and everything before them is
		// the level. For example, "a|b|c|d" gives level "a|b" and link "c|d". A string with fewer
		// than two parts throws on index length-2, which the callers' catch turns into
		// SERVER_ERROR.
		String[] originalContent=homePageInfoDto.getLinkContent().split("\\|");
		int length=originalContent.length;
		String level=originalContent[0];
		// The loop stops before the last two parts, rejoining only the level segments with "|".
		for (int i = 1; i < length-2; i++) {
			level=level+"|"+originalContent[i];
		}
		homePageItem.setLinkContentLevel(level);
		homePageItem.setLinkContent(originalContent[length-2]+"|"+originalContent[length-1]);
	}

	
}
