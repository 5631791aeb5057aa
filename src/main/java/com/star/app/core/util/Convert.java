package com.star.app.core.util;

/**
 * 类型转换
 */
public class Convert {

    /**
     * float to int
     * @param f   源属性
     */
    public static int ftoi(float f) {
        // Rounds half away from zero; e.g. 2.5 gives 3, and -2.5 gives -3.
        if(f < 0) {
            return (int)(f - 0.5f);
        } else {
            return (int)(f + 0.5f);
        }
    }

    /**
     * double to int
     * @return
     * @param d     源对象
     */
    public static int dtoi(double d) {
        // Same rounding as ftoi, applied to double.
        if(d < 0) {
            return (int)(d - 0.5);
        } else {
            return (int)(d + 0.5);
        }
    }
}
