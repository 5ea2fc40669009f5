/*
 * Maps the consent dialog's texts to string resource ids. There are three shared entries, then
 * nine groups of fourteen fields each, suffixed 1 to 9. Each field names one text of the dialog.
 * Every group repeats the same fourteen R.string ids, so the groups differ only in their field
 * names. ConsentLevel currently has the single constant EN, of value 1.
 */
package app.ads;

/**
 * Strings of the settings dialog. ConsentFragment has a row of texts per ConsentLevel; only EN is
 * written, so every row points at EN's strings.
 */
public final class StringIds {
    /**
     * These three entries are shared and carry no suffix, since no group has its own copy of the
     * app name or of the privacy policy and terms resources.
     */
    public static final int appName = R.string.app_name;
    public static final int privacyPolicyUrl = R.string.privacy_policy_url;
    public static final int termsUrl = R.string.terms_url;

    /**
     * First group, suffix 1. Its fields run in this order: version format, granted text and title,
     * denied text, date format, no-date text, the two button labels, the privacy and terms link
     * formats, and the four texts of the confirm dialog.
     */
    public static final int versionFormat1 = R.string.consent_version_format;
    /**
     * The granted state has both a text and a title, while the denied state has only a text; no
     * group has a denied title field.
     */
    public static final int consentGrantedText1 = R.string.consent_granted_text;
    public static final int consentGrantedTitle1 = R.string.consent_granted_title;
    public static final int consentDeniedText1 = R.string.consent_denied_text;
    /**
     * The date format and the no-date text sit side by side, so both are repointed together when a
     * group gets its own date wording.
     */
    public static final int consentDateFormat1 = R.string.consent_date_format;
    public static final int consentNoDateText1 = R.string.consent_no_date_text;
    /**
     * Each button label has its own resource, and the same two ids come back in every later group.
     */
    public static final int grantedButtonText1 = R.string.consent_granted_button;
    public static final int deniedButtonText1 = R.string.consent_denied_button;
    /**
     * These are per-group link formats, separate from the shared privacyPolicyUrl and termsUrl
     * entries above.
     */
    public static final int privacyLinkFormat1 = R.string.consent_privacy_link;
    public static final int termsLinkFormat1 = R.string.consent_terms_link;
    /**
     * The title, message, positive label and negative label of the confirm dialog. All four are
     * repeated per group, although every group names the same four resources.
     */
    public static final int confirmTitle1 = R.string.consent_confirm_title;
    public static final int confirmMessage1 = R.string.consent_confirm_message;
    public static final int confirmPositiveText1 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText1 = R.string.consent_confirm_negative;

    /**
     * Second group, with the same fourteen fields as the first, in the same order and bound to the
     * same ids. A change to one of these string resources shows up in every group. To give this
     * group its own text, point its field at a different resource.
     */
    public static final int versionFormat2 = R.string.consent_version_format;
    public static final int consentGrantedText2 = R.string.consent_granted_text;
    public static final int consentGrantedTitle2 = R.string.consent_granted_title;
    public static final int consentDeniedText2 = R.string.consent_denied_text;
    public static final int consentDateFormat2 = R.string.consent_date_format;
    public static final int consentNoDateText2 = R.string.consent_no_date_text;
    public static final int grantedButtonText2 = R.string.consent_granted_button;
    public static final int deniedButtonText2 = R.string.consent_denied_button;
    public static final int privacyLinkFormat2 = R.string.consent_privacy_link;
    public static final int termsLinkFormat2 = R.string.consent_terms_link;
    public static final int confirmTitle2 = R.string.consent_confirm_title;
    public static final int confirmMessage2 = R.string.consent_confirm_message;
    public static final int confirmPositiveText2 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText2 = R.string.consent_confirm_negative;

    /**
     * Third group, identical to the first. Each field is its own constant, so repointing one here
     * leaves the other eight groups unchanged.
     */
    public static final int versionFormat3 = R.string.consent_version_format;
    public static final int consentGrantedText3 = R.string.consent_granted_text;
    public static final int consentGrantedTitle3 = R.string.consent_granted_title;
    public static final int consentDeniedText3 = R.string.consent_denied_text;
    public static final int consentDateFormat3 = R.string.consent_date_format;
    public static final int consentNoDateText3 = R.string.consent_no_date_text;
    public static final int grantedButtonText3 = R.string.consent_granted_button;
    public static final int deniedButtonText3 = R.string.consent_denied_button;
    public static final int privacyLinkFormat3 = R.string.consent_privacy_link;
    public static final int termsLinkFormat3 = R.string.consent_terms_link;
    public static final int confirmTitle3 = R.string.consent_confirm_title;
    public static final int confirmMessage3 = R.string.consent_confirm_message;
    public static final int confirmPositiveText3 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText3 = R.string.consent_confirm_negative;

    /**
     * Fourth group, still bound to the same resources. ConsentLevel.fromValue(4) returns null,
     * because EN, of value 1, is the enum's only constant.
     */
    public static final int versionFormat4 = R.string.consent_version_format;
    public static final int consentGrantedText4 = R.string.consent_granted_text;
    public static final int consentGrantedTitle4 = R.string.consent_granted_title;
    public static final int consentDeniedText4 = R.string.consent_denied_text;
    public static final int consentDateFormat4 = R.string.consent_date_format;
    public static final int consentNoDateText4 = R.string.consent_no_date_text;
    public static final int grantedButtonText4 = R.string.consent_granted_button;
    public static final int deniedButtonText4 = R.string.consent_denied_button;
    public static final int privacyLinkFormat4 = R.string.consent_privacy_link;
    public static final int termsLinkFormat4 = R.string.consent_terms_link;
    public static final int confirmTitle4 = R.string.consent_confirm_title;
    public static final int confirmMessage4 = R.string.consent_confirm_message;
    public static final int confirmPositiveText4 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText4 = R.string.consent_confirm_negative;

    /**
     * Fifth group, again the same fourteen ids in the first group's order.
     */
    public static final int versionFormat5 = R.string.consent_version_format;
    public static final int consentGrantedText5 = R.string.consent_granted_text;
    public static final int consentGrantedTitle5 = R.string.consent_granted_title;
    public static final int consentDeniedText5 = R.string.consent_denied_text;
    public static final int consentDateFormat5 = R.string.consent_date_format;
    public static final int consentNoDateText5 = R.string.consent_no_date_text;
    public static final int grantedButtonText5 = R.string.consent_granted_button;
    public static final int deniedButtonText5 = R.string.consent_denied_button;
    public static final int privacyLinkFormat5 = R.string.consent_privacy_link;
    public static final int termsLinkFormat5 = R.string.consent_terms_link;
    public static final int confirmTitle5 = R.string.consent_confirm_title;
    public static final int confirmMessage5 = R.string.consent_confirm_message;
    public static final int confirmPositiveText5 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText5 = R.string.consent_confirm_negative;

    /**
     * Sixth group. Keep the field order matching the other groups so that the groups stay parallel
     * when read side by side.
     */
    public static final int versionFormat6 = R.string.consent_version_format;
    public static final int consentGrantedText6 = R.string.consent_granted_text;
    public static final int consentGrantedTitle6 = R.string.consent_granted_title;
    public static final int consentDeniedText6 = R.string.consent_denied_text;
    public static final int consentDateFormat6 = R.string.consent_date_format;
    public static final int consentNoDateText6 = R.string.consent_no_date_text;
    public static final int grantedButtonText6 = R.string.consent_granted_button;
    public static final int deniedButtonText6 = R.string.consent_denied_button;
    public static final int privacyLinkFormat6 = R.string.consent_privacy_link;
    public static final int termsLinkFormat6 = R.string.consent_terms_link;
    public static final int confirmTitle6 = R.string.consent_confirm_title;
    public static final int confirmMessage6 = R.string.consent_confirm_message;
    public static final int confirmPositiveText6 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText6 = R.string.consent_confirm_negative;

    /**
     * Seventh group, identical to the first.
     */
    public static final int versionFormat7 = R.string.consent_version_format;
    public static final int consentGrantedText7 = R.string.consent_granted_text;
    public static final int consentGrantedTitle7 = R.string.consent_granted_title;
    public static final int consentDeniedText7 = R.string.consent_denied_text;
    public static final int consentDateFormat7 = R.string.consent_date_format;
    public static final int consentNoDateText7 = R.string.consent_no_date_text;
    public static final int grantedButtonText7 = R.string.consent_granted_button;
    public static final int deniedButtonText7 = R.string.consent_denied_button;
    public static final int privacyLinkFormat7 = R.string.consent_privacy_link;
    public static final int termsLinkFormat7 = R.string.consent_terms_link;
    public static final int confirmTitle7 = R.string.consent_confirm_title;
    public static final int confirmMessage7 = R.string.consent_confirm_message;
    public static final int confirmPositiveText7 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText7 = R.string.consent_confirm_negative;

    /**
     * Eighth group, identical to the first. As with groups two to nine, fromValue returns null for
     * its number.
     */
    public static final int versionFormat8 = R.string.consent_version_format;
    public static final int consentGrantedText8 = R.string.consent_granted_text;
    public static final int consentGrantedTitle8 = R.string.consent_granted_title;
    public static final int consentDeniedText8 = R.string.consent_denied_text;
    public static final int consentDateFormat8 = R.string.consent_date_format;
    public static final int consentNoDateText8 = R.string.consent_no_date_text;
    public static final int grantedButtonText8 = R.string.consent_granted_button;
    public static final int deniedButtonText8 = R.string.consent_denied_button;
    public static final int privacyLinkFormat8 = R.string.consent_privacy_link;
    public static final int termsLinkFormat8 = R.string.consent_terms_link;
    public static final int confirmTitle8 = R.string.consent_confirm_title;
    public static final int confirmMessage8 = R.string.consent_confirm_message;
    public static final int confirmPositiveText8 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText8 = R.string.consent_confirm_negative;

    /**
     * Ninth and last group. Altogether the class holds 126 per-group fields, nine times fourteen,
     * plus the three shared ones.
     */
    public static final int versionFormat9 = R.string.consent_version_format;
    public static final int consentGrantedText9 = R.string.consent_granted_text;
    public static final int consentGrantedTitle9 = R.string.consent_granted_title;
    public static final int consentDeniedText9 = R.string.consent_denied_text;
    public static final int consentDateFormat9 = R.string.consent_date_format;
    public static final int consentNoDateText9 = R.string.consent_no_date_text;
    public static final int grantedButtonText9 = R.string.consent_granted_button;
    public static final int deniedButtonText9 = R.string.consent_denied_button;
    public static final int privacyLinkFormat9 = R.string.consent_privacy_link;
    public static final int termsLinkFormat9 = R.string.consent_terms_link;
    public static final int confirmTitle9 = R.string.consent_confirm_title;
    public static final int confirmMessage9 = R.string.consent_confirm_message;
    public static final int confirmPositiveText9 = R.string.consent_confirm_positive;
    public static final int confirmNegativeText9 = R.string.consent_confirm_negative;
}
