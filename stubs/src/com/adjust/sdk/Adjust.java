// Stand-in for the Adjust attribution SDK: records and logs what the app hands it; no attribution service here.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    public static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d("Adjust", "onCreate appToken=" + adjustConfig.appToken + " environment=" + adjustConfig.environment);
    }

    public static void onResume() {
        Log.d("Adjust", "onResume");
    }

    public static void onPause() {
        Log.d("Adjust", "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent token=" + event.eventToken + " revenue=" + event.revenue + " currency=" + event.currency);
    }

    public static String getAdid() {
        // This id is made from the app token. The Adjust SDK returns a server-given id, which is
        // null until received.
        return config == null ? null : "adid-" + config.appToken;
    }
}
