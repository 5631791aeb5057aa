// Stand-in for the unavailable Google Analytics SDK (com.google.android.gms.analytics): it makes
// trackers from a property id or a tracker XML resource and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** Reads the tracking id from the resource's {@code <string name="ga_trackingId">}. */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            boolean inId = false;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    inId = "string".equals(parser.getName())
                            && "ga_trackingId".equals(parser.getAttributeValue(null, "name"));
                } else if (event == XmlResourceParser.TEXT && inId) {
                    trackingId = parser.getText().trim();
                }
            }
        } catch (Exception e) {
            trackingId = null;
        } finally {
            parser.close();
        }
        return new Tracker(trackingId);
    }
}
