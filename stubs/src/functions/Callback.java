// Stand-in for Kotlin's function marker type.
package functions;

public interface Callback {
}
