/*
 * Fetches on-demand categories and content from the server as JSON and converts them into app
 * domain objects. getVODCategoryAndChn loads the category tree under the ONDEMAND root plus the
 * items of its first leaf category. getVODContent pages through one category and records its total
 * child count on the first page. getVODDetailContent fetches one item and, when it is composite,
 * caches it and its children in fields that getVODChildContent later reads, so the detail call
 * must come first and the instance keeps state between calls. Request and parse failures are
 * logged and rethrown as StarAppException with SERVER_ERROR.
 */
package com.star.app.tvhelper.business.impls;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.RequestVODEpgUtil;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.IVODService;
import com.star.app.tvhelper.domain.CascadeVODCatAndContent;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.CascadeQueryRequest;
import com.star.app.tvhelper.domain.dto.CascadeQueryVODResponse;
import com.star.app.tvhelper.domain.dto.SumVODCategory;
import com.star.app.tvhelper.domain.enums.ContentType;
import com.star.app.tvhelper.util.ConvertCategoryUpToAppUtil;
import com.star.app.tvhelper.util.ConvertContentUpToAppUtil;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.ott.up.model.dto.CategorySizesDto;
import com.star.ott.up.model.dto.ParentData;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.dto.VODDetailJsonToObject;
import com.star.ott.up.model.dto.VodJsonToObject;
import com.star.ott.up.model.enums.DataType;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.util.ArrayList;
import java.util.List;

public class VODServiceImpl implements IVODService {

	
	/**
	 * Parent name sent with the cascade query to select the on-demand root of the category tree.
	 */
	private final String root_vod = "ONDEMAND";
	
	/**
	 * Starts as a new empty Content rather than null, so getVODChildContent can call getPreId on
	 * it before any detail load.
	 */
	private Content vodPackContent = new Content();
	/**
	 * Children of vodPackContent, replaced together with it; null until a composite item has been
	 * loaded.
	 */
	private List<Content> packChildContent;
	
	@Override
	public CascadeVODCatAndContent getVODCategoryAndChn(int pageStart,
			int pageNumbers, int sizeOfEachPage) {
		// Checked outside the try block, so anything it throws reaches the caller unwrapped rather
		// than as SERVER_ERROR.
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		
		ParentData parentData = new ParentData();
		CascadeQueryRequest cascadeRequestQuery = new CascadeQueryRequest();
		
		// The category listing identifies the device by its number with ONLYNUMBER type, whether
		// or not a user is logged in.
		cascadeRequestQuery.setUserNumber(PhoneUtil.getIMEI(TVHelperServiceFactory.mContext));
		cascadeRequestQuery.setUserType(UserType.ONLYNUMBER.getName());
		cascadeRequestQuery.setParentData(parentData);
		// parentData is already attached to the request above, so these setters fill the object
		// the request carries.
		parentData.setParentName(root_vod);
		parentData.setDataType(DataType.CATEGORY.getDbNumber());
		parentData.setPageStart(pageStart);
		parentData.setPageNumbers(pageNumbers);
		parentData.setSizeOfEachPage(sizeOfEachPage);
		
		try {
			String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL
					+ "starott_up_client/up/cascadeQueryDatas", cascadeRequestQuery);
			CascadeQueryVODResponse cascadeResponse = ParseJackson.parseStringToObject(
					tmp, CascadeQueryVODResponse.class);
			String code = cascadeResponse.getCode();
			
			// A code other than "0000" or "0" is thrown here, then caught below, logged and
			// rethrown as the same SERVER_ERROR.
			if (!code.equals("0000")&&!code.equals("0")){
				throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
			}
			
			CascadeVODCatAndContent cascadeVODCatAndContent = new CascadeVODCatAndContent();
			List<SumVODCategory> vodCategories = cascadeResponse.getSumCategory().getCategories();
			
			// With no top-level categories, the returned object is empty, with neither categories
			// nor contents set.
			if (vodCategories!=null&&vodCategories.size()>0){
				
				//找到最底层的分类
				while (true) {
					List<SumVODCategory> subCategories = vodCategories.get(0).getCategories();
					if (subCategories!=null&&subCategories.size()!=0){
						vodCategories = subCategories;
					}else{
						break;
					}
				}
				
				//返回点播的分类树
				List<Category> categories = ConvertCategoryUpToAppUtil.initVODCategories(vodCategories);
				cascadeVODCatAndContent.setCategories(categories);
				//返回头个分类下的点播内容
				
				List<Content> contents = new ArrayList<Content>();
				cascadeVODCatAndContent.setContents(contents);
				ConvertContentUpToAppUtil.initVODItems(contents,vodCategories.get(0).getSumContents());
			}
			
			return cascadeVODCatAndContent;
		}catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		
	}

	@Override
	public List<Content> getVODContent(Category category, int pageStart,
			int pageNumbers, int sizeOfEachPage) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		
		try {
			// Requests the category by its preId, again identifying the device by number rather
			// than by login.
			VodJsonToObject vodJsonToObject = RequestVODEpgUtil.requestVodEpgFromServer(category.getPreId(),
					pageStart, pageNumbers, sizeOfEachPage,PhoneUtil.getIMEI(TVHelperServiceFactory.mContext),UserType.ONLYNUMBER.getName(),TerminalType.MOBILEAPP.getDbNumber()+"");
			
			// Stays null when the code is neither "0000" nor "0", so that case returns null to the
			// caller instead of throwing.
			List<Content> vodContents = null;
			
			if (vodJsonToObject.getCode().equals("0000")||vodJsonToObject.getCode().equals("0")){
				
				// Only the first page (pageStart 0) updates the category's total child count;
				// later pages skip this step.
				if (pageStart==0){
					//表示是第一次请求
					//给分类增加该分类下总共有多少个子内容，以支持客户端的滚动调整
					List<CategorySizesDto> categorySizesDtos = vodJsonToObject.getSubData().getCategorySizesDtos();
					// A null size list on the first page is treated as a server error, while an
					// empty list leaves the total unchanged.
					if (categorySizesDtos==null){
						//没有子内容数量信息
						throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
					}else if (categorySizesDtos.size()>0){
						CategorySizesDto childContentSizeForChannel = categorySizesDtos.get(0);
						// Only the first size entry is used. A non-numeric count makes parseInt
						// throw, which ends as SERVER_ERROR.
						category.setTotalSubCs(Integer.parseInt(childContentSizeForChannel.getChildOnDemondContentSize()));
					}
				}
				
				vodContents = new ArrayList<Content>();
				ConvertContentUpToAppUtil.initVODItems(vodContents,vodJsonToObject.getSubData().getSumContents());
			}
			
			return vodContents;
		}catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		
	}

	@Override
	public Content getVODDetailContent(Content content,
			UserActionInfo userActionInfo) {
		// Delegates by preId, so a detail load through either overload updates the cached
		// composite state the same way.
		return getVODDetailContent(content.getPreId(), userActionInfo);
	}

	@Override
	public Content getVODDetailContent(Long preId, UserActionInfo userActionInfo) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		
		//获取登录信息
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
		
		try {
			
			VODDetailJsonToObject vodDetailJsonToObject = null;
			
			// Logged-in users are identified by account number with TOKEN type, and others by
			// device number with ONLYNUMBER type. Both requests pass 0, 1 and Integer.MAX_VALUE as
			// paging arguments.
			if (userInfo!=null){
				vodDetailJsonToObject = RequestVODEpgUtil.requestDetailVODEpg(preId, 0, 1, Integer.MAX_VALUE, userInfo.getUserNumber(),UserType.TOKEN.getName(),TerminalType.MOBILEAPP.getDbNumber()+"",userActionInfo);
			}else{
				vodDetailJsonToObject = RequestVODEpgUtil.requestDetailVODEpg(preId, 0, 1, Integer.MAX_VALUE, PhoneUtil.getIMEI(TVHelperServiceFactory.mContext),UserType.ONLYNUMBER.getName(),TerminalType.MOBILEAPP.getDbNumber()+"",userActionInfo);
			}
			
			
			if (vodDetailJsonToObject.getCode().equals("0000")||vodDetailJsonToObject.getCode().equals("0")){
				List<com.star.ott.up.model.Content> contents = vodDetailJsonToObject.getQueryResultData().getContents();
				// A detail is returned only when exactly one content comes back; zero or several
				// fall through to the null return.
				if (contents!=null&&contents.size()==1){
					Content vodDetailContent = ConvertContentUpToAppUtil.initDetailVODItem(contents.get(0));
					
					// Composite items replace the cached pack and its children, while
					// non-composite loads leave the previous cache as it was.
					if (vodDetailContent.getContentType()==ContentType.COMPOSITE){
						//复合内容
						vodPackContent = vodDetailContent;
						if (packChildContent!=null){
							// Clears the old list in place before the field is replaced, so a
							// caller still holding the list returned earlier by getVODChildContent
							// sees it emptied.
							packChildContent.clear();
						}
						packChildContent = ConvertContentUpToAppUtil.initChildVODItems(contents.get(0).getChildrenContents());
					}
					
					return vodDetailContent;
				}
			}
		}catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		
		return null;
	}

	@Override
	public List<Content> getVODChildContent(Content vodPackContent,
			int pageStart, int pageNumbers, int sizeOfEachPage) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		
		try {
			// Returns the cached children only when the argument's preId equals that of the last
			// composite loaded by getVODDetailContent, otherwise null. A null preId on the
			// argument makes equals throw, which is rethrown as SERVER_ERROR.
			if (vodPackContent.getPreId().equals(this.vodPackContent.getPreId())){
				//初始化时没有初始化pageStart和页码以及锁定时间
				return packChildContent;
			}
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "Error: ", e);
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		
		return null;
	}
}
