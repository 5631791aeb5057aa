// Stand-in for the unavailable Google Analytics SDK (com.google.android.gms.analytics): a tracker
// that sends nothing.
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
