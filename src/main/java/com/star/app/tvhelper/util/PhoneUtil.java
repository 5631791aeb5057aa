/*
 * Supplies a device identifier and an IPv4 address. getIMEI settles the identifier once per
 * process, trying the system device id, then ANDROID_ID, then a random id kept in preferences, and
 * caches it in a static field. getIp scans the network interfaces on every call.
 */
package com.star.app.tvhelper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * Phone data: the device id sent as userNumber by anonymous users, and the device IPv4 address.
 */
public class PhoneUtil {

	private static final String DEVICE_ID_KEY = "device_uuid";
	private static String imei;

	/**
	 * Never null or empty and stable across calls: the IMEI where the system still gives it
	 * (before Android 10, with READ_PHONE_STATE), else ANDROID_ID, else a UUID kept in the
	 * app's preferences.
	 */
	public static synchronized String getIMEI(Context context) {
		// Because the method is synchronized, concurrent first calls compute and store only one
		// id.
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		String id = null;
		try {
			if (Build.VERSION.SDK_INT < 29 && context.checkCallingOrSelfPermission(
					android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			// A SecurityException or any other failure here just moves on to ANDROID_ID.
			id = null;
		}
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(id)) {
			SharedPreferences sp = context.getSharedPreferences("TAG_TVHELPER_CACHE", Context.MODE_PRIVATE);
			id = sp.getString(DEVICE_ID_KEY, "");
			if (TextUtils.isEmpty(id)) {
				// The random id is 32 hex characters with dashes removed. commit writes
				// synchronously, so the value is stored before this returns and is reused after
				// the app restarts.
				id = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString(DEVICE_ID_KEY, id).commit();
			}
		}
		imei = id;
		return imei;
	}

	/**
	 * The first IPv4 address of an interface that is up and not loopback; "127.0.0.1" when there
	 * is none.
	 */
	public static String getIp(Context context) {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				// Interfaces come in system order: the first up, non-loopback interface with an
				// IPv4 address decides, and IPv6 addresses are skipped.
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				Enumeration<InetAddress> addresses = ni.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		// This is also the result when the enumeration throws.
		return "127.0.0.1";
	}
}
