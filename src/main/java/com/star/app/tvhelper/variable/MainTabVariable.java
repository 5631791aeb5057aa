/*
 * Four process-wide flags, one per main tab, all false at start.
 */
package com.star.app.tvhelper.variable;

public class MainTabVariable {

    public static boolean isFirstSelect = false;
    public static boolean isSecondSelect = false;
    public static boolean isThirdSelect = false;
    public static boolean isFourthSelect = false;

}
