// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
// Events are logged under the tag "AppEvents" instead of being sent.
package appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public final class EventsLoggerImpl {
    public static final String TAG = "AppEvents";
    public final Context context;

    public EventsLoggerImpl(Context context) {
        this.context = context;
    }

    /**
     * The parameters and the implicit flag are ignored here. The Facebook SDK logs them with the
     * purchase event.
     */
    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters, boolean implicit) {
        Log.d(TAG, "purchase " + amount + " " + currency.getCurrencyCode());
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + (parameters == null ? "" : " " + parameters));
    }

    public void logImplicitly(String eventName, Bundle parameters) {
        logEvent(eventName, parameters);
    }
}
