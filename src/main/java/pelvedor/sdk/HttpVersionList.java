/*
 * List of three HTTP version strings, filled at construction in order from HTTP/1.0 to HTTP/2.0.
 */
package pelvedor.sdk;

import java.util.ArrayList;

final class HttpVersionList extends ArrayList<String> {
    HttpVersionList() {
        this.add("HTTP/1.0");
        this.add("HTTP/1.1");
        this.add("HTTP/2.0");
    }
}
