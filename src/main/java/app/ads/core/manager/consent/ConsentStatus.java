package app.ads.core.manager.consent;

/**
 * The user's decision on ads. Personal ads are allowed after a personal consent, given by the
 * user or automatically where no consent is needed.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONAL_CONSENT_ONLY,
    PERSONAL_CONSENT,
    AUTOMATIC_PERSONAL_CONSENT;

    /**
     * UNKNOWN and NON_PERSONAL_CONSENT_ONLY give false, so an undecided user gets no personal ads.
     */
    public boolean isPersonalized() {
        return this == PERSONAL_CONSENT || this == AUTOMATIC_PERSONAL_CONSENT;
    }
}
