package app.ads.core.manager.consent;

/**
 * A consent decision and the time it was taken, in ms.
 */
public class ConsentRecord {
    private final ConsentStatus status;
    private final long timestamp;

    /**
     * timestamp is in ms since the epoch, or 0 while no decision has been stored.
     */
    public ConsentRecord(ConsentStatus status, long timestamp) {
        this.status = status;
        this.timestamp = timestamp;
    }

    public ConsentStatus getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
