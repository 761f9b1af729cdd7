/*
 * Function type whose invoke takes no arguments and returns an Object.
 */
package callback;

import kotlin.Function;

public interface Invokable extends Function {
    Object invoke();
}
