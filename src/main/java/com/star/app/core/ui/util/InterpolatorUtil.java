package com.star.app.core.ui.util;

/**
 * 渐变工具类
 */
public class InterpolatorUtil {

    /**
     * 获取线性渐变值
     * @param min
     * @param max
     * @param minPos
     * @param maxPos
     * @param pos
     * @return
     */
    public static float linearValue(float min, float max, float minPos, float maxPos, float pos){
        // Maps pos from [minPos, maxPos] onto [min, max] without clamping; e.g. min 0, max 10,
        // minPos 0, maxPos 4, pos 1 gives 2.5.
        return min + (max - min) * (pos - minPos) / (maxPos - minPos);
    }
}
