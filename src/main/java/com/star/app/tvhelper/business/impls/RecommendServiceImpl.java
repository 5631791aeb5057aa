/*
 * Supplies the home-page live and on-demand recommendations. It reads a cached JSON copy from
 * TVHelperServiceFactory.sp first and goes to the server only when CacheUtil reports the cache out
 * of date or the stored entry is empty. On a miss, getRecommendContent checks the network and
 * calls requestLiveVODRecFromServer. It then converts each returned sub-data block into app-side
 * live or VOD items and serialises the combined result back under the same preference keys. The
 * reader and the writer must keep using the same time and value key names, otherwise every call
 * would go to the server.
 */
package com.star.app.tvhelper.business.impls;

import android.text.TextUtils;
import android.util.Log;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.IRecommendSersvice;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.LiveVODRecommendContent;
import com.star.app.tvhelper.domain.dto.CatRecommendCondition;
import com.star.app.tvhelper.domain.dto.CatRecommendData;
import com.star.app.tvhelper.domain.dto.CatRecommendRequest;
import com.star.app.tvhelper.domain.dto.CatRecommendResponse;
import com.star.app.tvhelper.domain.enums.CategoryType;
import com.star.app.tvhelper.util.CacheUtil;
import com.star.app.tvhelper.util.ConvertContentUpToAppUtil;
import com.star.app.tvhelper.util.ConvertLiveContentUpToAppUtil;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.ott.up.model.LiveContent;
import com.star.ott.up.model.SumContent;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;
import com.star.ott.up.model.relation.simplerelation.CategoryContentRelations;
import com.star.ott.up.model.relation.simplerelation.CategoryLiveContentRelations;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取首页直播点播推荐接口
 *
 */
public class RecommendServiceImpl implements IRecommendSersvice {

	private Long preID = 1015l;
	
	@Override
	public LiveVODRecommendContent getRecommendContent(int pageStart,
			int pageNumbers, int sizeOfEachPage) {
		// A cache hit returns the stored object as it is. The cache is not keyed by page, so the
		// same cached result comes back whatever pageStart, pageNumbers and sizeOfEachPage are
		// passed.
		LiveVODRecommendContent liveVODRecommend = getRecommendContentFromCache();
		if(liveVODRecommend!=null){
			Log.v("fairy", "取： "+ParseJackson.parseObjectToLightString(liveVODRecommend));
		}else {
			NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
			try {
				// The device IMEI identifies the user with the ONLYNUMBER type on the MOBILEAPP
				// terminal. If the helper returns null (a non-success code or any failure), the
				// getRecommendSubDatas call below throws and the catch reports it as SERVER_ERROR.
				CatRecommendResponse catRecResponse = requestLiveVODRecFromServer(PhoneUtil.getIMEI(TVHelperServiceFactory.mContext), UserType.ONLYNUMBER.getName(), ""+TerminalType.MOBILEAPP.getDbNumber(), pageStart, pageNumbers, sizeOfEachPage);
				List<CatRecommendData> recommendSubDatas = catRecResponse.getRecommendSubDatas();
				liveVODRecommend = new LiveVODRecommendContent();
				// Blocks are told apart by category type: DEFAULT fills the live list, ONDEMAND
				// fills the VOD list, and any other type is skipped. If two blocks share a type,
				// the later setter call overwrites the earlier one.
				for (CatRecommendData catRecommendData : recommendSubDatas) {
					if(catRecommendData.getCategoryType() == CategoryType.DEFAULT.getDbNumber()){						
						// 解析上行服务器返回的栏目下的直播节目数据
						List<LiveContent> serverLiveContents = catRecommendData.getSubData().getLiveContents();
						List<CategoryLiveContentRelations> categoryLiveContentRelationses = catRecommendData.getSubData().getCategoryLiveContentRelations();
						List<com.star.app.tvhelper.domain.LiveContent> liveContents = ConvertLiveContentUpToAppUtil.initLiveContentsForRecommend(serverLiveContents,
								categoryLiveContentRelationses);
						liveVODRecommend.setLiveContents(liveContents);
					}else if(catRecommendData.getCategoryType() == CategoryType.ONDEMAND.getDbNumber()){
						// 解析上行服务器返回的栏目下的点播节目数据
						List<SumContent> serverVODContents = catRecommendData.getSubData().getSumContents();
						List<CategoryContentRelations> categoryContentRelationses = catRecommendData.getSubData().getCategoryContentRelations();
						// The VOD converter fills the list it is given rather than returning one,
						// which is why an empty list is created first.
						List<Content> vodContents = new ArrayList<Content>();
						ConvertContentUpToAppUtil.initVODItemsForRecommend(vodContents, serverVODContents,
								categoryContentRelationses);
						liveVODRecommend.setContents(vodContents);
					}
				}
				// Only a fully converted result is cached, because any exception in the loop skips
				// this write. The stored string is what getRecommendContentFromCache later parses
				// back.
				CacheUtil.keepCatToCache(TVHelperServiceFactory.sp,"main_rec_live_vod_cache_time","main_rec_live_vod_key",ParseJackson.parseObjectToLightString(liveVODRecommend));
	            Log.v("fairy", "存： "+ParseJackson.parseObjectToLightString(liveVODRecommend));
			} catch (Exception e) {
				// Network, parse and conversion failures all reach the caller as one SERVER_ERROR
				// exception, and no partial result is returned.
				LogUtil.e(getClass().getName(),"getRecommendContent error: ", e);
				throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
			}
		}
		return liveVODRecommend;
	}

	/**
	 * Builds one request asking for both the live (DEFAULT) and VOD (ONDEMAND) lists with
	 * identical paging and posts it as JSON. It returns the parsed response only when the code is
	 * 0000 or 0. Any other code, a null code (the equals call throws) or any other exception gives
	 * null.
	 */
	private CatRecommendResponse requestLiveVODRecFromServer(String userNumber, String userType, String terminalType, int pageStart, int pageNumbers, int sizeOfEachPage){
		CatRecommendResponse catRecommendResponse = null;
		try {
			CatRecommendRequest catRecommendRequest = new CatRecommendRequest();
			catRecommendRequest.setRecommendSubDataConditions(new ArrayList<CatRecommendCondition>());
			catRecommendRequest.setUserNumber(userNumber);
			catRecommendRequest.setUserType(userType);
			catRecommendRequest.setTerminalType(terminalType);
			CatRecommendCondition catRecommendConditionLive = new CatRecommendCondition();
			catRecommendConditionLive.setCategoryType(CategoryType.DEFAULT.getDbNumber());
			catRecommendConditionLive.setPageStart(pageStart);
			catRecommendConditionLive.setPageNumbers(pageNumbers);
			catRecommendConditionLive.setSizeOfEachPage(sizeOfEachPage);
			CatRecommendCondition catRecommendConditionVOD = new CatRecommendCondition();
			catRecommendConditionVOD.setCategoryType(CategoryType.ONDEMAND.getDbNumber());
			catRecommendConditionVOD.setPageStart(pageStart);
			catRecommendConditionVOD.setPageNumbers(pageNumbers);
			catRecommendConditionVOD.setSizeOfEachPage(sizeOfEachPage);
			catRecommendRequest.getRecommendSubDataConditions().add(catRecommendConditionLive);
			catRecommendRequest.getRecommendSubDataConditions().add(catRecommendConditionVOD);
			String catRecommendResultStr = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL+"starott_up_client/up/queryRecommendSubData", catRecommendRequest);
			catRecommendResponse = ParseJackson.parseStringToObject(catRecommendResultStr, CatRecommendResponse.class);
			String result = catRecommendResponse.getCode();
			if(!result.equals("0000") && !result.equals("0")){
				LogUtil.e(getClass().getName(),"requestLiveVODRecFromServer : server return error");
				catRecommendResponse = null;
			}
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"requestLiveVODRecFromServer : server return error",e);
			catRecommendResponse = null;
		}
		
		return catRecommendResponse;
	}

	/**
	 * Returns null when the cache is out of date or the stored string is empty, including the
	 * empty default when nothing was stored. A parse exception is not caught here, and
	 * getRecommendContent calls this before its try block.
	 */
	private LiveVODRecommendContent getRecommendContentFromCache(){
		if(!CacheUtil.isMainRecLiveVodCacheOutDate(TVHelperServiceFactory.sp,"main_rec_live_vod_cache_time","main_rec_live_vod_key")){
			String mainRecLiveCache = TVHelperServiceFactory.sp.getString("main_rec_live_vod_key", "");
			if(!TextUtils.isEmpty(mainRecLiveCache)){
				Log.v("momocsdn", "缓存中取的数值：  "+mainRecLiveCache);
				return ParseJackson.parseStringToObject(mainRecLiveCache, LiveVODRecommendContent.class);
			}
		}
		return null;
	}
}
