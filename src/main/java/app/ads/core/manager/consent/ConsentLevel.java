package app.ads.core.manager.consent;

/**
 * The language of the consent texts; value - 1 is the row of ConsentFragment's string table.
 */
public enum ConsentLevel {
    EN(1);

    public final int value;

    ConsentLevel(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value no level has, for example 0 or 2, so callers must check the result.
     */
    public static ConsentLevel fromValue(int value) {
        for (ConsentLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return null;
    }
}
