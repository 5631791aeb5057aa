/*
 * Groups products and traffic packages for a purchase, each list paired with its own count.
 */
package com.star.app.tvhelper.domain.dto;

import com.star.app.tvhelper.domain.Product;
import com.star.app.tvhelper.domain.TrafficPackage;

import java.util.List;

public class PurchaseInformation {
    /**
     * The counts are set on their own and are never worked out from the lists, so a count can
     * differ from its list's size; both stay null until set.
     */
    private Integer productCount;

    private Integer trafficPackageCount;

    private List<Product> productTos;

    /**
     * The setter stores the given list itself, so changes made to it later show up here.
     */
    private List<TrafficPackage> trafficPackageTos;

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public Integer getTrafficPackageCount() {
        return trafficPackageCount;
    }

    public void setTrafficPackageCount(Integer trafficPackageCount) {
        this.trafficPackageCount = trafficPackageCount;
    }

    public List<Product> getProductTos() {
        return productTos;
    }

    public void setProductTos(List<Product> productTos) {
        this.productTos = productTos;
    }

    public List<TrafficPackage> getTrafficPackageTos() {
        return trafficPackageTos;
    }

    public void setTrafficPackageTos(List<TrafficPackage> trafficPackageTos) {
        this.trafficPackageTos = trafficPackageTos;
    }
}
