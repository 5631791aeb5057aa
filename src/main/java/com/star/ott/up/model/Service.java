/*
 * Serializable holder of a single nullable ServiceType for one service a channel offers, with no
 * other state.
 */
package com.star.ott.up.model;

import com.star.ott.up.model.enums.ServiceType;

import java.io.Serializable;

/**
 * 频道提供的一种服务(直播、时移、回看)。
 */
public class Service implements Serializable {
    private static final long serialVersionUID = -3319142114512994098L;

    private ServiceType serviceType;

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
