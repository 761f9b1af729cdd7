/*
 * A final subclass of JsBridge that adds nothing to it.
 */
package app.jsbridge;

public final class PlainChromeClient extends JsBridge {}
