/*
 * Declares the product purchase flow. Callers list products by purchased or unpurchased status,
 * create a prepaid order from a chosen PurchaseInformationVO, and then query the payment record
 * with the PreOrderData that order returned. Each call feeds the next, so they are used in that
 * order, and the documentation describes failures as null returns rather than exceptions.
 */
package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.OrderRecordData;
import com.star.app.tvhelper.domain.dto.PreOrderData;
import com.star.app.tvhelper.domain.enums.PurchaseStatusType;
import com.star.app.tvhelper.domain.vo.PurchaseInformationVO;

import java.util.List;

public interface IProductOrderService {
	/**
	 * 查询可购买或者已购买的产品
	 *
	 * @param statusType
	 * 			可购买(UNPURCHASED)和已购买(PURCHASED),不能为null,globalId和moId参数只能取一个，serviceType为空则查询所有的可购买或者已购买的产品
	 * @return
	 * 			根据状态可获取PurchaseInformationDto对象的集合,当值为空代表
	 * 			请求失败或者返回是空集合
	 */
	public List<PurchaseInformationVO> queryPurchaseInformation(
			PurchaseStatusType statusType);
	
	/**
	 * 生成预支付订单
	 *
	 * @param data
	 * 		   生成预支付订单所需的订单源数据,要购买的PackageId/ProductId和支付渠道信息，产品类型不能为空,moids为空代表所有channel,globalIds为空代表所有的内容，参数仅可封装packageId,channelId,moIds,globalIds值
	 * @return
	 * 		  PreOrderData,当返回null时,表明接口请求时有失败,集合中具体信息可以看需求
	 */
	public PreOrderData requestPrePayOrder(PurchaseInformationVO data);

	/**
	 * 查询支付纪录服务
	 *
	 * @param orderData
	 * 		  通过获取申请预支付订单的支付媒介信息，定制产品类型,不能为空 
	 * 		  提供创建订单平台：如支付宝，参考多屏支付接口
	 * 		  提供创建订单时获取的订单号：参考多屏支付接口
	 * 
	 * @return queryResponse
	 * 		   请求服务器后返回的支付记录信息，需要根据具体的‘需求定制产品类型’去取得相应的值,参数仅可封装OrderId和PayMediaData值
	 * 		   若查询失败或者不存在返回null
	 * 
	 */
	public OrderRecordData queryPayRecord(PreOrderData orderData);
	
}
