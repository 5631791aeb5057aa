/*
 * Converts server content models into the app's Content objects for lists, detail pages, episode
 * lists and recommendations. Summary conversions copy id, name, type, VIP flag and posters. The
 * detail path adds videos or sub-content size plus description, cast and personal state such as
 * favorite and last play. ConvertResourceUpToAppUtil converts poster and video resources. The
 * recommend variants first build a content-to-category map so each item carries its category id.
 */
package com.star.app.tvhelper.util;

import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.enums.ClassificationType;
import com.star.app.tvhelper.domain.enums.ContentType;
import com.star.ott.up.model.SumContent;
import com.star.ott.up.model.SumPersonalInfo;
import com.star.ott.up.model.relation.simplerelation.CategoryContentRelations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvertContentUpToAppUtil {

	public static Content initVODItem(SumContent upContent) {
		Content vodItem = new Content();
		// A null input yields an empty Content rather than null.
		if (upContent != null) {
			vodItem.setPreId(upContent.getId());
			vodItem.setName(upContent.getName());
			if(upContent.getContentType() != null && upContent.getContentType().getName() != null){
				vodItem.setContentType(ContentType.valueof(upContent.getContentType().getName()));
				// Composite items get their sub-content count, with a missing count stored as 0.
				if(vodItem.getContentType() == ContentType.COMPOSITE){
					Integer subContentSize = upContent.getSubContentSize();
					if(subContentSize!=null)
						vodItem.setContentSize(subContentSize);
					else
						vodItem.setContentSize(0);
				}
			}
			// Only a charge status of exactly 1 marks the item VIP; null or any other value clears
			// the flag.
			if(upContent.getChargeStaus() != null && upContent.getChargeStaus() == 1)
				vodItem.setVip(true);
			else
				vodItem.setVip(false);
			vodItem.setPosters(ConvertResourceUpToAppUtil.initPosterResource(upContent.getAtomPosterResources()));
		}
		return vodItem;
	}

	public static Content initDetailVODItem(com.star.ott.up.model.Content upContent) {
		Content content = new Content();
		if (upContent != null) {
			content.setPreId(upContent.getId());
			content.setName(upContent.getName());
			// Requires a non-null content type, since it is converted here without a check.
			content.setContentType(ContentType.valueof(upContent.getContentType().getName()));
			content.setPosters(ConvertResourceUpToAppUtil.initPosterResource(upContent.getAtomPosterResources()));
			// Must run after setContentType, because the helper chooses between sub-content size
			// and videos by type.
			initDetailVODItem(upContent, content);
		}
		return content;
	}

	private static void initDetailVODItem(com.star.ott.up.model.Content upContent, Content vodItem) {
		if (upContent != null) {
			// Composite items carry a size; every other type gets its playable videos instead.
			if(vodItem.getContentType() == ContentType.COMPOSITE){
				Integer subContentSize = upContent.getSubContentSize();
				if(subContentSize!=null)
					vodItem.setContentSize(subContentSize);
				else
					vodItem.setContentSize(0);
			}
			else{
				vodItem.setVideos(ConvertResourceUpToAppUtil.initVideoResource(upContent));
			}
			// The classification is looked up by its database number and must be non-null.
			vodItem.setClassification(ClassificationType.valueOf(upContent.getClassification().getDbNumber()));
			vodItem.setActor(upContent.getActor());
			vodItem.setCountry(upContent.getCountry());
			vodItem.setYear(upContent.getYear());
			vodItem.setDescription(upContent.getDescription());
			// 剧集数（剧集页面显示）
			vodItem.setEpisode(upContent.getEpisode());
			SumPersonalInfo sumPersonalInfo = upContent.getSumPersonalInfo();
			// Personal fields keep their defaults when no personal info is sent; last play id and
			// time are set only when a recent-play record exists.
			if(sumPersonalInfo!=null){
				vodItem.setIsCollection(sumPersonalInfo.isCollect());
				vodItem.setIsFollow(sumPersonalInfo.isFollow());
				if(sumPersonalInfo.getRecentlyPlayed()!=null){
					vodItem.setLastPlayId(sumPersonalInfo.getRecentlyPlayed().getContentId());
					vodItem.setLastPlayTime(sumPersonalInfo.getRecentlyPlayed().getPlayTime());
				}
			}
		}
	}

	public static void initVODItems(List<Content> vodItemList, List<SumContent> upContents) {
		// Appends to the caller's list; a null entry in upContents still adds an empty Content.
		if (upContents != null && upContents.size() > 0) {
			for (SumContent upContent : upContents) {
				Content vodItem = initVODItem(upContent);
				vodItemList.add(vodItem);
			}
		}
	}

	public static List<Content> initChildVODItems(List<com.star.ott.up.model.Content> upContents) {
		List<Content> subContentList = null;
		// Returns null for a null or empty input.
		if (upContents != null && upContents.size() > 0) {
			subContentList = new ArrayList<Content>();
			// The index is the 0-based position in the server list, so the third episode gets 2.
			int index=0;
			for (com.star.ott.up.model.Content upContent : upContents) {
				Content vodItem = new Content();
				vodItem.setPreId(upContent.getId());
				vodItem.setName(upContent.getName());
				vodItem.setIndex(index++);
				vodItem.setEpisode(upContent.getEpisode());
				vodItem.setVideos(ConvertResourceUpToAppUtil.initVideoResource(upContent));
				subContentList.add(vodItem);
			}
		}
		return subContentList;
	}
	
	/**
	 * 给首页栏目推荐页面设置ContentId与CategoryId的对应关系，方便数据缓存
	 * @param vodItemList
	 * @param upContents
	 * @param categoryContentRelations
	 */
	public static void initVODItemsForRecommend(List<Content> vodItemList, List<SumContent> upContents,List<CategoryContentRelations> categoryContentRelations) {
		Map<Long, Long> categoryContentRelationsMap = new HashMap<Long, Long>();
		// Keyed by content id; if one content appears under several categories, the last relation
		// wins.
		if(categoryContentRelations!=null&&categoryContentRelations.size()>0)
			for(CategoryContentRelations categoryContentRelation : categoryContentRelations)
				categoryContentRelationsMap.put(categoryContentRelation.getContentId(), categoryContentRelation.getCategoryId());
		if (upContents != null && upContents.size() > 0) {
			for (SumContent upContent : upContents) {
				Content vodItem = initVODItemForRecommend(upContent,categoryContentRelationsMap);
				vodItemList.add(vodItem);
			}
		}
	}
	
	public static Content initVODItemForRecommend(SumContent upContent,Map<Long, Long> categoryContentRelationsMap) {
		Content vodItem = new Content();
		if (upContent != null) {
			vodItem.setPreId(upContent.getId());
			// The category id is set only when the map has entries; a content with no relation
			// gets null from the lookup.
			if(categoryContentRelationsMap!=null&&categoryContentRelationsMap.size()>0)
				vodItem.setCategoryId(categoryContentRelationsMap.get(upContent.getId()));
			vodItem.setName(upContent.getName());
			if(upContent.getContentType() != null && upContent.getContentType().getName() != null){
				vodItem.setContentType(ContentType.valueof(upContent.getContentType().getName()));
				if(vodItem.getContentType() == ContentType.COMPOSITE){
					Integer subContentSize = upContent.getSubContentSize();
					if(subContentSize!=null)
						vodItem.setContentSize(subContentSize);
					else
						vodItem.setContentSize(0);
				}
			}
			if(upContent.getChargeStaus() != null && upContent.getChargeStaus() == 1)
				vodItem.setVip(true);
			else
				vodItem.setVip(false);
			vodItem.setPosters(ConvertResourceUpToAppUtil.initPosterResource(upContent.getAtomPosterResources()));
		}
		return vodItem;
	}


}
