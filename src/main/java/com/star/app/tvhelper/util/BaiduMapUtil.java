/*
 * Keeps the device's last geocoded address in a static field for readers on any thread. init must
 * run first to set the LocationManager and Geocoder. startLocation then geocodes the newest cached
 * fix at once and asks for one fresh fix, whose callback geocodes again. getLocation returns
 * whatever address was stored last.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.xutil.task.BackTask;

import java.util.List;

/**
 * The phone's location as an address, for the usage reports. startLocation takes the newest fix
 * that the platform's location service knows and asks it for a fresh one; the geocoder turns each
 * fix into an address on a background thread. Until one is known, getLocation answers the unknown
 * marker "未知", which UserActionInfoUtil tests for and then asks again.
 */
public class BaiduMapUtil {

	private static final String TAG = "BaiduMapUtil";
	private static final String UNKNOWN = "未知";

	private static LocationManager locationManager;
	private static Geocoder geocoder;
	/**
	 * volatile because toAddress writes it from the BackTask while getLocation may read it on
	 * another thread; it only ever changes to a found address, never back to the marker.
	 */
	private static volatile String address = UNKNOWN;

	private static final LocationListener LISTENER = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			toAddress(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public static void init(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context);
	}

	/** The activity is null when a background report asks (ReportUseAppService). */
	public static void startLocation(Activity activity) {
		List<String> providers = locationManager.getProviders(true);
		Location fix = null;
		for (String provider : providers) {
			Location last = locationManager.getLastKnownLocation(provider);
			// Keeps the newest cached fix across the enabled providers by fix time, e.g. a network
			// fix from a minute ago wins over an older GPS one.
			if (last != null && (fix == null || last.getTime() > fix.getTime())) {
				fix = last;
			}
		}
		if (fix != null) {
			toAddress(fix);
		}
		// Asks only one provider, network before GPS, and only if it is enabled; the answer comes
		// on the main looper through LISTENER.
		for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
			if (providers.contains(provider)) {
				locationManager.requestSingleUpdate(provider, LISTENER, Looper.getMainLooper());
				break;
			}
		}
	}

	public static String getLocation() {
		return address;
	}

	private static void toAddress(final Location location) {
		new BackTask(true) {
			@Override
			public void onBack() {
				try {
					List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					// Only the first line of the first match is used. No match, a null line or an
					// exception keeps the previous address.
					if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
						address = found.get(0).getAddressLine(0);
					}
				} catch (Exception e) {
					Log.w(TAG, "no address for " + location, e);
				}
			}
		};
	}
}
