// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fbinternal;

import java.util.HashMap;

import result.ActivityResultHandler;

public final class CallbackRegistry {
    public static final Object LOCK = new Object();
    public static final HashMap<Integer, ActivityResultHandler> staticCallbacks = new HashMap<>();
    public final HashMap<Integer, ActivityResultHandler> callbacks = new HashMap<>();
}
