/*
 * Writes SDK errors to the Android log under one tag.
 */
package pelvedor.sdk;

import android.util.Log;

final class Logging {

    /**
     * A single shared instance; the class holds no state.
     */
    static final Logging logger = new Logging();

    final void error(Throwable thrown) {
        // String.valueOf turns a null exception message into the text "null", so Log.e always gets
        // a non-null message and still records the stack trace.
        Log.e("PelveDor", String.valueOf(thrown.getMessage()), thrown);
    }
}
