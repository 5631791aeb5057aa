/*
 * Poster image kinds with numeric codes and lowercase names, found by name or by position through
 * IDatabaseValue.
 */
package com.star.ott.up.model.enums;

/**
 * 海报类型
 */
public enum PosterType implements IDatabaseValue{
    ICON(0, "icon"),
    SCREENSHOT(1, "screenshot"),
    DEFAULT(2,"default");

    private int dbNumber;
    private String name;

    PosterType(int dbNumber, String name) {
        this.dbNumber = dbNumber;
        this.name = name;
    }


   /**
    * Case-insensitive match on the name field, so "Default" gives DEFAULT; no match or null gives
    * null.
    */
   public static PosterType valueof( String name) {
        PosterType result = null;
        for (PosterType t: values()) {
           if (t.getName().equalsIgnoreCase(name)) {
               result = t;
               break;
           }
        }
        return result;
    }

    /**
     * Codes equal positions, so valueOf(1) gives SCREENSHOT; 3 or more gives null.
     */
    public static PosterType valueOf(int ordinal) {
        PosterType[] values = values();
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
