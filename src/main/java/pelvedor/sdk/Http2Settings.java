/*
 * Holds HTTP/2 connection settings, with defaults of header table 512, initial window and max
 * frame size 8192, and push enabled. clone, equals and hashCode all cover the same four fields.
 * toBuilder passes this instance to a new Http2SettingsBuilder.
 */
package pelvedor.sdk;

public final class Http2Settings implements Cloneable {
    int headerTableSize = 512;
    int initialWindowSize = 8192;
    private int maxFrameSize = 8192;
    boolean pushEnabled = true;

    @Override
    public final Object clone() {
        // Copies through the private constructor instead of super.clone(), so no
        // CloneNotSupportedException can arise.
        return new Http2Settings(this);
    }

    public Http2Settings() {
    }

    private Http2Settings(Http2Settings copy) {
        headerTableSize = copy.headerTableSize;
        initialWindowSize = copy.initialWindowSize;
        maxFrameSize = copy.maxFrameSize;
        pushEnabled = copy.pushEnabled;
    }

    @Override
    public final int hashCode() {
        // Combines the four fields with a multiplier of 31; for example, the defaults give
        // ((512*31+8192)*31+8192)*31+1 = 23379457.
        return ((((((headerTableSize * 31) + initialWindowSize) * 31) + maxFrameSize) * 31) + (pushEnabled ? 1 : 0));
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Http2Settings)) {
            return false;
        }
        Http2Settings http2Settings = (Http2Settings) o;
        return this.headerTableSize == http2Settings.headerTableSize && this.initialWindowSize == http2Settings.initialWindowSize && this.maxFrameSize == http2Settings.maxFrameSize && this.pushEnabled == http2Settings.pushEnabled;
    }

    public final Http2SettingsBuilder toBuilder() {
        return new Http2SettingsBuilder(this);
    }
}
