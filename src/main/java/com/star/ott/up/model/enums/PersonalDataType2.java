/*
 * Personal data kinds with only a numeric code, folding plain and packaged on-demand items into
 * one constant.
 */
package com.star.ott.up.model.enums;

public enum  PersonalDataType2 implements IDatabaseValue {
    LIVECHANNEL(0), VODANDPACK(1);

    // Estructure
    private int dbNumber;

    // Constructor
    PersonalDataType2( int dbNumber ) {
        this.dbNumber = dbNumber;
    }

    // Methods
    public static PersonalDataType2 valueOf( int ordinal ) {
        // valueOf(1) gives VODANDPACK; 2 or more gives null.
        PersonalDataType2[] values = values();
        return ordinal >= values.length ? null : values[ordinal];
    }

    // Getters
    @Override
    public int getDbNumber() { return dbNumber; }

    /**
     * No name is stored, so this returns null.
     */
    @Override
    @Deprecated
    public String getName() { return null; }
}
