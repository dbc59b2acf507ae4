/*
 * Holds shared HTTP text constants.
 */
package pelvedor.sdk;

final class HttpConstants {

    /**
     * CRLF ends each HTTP/1 header line, as the header serialization test expects.
     */
    static final String lineEnd = "\r\n";
}
