/*
 * List edit actions, add, delete and clear, each with a numeric code and a text name, read through
 * IDatabaseValue.
 */
package com.star.ott.up.model.enums;

/**
 * 操作类型
 */
public enum OperationType implements IDatabaseValue {
    ADD(0, "add"), DELETE(1, "delete"), CLEAR(2, "clear");

    private int dbNumber;
    private String name;

    OperationType(int dbNumber, String name) {
        this.dbNumber = dbNumber;
        this.name = name;
    }

    /**
     * Ignores case, so "DELETE" gives DELETE; an unknown or null name gives null.
     */
    public static OperationType valueof( String name ) {
        OperationType result = null;
        for( OperationType t : values() ) {
            if( t.getName().equalsIgnoreCase(name) ) {
                result = t;
                break;
            }
        }
        return result;
    }

    /**
     * Codes equal declaration positions, so valueOf(2) gives CLEAR and 3 or more gives null.
     */
    public static OperationType valueOf( int ordinal ) {
        OperationType[] values = values();
        return ordinal >= values.length ? null : values[ordinal];
    }

    @Override
    public int getDbNumber() { return dbNumber; }

    @Override
    public String getName() { return name; }
}
