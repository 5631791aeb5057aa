/*
 * Resource kinds for posters and videos of categories, channels and program listings, stored as
 * dbNum 0 to 4.
 */
package com.star.app.tvhelper.domain.enums;

/**
	资源类型
0-分类海报、1-频道海报 2-频道视频、3-频道节目单海报 4-频道节目单视频
 *
 */
public enum ResourceType {
	CATE_POSTER(0),
	CHANNEL_POSTER(1),
	CHANNEL_VIDEO(2),
	EPG_POSTER(3),
	EPG_VIDEO(4);

	private int dbNum;
	private ResourceType(int dbNum){
		this.dbNum = dbNum;
	}

	public int getDbNum() {
		return dbNum;
	}
	
	public static ResourceType valueOf(int dbNum){
		ResourceType[] cs = ResourceType.values();
		// Checks both bounds, so -1 or 5 gives null.
		return ((dbNum < cs.length) && (dbNum >= 0)) ? cs[dbNum] : null;
	}
}
