package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.dto.SubmitOpinionMes;

/**
 * Feedback submission. Every failure is reported only through the false return value.
 */
public interface ISettingService {
	

	/**
	 * 提交反馈意见
	 * 
	 * @param feedback 反馈意见
	 *
	 * @return 成功返回true，否则为false
	 */
	boolean submitOpinion(SubmitOpinionMes feedback);
}
