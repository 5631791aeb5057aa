/*
 * Client device kinds, each with a numeric code and an uppercase name exposed through
 * IDatabaseValue, with lookups by name or by position.
 */
package com.star.ott.up.model.enums;

/**
 * 设备类型
 */
public enum TerminalType implements IDatabaseValue{
    STBAPP(0, "STBAPP"),
    PC(1, "PC"),
    MOBILEWEB(2, "MOBILEWEB"),
    MOBILEAPP(3, "MOBILEAPP");

    private int dbNumber;
    private String name;

    TerminalType(int dbNumber, String name) {
        this.dbNumber = dbNumber;
        this.name = name;
    }

    /**
     * Ignores case, so "pc" gives PC; no match or a null name gives null.
     */
    public static TerminalType valueof( String name) {
        TerminalType result = null;
        for (TerminalType t: values()) {
            if (t.getName().equalsIgnoreCase(name)) {
                result = t;
                break;
            }
        }
        return result;
    }

    /**
     * Codes equal declaration positions, so valueOf(3) gives MOBILEAPP and 4 or more gives null.
     */
    public static TerminalType valueOf(int ordinal) {
        TerminalType[] values = values();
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
