/*
 * Holds a package on offer or already bought: its description, total price in yuan, and the
 * products and traffic packages inside it. The setters store the given lists themselves, so later
 * changes by the caller show through.
 */
package com.star.app.tvhelper.domain.vo;

import com.star.app.tvhelper.domain.Product;
import com.star.app.tvhelper.domain.TrafficPackage;

import java.util.List;

/**
 * A package that can be or has been bought: products and/or traffic packages bought together, with
 * their summed price and description. Either list may be null.
 */
public class PurchaseInformationVO {

    /** 描述 */
    private String description;

    /** 总价(元) */
    private double totalPrice;

    private List<Product> products;

    private List<TrafficPackage> trafficPackages;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Nothing here sums the lists; the total is whatever was set, 0.0 by default.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<TrafficPackage> getTrafficPackages() {
        return trafficPackages;
    }

    public void setTrafficPackages(List<TrafficPackage> trafficPackages) {
        this.trafficPackages = trafficPackages;
    }

}
