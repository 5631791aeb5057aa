/*
 * User identification kinds, token or only-number, each with a numeric code and lowercase name,
 * read through IDatabaseValue.
 */
package com.star.ott.up.model.enums;

/**
 * 用户类型
 */
public enum  UserType implements IDatabaseValue{
    TOKEN(0, "token"),
    ONLYNUMBER(1, "onlynumber");

    private int dbNumber;
    private String name;

    UserType(int dbNumber, String name) {
        this.dbNumber = dbNumber;
        this.name = name;
    }

    /**
     * Case-insensitive, so "TOKEN" gives TOKEN; any unmatched or null name gives null.
     */
    public static UserType valueof( String name) {
        UserType result = null;
        for (UserType t: values()) {
            if (t.getName().equalsIgnoreCase(name)) {
                result = t;
                break;
            }
        }
        return result;
    }

    /**
     * valueOf(1) gives ONLYNUMBER; 2 or more gives null.
     */
    public static UserType valueOf(int ordinal) {
        UserType[] values = values();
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
