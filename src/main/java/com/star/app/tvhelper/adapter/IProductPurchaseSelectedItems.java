/*
 * Lets the purchase list ask its host screen for the products the user has ticked.
 */
package com.star.app.tvhelper.adapter;

import com.star.app.tvhelper.domain.vo.PurchaseInformationVO;

import java.util.List;

public interface IProductPurchaseSelectedItems {
	public List<PurchaseInformationVO> getSelectedItems();
}
