/*
 * Shared string checks.
 */
package pelvedor.sdk;

final class Strings {

    static boolean isEmpty(String value) {
        // True for null as well as for "", so callers need no separate null check.
        return value == null || value.isEmpty();
    }
}
