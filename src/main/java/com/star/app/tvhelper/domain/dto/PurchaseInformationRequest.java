package com.star.app.tvhelper.domain.dto;

/**
 * 可购买或已购买产品的查询请求
 */
public class PurchaseInformationRequest {

    /** 用户号 */
    private String userNumber;

    /** 用户类型 */
    private String userType;

    /** 产品查询条件 */
    private PurchaseCondition productPurchaseConditions;

    /** 流量包查询条件 */
    private PurchaseCondition trafficPackagePurchaseConditions;

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public PurchaseCondition getProductPurchaseConditions() {
        return productPurchaseConditions;
    }

    public void setProductPurchaseConditions(PurchaseCondition productPurchaseConditions) {
        this.productPurchaseConditions = productPurchaseConditions;
    }

    public PurchaseCondition getTrafficPackagePurchaseConditions() {
        return trafficPackagePurchaseConditions;
    }

    public void setTrafficPackagePurchaseConditions(PurchaseCondition trafficPackagePurchaseConditions) {
        this.trafficPackagePurchaseConditions = trafficPackagePurchaseConditions;
    }

}
