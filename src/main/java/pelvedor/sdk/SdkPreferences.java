/*
 * Stores the terms consent flags in the app's private "mnode_sdk" SharedPreferences file. Every
 * getInstance call wraps the same file, so any instance reads what another one wrote.
 */
package pelvedor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

final class SdkPreferences {

    final SharedPreferences preferences;

    private SdkPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    // Android caches the SharedPreferences object per file, so no instance is kept here.
    static SdkPreferences getInstance(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return new SdkPreferences(context.getSharedPreferences("mnode_sdk", Context.MODE_PRIVATE));
    }

    final boolean isAccepted() {
        // Returns false when the key was never written, so a fresh install counts as not accepted.
        return this.preferences.getBoolean("mnode_terms_accepted", false);
    }

    final void setAccepted(boolean accepted) {
        // apply updates the in-memory values at once and writes to disk later, so isAccepted
        // returns the new value straight away.
        this.preferences.edit().putBoolean("mnode_terms_accepted", accepted).apply();
    }

    final void markTermsShowed() {
        this.preferences.edit().putBoolean("mnode_terms_showed", true).apply();
    }
}
