package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.spi.AbstractContent;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

import java.util.List;

/**
 * Reports and queries for the user's personal lists: live and VOD favourites, followed series,
 * live bookings and recently watched. Reports answer with a ReportPersonalResult. Queries return
 * null both on failure and when nothing is stored, so null alone does not tell the two apart.
 */
public interface IPersonalManagerService {
	
	/**
	 * 上报我的直播收藏接口
	 * @param liveChannelList 要上报的直播频道集合，不能为null或为空集合
	 * @param operationType 操作类型
	 * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
	 * @return ReportPersonalResult 若上报成功返回ReportPersonalResult.SUCCESS,否则返回的是ReportPersonalResult.FAIL
	 */
	public ReportPersonalResult reportMyLiveCollection(List<LiveContent> liveChannelList,OperationType operationType,UserActionInfo userActionInfo);
	
	/**
	 * 上报直播收看记录接口
	 * @param liveChannel 上报的直播频道，不能为null
	 * @param epgContents 需取消预约的对象列表,若该列表不为null，则取消预约 
	 * @param operationType 操作类型
	 * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
	 * @return ReportPersonalResult 若上报成功返回ReportPersonalResult.SUCCESS,否则返回的是ReportPersonalResult.FAIL
	 */
	public ReportPersonalResult reportMyLiveSubscription(LiveContent liveChannel, List<EpgContent> epgContents,OperationType operationType,UserActionInfo userActionInfo);
	
	/**
	 * 上报我的点播收藏接口
	 * @param vodContentList 要上报的点播内容集合，不能为null或为空集合
	 * @param operationType 操作类型
	 * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
	 * @return ReportPersonalResult 若上报成功返回ReportPersonalResult.SUCCESS,否则返回的是ReportPersonalResult.FAIL
	 */
	public ReportPersonalResult reportMyVODCollection(List<Content> vodContentList,OperationType operationType,UserActionInfo userActionInfo);
	
	/**
	 * 上报我的点播追剧接口
	 * @param vodContentList 要上报的点播内容集合，不能为null或为空集合
	 * @param operationType 操作类型
	 * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
	 * @return ReportPersonalResult 若上报成功返回ReportPersonalResult.SUCCESS,否则返回的是ReportPersonalResult.FAIL
	 */
	public ReportPersonalResult reportMyVODFollow(List<Content> vodContentList,OperationType operationType,UserActionInfo userActionInfo);
	
	/**
	 * 上报用户浏览信息到服务器接口 
	 * @param lastAbstractContent 上次播放的节目信息
	 * @param currentAbstractContent 现在播放的节目信息,若为null，上报后服务器删除用户信息
     * @param playPosition 节目播放位置
     * @param operationType 操作类型
     * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
	 * @return ReportPersonalResult 若上报成功，返回的不等于null且ReportPersonalResult中的上报状态等于ReportPersonalResult.SUCCESS,否则返回的上报状态是ReportPersonalResult.FAIL
	 */
	public ReportPersonalResult reportRecentlyWatch(AbstractContent<?> lastAbstractContent,AbstractContent<?> currentAbstractContent,int playPosition,OperationType operationType,UserActionInfo userActionInfo);
	
	/**
     * 批量上报用户浏览信息到服务器接口 
     * @param operateContentList 用户操作列表
     * @param operationType 操作类型
     * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
     * @return ReportPersonalResult 若上报返回的是ReportPersonalResult状态中为空，否则ReportPersonalResult则上报成功
     */
    public ReportPersonalResult reportRecentlyWatch(List<AbstractContent<?>> operateContentList,OperationType operationType,UserActionInfo userActionInfo);
	
	/**
	 * 查询我的直播收藏接口
	 * @param pageStart 获取内容的起始位置
	 * @param pageNumbers 获取页数,页数和每页内容的乘积不能大于Integer.MAX_VALUE，否则超出该数的页码只能查询第一条数据
	 * @param sizeOfEachPage 每页需获取的内容
	 * @return 返回的是我的直播收藏列表，当列表为null则请求失败或者列表中有0条数据
	 */
	public List<LiveContent> queryMyLiveCollection(int pageStart,int pageNumbers,int sizeOfEachPage);
	
	/**
	 * 查询我的点播收藏接口
	 * @param pageStart 获取内容的起始位置
	 * @param pageNumbers 获取页数,页数和每页内容的乘积不能大于Integer.MAX_VALUE，否则超出该数的页码只能查询第一条数据
	 * @param sizeOfEachPage 每页需获取的内容
	 * @return 返回的是我的点播收藏列表，当列表为null则请求失败或者列表中有0条数据
	 */
	public List<Content> queryMyVODCollection(int pageStart,int pageNumbers,int sizeOfEachPage);
	
	/**
	 * 查询我的点播追剧接口
	 * @param pageStart 获取内容的起始位置
	 * @param pageNumbers 获取页数,页数和每页内容的乘积不能大于Integer.MAX_VALUE，否则超出该数的页码只能查询第一条数据
	 * @param sizeOfEachPage 每页需获取的内容
	 * @return 返回的是我的点播追剧列表，当列表为null则请求失败或者列表中有0条数据
	 */
	public List<Content> queryMyVODFollow(int pageStart,int pageNumbers,int sizeOfEachPage);
	
	/**
	 * 查询最近浏览接口
	 * @param pageStart 获取内容的起始位置
	 * @param pageNumbers 获取页数,页数和每页内容的乘积不能大于Integer.MAX_VALUE，否则超出该数的页码只能查询第一条数据
	 * @param sizeOfEachPage 每页需获取的内容
	 * @return 返回的是我最近浏览的内容列表，当列表为null则请求失败或者列表中有0条数据
	 */
	public List<Content> queryRecentlyWatch(int pageStart,int pageNumbers,int sizeOfEachPage);
}
