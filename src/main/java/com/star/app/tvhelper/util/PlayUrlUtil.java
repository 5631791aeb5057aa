/*
 * Turns a rate choice into one play address. getVideoResource is the shared lookup: it scans a
 * resource list for the first entry whose videoRate equals the rate's number. getVODPlayUrl and
 * getPlayUrl then cast that entry and read one URL field from it. Both URL methods end in ""
 * rather than null, so callers never get null from them.
 */
package com.star.app.tvhelper.util;

import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.LiveResource;
import com.star.app.tvhelper.domain.VideoResource;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.domain.enums.RateType;
import com.star.app.tvhelper.domain.spi.AbstractResource;

import java.util.List;

/**
 * Play URLs: picks the resource and play URL of one rate (FLUENCY 0 = 180p, STANDARD 1 = 320p,
 * HIGH 2 = 480p, SUPER 3 = 720p, matched against videoRate).
 */
public class PlayUrlUtil {

	/**
	 * The element whose videoRate equals the rate's number; null for a null or empty list or when
	 * no element has that rate.
	 */
	public static AbstractResource getVideoResource(List<? extends AbstractResource> resources, RateType rate) {
		// A null rate also returns null, before the list is read.
		if (resources == null || rate == null) {
			return null;
		}
		for (AbstractResource resource : resources) {
			Integer videoRate = null;
			// Only LiveResource and VideoResource carry a videoRate; any other subclass, and a
			// null element, leaves videoRate null and is skipped.
			if (resource instanceof LiveResource) {
				videoRate = ((LiveResource) resource).getVideoRate();
			} else if (resource instanceof VideoResource) {
				videoRate = ((VideoResource) resource).getVideoRate();
			}
			// The first match wins: with two entries of videoRate 2 and a rate numbered 2, the
			// earlier one is returned.
			if (videoRate != null && videoRate.intValue() == rate.getRateNumber()) {
				return resource;
			}
		}
		return null;
	}

	/**
	 * The VOD URL: the playURL of that rate among the content's videos, "" when absent.
	 */
	public static String getVODPlayUrl(Content content, RateType rate) {
		AbstractResource resource = content == null ? null : getVideoResource(content.getVideos(), rate);
		if (resource == null || ((VideoResource) resource).getPlayURL() == null) {
			return "";
		}
		return ((VideoResource) resource).getPlayURL();
	}

	/**
	 * The live / time-shift / catch-up URL of one channel rate: unicastURL for LIVE, timeShiftURL
	 * for TIMESHIFT, catchupURL for LOOKINGBACK, as the server gives it. The programme goes to the
	 * server in the catch-up authorization (childContentId), which appends its own
	 * "?entitlementCode=…" query, so the URL carries none. "" when the rate or its URL is absent.
	 */
	public static String getPlayUrl(LiveContent live, EpgContent epg, ContentServiceType type, RateType rate) {
		AbstractResource resource = live == null ? null : getVideoResource(live.getLives(), rate);
		if (resource == null) {
			return "";
		}
		LiveResource liveResource = (LiveResource) resource;
		String url;
		if (type == ContentServiceType.LOOKINGBACK) {
			url = liveResource.getCatchupURL();
		} else if (type == ContentServiceType.TIMESHIFT) {
			url = liveResource.getTimeShiftURL();
		} else {
			// Every type other than LOOKINGBACK and TIMESHIFT, null included, takes unicastURL.
			url = liveResource.getUnicastURL();
		}
		return url == null ? "" : url;
	}
}
