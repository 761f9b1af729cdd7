// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CrashShield {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static boolean isObjectCrashing(Object target) {
        return crashing.contains(target);
    }

    public static void handleThrowable(Object target, Throwable error) {
        crashing.add(target);
        Log.e("CrashShield", "disabled " + target.getClass().getSimpleName(), error);
    }
}
