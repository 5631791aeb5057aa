/*
 * Collects device brand, maker, OS release, screen size, network type and carrier once, stores
 * them as JSON in shared preferences, and later returns them read back from there.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;

import com.star.app.core.ui.util.DensityUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.ott.up.model.dto.DeviceInfo;

/**
 * @ClassName: DeviceInfoUtil
 * @Description: 设备信息工具类
 */
public class DeviceInfoUtil {

    private static final String DEVICE_INFO_KEY = "device_info";

    /**
     * Process-wide cache; replaced by a freshly parsed copy on every call that does not build it.
     */
    private static DeviceInfo deviceInfo = null;

    public static DeviceInfo getDeviceInfo(Activity activity, boolean isFirstCall) {
        // Builds only when nothing is cached and the caller marks this as the first call; every
        // other call re-reads and re-parses the stored JSON.
        if (deviceInfo == null && isFirstCall) {
            deviceInfo = new DeviceInfo();
            String brand = android.os.Build.BRAND;
            String equipmentType = android.os.Build.MANUFACTURER;
            String system = android.os.Build.VERSION.RELEASE;
            String resolution = DensityUtil.getPhoneDensityWH(activity);
            String networkingWay = NetWorkUtil.getCurrentNetworkType(activity);
            String operators = NetWorkUtil.getProvider(activity);
            deviceInfo.setBrand(brand);
            deviceInfo.setEquipmentType(equipmentType);
            deviceInfo.setSystem(system);
            deviceInfo.setResolution(resolution);
            deviceInfo.setNetworkingWay(networkingWay);
            deviceInfo.setOperators(operators);
            // commit writes synchronously, so the stored JSON is in place before the method
            // returns.
            TVHelperServiceFactory.sp.edit()
                    .putString(DEVICE_INFO_KEY, ParseJackson.parseObjectToLightString(deviceInfo))
                    .commit();
        } else {
            String tmp = TVHelperServiceFactory.sp.getString(DEVICE_INFO_KEY, "");
            deviceInfo = ParseJackson.parseStringToObject(tmp, DeviceInfo.class);
        }
        return deviceInfo;
    }
}
