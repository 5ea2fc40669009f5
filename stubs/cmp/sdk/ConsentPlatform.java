// Stand-in for the consent platform (CMP) that ConsentManager asks; the real one is an outside
// service. It answers from the setting "consent.answer" (a Java system property): "personal" or
// "non_personal"; with no setting it reports that it has no answer. Answers come on the main looper.
package cmp.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentPlatform {
    public static final String answerSetting = "consent.answer";

    public interface Callback {
        void onDecision(boolean personal);

        void onFailure(String message);
    }

    public static void requestConsent(Context context, int appId, Callback callback) {
        String answer = System.getProperty(answerSetting, "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer.equals("personal") || answer.equals("non_personal")) {
                callback.onDecision(answer.equals("personal"));
            } else {
                callback.onFailure("no consent answer for app " + appId);
            }
        });
    }
}
