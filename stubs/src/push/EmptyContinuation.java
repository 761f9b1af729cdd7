// Stand-in for the OneSignal push SDK: logs what the app starts and asks; no push service here.
// The continuation of a call whose answer the app does not wait for.
package push;

public final class EmptyContinuation {
}
