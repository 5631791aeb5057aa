package com.star.app.tvhelper.domain.dto;

/**
 * 可购买或已购买产品的查询结果
 */
public class PurchaseInformationResponse {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    /** 产品及流量包 */
    private PurchaseInformation purchaseInformation;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PurchaseInformation getPurchaseInformation() {
        return purchaseInformation;
    }

    public void setPurchaseInformation(PurchaseInformation purchaseInformation) {
        this.purchaseInformation = purchaseInformation;
    }

}
