/*
 * Content classifications, each tied to a numeric code and a lowercase text name, with static
 * lookups by name or by position, and the same two getters as IDatabaseValue without implementing
 * it.
 */
package com.star.ott.up.model.enums;

/**
 * 分类类型
 */
public enum ClassificationType {
    MOVIE(0, "movie"),
    TV(1, "tv"),
    VARIETY(2, "variety"),
    EDUCATION(3, "education"),
    DOCUMENTARY(4, "documentary"),
    ANIME(5, "anime");

    private int dbNumber;
    private String name;

    ClassificationType(int dbNumber, String name) {
        this.dbNumber = dbNumber;
        this.name = name;
    }

    /**
     * Matches the name field ignoring case, so "Movie" gives MOVIE; an unknown or null name gives
     * null rather than an exception from the built-in valueOf(String).
     */
    public static ClassificationType valueof( String name) {
        ClassificationType result = null;
        for (ClassificationType t: values()) {
            if (t.getName().equalsIgnoreCase(name)) {
                result = t;
                break;
            }
        }
        return result;
    }

    public static ClassificationType valueOf(int ordinal) {
        ClassificationType[] values = values();
        return ordinal >= values.length ? null : values[ordinal];
    }

    public int getDbNumber() {
        return dbNumber;
    }

    public String getName() {
        return name;
    }
}
