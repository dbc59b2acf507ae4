/*
 * Keeps HTTP headers as a case-insensitive map from a name to a list of values. Names are
 * canonicalized on every add, set and get, so "content-LENGTH" and "Content-Length" share one
 * entry. parse reads "Name: value" lines from a stream until the first empty line. serialize
 * writes each value back as its own line, in HashMap order rather than insertion order.
 */
package pelvedor.sdk;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Headers {
    /**
     * Keys are canonical names, and each list keeps its values in the order they were added.
     */
    private HashMap<String, List<String>> headers = new HashMap<String, List<String>>();

    public Headers() {
    }

    /**
     * Lower-cases each dash-separated part and upper-cases its first letter; for example,
     * "x-FORWARDED-for" becomes "X-Forwarded-For".
     */
    private static String canonicalize(String key) {
        String[] parts = key.split("-");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            char[] chars = parts[i].toLowerCase().toCharArray();
            chars[0] = Character.toUpperCase(chars[0]);
            builder.append(chars);
            if (i != parts.length - 1) {
                builder.append("-");
            }
        }
        return builder.toString();
    }

    public static Headers parse(DataInputStream in) {
        try {
            String[] header;
            Headers headers = new Headers();
            while (true) {
                // DataInputStream.readLine ends a line at \n, \r or \r\n and turns each byte into
                // one char without charset decoding.
                String line = in.readLine();
                // End of stream, or a line that Strings.isEmpty accepts, ends the header block and
                // returns the headers read so far.
                if (line == null || Strings.isEmpty(line)) {
                    return headers;
                }
                if (line.isEmpty()) {
                    header = null;
                } else {
                    // Splits only at the first colon, so a value such as "Host: a:80" keeps "a:80"
                    // whole. The name is canonicalized and the value trimmed.
                    header = line.split(":", 2);
                    if (header.length != 2) {
                        header = null;
                    } else {
                        header[0] = canonicalize(header[0]);
                        header[1] = header[1].trim();
                    }
                }
                if (header == null) {
                    // A line without a colon aborts parsing with an IOException. sneakyThrow lets
                    // it escape unwrapped even though parse declares no checked exception.
                    throw new IOException("Invalid header " + line);
                }
                // Repeated names collect their values in one list rather than replacing the
                // earlier ones.
                headers.add(header[0], header[1]);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String get(String key) {
        List<String> list;
        // Returns only the first value stored under the canonical name, or null when the name is
        // absent or its list is empty.
        String canonicalKey = canonicalize(key);
        if (!this.headers.containsKey(canonicalKey)) {
            list = null;
        } else {
            list = this.headers.get(canonicalKey);
        }
        return (list == null || list.size() == 0) ? null : list.get(0);
    }

    public final Headers set(String key, String value) {
        // Replaces any values already stored under the name with a single new value.
        setSingle(canonicalize(key), value);
        return this;
    }

    private void setSingle(String key, String value) {
        List<String> list = new ArrayList<String>();
        list.add(value);
        this.headers.put(key, list);
    }

    public final Headers add(String key, String value) {
        String canonicalKey = canonicalize(key);
        // Appends to an existing list, or starts a new one-value list for a new name.
        if (!this.headers.containsKey(canonicalKey)) {
            setSingle(canonicalKey, value);
        } else {
            this.headers.get(canonicalKey).add(value);
        }
        return this;
    }

    public final Integer contentLength() {
        Integer contentLength;
        // A value that Strings.isEmpty accepts, or one that is not a decimal int, yields 0; for
        // example, "abc" gives 0 and "42" gives 42.
        String contentLengthString = get("Content-Length");
        if (Strings.isEmpty(contentLengthString)) {
            contentLength = 0;
        } else {
            try {
                contentLength = Integer.valueOf(contentLengthString);
            } catch (NumberFormatException e) {
                contentLength = 0;
            }
        }
        return contentLength;
    }

    public final StringBuffer serialize() {
        StringBuffer ret = new StringBuffer();
        // Each value of a multi-valued header becomes its own line, ended by
        // HttpConstants.lineEnd. No blank line is added after the block.
        for (Map.Entry<String, List<String>> header : this.headers.entrySet()) {
            String key = header.getKey();
            List<String> value = header.getValue();
            for (int i = 0; i < value.size(); i++) {
                if (key != null) {
                    ret.append(header.getKey()).append(": ").append(value.get(i)).append(HttpConstants.lineEnd);
                }
            }
        }
        return ret;
    }

    @Override
    public final String toString() {
        return serialize().toString();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable propagates
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
