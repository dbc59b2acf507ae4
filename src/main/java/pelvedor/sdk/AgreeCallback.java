/*
 * Carries the values needed to finish SDK setup once the user agrees to the terms: the preferences
 * to update, the activity, the app key and the settings. The agree path records acceptance and
 * then initializes PelveDorSdk, while dismissing does nothing.
 */
package pelvedor.sdk;

import android.app.Activity;

final class AgreeCallback implements TermsCallback {

    final SdkPreferences preferences;
    final Activity activity;
    final String appKey;
    final PelveDorSettings settings;

    AgreeCallback(SdkPreferences preferences, Activity activity, String appKey, PelveDorSettings settings) {
        this.preferences = preferences;
        this.activity = activity;
        this.appKey = appKey;
        this.settings = settings;
    }

    @Override
    public final void onAccept() {
        // Acceptance is saved before initializing, so a later PelveDorTerms.initialize call finds
        // it stored and initializes at once without showing the dialog again, as the terms test
        // checks.
        this.preferences.setAccepted(true);
        PelveDorSdk.initialize(this.activity, this.appKey, this.settings);
    }

    @Override
    public final void onDismiss() {
        // Without acceptance the SDK stays uninitialized.
    }
}
