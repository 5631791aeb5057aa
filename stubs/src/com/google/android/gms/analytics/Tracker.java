// Stand-in for the unavailable Google Analytics SDK (com.google.android.gms.analytics): a tracker
// that only keeps its tracking id; nothing is ever sent.
package com.google.android.gms.analytics;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
