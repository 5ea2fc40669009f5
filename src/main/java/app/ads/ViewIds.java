/*
 * Names the ids of thirteen views of the settings dialog, each taken from the R.id field of the
 * matching snake-case name.
 */
package app.ads;

/**
 * Views of the settings dialog (ConsentFragment).
 */
public final class ViewIds {
    /**
     * A view id renamed in the layout needs its R.id reference on the matching line here renamed
     * too, or the build fails.
     */
    public static final int emailButton = R.id.email_button;
    public static final int shareButton = R.id.share_button;
    public static final int consentContainer = R.id.consent_container;
    public static final int consentTitle = R.id.consent_title;
    public static final int consentDate = R.id.consent_date;
    public static final int consentText = R.id.consent_text;
    public static final int consentButton = R.id.consent_button;
    public static final int policyText = R.id.policy_text;
    public static final int versionText = R.id.version_text;
    public static final int privacyLink = R.id.privacy_link;
    public static final int termsLink = R.id.terms_link;
    public static final int homeLink = R.id.home_link;
    public static final int websiteLink = R.id.website_link;
}
