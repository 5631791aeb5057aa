package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.CascadeVODCatAndContent;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.Content;
import com.star.ott.up.model.dto.UserActionInfo;

import java.util.List;

/**
 * VOD browsing. In VODServiceImpl, getVODChildContent returns only children cached by the last
 * getVODDetailContent for a composite with the same preId, so detail must be loaded first, and its
 * paging arguments are ignored. getVODContent with pageStart 0 also sets the category's total
 * child count.
 */
public interface IVODService {
	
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
	 * @return 封装了所有分类的集合，以及首个分类下的点播
	 */
	CascadeVODCatAndContent getVODCategoryAndChn(int pageStart, int pageNumbers, int sizeOfEachPage);
		
	/**
     * 根据分类树请求对应的数据
     * 
     * @param category
     *            请求数据所对应的Category
     * 
     * @param pageStart
     *            获取内容的起始位置，从0开始，随着向下滚动,客户端应该不断的获取内容
     * 
     * @param pageNumbers
     *            在前端展现的页码所对应的数据
     * 
     * @param sizeOfEachPage
     *            每页在前端显示的内容多少
     * 
     * @return Content的集合
     */
	List<Content> getVODContent(Category category, int pageStart, int pageNumbers, int sizeOfEachPage);

	/**
	 * 根据某一内容获取该内容的信息
	 * @param content 需要获取信息的内容
	 * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
	 * @return 返回获取到的该Content的详情
	 */
	Content getVODDetailContent(Content content, UserActionInfo userActionInfo);
	
	/**
	 * 根据某一内容id获取该内容的信息
	 * @param preId
	 * @param userActionInfo 用户行为信息,更新系统id值和LogstashInfoJson字段值，未得到更新处均为null
	 * @return 返回获取到的该Content的详情
	 */
	Content getVODDetailContent(Long preId, UserActionInfo userActionInfo);
	
	/**
	 * 获取该内容的子内容,若vodContent不是复合内容，则直接返回null
	 * 
	 * @param vodPackContent
	 * 			复合内容，根据其preId查询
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
	 * @return
	 */
	List<Content>  getVODChildContent(Content vodPackContent,int pageStart, int pageNumbers, int sizeOfEachPage);
	
}
