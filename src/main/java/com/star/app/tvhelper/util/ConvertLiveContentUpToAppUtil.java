/*
 * Converts server live-channel records into the app's LiveContent objects: the list methods map
 * each record through the matching single-record method, which copies id, name and VIP status, and
 * sets look-back and time-shift flags from the channel's service types. The single-record methods
 * also pick the programme on air now plus the one after it, attach the collected flag, and take
 * streams and posters from ConvertResourceUpToAppUtil. The recommend variants first index category
 * relations by live content id so each converted channel can carry its category id.
 */
package com.star.app.tvhelper.util;

import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.ott.up.model.relation.simplerelation.CategoryLiveContentRelations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ConvertLiveContentUpToAppUtil
 * @Description: 直播内容转换工具类
 */
public class ConvertLiveContentUpToAppUtil {

    /**
     * Maps each record in order through initLiveContent; a null or empty input yields an empty
     * list. A null element becomes an empty LiveContent rather than being skipped.
     */
    public static List<LiveContent> initLiveContents(
            List<com.star.ott.up.model.LiveContent> upLiveContents) {
        List<LiveContent> liveContents = new ArrayList<LiveContent>();
        if (upLiveContents != null && upLiveContents.size() > 0) {
            for (com.star.ott.up.model.LiveContent upLiveContent : upLiveContents) {
                liveContents.add(initLiveContent(upLiveContent));
            }
        }
        return liveContents;
    }

    /**
     * Builds one LiveContent; on null input it returns a new, unfilled LiveContent instead of
     * null.
     */
    public static LiveContent initLiveContent(com.star.ott.up.model.LiveContent upLiveContent) {
        LiveContent liveContent = new LiveContent();
        if (upLiveContent != null) {
            liveContent.setPreId(upLiveContent.getId());
            liveContent.setName(upLiveContent.getName());
            // Both flags start false so that only a matching service in the loop below can turn
            // them on.
            liveContent.setCanTimeShift(false);
            liveContent.setCanLookingBack(false);
            // Only a charge status of exactly 1 marks the channel as VIP; null or any other value
            // gives false.
            if (upLiveContent.getChargeStatus() != null && upLiveContent.getChargeStatus() == 1) {
                liveContent.setVip(true);
            } else {
                liveContent.setVip(false);
            }
            // 直播里面的时移和回看标识,只有在存在相关serviceType时,才会存在
            for (com.star.ott.up.model.Service service : upLiveContent.getServices()) {
                // The service type name must equal the enum constant name exactly, such as
                // LOOKINGBACK, since equals is case-sensitive; a channel with both service types
                // gets both flags.
                if (ContentServiceType.LOOKINGBACK.name().equals(
                        service.getServiceType().getName())) {
                    liveContent.setCanLookingBack(true);
                } else if (ContentServiceType.TIMESHIFT.name().equals(
                        service.getServiceType().getName())) {
                    liveContent.setCanTimeShift(true);
                }
            }
            // 是否已收藏
            if (upLiveContent.getSumPersonalInfo() != null
                    && upLiveContent.getSumPersonalInfo().isCollect() == true) {
                // Only the true case is written, so an uncollected channel keeps whatever default
                // LiveContent has.
                liveContent.setIsCollection(true);
            }
            List<EpgContent> liveEpgs = new ArrayList<EpgContent>();
            List<com.star.ott.up.model.Content> epgContents = upLiveContent.getPresentContents();
            // The EPG list is set only when present contents exist; otherwise setLiveEpgs is never
            // called.
            if (epgContents != null && epgContents.size() > 0) {
                int epgContentsSize = epgContents.size();
                // Scans for the first programme with start <= now < end, then stops. Example: at
                // 10:30 with entries 10:00-11:00 and 11:00-12:00, both are added; if no entry
                // covers 10:30, an empty list is set.
                for (int i = 0; i < epgContentsSize; i++) {
                    com.star.ott.up.model.Content contentNow = epgContents.get(i);
                    if (contentNow.getDateStart().getTime() <= System.currentTimeMillis()
                            && contentNow.getDateEnd().getTime() > System.currentTimeMillis()) {
                        // 正在播放节目
                        EpgContent epgContentNow = new EpgContent();
                        epgContentNow.setStartTime(contentNow.getDateStart());
                        epgContentNow.setEndTime(contentNow.getDateEnd());
                        epgContentNow.setName(contentNow.getName());
                        liveEpgs.add(epgContentNow);
                        // The next programme is simply the following list element, so this relies
                        // on the list order; when the current one is last, only one entry is
                        // added.
                        if (i + 1 < epgContentsSize) {
                            com.star.ott.up.model.Content contentNext = epgContents.get(i + 1);
                            // 接下来播放节目
                            EpgContent epgContentNext = new EpgContent();
                            epgContentNext.setStartTime(contentNext.getDateStart());
                            epgContentNext.setEndTime(contentNext.getDateEnd());
                            epgContentNext.setName(contentNext.getName());
                            liveEpgs.add(epgContentNext);
                        }
                        // Stopping at the first match keeps the list at no more than two entries.
                        break;
                    }
                }
                liveContent.setLiveEpgs(liveEpgs);
            }
            // Passing a LiveContent selects the overload that returns LiveResource objects with
            // unicast, time-shift and catch-up URLs.
            liveContent.setLives(ConvertResourceUpToAppUtil.initVideoResource(upLiveContent));
            liveContent.setPosters(ConvertResourceUpToAppUtil
                    .initPosterResource(upLiveContent.getAtomPosterResources()));
        }
        return liveContent;
    }

    /**
     * Same result as initLiveContents but with category ids; for duplicate live content ids in the
     * relations, the later relation's category overwrites the earlier one in the map.
     */
    public static List<LiveContent> initLiveContentsForRecommend(
            List<com.star.ott.up.model.LiveContent> upLiveContents,
            List<CategoryLiveContentRelations> categoryLiveContentRelationses) {
        List<LiveContent> liveContents = new ArrayList<LiveContent>();
        Map<Long, Long> categoryLiveContentRelationMap = new HashMap<Long, Long>();
        if (categoryLiveContentRelationses != null && categoryLiveContentRelationses.size() > 0) {
            for (CategoryLiveContentRelations categoryLiveContentRelation : categoryLiveContentRelationses) {
                categoryLiveContentRelationMap.put(
                        categoryLiveContentRelation.getLiveContentId(),
                        categoryLiveContentRelation.getCategoryId());
            }
        }
        if (upLiveContents != null && upLiveContents.size() > 0) {
            for (com.star.ott.up.model.LiveContent upLiveContent : upLiveContents) {
                liveContents.add(initLiveContentForRecommend(upLiveContent,
                        categoryLiveContentRelationMap));
            }
        }
        return liveContents;
    }

    /**
     * Same conversion as initLiveContent, plus the category id looked up by the channel's id.
     */
    public static LiveContent initLiveContentForRecommend(
            com.star.ott.up.model.LiveContent upLiveContent,
            Map<Long, Long> categoryLiveContentRelationMap) {
        LiveContent liveContent = new LiveContent();
        if (upLiveContent != null) {
            liveContent.setPreId(upLiveContent.getId());
            if (categoryLiveContentRelationMap != null && categoryLiveContentRelationMap.size() > 0) {
                // A channel absent from a non-empty map gets a null category id, because Map.get
                // returns null; with a null or empty map the setter is not called at all.
                liveContent.setCategoryId(categoryLiveContentRelationMap.get(upLiveContent.getId()));
            }
            liveContent.setName(upLiveContent.getName());
            liveContent.setCanTimeShift(false);
            liveContent.setCanLookingBack(false);
            if (upLiveContent.getChargeStatus() != null && upLiveContent.getChargeStatus() == 1) {
                liveContent.setVip(true);
            } else {
                liveContent.setVip(false);
            }
            // 直播里面的时移和回看标识,只有在存在相关serviceType时,才会存在
            for (com.star.ott.up.model.Service service : upLiveContent.getServices()) {
                if (ContentServiceType.LOOKINGBACK.name().equals(
                        service.getServiceType().getName())) {
                    liveContent.setCanLookingBack(true);
                } else if (ContentServiceType.TIMESHIFT.name().equals(
                        service.getServiceType().getName())) {
                    liveContent.setCanTimeShift(true);
                }
            }
            // 是否已收藏
            if (upLiveContent.getSumPersonalInfo() != null
                    && upLiveContent.getSumPersonalInfo().isCollect() == true) {
                liveContent.setIsCollection(true);
            }
            List<EpgContent> liveEpgs = new ArrayList<EpgContent>();
            List<com.star.ott.up.model.Content> epgContents = upLiveContent.getPresentContents();
            if (epgContents != null && epgContents.size() > 0) {
                int epgContentsSize = epgContents.size();
                // Same now-and-next selection as in initLiveContent: at most two entries, first
                // match wins.
                for (int i = 0; i < epgContentsSize; i++) {
                    com.star.ott.up.model.Content contentNow = epgContents.get(i);
                    if (contentNow.getDateStart().getTime() <= System.currentTimeMillis()
                            && contentNow.getDateEnd().getTime() > System.currentTimeMillis()) {
                        // 正在播放节目
                        EpgContent epgContentNow = new EpgContent();
                        epgContentNow.setStartTime(contentNow.getDateStart());
                        epgContentNow.setEndTime(contentNow.getDateEnd());
                        epgContentNow.setName(contentNow.getName());
                        liveEpgs.add(epgContentNow);
                        if (i + 1 < epgContentsSize) {
                            com.star.ott.up.model.Content contentNext = epgContents.get(i + 1);
                            // 接下来播放节目
                            EpgContent epgContentNext = new EpgContent();
                            epgContentNext.setStartTime(contentNext.getDateStart());
                            epgContentNext.setEndTime(contentNext.getDateEnd());
                            epgContentNext.setName(contentNext.getName());
                            liveEpgs.add(epgContentNext);
                        }
                        break;
                    }
                }
                liveContent.setLiveEpgs(liveEpgs);
            }
            liveContent.setLives(ConvertResourceUpToAppUtil.initVideoResource(upLiveContent));
            liveContent.setPosters(ConvertResourceUpToAppUtil
                    .initPosterResource(upLiveContent.getAtomPosterResources()));
        }
        return liveContent;
    }
}
