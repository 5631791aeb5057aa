/*
 * Fetches a user's purchases from the server, turns their products and traffic packages into
 * purchase-option view objects, and then creates and checks payment pre-orders for a chosen
 * option. Each public method first checks the network and the login through static state in
 * TVHelperServiceFactory. It then builds a request DTO, posts it as JSON with IOUtil and parses
 * the reply with ParseJackson. A code of "0000" or "0" yields the result, a few other codes become
 * numbered StarAppExceptions, and any other failure ends in null. For the ALL status the options
 * pair every traffic package with every product, while for PURCHASE the items are grouped by order
 * id and sorted newest first.
 */
package com.star.app.tvhelper.business.impls;

import android.util.Log;

import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.DateUtil;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.IProductOrderService;
import com.star.app.tvhelper.domain.OrderRecordData;
import com.star.app.tvhelper.domain.Product;
import com.star.app.tvhelper.domain.TrafficPackage;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.PayRecordRequest;
import com.star.app.tvhelper.domain.dto.PayRecordResponse;
import com.star.app.tvhelper.domain.dto.PreOrderData;
import com.star.app.tvhelper.domain.dto.PrePayOrderCondition;
import com.star.app.tvhelper.domain.dto.PrePayOrderRequest;
import com.star.app.tvhelper.domain.dto.PrePayOrderResponse;
import com.star.app.tvhelper.domain.dto.PurchaseCondition;
import com.star.app.tvhelper.domain.dto.PurchaseInformation;
import com.star.app.tvhelper.domain.dto.PurchaseInformationRequest;
import com.star.app.tvhelper.domain.dto.PurchaseInformationResponse;
import com.star.app.tvhelper.domain.enums.ChargeType;
import com.star.app.tvhelper.domain.enums.PurchaseStatusType;
import com.star.app.tvhelper.domain.vo.PurchaseInformationVO;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields; everything it reads beyond its arguments lives in static members of
 * TVHelperServiceFactory, so any instance behaves the same.
 */
public class ProductOrderServiceImpl implements IProductOrderService {

	/**
	 * On success, returns the option list for ALL, the order-grouped list for PURCHASE, and an
	 * empty list for any other status; it returns null when the server sends an unmapped code or
	 * the call fails.
	 */
	@Override
	public List<PurchaseInformationVO> queryPurchaseInformation(PurchaseStatusType purchaseStatusType) {
		UserInfo userInfo = null;
		
		// Runs outside the try block, so a network failure or StarAppException(5) from the login
		// check reaches the caller directly instead of being turned into null.
		userInfo = checkNetAndLogin(purchaseStatusType);
		try {
			List<PurchaseInformationVO> purchaseInformationVOs = new ArrayList<PurchaseInformationVO>();
			
			PurchaseInformationRequest purchaseRequest = initPurchaseRequest(purchaseStatusType, userInfo);
			
			String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + "starott_up_client/up/queryPurchaseInformation", purchaseRequest);
			
			// A null reply or a null code throws inside the try; the catch logs it and the method
			// returns null.
			PurchaseInformationResponse purchaseResponse = (PurchaseInformationResponse) ParseJackson.parseStringToObject(tmp, PurchaseInformationResponse.class);
			if(purchaseResponse.getCode().equals("0000") || purchaseResponse.getCode().equals("0")){
				PurchaseInformation purchaseInformation = purchaseResponse.getPurchaseInformation();
				List<Product> products = purchaseInformation.getProductTos();
				List<TrafficPackage> traffics = purchaseInformation.getTrafficPackageTos();
				
				if(PurchaseStatusType.ALL.equals(purchaseStatusType)){
					double productTotalPrice = 0;
					String productDes = "";
					// With no products nothing is built, even when traffic packages exist, and the
					// empty list is returned.
					if(products != null && products.size() > 0){
						for(Product product : products){
							productTotalPrice += product.getPrice();
							productDes += product.getServiceName();
						}
						getPurchaseVOs(traffics, products, productDes, productTotalPrice, purchaseInformationVOs);
					}
					
					return purchaseInformationVOs;
				}
				if(PurchaseStatusType.PURCHASE.equals(purchaseStatusType)){
					matchPurchaseVOs(products, traffics, purchaseInformationVOs);
				}
				return purchaseInformationVOs;
			}else if(purchaseResponse.getCode().equals("0104")){
				throw new StarAppException(8);
			}else if(purchaseResponse.getCode().equals("0107")){
				throw new StarAppException(11);
			}
		} catch (Exception e) {
			
			LogUtil.e(this.getClass().getName(), "error: ", e);
			// The StarAppExceptions thrown above are caught here as well; when the caught message
			// is "8" or "11" a StarAppException with that number is thrown again, and everything
			// else falls through to null.
			String code = e.getMessage();
			if("8".equals(code)){
				throw new StarAppException(8);
			}else if("11".equals(code)){
				throw new StarAppException(11);
			}
		}
		return null;
	}

	/**
	 * Only the ALL status accepts an anonymous user, who gets a UserInfo built from the device
	 * IMEI with the ONLYNUMBER user type; every other status throws StarAppException(5) when
	 * nobody is logged in.
	 */
	private UserInfo checkNetAndLogin(PurchaseStatusType purchaseStatusType) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		
		/*
		 * 1,判断是否已经登陆
		 */
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
		
		if(!PurchaseStatusType.ALL.equals(purchaseStatusType)){
			if(userInfo == null){
				throw new StarAppException(5);
			}
		}else{
			if(userInfo == null){
				userInfo = new UserInfo();
				userInfo.setUserNumber(PhoneUtil.getIMEI(TVHelperServiceFactory.mContext));
				userInfo.setUserType(UserType.ONLYNUMBER.getName());
			}
		}
		
		return userInfo;
	}
	
	/**
	 * Does the same checks as checkNetAndLogin but has no anonymous fallback, so a missing login
	 * always throws StarAppException(5); both payment methods rely on it.
	 */
	private UserInfo checkNetworkAndLogin() {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
        /**
		 * 1,判断是否已经登陆
		 */
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
		if(userInfo == null){
			throw new StarAppException(5);
		}
		return userInfo;
	}
	/**
	 * 获取购买清单Vo
	 * @param trafficVo
	 * @param productVo
	 * @param productTotalDes
	 * @param totalProductPrice
	 * @param purchaseInformationVOs
	 */
	private void getPurchaseVOs(List<TrafficPackage> trafficVo, List<Product> productVo, String productTotalDes, double totalProductPrice, List<PurchaseInformationVO> purchaseInformationVOs){
		// Appends options to purchaseInformationVOs. With traffic packages present, every package
		// is paired with every product and then each package is offered alone: 2 packages and 3
		// products give 6 pairs plus 2 traffic-only entries, 8 in all, in package order and
		// unsorted. With no packages, each product becomes its own option, sorted by price.
		if(trafficVo != null && trafficVo.size() > 0){
			if(productVo != null && productVo.size() > 0){
				
				int trafficSize = trafficVo.size();
				
				/** 有流量包有产品的情况*/
				PurchaseInformationVO purchaseVO = null;
				for(int i=0 ; i < trafficSize ; i++){
					for(Product product : productVo){
						purchaseVO = new PurchaseInformationVO();
						List<Product> tempProducts = new ArrayList<Product>();
						tempProducts.add(product);
						purchaseVO.setProducts(tempProducts);
						// subList(i, i+1) is a one-element view backed by trafficVo, shared by
						// every option built for package i.
						purchaseVO.setTrafficPackages(trafficVo.subList(i, i+1));
						double price = product.getPrice();
						// A package priced 10 with a product priced 20 gives a total of 30.
						purchaseVO.setTotalPrice((trafficVo.get(i).getPrice() + price));
						// Traffic is divided by 1024.0 and formatted with "##.#", so 1536 gives
						// "1.5" and 2048 gives "2", followed by "G" and the product's service
						// name.
						purchaseVO.setDescription("含流量"+(new DecimalFormat("##.#")).format(trafficVo.get(i).getTraffic()/1024.0)+"G"+"及"+product.getServiceName());
						purchaseInformationVOs.add(purchaseVO);
					}
				}
				
				/** ------------仅有流量包的情况----------*/
				for(int i = 0; i < trafficVo.size(); i++) {
					purchaseVO = new PurchaseInformationVO();
					purchaseVO.setTrafficPackages(trafficVo.subList(i, i+1));
					purchaseVO.setTotalPrice(trafficVo.get(i).getPrice());
					purchaseVO.setDescription("仅流量"+ (new DecimalFormat("##.#")).format(trafficVo.get(i).getTraffic()/1024.0) 
							+ "G");
					
					purchaseInformationVOs.add(purchaseVO);
				}
				
			}
		}else{
			/** ------------仅有产品的情况----------*/
			if(productVo != null && productVo.size() > 0){
				PurchaseInformationVO purchaseVO = null;
				for(Product product : productVo){
					purchaseVO = new PurchaseInformationVO();
					List<Product> tempProducts = new ArrayList<Product>();
					tempProducts.add(product);
					purchaseVO.setProducts(tempProducts);
					purchaseVO.setTotalPrice(product.getPrice());
					purchaseVO.setDescription(product.getServiceName());
					purchaseInformationVOs.add(purchaseVO);
				}
				
				// Only the product-only case is sorted; the paired list above keeps the order in
				// which it was built.
				sortPurchaseVOByPrice(purchaseInformationVOs);
			}
		}
	}
	
	/**
	 * 匹配购买清单Vo
	 * @param productVo
	 * @param trafficVo
	 * @param purchaseInformationVOs
	 */
	private void matchPurchaseVOs(List<Product> productVo, List<TrafficPackage> trafficVo, List<PurchaseInformationVO> purchaseInformationVOs) {
		// Groups products and traffic packages by order id so each order becomes one option. For
		// example, products with ids A, A, B and packages with A, C give a combined option for A
		// holding both products and the package, a product-only option for B and a traffic-only
		// option for C. Every item needs a non-null order id, because getOrderId().equals is
		// called on each one.
		PurchaseInformationVO purchaseVO;
		
		Map<String , List<Product>> productOrderIdMap   = new HashMap<String , List<Product>>();
		Map<String , List<TrafficPackage>> trafficPackageOrderIdMap = new HashMap<String , List<TrafficPackage>>();
		
		List<String> productOrderIdList = new ArrayList<String>();
		List<String> trafficPackageOrderIdList = new ArrayList<String>();
		
		List<String> tempProductOrderIdList = new ArrayList<String>();
		List<String> tempTrafficPackageOrderIdList = new ArrayList<String>();
		
		List<String> tempList = new ArrayList<String>();
		
		// The sets drop duplicate order ids. Their iteration order is unspecified, so the final
		// sort alone decides the order of the result.
		Set<String> productSet = new HashSet<String>();
		Set<String> trafficSet = new HashSet<String>();
		
		if(productVo != null && productVo.size() > 0){
			for(Product product : productVo){
				productSet.add(product.getOrderId());
			}
		}
		if(trafficVo != null && trafficVo.size() > 0){
			for(TrafficPackage trafficPackage : trafficVo){
				trafficSet.add(trafficPackage.getOrderId());
			}
		}
		
		
		if(productSet != null && productSet.size() > 0){
			Iterator<String> setIterator = productSet.iterator();
			String productOrderId = null;
			while(  setIterator.hasNext()  ){
				productOrderId = (String) setIterator.next();
				productOrderIdList.add(productOrderId);
				// The temp copies let retainAll below find the shared ids without shrinking the
				// full id lists, which are still needed for the single-kind cases.
				tempProductOrderIdList.add(productOrderId);
				List<Product> productList = new ArrayList<Product>();
				for(Product product : productVo){
					if(product.getOrderId().equals(productOrderId)){
						productList.add(product);
					}
				}
				productOrderIdMap.put(productOrderId, productList);
			}
		}
		if(trafficSet != null && trafficSet.size() > 0){
			Iterator<String> setIterator = trafficSet.iterator();
			String trafficOrderId = null;
			while(  setIterator.hasNext()  ){
				trafficOrderId = (String) setIterator.next();
				trafficPackageOrderIdList.add(trafficOrderId);
				tempTrafficPackageOrderIdList.add(trafficOrderId);
				
				List<TrafficPackage> trafficPackageList = new ArrayList<TrafficPackage>();
				for(TrafficPackage trafficPackage : trafficVo){
					if(trafficPackage.getOrderId().equals(trafficOrderId)){
						trafficPackageList.add(trafficPackage);
					}
				}
				trafficPackageOrderIdMap.put(trafficOrderId, trafficPackageList);
			}
		}
		
		/*
		 * 一个OrderId对应多个产品和流量包的情况
		 */
		tempProductOrderIdList.retainAll(tempTrafficPackageOrderIdList);
		// After retainAll, the temp list holds only ids that have both products and packages.
		if(tempProductOrderIdList != null && tempProductOrderIdList.size() > 0){
			for(String temOrderId : tempProductOrderIdList) {
				List<Product> productsVo = productOrderIdMap.get(temOrderId);
				List<TrafficPackage> trafficPackagesVo = trafficPackageOrderIdMap.get(temOrderId);
				
				double totalPrice = 0;
				String totalProductDes = "";
				for(Product product : productsVo){
					totalPrice += product.getPrice();
					totalProductDes += product.getServiceName();
				}
				for(TrafficPackage trafficPackage : trafficPackagesVo){
					totalPrice += trafficPackage.getPrice();
				}
				
				purchaseVO = new PurchaseInformationVO();
				purchaseVO.setProducts(productsVo);
				purchaseVO.setTrafficPackages(trafficPackagesVo);
				purchaseVO.setTotalPrice(totalPrice);
				// The description shows only the first package's traffic, although totalPrice
				// includes every package of the order.
				purchaseVO.setDescription("含流量" + new DecimalFormat("##.#").format(trafficPackagesVo.get(0).getTraffic()/1024.0) + "G" + "及" + totalProductDes);
				
				purchaseInformationVOs.add(purchaseVO);
			}
			
			// Removing the shared ids leaves the full lists holding only product-only and
			// traffic-only orders, so no order is emitted twice.
			productOrderIdList.removeAll(tempProductOrderIdList);
			trafficPackageOrderIdList.removeAll(tempProductOrderIdList);
			
			
		}
		
		/*
		 * 仅仅有产品的情况
		 */
		if(productOrderIdList != null && productOrderIdList.size() > 0){
			for(String onlyProduct : productOrderIdList){
				List<Product> productsVo = productOrderIdMap.get(onlyProduct);
				
				double totalPrice = 0;
				String totalProductDes = "";
				for(Product product : productsVo){
					totalPrice += product.getPrice();
					totalProductDes += product.getServiceName();
				}
				
				purchaseVO = new PurchaseInformationVO();
				purchaseVO.setProducts(productsVo);
				purchaseVO.setTrafficPackages(null);
				purchaseVO.setTotalPrice(totalPrice);
				purchaseVO.setDescription(totalProductDes);
				purchaseInformationVOs.add(purchaseVO);
			}
		}
		
		/*
		 * 仅仅有流量包的情况
		 */
		if(trafficPackageOrderIdList != null && trafficPackageOrderIdList.size() > 0){
			// Each traffic-only order sums all its package prices; a single package priced 10
			// gives a total of 10.
			for(String onlyTraffic : trafficPackageOrderIdList){
				List<TrafficPackage> trafficPackagesVo = trafficPackageOrderIdMap.get(onlyTraffic);
				
				double totalPrice = 0;
				for(TrafficPackage tp : trafficPackagesVo){
					totalPrice += tp.getPrice();
				}
				
				purchaseVO = new PurchaseInformationVO();
				purchaseVO.setProducts(null);
				purchaseVO.setTrafficPackages(trafficPackagesVo);
				purchaseVO.setTotalPrice(totalPrice);
				purchaseVO.setDescription("仅流量" + new DecimalFormat("##.#").format(trafficPackagesVo.get(0).getTraffic()/1024.0) + "G");
				purchaseInformationVOs.add(purchaseVO);
			}
		}
		
		
		/*
		 * 按照创建时间排序
		 */
		sortPurchaseVOByCreateDate(purchaseInformationVOs);
	}
	
	/**
	 * 按照创建时间排序购买清单Vo
	 * @param purchaseInformationVOs
	 */
	private void sortPurchaseVOByCreateDate(List<PurchaseInformationVO> purchaseInformationVOs) {
		// Negating compareTo puts later create dates first. Two options are compared by their
		// first traffic package when both have one, otherwise by their first product when both
		// have one. A product-only option compared with a traffic-only one uses the product date
		// against the package date. Any other pairing counts as equal.
		Collections.sort(purchaseInformationVOs, new Comparator<PurchaseInformationVO>() {
			@Override
			public int compare(PurchaseInformationVO purchaseVO1, PurchaseInformationVO purchaseVO2) {
				List<Product> products1 = purchaseVO1.getProducts();
				List<TrafficPackage> trafficPackages1 = purchaseVO1.getTrafficPackages();
				
				List<Product> products2 = purchaseVO2.getProducts();
				List<TrafficPackage> trafficPackages2 = purchaseVO2.getTrafficPackages();
				
				if( (trafficPackages1 != null && trafficPackages1.size() > 0) && (trafficPackages2 != null && trafficPackages2.size() > 0) ) {
					// An earlier date compared with a later one gives a negative result, which is
					// negated to positive, so the later one sorts first; create dates must be
					// non-null.
					return 0 - trafficPackages1.get(0).getCreateDate().compareTo(trafficPackages2.get(0).getCreateDate());
				}else if((products1 != null && products1.size() > 0) && (products2 != null && products2.size() > 0) ) {
					return 0 - products1.get(0).getCreateDate().compareTo(products2.get(0).getCreateDate());
				}else if( ((products1 != null && products1.size() > 0) && trafficPackages1 == null) || 
						((products1 != null && products1.size() > 0) && trafficPackages1.size() <= 0)) {
					if(products2 == null && (trafficPackages2 != null && trafficPackages2.size() > 0)) {
						return 0 - products1.get(0).getCreateDate().compareTo(trafficPackages2.get(0).getCreateDate());
					}
				}else if( ((trafficPackages1 != null && trafficPackages1.size() > 0) && products1 == null) ||
					(trafficPackages1 != null && trafficPackages1.size() > 0) && products1.size() <= 0) {
					if(trafficPackages2 == null && (products2 != null && products2.size() > 0)) {
						return 0 - trafficPackages1.get(0).getCreateDate().compareTo(products2.get(0).getCreateDate());
					}
				}
				return 0;
			}
		});
	}
	
	/**
	 * Sorts by the first product's price, highest first, then by service code.
	 * @param purchaseInformationVOs
	 */
	private void sortPurchaseVOByPrice(List<PurchaseInformationVO> purchaseInformationVOs) {
		// Options lacking products on either side compare as equal, and any exception inside
		// compare is printed and also treated as equal.
		Collections.sort(purchaseInformationVOs, new Comparator<PurchaseInformationVO>() {
			@Override
			public int compare(PurchaseInformationVO purchaseVO1, PurchaseInformationVO purchaseVO2) {
				try {
					List<Product> products1 = purchaseVO1.getProducts();
					List<Product> products2 = purchaseVO2.getProducts();
					if(products1 != null && products1.size() > 0
							&& products2 != null && products2.size() > 0){
						if(products1.get(0).getPrice() > products2.get(0).getPrice()){
							return -1;
						}else if(products1.get(0).getPrice() == products2.get(0).getPrice()){
							// At equal prices, service codes sort in ascending natural string
							// order.
							return products1.get(0).getServiceCode().compareTo(products2.get(0).getServiceCode());
						}else{
							return 1;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}
		});
	}

	/**
	 * Copies the user number and type into the request, and gives the product and traffic
	 * conditions separate PurchaseCondition objects carrying the same status number.
	 */
	private PurchaseInformationRequest initPurchaseRequest(
			PurchaseStatusType purchaseStatusType, UserInfo userInfo) {
		PurchaseInformationRequest purchaseRequest = new PurchaseInformationRequest();
		purchaseRequest.setUserNumber(userInfo.getUserNumber());
		purchaseRequest.setUserType(userInfo.getUserType());
		
		PurchaseCondition productPurchaseCondition = initPurchaseCondition(purchaseStatusType);
		purchaseRequest.setProductPurchaseConditions(productPurchaseCondition);
		PurchaseCondition trafficPurchaseCondition = initPurchaseCondition(purchaseStatusType);
		purchaseRequest.setTrafficPackagePurchaseConditions(trafficPurchaseCondition);
		return purchaseRequest;
	}
	
	private PurchaseCondition initPurchaseCondition(PurchaseStatusType purchaseStatusType) {
		PurchaseCondition purchaseCondition = new PurchaseCondition();
		// The status travels as its getDbNumber value, not as the enum name.
		purchaseCondition.setPurchaseStatus(purchaseStatusType.getDbNumber());
		return purchaseCondition;
	}

	/**
	 * Requires a logged-in user and sends the chosen option's products and packages as a JSON
	 * string inside a pre-order request with the WEIXIN charge type. It returns the server's
	 * PreOrderData on success.
	 */
	@Override
	public PreOrderData requestPrePayOrder(PurchaseInformationVO purchaseInformationVO){ 
		UserInfo userInfo = checkNetworkAndLogin();
		try {
				PurchaseInformation purchaseInformation = new PurchaseInformation();
				purchaseInformation.setProductTos(purchaseInformationVO.getProducts());
				purchaseInformation.setTrafficPackageTos(purchaseInformationVO.getTrafficPackages());
			
				PrePayOrderRequest  prePayOrderRequest = new PrePayOrderRequest();
				prePayOrderRequest.setUserNumber(userInfo.getUserNumber());
				// The user type is always sent as TOKEN, whatever type is stored in userInfo.
				prePayOrderRequest.setUserType(UserType.TOKEN.getName());
				prePayOrderRequest.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
				
				PrePayOrderCondition prePayCondition = new PrePayOrderCondition();
				prePayCondition.setDeviceInfo("WEB");
				prePayCondition.setPurchaseInformation(purchaseInformationVO.getDescription());
				prePayCondition.setChargeType(ChargeType.WEIXIN);
				prePayCondition.setPurchaseInformation(ParseJackson.parseObjectToLightString(purchaseInformation));
				
				// The total is multiplied by 100 and the cast truncates any fraction, so 12.5
				// becomes 1250.
				prePayCondition.setTotalFee((int)(purchaseInformationVO.getTotalPrice()*100));
				prePayCondition.setTerminalIp(PhoneUtil.getIp(TVHelperServiceFactory.mContext));
				prePayCondition.setTradeType("APP");
				prePayCondition.setTimeStart(DateUtil.convertTimeToString(System.currentTimeMillis()));
				
				prePayOrderRequest.setRequestPreOrderData(prePayCondition);
				
				String tmp = IOUtil.httpPostToJSON("http://pay.service.example:8085/starott_aaa_client/aaa/paymentPreOrderRequest", prePayOrderRequest);
				// The raw reply is stored under TAG_WEIXIN_PAY_ORDER_KEY before its code is
				// checked, so error replies are saved too; commit() writes synchronously before
				// parsing starts.
				TVHelperServiceFactory.preOrderObjectSP.edit().putString("TAG_WEIXIN_PAY_ORDER_KEY", tmp).commit();
				Log.i("star", "save data in preOrderSP");
				PrePayOrderResponse prePayOrderResponse = (PrePayOrderResponse) ParseJackson.parseStringToObject(tmp, PrePayOrderResponse.class);
				if(prePayOrderResponse.getCode().equals("0000") || prePayOrderResponse.getCode().equals("0")){
					return prePayOrderResponse.getPreOrderData();
				}else if(prePayOrderResponse.getCode().equals("0601")){
					throw new StarAppException(9);
				}else if(prePayOrderResponse.getCode().equals("0301")){
					throw new StarAppException(10);
				}else if(prePayOrderResponse.getCode().equals("0602")){
					throw new StarAppException(12);
				}else if(prePayOrderResponse.getCode().equals("0107")){
					throw new StarAppException(11);
				}
		} catch (Exception e) {
			// StarAppExceptions thrown above land here, and messages "9", "10", "12" and "11" are
			// thrown again before logging, so only other failures are logged and end in null.
			if("9".equals(e.getMessage())){
				throw new StarAppException(9);
			}else if("10".equals(e.getMessage())){
				throw new StarAppException(10);
			}else if("12".equals(e.getMessage())){
				throw new StarAppException(12);
			}else if("11".equals(e.getMessage())){
				throw new StarAppException(11);
			}
			LogUtil.e(this.getClass().getName(), "error: ", e);
		}
		return null;
	}

	/**
	 * Looks up the record of preOrderData's order id for the logged-in user. A non-success code, a
	 * null preOrderData or any other failure inside the try yields null, and only exceptions are
	 * logged.
	 */
	@Override
	public OrderRecordData queryPayRecord(PreOrderData preOrderData) {
		UserInfo userInfo = checkNetworkAndLogin();
		try {
				PayRecordRequest  payRecordRequest = new PayRecordRequest();
				payRecordRequest.setUserNumber(userInfo.getUserNumber());
				payRecordRequest.setUserType(UserType.TOKEN.getName());
				payRecordRequest.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
				payRecordRequest.setOrderId(preOrderData.getOrderId());
				
				String tmp = IOUtil.httpPostToJSON("http://pay.service.example:8085/starott_aaa_client/aaa/queryOrderRequest", payRecordRequest);
				PayRecordResponse payRecordResponse = (PayRecordResponse) ParseJackson.parseStringToObject(tmp, PayRecordResponse.class);
				// Unlike the other calls, no error code is mapped to an exception here; every
				// non-success code simply falls through to null.
				if(payRecordResponse.getCode().equals("0000") || payRecordResponse.getCode().equals("0")){
					return payRecordResponse.getOrderRecordData();
				}
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "error: ", e);
		}
		return null;
	}

}
