/*
 * Shows the app's consent state, version, policy text, and privacy and terms links in a dialog,
 * with buttons for e-mail, sharing and withdrawing consent. A ConsentConfig travels in the
 * fragment arguments: createWithConfig stores it, onCreate reads it back, and buildView (called
 * from onCreateView) uses it to pick strings and options. Every display string comes from
 * stringTable. Its row is chosen by the config's ConsentLevel and its column by a fixed text
 * index. Withdrawal goes through the nested ConfirmDialog, whose positive button calls back into
 * this fragment. The e-mail button, share button and policy text share one click listener.
 */
package app.ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import app.ads.core.manager.consent.ConsentLevel;
import app.ads.core.manager.consent.ConsentManager;
import app.ads.core.manager.consent.ConsentRecord;
import app.ads.core.manager.consent.ConsentStatus;
import app.share.ShareIntents;
import com.talsarix.talsaRixLib.utils.AdHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsentFragment extends AppCompatDialogFragment {

    /**
     * Bundle key for the config. createWithConfig writes under it and onCreate reads under it, so
     * the two must use the same key.
     */
    private static String configArg = "ARG_CONFIG";

    /**
     * Kept as a field so the withdrawal callback can hide the consent section after the user
     * confirms.
     */
    private ViewGroup consentContainer;

    /**
     * Null until onCreate runs. buildView, resourceId and the click listener all read it, so they
     * may only run after onCreate.
     */
    private ConsentConfig config;
    private final int stringIndex0=0;
    private final int stringIndex1=0+1;
    private final int stringIndex2=0+2;
    private final int stringIndex3=0+3;
    private final int stringIndex4=0+4;
    private final int stringIndex5=0+5;
    private final int stringIndex6=0+6;
    private final int stringIndex7=0+7;
    private final int stringIndex8=0+8;
    private final int stringIndex9=0+9;
    private final int stringIndex10=0+10;
    private final int stringIndex11=0+11;
    private final int stringIndex12=0+12;
    private final int stringIndex13=0+13;
    // one row per ConsentLevel value (value - 1), one column per text index
    private final int[][] stringTable ={
            {StringIds.versionFormat1, StringIds.consentGrantedText1,StringIds.consentGrantedTitle1,StringIds.consentDeniedText1,StringIds.consentDateFormat1,StringIds.consentNoDateText1,StringIds.grantedButtonText1,StringIds.deniedButtonText1,StringIds.privacyLinkFormat1,StringIds.termsLinkFormat1,StringIds.confirmTitle1,StringIds.confirmMessage1,StringIds.confirmPositiveText1,StringIds.confirmNegativeText1},
            {StringIds.versionFormat2, StringIds.consentGrantedText2,StringIds.consentGrantedTitle2,StringIds.consentDeniedText2,StringIds.consentDateFormat2,StringIds.consentNoDateText2,StringIds.grantedButtonText2,StringIds.deniedButtonText2,StringIds.privacyLinkFormat2,StringIds.termsLinkFormat2,StringIds.confirmTitle2,StringIds.confirmMessage2,StringIds.confirmPositiveText2,StringIds.confirmNegativeText2},
            {StringIds.versionFormat3, StringIds.consentGrantedText3,StringIds.consentGrantedTitle3,StringIds.consentDeniedText3,StringIds.consentDateFormat3,StringIds.consentNoDateText3,StringIds.grantedButtonText3,StringIds.deniedButtonText3,StringIds.privacyLinkFormat3,StringIds.termsLinkFormat3,StringIds.confirmTitle3,StringIds.confirmMessage3,StringIds.confirmPositiveText3,StringIds.confirmNegativeText3},
            {StringIds.versionFormat4, StringIds.consentGrantedText4,StringIds.consentGrantedTitle4,StringIds.consentDeniedText4,StringIds.consentDateFormat4,StringIds.consentNoDateText4,StringIds.grantedButtonText4,StringIds.deniedButtonText4,StringIds.privacyLinkFormat4,StringIds.termsLinkFormat4,StringIds.confirmTitle4,StringIds.confirmMessage4,StringIds.confirmPositiveText4,StringIds.confirmNegativeText4},
            {StringIds.versionFormat5, StringIds.consentGrantedText5,StringIds.consentGrantedTitle5,StringIds.consentDeniedText5,StringIds.consentDateFormat5,StringIds.consentNoDateText5,StringIds.grantedButtonText5,StringIds.deniedButtonText5,StringIds.privacyLinkFormat5,StringIds.termsLinkFormat5,StringIds.confirmTitle5,StringIds.confirmMessage5,StringIds.confirmPositiveText5,StringIds.confirmNegativeText5},
            {StringIds.versionFormat6, StringIds.consentGrantedText6,StringIds.consentGrantedTitle6,StringIds.consentDeniedText6,StringIds.consentDateFormat6,StringIds.consentNoDateText6,StringIds.grantedButtonText6,StringIds.deniedButtonText6,StringIds.privacyLinkFormat6,StringIds.termsLinkFormat6,StringIds.confirmTitle6,StringIds.confirmMessage6,StringIds.confirmPositiveText6,StringIds.confirmNegativeText6},
            {StringIds.versionFormat7, StringIds.consentGrantedText7,StringIds.consentGrantedTitle7,StringIds.consentDeniedText7,StringIds.consentDateFormat7,StringIds.consentNoDateText7,StringIds.grantedButtonText7,StringIds.deniedButtonText7,StringIds.privacyLinkFormat7,StringIds.termsLinkFormat7,StringIds.confirmTitle7,StringIds.confirmMessage7,StringIds.confirmPositiveText7,StringIds.confirmNegativeText7},
            {StringIds.versionFormat8, StringIds.consentGrantedText8,StringIds.consentGrantedTitle8,StringIds.consentDeniedText8,StringIds.consentDateFormat8,StringIds.consentNoDateText8,StringIds.grantedButtonText8,StringIds.deniedButtonText8,StringIds.privacyLinkFormat8,StringIds.termsLinkFormat8,StringIds.confirmTitle8,StringIds.confirmMessage8,StringIds.confirmPositiveText8,StringIds.confirmNegativeText8},
            {StringIds.versionFormat9, StringIds.consentGrantedText9,StringIds.consentGrantedTitle9,StringIds.consentDeniedText9,StringIds.consentDateFormat9,StringIds.consentNoDateText9,StringIds.grantedButtonText9,StringIds.deniedButtonText9,StringIds.privacyLinkFormat9,StringIds.termsLinkFormat9,StringIds.confirmTitle9,StringIds.confirmMessage9,StringIds.confirmPositiveText9,StringIds.confirmNegativeText9}
    };

    /**
     * The framework needs a public no-argument constructor to re-create the fragment. The state
     * then comes from the arguments Bundle, not from constructor parameters.
     */
    public ConsentFragment() {
    }

    private View buildView(LayoutInflater inflater, ViewGroup container) {

        // Inflated with attachToRoot false, because the view is returned to the framework, which
        // attaches it itself.
        View content = inflater.inflate(Layouts.layoutTooltip, container, false);

        // Both buttons share clickListener, which tells them apart by view id.
        content.findViewById(ViewIds.emailButton).setOnClickListener(this.clickListener);
        content.findViewById(ViewIds.shareButton).setOnClickListener(this.clickListener);
        consentContainer = content.findViewById(ViewIds.consentContainer);

        // check if personalized consent exists
        ConsentRecord cr = ConsentManager.getInstance().getRecord();
        // The section is hidden when there is no record, or when its status is UNKNOWN or
        // AUTOMATIC_PERSONAL_CONSENT. Only other statuses get the title, date and action button.
        if (cr == null
                || cr.getStatus() == ConsentStatus.UNKNOWN
                || cr.getStatus() == ConsentStatus.AUTOMATIC_PERSONAL_CONSENT) {
            this.consentContainer.setVisibility(View.GONE);
        } else {
            TextView consentTitleTextView = content.findViewById(ViewIds.consentTitle);
            TextView consentDateTextView = content.findViewById(ViewIds.consentDate);
            Button actionButton = content.findViewById(ViewIds.consentButton);

            // The branch here follows the record's status, but the string row comes from
            // config.status through resourceId. Two independent sources decide the wording.
            consentTitleTextView.setText(content.getContext().getString(
                    cr.getStatus().isPersonalized()
                    ? resourceId(2)
                    : resourceId(3)
            ));

            if(cr.getStatus().isPersonalized()) {
                TextView consentTextView = content.findViewById(ViewIds.consentText);
                consentTextView.setText(content.getContext().getString(resourceId(1)));
                // Date reads the timestamp as epoch milliseconds. It is formatted with the pattern
                // from column 4, and SimpleDateFormat(String) uses the default locale.
                Date date = new Date(cr.getTimestamp());
                consentDateTextView.setText(new SimpleDateFormat(content.getContext().getString(resourceId(4))).format(date));
                actionButton.setText(content.getContext().getString(resourceId(6)));
            } else {
                // For the non-personalized case the title is hidden. The body shows column 3, the
                // date view shows the no-date text from column 5, and the button shows column 7.
                TextView consentTextView = content.findViewById(ViewIds.consentText);
                consentTextView.setText(content.getContext().getString(resourceId(3)));
                consentTitleTextView.setVisibility(View.GONE);
                consentDateTextView.setText(content.getContext().getString(resourceId(5)));
                actionButton.setText(content.getContext().getString(resourceId(7)));
            }
            // Both branches give the button the same action: ask for confirmation first, and
            // withdraw only on the positive answer.
            actionButton.setOnClickListener(new View.OnClickListener() {

                // Runs from the confirm dialog's positive button. It hides the section, asks
                // AdApplication to withdraw consent, and then closes the dialog.
                private void onConfirm(DialogInterface dg, int which) {
                    consentContainer.setVisibility(View.GONE);
                    AdApplication.getInstance().withdrawConsent();
                    dg.dismiss();
                }
                @Override
                public void onClick(View v) {
                    // Title, message and button texts come from columns 10 to 13. The lambda keeps
                    // a reference to this listener, and through it to the fragment, for as long as
                    // the dialog holds it.
                    ConfirmDialog cd = new ConfirmDialog(
                            requireActivity().getString(resourceId(10)),
                            requireActivity().getString(resourceId(11)),
                            requireActivity().getString(resourceId(12)),
                            requireActivity().getString(resourceId(13)),
                            (dg, which) -> onConfirm(dg, which))
                            ;
                    cd.show(getActivity().getSupportFragmentManager(), "ConsentConfirmationDialog");
                }
            });

        }

        TextView privacyTextView = content.findViewById(ViewIds.policyText);
        // With showPolicy false the policy text is hidden. Otherwise policyHtml is rendered as
        // HTML and the whole text becomes clickable. The shared listener turns that click into
        // opening policyUrl, provided hasUrl is set.
        if (!this.config.showPolicy) {
            privacyTextView.setVisibility(View.GONE);
        } else {
            privacyTextView.setText(Html.fromHtml(this.config.policyHtml), TextView.BufferType.SPANNABLE);
            privacyTextView.setOnClickListener(this.clickListener);
        }


        // version
        TextView versionTextView = content.findViewById(ViewIds.versionText);
        // Column 0 is a format string that receives AdHelper's version name. For example, a format
        // "v%s" and name "1.4" give "v1.4".
        versionTextView.setText(content.getContext().getString(resourceId(0), AdHelper.getVersionName(content.getContext())));


        String url = content.getContext().getString(StringIds.privacyPolicyUrl);
        String terms = content.getContext().getString(StringIds.termsUrl);
        TextView privacyLinkTV = content.findViewById(ViewIds.privacyLink);
        // The link columns are format strings that receive the URL from resources. The result is
        // parsed as HTML, and LinkMovementMethod makes its anchors tappable.
        privacyLinkTV.setText(Html.fromHtml(content.getContext().getString(resourceId(8), url)));
        privacyLinkTV.setMovementMethod(LinkMovementMethod.getInstance());

        TextView termsLinkTV = content.findViewById(ViewIds.termsLink);
        termsLinkTV.setText(Html.fromHtml(content.getContext().getString(resourceId(9), terms)));
        termsLinkTV.setMovementMethod(LinkMovementMethod.getInstance());


        return content;
    }

    /**
     * Dispatches by view id. The e-mail and share branches start their own activity and return.
     * Only the last branch reaches the browser intent below.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {

            String url = "";
            if (v.getId() == ViewIds.homeLink || v.getId() == ViewIds.websiteLink) {
                url = "";
            } else if (v.getId() == ViewIds.emailButton) {
                // ShareIntents builds the mail intent from config.email and AdHelper's app info,
                // shown through a chooser. Exceptions are caught so that a device without a
                // handler does not crash.
                Intent emailIntent = ShareIntents.createEmailIntent(config.email, AdHelper.getAppInfo(v.getContext()));
                try {
                    startActivity(Intent.createChooser(emailIntent, "E-Mail..."));
                } catch(Exception e){}
                return;
            } else if (v.getId() == ViewIds.shareButton) {
                // The message is the app name, two spaces, then the version. For example, "Notes"
                // and "3.0" give "Notes  3.0".
                String msg = config.appName + "  " + config.appVersion;
                Intent sendIntent = ShareIntents.createShareIntent(msg);
                try {
                    startActivity(sendIntent);
                }catch (Exception e){}
                return;
            } else {
                // In buildView the policy text is the only other view given this listener. Its
                // click opens policyUrl only when hasUrl is true.
                if (!config.hasUrl) {
                    return;
                }
                url = config.policyUrl;
            }
            // ACTION_VIEW with the parsed URI lets the system pick the app that handles the link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        }
    };


    /**
     * Creates a fragment.
     *
     * @return ConsentFragment
     */
    public static ConsentFragment newInstance(ConsentConfig config) {
        return createWithConfig(config, true);
    }

    /**
     * Places the config in the arguments Bundle. Fragment arguments are kept across re-creation,
     * so onCreate can restore the config without saved state.
     */
    public static ConsentFragment createWithConfig(ConsentConfig config, boolean isHidden) {
        Bundle args = new Bundle();
        args.putParcelable(configArg, config);
        ConsentFragment fragment = new ConsentFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Yes/no dialog. The texts and listener are set only by the five-argument constructor and held
     * in plain fields, not in the saved state.
     */
    public static class ConfirmDialog extends DialogFragment {

        String title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener listener;

        public ConfirmDialog(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.listener = listener;
        }

        public ConfirmDialog() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Re-created by the framework (rotation, process restart) without the caller's texts
            // and listener: close, and the user asks again.
            if (listener == null) {
                dismiss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The positive button forwards to the stored listener. The negative button has no
            // listener, so it only closes the dialog, as AlertDialog buttons dismiss by default.
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dg, int which) {
                            listener.onClick(dg, which);
                        }
                    })
                    .setNegativeButton(negativeText, null)
                    .create();
        }

    }

    /**
     * The row is config.status.value minus one, and the column is the text index. Columns run: 0
     * version, 1 granted text, 2 granted title, 3 denied text, 4 date format, 5 no-date text, 6
     * and 7 button texts, 8 privacy link, 9 terms link, 10 to 13 confirmation texts. For example,
     * value 2 and index 6 give stringTable[1][6]. Values outside 1 to 9 throw
     * ArrayIndexOutOfBoundsException.
     */
    private int resourceId(int index) {
        return stringTable[this.config.status.value -1][index];
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Allows closing by Back or by a touch outside the dialog.
        setCancelable(true);
    }

    /**
     * The style must be set before the dialog is created. The config is read here because
     * onCreateView, and with it buildView, runs afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        Bundle args = getArguments();
        // Gives the Bundle this class's loader so it can find ConsentConfig's CREATOR when the
        // arguments were rebuilt from a parcel.
        args.setClassLoader(ConsentConfig.class.getClassLoader());
        this.config = args.getParcelable(configArg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = buildView(inflater, container);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved, because the config is restored from the arguments.
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A themed AppCompatDialog. DialogFragment places the view from onCreateView into it.
        return new AppCompatDialog(getContext(), getTheme());
    }

    /**
     * Settings handed to the fragment through a Parcel. The constructor that takes a Parcel and
     * writeToParcel define the wire order together.
     */
    public static class ConsentConfig implements Parcelable {
        private String policyHtml;
        private boolean showPolicy;
        private String policyUrl;
        private boolean hasUrl;
        private String email;
        private String appName, appVersion;
        ConsentLevel status;

        public ConsentConfig(ConsentLevel status, String htmlPolicy, boolean showPolicy, String policyUrl, boolean hasUrl, String email, String appName, String appVersion) {
            this.status = status;
            this.policyHtml = htmlPolicy;
            this.showPolicy = showPolicy;
            this.policyUrl = policyUrl;
            this.hasUrl = hasUrl;
            this.email = email;
            this.appName = appName;
            this.appVersion = appVersion;
        }

        /**
         * Must read exactly the types and order that writeToParcel writes: int status, string,
         * byte, string, byte, then three strings. A new field has to be added to both methods in
         * the same position.
         */
        public ConsentConfig(Parcel in) {
            // The level is stored as its int value and mapped back with fromValue.
            this.status = ConsentLevel.fromValue(in.readInt());
            this.policyHtml = in.readString();
            // Booleans travel as byte 1 or 0. Any byte other than 1 reads back as false.
            this.showPolicy = in.readByte() == 1;
            this.policyUrl = in.readString();
            this.hasUrl = in.readByte() == 1;
            this.email = in.readString();
            this.appName = in.readString();
            this.appVersion = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status.value);
            dest.writeString(this.policyHtml);
            dest.writeByte((byte) (this.showPolicy ? 1 : 0));
            dest.writeString(this.policyUrl);
            dest.writeByte((byte) (this.hasUrl ? 1 : 0));
            dest.writeString(this.email);
            dest.writeString(this.appName);
            dest.writeString(this.appVersion);
        }

        /**
         * The Parcelable mechanism uses CREATOR to rebuild instances. It delegates to the
         * constructor that takes a Parcel.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public ConsentConfig createFromParcel(Parcel source) {
                return new ConsentConfig(source);
            }

            @Override
            public ConsentConfig[] newArray(int size) {
                return new ConsentConfig[size];
            }
        };
    }
}
