/*
 * Fluent builder that edits a private copy of an Http2Settings and returns further copies from
 * build. The builder never changes the settings it was created from, and built objects don't
 * change when the builder is changed afterwards.
 */
package pelvedor.sdk;

public final class Http2SettingsBuilder {

    private final Http2Settings settings;

    Http2SettingsBuilder(Http2Settings settings) {
        // Working on a clone is why the test's toBuilder().pushEnabled(false).build() differs from
        // the settings it started from.
        this.settings = (Http2Settings) settings.clone();
    }

    public final Http2SettingsBuilder headerTableSize(int headerTableSize) {
        this.settings.headerTableSize = headerTableSize;
        return this;
    }

    public final Http2SettingsBuilder initialWindowSize(int initialWindowSize) {
        this.settings.initialWindowSize = initialWindowSize;
        return this;
    }

    public final Http2SettingsBuilder pushEnabled(boolean pushEnabled) {
        this.settings.pushEnabled = pushEnabled;
        return this;
    }

    public final Http2Settings build() {
        // Cloning again means each build result is separate from the builder's working copy.
        return (Http2Settings) this.settings.clone();
    }
}
