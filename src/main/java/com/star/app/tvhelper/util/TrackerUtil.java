/*
 * Hands out Google Analytics trackers, creating each kind at most once and caching it by name.
 * init must store a Context before the first getTracker call, because that Context is what
 * GoogleAnalytics.getInstance receives. The instance methods run on the object returned by
 * Singlton for this class, while the Context is held statically.
 */
package com.star.app.tvhelper.util;

import android.content.Context;
import android.xutil.Singlton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.HashMap;

/**
 * Google Analytics 统计
 */
public class TrackerUtil {
    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    public static int GENERAL_TRACKER = 0;

    /**
     * Static, so every TrackerUtil instance shares the Context set by init. It stays null until
     * init runs.
     */
    private static Context mContext;

    public static void init(Context pContext){
        mContext = pContext;
    }


    public static TrackerUtil getInstance() {
        return Singlton.getInstance(TrackerUtil.class);
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized on the instance, so two threads asking for the same name cannot both miss the
     * cache and create two trackers. APP_TRACKER is built from the property id string. Every other
     * key, including null, falls to the else branches and is built from an XML config.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            Tracker t = null;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
}
