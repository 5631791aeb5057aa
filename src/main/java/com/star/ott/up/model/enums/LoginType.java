package com.star.ott.up.model.enums;

/**
 * 登入方式
 */
public interface LoginType {
    /**
     * Plain int constants rather than an enum type.
     */
    int NORMAL = 0;// 正常登入
    int QUICK = 1; // 快速登入

}
