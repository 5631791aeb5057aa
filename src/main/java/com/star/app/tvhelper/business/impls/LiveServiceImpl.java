/*
 * Serves the live screens from the server. Categories and channel pages come from
 * RequestCatAndChnUtil, channel detail and the programme guide come from RequestLiveEpgUtil, and
 * the Convert*UpToAppUtil helpers turn the server DTOs into app domain objects. Each public call
 * checks the network first, then logs any failure inside its try block and rethrows it as
 * StarAppException with SERVER_ERROR. Category and channel requests always identify the device by
 * IMEI, while detail and guide requests use the account when checkLogin returns a user.
 * getLiveEpgs must succeed before getCurrentEpgPosition can find anything; until then it returns
 * -1.
 */
package com.star.app.tvhelper.business.impls;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.LogUtil;
import com.star.app.service.RequestCatAndChnUtil;
import com.star.app.service.RequestLiveEpgUtil;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.ILiveService;
import com.star.app.tvhelper.domain.CascadeLiveCatAndChn;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.util.ConvertCategoryUpToAppUtil;
import com.star.app.tvhelper.util.ConvertLiveContentUpToAppUtil;
import com.star.app.tvhelper.util.ConvertLiveEpgUpToAppUtil;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.ott.up.model.dto.CatAndChaJsonToObject;
import com.star.ott.up.model.dto.LiveDetailJsonToObject;
import com.star.ott.up.model.dto.LiveEpgJsonToObject;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Live counterpart of VODServiceImpl. Categories are the children of the root category "LIVE"; a
 * category's channels come from the same querySubData call by parent id. Keeps today's programme
 * list of the last getLiveEpgs call, which getCurrentEpgPosition reads.
 */
public class LiveServiceImpl implements ILiveService {

	/**
	 * Name of the root category whose children are the live categories.
	 */
	private final String root_live = ServerConfigConstants.APP_ROOT_CATEGORY_IDS[0];

	/**
	 * 节目单中今天的下标
	 */
	private static final int TODAY_POSITION = 6;

	/**
	 * Volatile, so the list written by getLiveEpgs on one thread is seen by getCurrentEpgPosition
	 * on another. It is null until the first successful getLiveEpgs, and a failed call leaves the
	 * previous list in place.
	 */
	private volatile List<EpgContent> todayEpgs;

	@Override
	public CascadeLiveCatAndChn getLiveCategoryAndChn(int pageStart,
			int pageNumbers, int sizeOfEachPage) {
		// Runs outside the try, so whatever it throws reaches the caller unwrapped.
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);

		try {
			List<Category> categories = requestLiveCategories();
			// No category at all is "no data", which the caller shows as such.
			if (categories.isEmpty()) {
				return null;
			}
			CascadeLiveCatAndChn cascadeLiveCatAndChn = new CascadeLiveCatAndChn();
			cascadeLiveCatAndChn.setCategories(categories);
			//返回头个分类下的直播频道
			cascadeLiveCatAndChn.setLiveContents(requestLiveChannels(categories.get(0), pageStart, pageNumbers, sizeOfEachPage));
			return cascadeLiveCatAndChn;
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			// Any exception from the try, including a StarAppException thrown by the helpers,
			// leaves here as a new SERVER_ERROR.
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
	}

	@Override
	public List<LiveContent> getLiveChannel(Category category, int pageStart,
			int pageNumbers, int sizeOfEachPage) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);

		try {
			return requestLiveChannels(category, pageStart, pageNumbers, sizeOfEachPage);
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
	}

	/**
	 * Looks through every channel of every live category for names containing channelName,
	 * ignoring case; a channel listed in several categories is returned once.
	 */
	@Override
	public List<LiveContent> getTestLiveChannel(String channelName) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);

		List<LiveContent> result = new ArrayList<LiveContent>();
		List<Long> foundIds = new ArrayList<Long>();
		// A null name becomes "", which every non-null name contains, so a null search lists every
		// named channel once.
		String key = channelName == null ? "" : channelName.toLowerCase();
		try {
			for (Category category : requestLiveCategories()) {
				// Page 0 of one page of Integer.MAX_VALUE entries asks for a category's whole
				// channel list. A failure in any one category aborts the whole search.
				for (LiveContent liveContent : requestLiveChannels(category, 0, 1, Integer.MAX_VALUE)) {
					if (liveContent.getName() != null && liveContent.getName().toLowerCase().contains(key)
							&& !foundIds.contains(liveContent.getPreId())) {
						// foundIds is searched linearly with equals on the boxed preId. When a
						// channel appears in several categories, the copy from the first category
						// in server order is kept.
						foundIds.add(liveContent.getPreId());
						result.add(liveContent);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		return result;
	}

	@Override
	public LiveContent getLiveDetailContent(Long preId, UserActionInfo userActionInfo) {
		// The network check and the login lookup below both run outside the try, so what they
		// throw is not turned into SERVER_ERROR.
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);

		//获取登录信息
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();

		try {
			LiveDetailJsonToObject liveDetailJsonToObject;
			if (userInfo != null) {
				// Page 0, one page of Integer.MAX_VALUE entries. A logged-in user is identified by
				// user number as TOKEN; otherwise the device is identified by IMEI as ONLYNUMBER.
				liveDetailJsonToObject = RequestLiveEpgUtil.requestDetailLiveContent(preId, 0, 1, Integer.MAX_VALUE,
						userInfo.getUserNumber(), UserType.TOKEN.getName(), TerminalType.MOBILEAPP.getDbNumber() + "", userActionInfo);
			} else {
				liveDetailJsonToObject = RequestLiveEpgUtil.requestDetailLiveContent(preId, 0, 1, Integer.MAX_VALUE,
						PhoneUtil.getIMEI(TVHelperServiceFactory.mContext), UserType.ONLYNUMBER.getName(), TerminalType.MOBILEAPP.getDbNumber() + "", userActionInfo);
			}

			// A non-success code gives null, and so does any count of channels other than one.
			if (liveDetailJsonToObject != null && liveDetailJsonToObject.getQueryResultData() != null) {
				List<com.star.ott.up.model.LiveContent> liveContents = liveDetailJsonToObject.getQueryResultData().getLiveContents();
				if (liveContents != null && liveContents.size() == 1) {
					LiveContent liveContent = ConvertLiveContentUpToAppUtil.initLiveContent(liveContents.get(0));
					// The collection ids kept by PersonalManagerServiceImpl count as well as the
					// server's flag.
					if (userInfo != null && TVHelperServiceFactory.collectLiveIds.contains(liveContent.getPreId())) {
						// Only ever switches the flag on. Anonymous callers never consult
						// collectLiveIds, so they keep whatever value the converter set.
						liveContent.setIsCollection(true);
					}
					return liveContent;
				}
			}
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		// Reached when the response, its query data or its channel list is null, or when the list
		// does not hold exactly one channel.
		return null;
	}

	/**
	 * One key per day, the start of that day in ms, in date order: six days back, today at index
	 * 6, then every later day up to the last programme. Days without programmes keep an empty list,
	 * and programmes before the first day are left out.
	 */
	@Override
	public Map<Long, List<EpgContent>> getLiveEpgs(LiveContent liveChn) {
		// Returns before the network check, so a null channel makes no request at all.
		if (liveChn == null) {
			return null;
		}
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);

		// Logged-in users go by account, so the reservation flags are their own.
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();

		try {
			LiveEpgJsonToObject liveEpgJsonToObject;
			if (userInfo != null) {
				liveEpgJsonToObject = RequestLiveEpgUtil.requestliveEpgFromServer(liveChn.getPreId(),
						userInfo.getUserNumber(), UserType.TOKEN.getName(), TerminalType.MOBILEAPP.getDbNumber() + "");
			} else {
				liveEpgJsonToObject = RequestLiveEpgUtil.requestliveEpgFromServer(liveChn.getPreId(),
						PhoneUtil.getIMEI(TVHelperServiceFactory.mContext), UserType.ONLYNUMBER.getName(), TerminalType.MOBILEAPP.getDbNumber() + "");
			}
			if (liveEpgJsonToObject == null) {
				// Thrown inside the try, so it is logged and then rethrown as a fresh
				// SERVER_ERROR.
				throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
			}

			List<EpgContent> allEpgs = new ArrayList<EpgContent>();
			if (liveEpgJsonToObject.getSubData() != null) {
				ConvertLiveEpgUpToAppUtil.initEpgs(allEpgs, liveEpgJsonToObject.getSubData().getSumContents());
			}
			List<EpgContent> epgs = new ArrayList<EpgContent>();
			for (EpgContent epgContent : allEpgs) {
				// A programme without a start time can be neither sorted nor placed on a day, so
				// it is dropped.
				if (epgContent.getStartTime() != null) {
					epgs.add(epgContent);
				}
			}
			// Ascending start order lets the day loop below hand out programmes in one forward
			// pass.
			Collections.sort(epgs, new Comparator<EpgContent>() {
				@Override
				public int compare(EpgContent lhs, EpgContent rhs) {
					return lhs.getStartTime().compareTo(rhs.getStartTime());
				}
			});

			// Midnight today in the device's default time zone. This exact value is both a map key
			// and the lookup key for todayEpgs.
			Calendar day = Calendar.getInstance();
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.set(Calendar.MILLISECOND, 0);
			long todayStart = day.getTimeInMillis();
			// Never earlier than today, so the map always runs at least through today, even with
			// no programmes or with a guide that ended days ago. Example: an empty guide gives
			// seven empty days, six back plus today; a last programme starting two days ahead at
			// 20:00 gives nine days.
			long lastTime = epgs.isEmpty() ? todayStart : Math.max(todayStart, epgs.get(epgs.size() - 1).getStartTime().getTime());
			day.add(Calendar.DAY_OF_MONTH, -TODAY_POSITION);

			Map<Long, List<EpgContent>> epgMap = new LinkedHashMap<Long, List<EpgContent>>();
			int index = 0;
			while (day.getTimeInMillis() <= lastTime) {
				long dayStart = day.getTimeInMillis();
				// Calendar adds a calendar day rather than a fixed number of milliseconds. Across
				// a daylight-saving change a day is therefore 23 or 25 hours long, and every key
				// stays at local midnight.
				day.add(Calendar.DAY_OF_MONTH, 1);
				long dayEnd = day.getTimeInMillis();
				List<EpgContent> dayEpgs = new ArrayList<EpgContent>();
				// index carries over between days, so each programme is examined once. Only
				// programmes starting before the first key fail the check below and are skipped.
				while (index < epgs.size() && epgs.get(index).getStartTime().getTime() < dayEnd) {
					if (epgs.get(index).getStartTime().getTime() >= dayStart) {
						dayEpgs.add(epgs.get(index));
					}
					index++;
				}
				// Stored even when empty, so the keys have no gaps and today stays at index 6.
				epgMap.put(dayStart, dayEpgs);
			}
			// Today's midnight is always one of the keys, so after a successful call todayEpgs is
			// never null, though it may be empty.
			todayEpgs = epgMap.get(todayStart);
			return epgMap;
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
	}

	/**
	 * Index in today's list of the last getLiveEpgs call of the programme airing now
	 * (start <= now < end), or -1.
	 */
	@Override
	public int getCurrentEpgPosition() {
		// Read once into a local, so a concurrent getLiveEpgs cannot swap the list mid-loop.
		List<EpgContent> epgs = todayEpgs;
		if (epgs != null) {
			long now = System.currentTimeMillis();
			for (int i = 0; i < epgs.size(); i++) {
				EpgContent epgContent = epgs.get(i);
				// Start times are non-null because getLiveEpgs dropped the others; a programme
				// without an end time is never current. Example: with programmes at 19:00-19:30
				// and 19:30-20:00 and now exactly 19:30, the end is exclusive, so the result is 1.
				if (epgContent.getEndTime() != null && epgContent.getStartTime().getTime() <= now
						&& epgContent.getEndTime().getTime() > now) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * The children of the "LIVE" root, in the server's order, asked for as an anonymous device
	 * like the VOD tree. A failed request throws.
	 */
	private List<Category> requestLiveCategories() {
		List<String> parentNames = new ArrayList<String>();
		parentNames.add(root_live);
		// Identified by device IMEI as ONLYNUMBER even for a logged-in user. A null response is an
		// error, whereas a missing child list just gives an empty result.
		CatAndChaJsonToObject catAndChaJsonToObject = RequestCatAndChnUtil.requestCatFromServer(parentNames,
				PhoneUtil.getIMEI(TVHelperServiceFactory.mContext), UserType.ONLYNUMBER.getName(), TerminalType.MOBILEAPP.getDbNumber() + "");
		if (catAndChaJsonToObject == null) {
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		List<Category> categories = new ArrayList<Category>();
		if (catAndChaJsonToObject.getSubData() != null && catAndChaJsonToObject.getSubData().getCategories() != null) {
			// The root is asked for by name, so its id is not known here.
			for (com.star.ott.up.model.Category upCategory : catAndChaJsonToObject.getSubData().getCategories()) {
				categories.add(ConvertCategoryUpToAppUtil.addCategory(upCategory, null));
			}
		}
		return categories;
	}

	/**
	 * One page of a category's channels; never null. A failed request throws.
	 */
	private List<LiveContent> requestLiveChannels(Category category, int pageStart, int pageNumbers, int sizeOfEachPage) {
		// A null category throws NullPointerException here, which the public callers turn into
		// SERVER_ERROR.
		CatAndChaJsonToObject catAndChaJsonToObject = RequestCatAndChnUtil.requestCatFromServerByPage(category.getPreId(),
				pageStart, pageNumbers, sizeOfEachPage, PhoneUtil.getIMEI(TVHelperServiceFactory.mContext),
				UserType.ONLYNUMBER.getName(), TerminalType.MOBILEAPP.getDbNumber() + "");
		if (catAndChaJsonToObject == null) {
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		if (catAndChaJsonToObject.getSubData() == null) {
			// Missing sub data reads as an empty page, not as an error.
			return new ArrayList<LiveContent>();
		}
		return ConvertLiveContentUpToAppUtil.initLiveContents(catAndChaJsonToObject.getSubData().getLiveContents());
	}
}
