/*
 * Fluent builder that collects report flags, an event callback, a report sink, an enabled switch,
 * an optional label and a verbose switch, then passes them to a new CollectorConfig in build. Each
 * setter returns the same builder so calls chain. Unset values keep their defaults: only the NOOP
 * flag, the CollectorConfig default callback and reporter, disabled and not verbose.
 */
package com.sigmob.sdk.base.common.options;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.EnumSet;

public class OptionsBuilder {
    @NonNull private EnumSet<ReportFlag> flags = EnumSet.of(ReportFlag.NOOP);
    @NonNull private EventCallback callback = CollectorConfig.DEFAULT_CALLBACK;
    @NonNull private ReportSink reporter = CollectorConfig.DEFAULT_REPORTER;
    private boolean enabled = false;
    @Nullable private String label;
    private boolean verbose = false;

    public OptionsBuilder enable() {
        enabled = true;
        return this;
    }

    public OptionsBuilder setFlags(@NonNull ReportFlag flag, @Nullable ReportFlag... others) {
        // Replaces rather than adds to the set, so NOOP is dropped unless passed again; duplicates
        // collapse, and a null others array makes EnumSet.of throw a NullPointerException.
        flags = EnumSet.of(flag, others);
        return this;
    }

    public OptionsBuilder setCallback(@NonNull EventCallback callback) {
        this.callback = callback;
        return this;
    }

    public OptionsBuilder setReporter(@NonNull ReportSink reporter) {
        this.reporter = reporter;
        return this;
    }

    public OptionsBuilder setLabel(@Nullable String label) {
        this.label = label;
        return this;
    }

    public OptionsBuilder setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public CollectorConfig build() {
        return new CollectorConfig(flags, callback, reporter, enabled, label, verbose);
    }
}
