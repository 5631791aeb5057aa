/*
 * Channel playback services, live, time-shift and look-back, each with a numeric code and an
 * uppercase name, resolved by name or position.
 */
package com.star.ott.up.model.enums;

/**
 * 服务类型
 */
public enum ServiceType implements IDatabaseValue{
    LIVE(0, "LIVE"),
    TIMESHIFT(1, "TIMESHIFT"),
    LOOKINGBACK(2, "LOOKINGBACK");

    private int dbNumber;
    private String name;

    ServiceType(int dbNumber, String name) {
        this.dbNumber = dbNumber;
        this.name = name;
    }

    /**
     * Matching ignores case, so "live" finds LIVE even though names are stored uppercase; unknown
     * or null input gives null.
     */
    public static ServiceType valueof( String name) {
        ServiceType result = null;
        for (ServiceType t: values()) {
            if (t.getName().equalsIgnoreCase(name)) {
                result = t;
                break;
            }
        }
        return result;
    }

    /**
     * valueOf(2) gives LOOKINGBACK; 3 or more gives null.
     */
    public static ServiceType valueOf(int ordinal) {
        ServiceType[] values = values();
        return ordinal >= values.length ? null : values[ordinal];
    }

    @Override
    public int getDbNumber() {
        return dbNumber;
    }

    @Override
    public String getName() {
        return name;
    }
}
