package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.CascadeLiveCatAndChn;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.ott.up.model.dto.UserActionInfo;

import java.util.List;
import java.util.Map;

/**
 * Live counterpart of IVODService: a category tree with the first category's channels, paged
 * channel lists, detail by preId, and a programme guide keyed by day as a long.
 * getCurrentEpgPosition takes no channel, so it can only refer to guide data the implementation
 * already holds.
 */
public interface ILiveService {
	
	/**
	 * 获取整个树状的分类树和首个分类下的数据
	 * 
	 * @param pageStart
	 *            获取内容的起始位置
	 * 
	 * @param pageNumbers
	 *            在前端展现的页码所对应的数据
	 * 
	 * @param sizeOfEachPage
	 *            每页在前端显示的内容多少
	 * 
	 * @return 封装了所有分类的集合，以及首个分类下的频道，若不存在则返回null
	 */
	CascadeLiveCatAndChn getLiveCategoryAndChn(int pageStart, int pageNumbers,
			int sizeOfEachPage);
	
	

	/**
	 * 根据分类树请求对应的数据
	 * 
	 * @param category
	 *            请求数据所对应的Category
	 * 
	 * @param pageStart
	 *            获取内容的起始位置
	 * 
	 * @param pageNumbers
	 *            在前端展现的页码所对应的数据
	 * 
	 * @param sizeOfEachPage
	 *            每页在前端显示的内容多少
	 * 
	 * @return LiveContent的集合
	 */
	List<LiveContent> getLiveChannel(Category category, int pageStart,
			int pageNumbers, int sizeOfEachPage);

	/**
	 * 获得仿真的直播频道
	 * 
	 * @param channelName
	 *            仿真直播频道模糊查询
	 * @return 返回仿真的直播频道
	 */
	public List<LiveContent> getTestLiveChannel(String channelName);
	
	/**
     * 根据LiveContent的preId获取详情
     * @param preId
     * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
     * @return LiveContent
     */
    public LiveContent getLiveDetailContent(Long preId, UserActionInfo userActionInfo);
	
	/**
	 * 根据直播频道获取整个直播频道的节目单信息
	 * @param liveChn
	 * 
	 * @return key是日期的long型，List<EpgContent>是对应该日期播放的单集
	 */
	public Map<Long,List<EpgContent>> getLiveEpgs(LiveContent liveChn);
	
	/**
	 * 获取直播节目单中正在播放的节目
	 * 
	 * @return 若没有正在放送的返回-1，得出该数据应该结议目单集合
	 */
	public int getCurrentEpgPosition();

}
