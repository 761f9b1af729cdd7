// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package collections;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class CollectionUtils {
    public static <T> Set<T> toSet(Collection<T> values) {
        return new HashSet<>(values);
    }
}
