/*
 * Sets up Adjust attribution tracking once per process and fills a shared map of event names from
 * string resources. onCreate publishes the instance first. It then returns early when the adjust
 * token resource is empty, which leaves adjustEnabled false, registers no lifecycle callbacks and
 * leaves eventNames empty. Otherwise it sets up production tracking with success and failure
 * listeners, starts Adjust, hooks AdjustLifecycleCallbacks into every activity and maps fixed keys
 * such as PAGE_VIEW to resource values.
 */
package com.milaza.szlz;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import jsbridge.AdjustLifecycleCallbacks;
import app.jsbridge.AttributionListener;

import tracking.AdjustEventListener;

import java.util.HashMap;

public class GlobalApplication extends Application {
    public static volatile int sessionCount = 0;
    public static GlobalApplication instance;
    /**
     * Keys are the fixed labels put in onCreate and values are the matching resource strings. The
     * map stays empty when the Adjust token is missing, so lookups then return null.
     */
    public static final HashMap eventNames = new HashMap<>();
    public boolean adjustEnabled = false;

    @Override
    public final void onCreate() {
        super.onCreate();

        instance = this;
        String appToken = getString(R.string.adjust);
        if (appToken.isEmpty()) return;

        adjustEnabled = true;

        AdjustConfig adjustConfig = new AdjustConfig(this, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        adjustConfig.setOnAttributionChangedListener(new AttributionListener(this));
        adjustConfig.setOnEventTrackingSucceededListener(new AdjustEventListener());
        // AttributionListener gets the event and session failure callbacks as well as attribution
        // changes, while AdjustEventListener gets only the success callbacks.
        adjustConfig.setOnEventTrackingFailedListener(new AttributionListener(this));
        adjustConfig.setOnSessionTrackingSucceededListener(new AdjustEventListener());
        adjustConfig.setOnSessionTrackingFailedListener(new AttributionListener(this));

        adjustConfig.setSendInBackground(true);

        // start tracking
        Adjust.onCreate(adjustConfig);

        // prepare the Activity Life-cycle callbacks
        AdjustLifecycleCallbacks callback = new AdjustLifecycleCallbacks();
        // listen to the Activity cycle
        registerActivityLifecycleCallbacks(callback);

        eventNames.put("FIRST_OPEN", getString(R.string.FIRST_OPEN));
        eventNames.put("LOGIN", getString(R.string.LOGIN));
        eventNames.put("REGISTER", getString(R.string.REGISTER));
        eventNames.put("PAGE_VIEW", getString(R.string.PAGE_VIEW));
        eventNames.put("INIT_RECHARGE", getString(R.string.INIT_RECHARGE));
        eventNames.put("FIRST_RECHARGE", getString(R.string.FIRST_RECHARGE));
        eventNames.put("PAY_RECHARGE", getString(R.string.PAY_RECHARGE));
    }
}
