/*
 * Marker type for callbacks that adds no methods beyond kotlin.Function.
 */
package callback;

import kotlin.Function;

public interface ActionCallback extends Function {
}
