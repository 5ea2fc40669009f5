package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ads.core.util.Logger;
import com.talsarix.talsaRixLib.utils.AdHelper;

/**
 * Helper for sharing a configured message over sharing targets like email, sms or other social networks.
 */
public class ShareHelper {

    private StringResources strings;
    private static final String tag = "ShareHelper";

    /**
     * Creates the helper with the string resources it reads links and texts from.
     */
    public ShareHelper(StringResources strings) {
        this.strings = strings;
    }

    private String getAppLink() {return strings.getString(strings.appLinkId);}

    /**
     * The alternate link and the normal link both get the same suffix appended.
     */
    private String getStoreLink(boolean alt) {
        return strings.getString(alt ?
                strings.storeLinkAltId : strings.storeLinkId) +
                strings.getString(strings.storeSuffixId);
    }

    private String getShareText() {return strings.getString(strings.shareTextId);}

    private String getShareMessage() { return strings.getString(strings.shareMessageId); }

    private void openUri(Activity activity, Uri uri) {
        Logger.debug(tag, "shareWithUri: "+uri);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(uri);
        activity.startActivity(browserIntent);
    }

    public String facebookShareUrl() {
        return buildFacebookUrl(getShareText());
    }

    /**
     * The app link and the text are URL-encoded, so spaces or '&' in the text stay in it.
     */
    public String buildFacebookUrl(String text) {
        return "http://www.facebook.com/sharer.php?u=" + Uri.encode(getAppLink()) + "&t=" + Uri.encode(text);
    }

    public String twitterShareUrl() {
        return buildTwitterUrl(getShareText());
    }

    public String buildTwitterUrl(String text) {
        String t = text;
        // Only the text is cut, to its first 250 chars. The link and the "via" part are added
        // after the cut, so the whole URL can be longer than that.
        if (text.length() > 250) {
            t = text.substring(0, 250);
        }
        return "https://twitter.com/intent/tweet?text=" + Uri.encode(t) + "&url=" + Uri.encode(getAppLink()) + "&via=" + Uri.encode(strings.getString(strings.twitterViaId));
    }

    public enum ShareTarget {Error, Sms, Email};

    public enum ShareResult {Error, Ok};

    /**
     * Opens a share chooser with the configured share message.
     */
    public ShareResult shareChooserDefault(Activity activity, String title) {
        // The app link is appended by shareChooser, so the configured message should not already
        // contain it.
        return shareChooser(activity, title, getShareMessage());
    }

    /**
     * Opens a share chooser with the given message followed by the app link.
     */
    public ShareResult shareChooser(Activity activity, String title, String message) {

        String subject = AdHelper.getAppInfo(activity);
        // For example, message "Try it" and link L give "Try it\nL".
        String msg = message + "\n" + getAppLink();
        Logger.debug(tag, "shareChooser: subject: " + subject + ", text: " + msg);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);

        try {
            // This is logged before the start attempt, on every call, not only when an exception
            // occurs.
            Logger.debug(tag, "shareChooser EXCEPTION, createChooser: subject: " + subject + ", text: " + msg);

            // The chooser only throws ActivityNotFoundException when nothing can handle it. Other
            // exceptions propagate to the caller.
            activity.startActivity(Intent.createChooser(shareIntent, title));

            return ShareResult.Ok;
        } catch (android.content.ActivityNotFoundException ex) {
            return ShareResult.Error;
        }
    }

    /**
     * @Use instead @buildFacebookUrl
     */
    @Deprecated
    public void openFacebook(Activity activity) {
        openUri(activity, Uri.parse(facebookShareUrl()));
    }

    /**
     * Opens the facebook share url for the given text.
     */
    public void openFacebookWithText(Activity activity, String text) {
        openUri(activity, Uri.parse(buildFacebookUrl(text)));
    }


    /**
     * Opens the store link followed by the rate url.
     */
    public void openRateApp(Activity activity) {
        openUri(activity, Uri.parse(strings.getString(strings.storeLinkId) + strings.getString(strings.rateUrlId)));
    }

    /**
     * Opens the store link followed by the store suffix.
     */
    public void openStoreLink(Activity activity) {
        openUri(activity, Uri.parse(getStoreLink(false)));
    }

    /**
     * Shares the configured share message and app link by sms, or by email if no sms client is available.
     */
    public ShareTarget shareSmsOrEmail(Activity activity, String title, String subject) {
        String message = getShareMessage();
        // The message and link are separated by two spaces here, while shareChooser uses a
        // newline.
        String text = message + "  " + getAppLink();
        Logger.debug(tag, "shareSmsEmail: text: " + text);

        String smsTo = "";
        Intent sendIntent = ShareIntents.createSmsIntent(smsTo,text);

        // just a double security, in case the sms client does not accept the intent.
        try {
            // An SMS intent with no handler throws here. Any exception falls through to the email
            // path.
            activity.startActivity(sendIntent);
            return ShareTarget.Sms;
        } catch (Exception ex) {
            // sms client seems to be unavailable, try email.
        }

        if (null == subject) {
            subject = AdHelper.getAppInfo(activity);
        }

        // build intent and get its data
        Intent emailIntent = ShareIntents.createEmailIntentWithBody(null, subject, text);

        try {
            Logger.debug(tag, "shareSmsEmail EXCEPTION, createChooser: subject: " + subject + ", text: " + text);

            // Returns Error only when even the email chooser cannot be started.
            activity.startActivity(Intent.createChooser(emailIntent, title));
            return ShareTarget.Email;
        } catch (Exception ex) {
            return ShareTarget.Error;
        }
    }

    /**
     * @Use instead @buildTwitterUrl
     */
    public void openTwitter(Activity activity) {
        openUri(activity, Uri.parse(twitterShareUrl()));
    }


    /**
     * Opens the twitter share url for the given text.
     */
    public void openTwitterWithText(Activity activity, String text) {
        openUri(activity, Uri.parse(buildTwitterUrl(text)));
    }

    public static class StringResources {

        private Context context;

        /**
         * Every id must be set by configure first. An unset id is 0, and getString(0) throws.
         */
        private String getString(int id) {return context.getString(id);}

        /**
         * html link like http://facebook.com .
         */
        private int appLinkId;

        /**
         * html link of google play like https://play.google.com/store/apps/details?id=
         */
        private int storeLinkId;
        private int storeLinkAltId;
        private int storeSuffixId;

        private int rateUrlId;

        /**
         * A general selling text to be shared on social networks.
         */
        private int shareTextId;
        private int shareMessageId;

        /**
         * The account name passed as "via" in twitter share urls.
         */
        private int twitterViaId;

        public StringResources(Context context) {
            this.context = context;
        }

        /**
         * The argument order differs from the field order. Swapping two ints compiles but shows
         * the wrong texts.
         */
        public StringResources configure(int storeLinkId, int storeLinkAltId, int appLinkId,
                                         int storeSuffixId, int rateUrlId, int shareTextId,
                                         int shareMessageId, int twitterViaId) {
            this.storeLinkId = storeLinkId;
            this.storeLinkAltId = storeLinkAltId;
            this.appLinkId = appLinkId;
            this.storeSuffixId = storeSuffixId;
            this.rateUrlId = rateUrlId;
            this.shareTextId = shareTextId;
            this.shareMessageId = shareMessageId;
            this.twitterViaId = twitterViaId;
            return this;
        }
    }
}
