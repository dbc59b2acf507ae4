/*
 * Builds exceptions with printf-style messages.
 */
package pelvedor.sdk;

final class Errors {

    /**
     * Formats with String.format and returns the exception without throwing it, so the caller
     * writes "throw Errors.illegalArgument(...)".
     */
    static IllegalArgumentException illegalArgument(String format, Object... args) {
        return new IllegalArgumentException(String.format(format, args));
    }
}
