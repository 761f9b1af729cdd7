/*
 * Immutable record of one page-load outcome: the domain URL, whether it loaded, and the
 * System.currentTimeMillis() value at the moment ApiConfigManager.update recorded it.
 */
package report;

public final class PendingEvent {
    public final String domain;

    public final boolean loaded;

    public final long time;

    public PendingEvent(String domain, boolean loaded, long time) {
        this.domain = domain;
        this.loaded = loaded;
        this.time = time;
    }
}
