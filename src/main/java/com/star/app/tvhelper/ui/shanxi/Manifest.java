/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.star.app.tvhelper.ui.shanxi;

public final class Manifest {
    public static final class permission {
        public static final String shanxi="getui.permission.GetuiService.com.star.app.tvhelper.ui.shanxi";
    }
}
