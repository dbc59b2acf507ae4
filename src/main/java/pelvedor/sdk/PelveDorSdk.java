/*
 * Holds the SDK's initialized state in static fields. The terms callbacks call initialize, and the
 * fields stay null until then.
 */
package pelvedor.sdk;

import android.content.Context;

/**
 * The SDK's initialized state, reached only through the terms flows.
 */
final class PelveDorSdk {

    /**
     * Used when a terms entry point is called without settings; the terms tests assert it is
     * stored by identity.
     */
    static final PelveDorSettings defaultSettings = new PelveDorSettings();

    static Context context;
    static String appKey;
    static PelveDorSettings settings;

    private PelveDorSdk() {
    }

    static void initialize(Context context, String appKey, PelveDorSettings settings) {
        // The application context is stored instead of the passed activity, so the static field
        // outlives the activity without holding it; a null context throws NullPointerException
        // here.
        PelveDorSdk.context = context.getApplicationContext();
        PelveDorSdk.appKey = appKey;
        PelveDorSdk.settings = settings;
    }
}
