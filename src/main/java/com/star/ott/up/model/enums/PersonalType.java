/*
 * Personal list types, each holding only a numeric code that equals its declaration position.
 */
package com.star.ott.up.model.enums;

/**
 * 个人类型：最近观看、收藏、直播订阅、点播追播
 */
public enum  PersonalType implements IDatabaseValue{
    RECENTLYWATCH(0), COLLECTION(1), LIVESUBSCRIPTION(2), VODFOLLOW(3);

    private int dbNumber;

    PersonalType(int dbNumber) {
        this.dbNumber = dbNumber;
    }

    public static PersonalType valueOf( int ordinal ) {
        PersonalType[] values = values();
        return ordinal >= values.length ? null : values[ordinal];
    }

    @Override
    public int getDbNumber() { return dbNumber; }

    /**
     * Returns null always; these constants carry no text name to look up.
     */
    @Override
    public String getName() { return null; }
}
