/*
 * Submits a user feedback message to a fixed feedback endpoint and reports whether the server
 * accepted it. The message is stamped with the current time and wrapped in a request. That request
 * names the sender by the logged-in account number when checkLogin returns a user, and by
 * PhoneUtil.getIMEI otherwise. It is posted as JSON and the reply is parsed into a RequestResult.
 */
package com.star.app.tvhelper.business.impls;

import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.ISettingService;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.RequestResult;
import com.star.app.tvhelper.domain.dto.SubmitOpinionMes;
import com.star.app.tvhelper.domain.dto.SubmitOpinionRequest;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.util.Date;

public class SettingServiceImpl implements ISettingService {

	@Override
	public boolean submitOpinion(SubmitOpinionMes feedback) {
		// Runs before the try block, so anything it throws reaches the caller instead of becoming
		// a false return.
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		String url_submitOpinion =  "http://feedback.example:8085/starott_aaa_client/subscriber/submitOpinion";
		try {
			// Overwrites any submit date the caller already set on the passed-in feedback object.
			feedback.setSubmitDate(new Date());
			SubmitOpinionRequest requestObj = new SubmitOpinionRequest();
			
			//获取登录信息
	        UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
	        if (userInfo != null) {
	            //不为空,则以登陆帐号获取
	            requestObj.setUserNumber(userInfo.getUserNumber());
	            requestObj.setUserType(UserType.TOKEN.getName());
	        } else {
	            //为空,则获取imei  
	            requestObj.setUserNumber(PhoneUtil.getIMEI(TVHelperServiceFactory.mContext));
	            requestObj.setUserType(UserType.ONLYNUMBER.getName());
	        }
			
			requestObj.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
			requestObj.setOpinionDto(feedback);
			
            String tmp = IOUtil.httpPostToJSON(url_submitOpinion,
                    requestObj);
			RequestResult resultObj = ParseJackson.parseStringToObject(tmp,
					RequestResult.class);
			// Either "0000" or "0" counts as success. Any other code, or any exception while
			// building, posting or parsing, is logged and yields false.
			if (resultObj.getCode().equals("0000")||resultObj.getCode().equals("0")){
				return true;
			}
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "error: ", e);
		}
		return false;
	}

	

}
