/*
 * Data categories, each with a numeric code and a camel-case text name read through
 * IDatabaseValue, with lookups by name or by position.
 */
package com.star.ott.up.model.enums;

public enum DataType implements IDatabaseValue {
    CATEGORY(0, "category"),
    LIVECONTENT(1, "liveContent"),
    CONTENT(2, "content"),
    APPCONTENT(3, "appContent"),
    HOMEPAGE(4, "homePage"),
    MOBILEAD(5, "mobileAD");

    // Estructure
    private int dbNumber;
    private String name;

    // Constructor
    DataType(int dbNumber, String name) {
        this.dbNumber = dbNumber;
        this.name = name;
    }

    // Methods
    public static DataType valueof( String name ) {
        // Case-insensitive match on the stored name, so "homepage" finds HOMEPAGE whose name is
        // "homePage"; the loop stops at the first hit and returns null if none matches.
        DataType result = null;
        for( DataType t: values() ) {
            if( t.getName().equalsIgnoreCase(name) ) {
                result = t;
                break;
            }
        }
        return result;
    }

    /**
     * Since every code equals its declaration position, valueOf(4) gives HOMEPAGE; 6 or more gives
     * null.
     */
    public static DataType valueOf( int ordinal ) {
        DataType[] values = values();
        return ordinal >= values.length ? null : values[ordinal];
    }

    // Getters
    @Override
    public int getDbNumber() { return dbNumber; }

    @Override
    public String getName() { return name; }
}
