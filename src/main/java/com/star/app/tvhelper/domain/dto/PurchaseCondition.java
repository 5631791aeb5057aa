/*
 * Holds one purchase status as an int, which reads 0 until set.
 */
package com.star.app.tvhelper.domain.dto;

public class PurchaseCondition {
    private int purchaseStatus;

    public int getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(int purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }
}
