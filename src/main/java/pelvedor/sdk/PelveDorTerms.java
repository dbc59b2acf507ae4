/*
 * Shows the SDK's terms dialog and gates SDK initialization on a stored acceptance flag. When
 * SdkPreferences already records acceptance, the gotit and initialize entry points call
 * PelveDorSdk.initialize directly. Otherwise they mark the terms as shown and open the dialog,
 * with a callback that carries the activity, app key and settings. The dialog is built from
 * resources looked up by name at runtime, so the host app must ship the mnode layout, ids and
 * strings.
 */
package pelvedor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PelveDorTerms {


    /**
     * Builds and shows a full-screen dialog with no title. In gotit mode it hides the disagree
     * button, uses the got-it label unchanged, and treats cancelling as acceptance.
     */
    public static void show(Activity activity, final TermsCallback callback, boolean gotit) {
        Resources res = activity.getResources();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resources are looked up by name, so the layout and every view found below must exist
        // under exactly these names in the host package.
        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(res.getIdentifier("mnode_sla", "layout", activity.getPackageName()), null);

        Button disagree = view.findViewById(res.getIdentifier("mnode_sla_disagree_btn", "id", activity.getPackageName()));
        disagree.setOnClickListener(new DisagreeClickListener(dialog, callback));
        Button agree = view.findViewById(res.getIdentifier("mnode_sla_agree_btn", "id", activity.getPackageName()));

        String agreeString;
        if (gotit) {
          disagree.setVisibility(View.GONE);
          agreeString = res.getString(res.getIdentifier("mnode_got_it_btn", "string", activity.getPackageName()));
          agree.setText(agreeString);
        } else {
          agreeString = res.getString(res.getIdentifier("mnode_agree_btn", "string", activity.getPackageName()));
          agree.setText(agreeString.toUpperCase());
        }

        TextView textView = view.findViewById(res.getIdentifier("mnode_sdk_sla", "id", activity.getPackageName()));
        String slaTemplate = res.getString(res.getIdentifier("mnode_sla_text", "string", activity.getPackageName()));
        // The terms text is a format template whose argument is the button label before
        // upper-casing; for example, "Agree" shows as AGREE on the button but as "Agree" in the
        // text.
        textView.setText(String.format(slaTemplate, agreeString));
        agree.setOnClickListener(new AgreeClickListener(dialog, callback));

        // Cancelling reports acceptance in got-it mode and dismissal otherwise.
        dialog.setOnCancelListener(new CancelCallbackListener(callback, gotit));
        dialog.setContentView(view);
        ImageView appIcon = view.findViewById(res.getIdentifier("mnode_app_icon", "id", activity.getPackageName()));
        // Fills the header image with the host application's own launcher icon.
        appIcon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    public static void gotit(final Activity activity, final String appKey) {
        // Uses PelveDorSdk.defaultSettings.
        gotit(activity, appKey, PelveDorSdk.defaultSettings);
    }

    public static void gotit(final Activity activity, final String appKey, final PelveDorSettings settings) {
        SdkPreferences sdkPreferences = SdkPreferences.getInstance(activity);

        // Acceptance is stored before the dialog appears. Later calls therefore skip the dialog
        // and initialize at once, even if this dialog is never answered.
        if (sdkPreferences.isAccepted()) {
            PelveDorSdk.initialize(activity, appKey, settings);
        } else {
            sdkPreferences.setAccepted(true);
            sdkPreferences.markTermsShowed();
            TermsCallback gotitCallback = new GotItCallback(activity, appKey, settings);
            show(activity, gotitCallback, true);
        }
    }

    public static void initialize(final Activity activity, final String appKey) {
        // Uses the default settings and does not re-show terms the user has already seen.
        initialize(activity, appKey, PelveDorSdk.defaultSettings, false);
    }

    public static void initialize(final Activity activity, final String appKey, boolean showedEveryTime) {
        initialize(activity, appKey, PelveDorSdk.defaultSettings, showedEveryTime);
    }

    public static void initialize(final Activity activity, final String appKey, final PelveDorSettings settings) {
        initialize(activity, appKey, settings, false);
    }

    /**
     * Throttled variant that shows the terms at most once per given number of seconds, using a
     * timestamp kept in preferences. Inside the interval it does nothing at all, and it does not
     * initialize even an already-accepted SDK.
     */
    public static void initialize(final Activity activity, final String appKey, final PelveDorSettings settings, int seconds) {
        SdkPreferences sdkPreferences = SdkPreferences.getInstance(activity);
        long lastShowedAt = sdkPreferences.preferences.getLong("mnode_terms_last_showed_at", 0);
        // A stamp of 0 means never shown. seconds is widened to long before multiplying, so a
        // value like 3,000,000 cannot overflow int. For example, with 3600 and a stamp at t, the
        // terms show again only after t + 3,600,000 ms.
        if (lastShowedAt == 0 || lastShowedAt + (seconds * 1000L) < System.currentTimeMillis()) {
            long now = System.currentTimeMillis();
            // The stamp is saved before the dialog opens, so the interval restarts whether or not
            // the user responds.
            sdkPreferences.preferences.edit().putLong("mnode_terms_last_showed_at", now).apply();
            initialize(activity, appKey, settings, true);
        }
    }

    /**
     * If the terms were already shown and not accepted, the dialog stays hidden unless
     * showedEveryTime forces it. In that case the SDK stays uninitialized.
     */
    public static void initialize(final Activity activity, final String appKey, final PelveDorSettings settings, boolean showedEveryTime) {
        SdkPreferences sdkPreferences = SdkPreferences.getInstance(activity);

        if (sdkPreferences.isAccepted()) {
            PelveDorSdk.initialize(activity, appKey, settings);
        } else {
            if (!sdkPreferences.preferences.getBoolean("mnode_terms_showed", false) || showedEveryTime) {
                sdkPreferences.markTermsShowed();
                // The callback receives the preferences object together with what
                // PelveDorSdk.initialize takes.
                TermsCallback agreeCallback = new AgreeCallback(sdkPreferences, activity, appKey, settings);
                show(activity, agreeCallback, false);
            }
        }
    }

}
