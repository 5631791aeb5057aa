/*
 * Content kinds, each pairing a numeric code with a text name, exposed through IDatabaseValue and
 * found by name or by declaration position.
 */
package com.star.ott.up.model.enums;

/**
 * 内容类型
 */
public enum ContentType implements IDatabaseValue{
    ATOM(0, "atom"),
    COMPOSITE(1, "composite"),
    EPGATOM(2, "epgatom"),
    CONTENT(3, "Content"),
    LIVECONTENT(4, "LiveContent");

    ContentType(int dbNumber, String name) {
        this.dbNumber = dbNumber;
        this.name = name;
    }

    /**
     * Compares against the name field ignoring case, so "content" finds CONTENT although its name
     * is stored as "Content"; no match gives null.
     */
    public static ContentType valueof( String name) {
        ContentType result = null;
        for (ContentType t: values()) {
            if (t.getName().equalsIgnoreCase(name)) {
                result = t;
                break;
            }
        }
        return result;
    }

    /**
     * Index is the declaration position; each code here equals its position, so valueOf(3) gives
     * CONTENT and 5 or more gives null.
     */
    public static ContentType valueOf(int ordinal) {
        ContentType[] values = values();
        return ordinal >= values.length ? null : values[ordinal];
    }


    private int dbNumber;
    private String name;

    @Override
    public int getDbNumber() {
        return dbNumber;
    }

    @Override
    public String getName() {
        return name;
    }

}
