package app.share;

import android.content.Intent;
import android.net.Uri;

import app.ads.core.util.Logger;

/**
 * Helper Class for building intents to share text over sharing targets like email, sms or other social networks.
 */
public class ShareIntents {

    private static final String tag = "ShareIntents";

    /**
     * Sends an empty body, so the mailto URI still carries a "&body=" part.
     */
    public static Intent createEmailIntent(String emailAddress, String appInfo) {
        return createEmailIntentWithBody(emailAddress, appInfo, "");
    }

    public static Intent createEmailIntentWithBody(String emailAddress, String appInfo, String message) {

        // A null address gives "mailto:?subject=...", leaving the recipient for the mail client to
        // fill in. Subject and body are URI-encoded, the address is not.
        String intentData = "mailto:" + (emailAddress == null ? "" : emailAddress) +
                "?subject=" + Uri.encode(appInfo + " - Android") +
                "&body=" + Uri.encode(message);


        Logger.debug(tag, "emailIntent: " + intentData);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(intentData));
        return intent;

    }

    /**
     * Creates an Intent.ACTION_SEND intent for sharing a text.</br>
     * This is a generic share intent, which any app that accepts plain text can handle.
     *
     * @param text The text to share
     * @return The share Intent
     */
    public static Intent createShareIntent(String text) {
        Logger.debug(tag, "share: "+text);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the intent be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }


    public static Intent createSmsIntent(String number,String text) {
        Logger.debug(tag, "smsIntent: smsto: "+number+", text: "+text);

        // fromParts encodes the number, so an empty number opens the SMS client with no recipient.
        Uri uri = Uri.fromParts("sms", number, null);
        Intent sIntent = new Intent(Intent.ACTION_VIEW, uri);
        // "sms_body" is the extra SMS apps read for the prefilled message text.
        sIntent.putExtra("sms_body", text);
        return sIntent;

    }

}
