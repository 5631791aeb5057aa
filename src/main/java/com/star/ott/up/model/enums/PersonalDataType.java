/*
 * Kinds of personal data, each carrying only a numeric code; lookup is by position alone.
 */
package com.star.ott.up.model.enums;

/**
 * 个人数据类型
 */
public enum PersonalDataType implements IDatabaseValue {
    LIVECHANNEL(0), VODCONTENT(1), VODPACKCONTENT(2);

    // Структура
    private int dbNumber;

    // Конструктор
    PersonalDataType(int dbNumber) {
        this.dbNumber = dbNumber;
    }

    // Методы
    public static PersonalDataType valueOf( int ordinal ) {
        // Codes match positions, so valueOf(1) gives VODCONTENT; 3 or more gives null.
        PersonalDataType[] values = values();
        return ordinal >= values.length ? null : values[ordinal];
    }

    // Getters
    @Override
    public int getDbNumber() { return dbNumber; }

    /**
     * Returns null always, since these constants store no text name.
     */
    @Override
    @Deprecated
    public String getName() { return null; }
}
