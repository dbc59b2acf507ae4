/*
 * Serializable holder for a throwable's message and stack trace elements. The package-visible
 * constructor ignores its byte argument and only forwards to the private one.
 */
package pelvedor.sdk;

import java.io.Serializable;

final class SerializedThrowable implements Serializable {
    final String message;
    final StackTraceElement[] stackTrace;

    SerializedThrowable(String message, StackTraceElement[] stackTrace, byte ignored) {
        this(message, stackTrace);
    }

    private SerializedThrowable(String message, StackTraceElement[] stackTrace) {
        this.message = message;
        this.stackTrace = stackTrace;
    }
}
