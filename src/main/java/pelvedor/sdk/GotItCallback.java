/*
 * Callback for the "got it" variant of the terms dialog, which has no disagree choice. It keeps
 * the activity, app key and settings until the user confirms, then initializes PelveDorSdk with
 * them.
 */
package pelvedor.sdk;

import android.app.Activity;

final class GotItCallback implements TermsCallback {

    final Activity activity;
    final String appKey;
    final PelveDorSettings settings;

    GotItCallback(Activity activity, String appKey, PelveDorSettings settings) {
        this.activity = activity;
        this.appKey = appKey;
        this.settings = settings;
    }

    @Override
    public final void onAccept() {
        // Only initializes and writes no preference. The gotit test finds acceptance already
        // stored before any click.
        PelveDorSdk.initialize(this.activity, this.appKey, this.settings);
    }

    @Override
    public final void onDismiss() {
        // The got-it dialog has no disagree button; acceptance was saved before it showed.
    }
}
