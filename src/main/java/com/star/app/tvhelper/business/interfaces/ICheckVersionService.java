/*
 * Declares one call that decides whether an app update is due and returns its details.
 */
package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.TVHelperUpdateEntity;

public interface ICheckVersionService {

	/**
	 * 判断是否要更新版本
	 * 
	 * @return TVHelperUpdateEntity
	 */

	public TVHelperUpdateEntity isVersionUpdate();
}
