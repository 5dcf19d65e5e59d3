package com.sigmob.sdk.base.common.options;

import java.util.EnumSet;

/**
 * Stand-in for the Sigmob ads SDK's CollectorConfig: the settings an OptionsBuilder collects. The defaults are a callback and a
 * reporter that do nothing. It lives in stubs/app-side (compiled with the app) because it names EventCallback of
 * this package.
 */
public class CollectorConfig {

    public static final EventCallback DEFAULT_CALLBACK = new EventCallback() {
        @Override
        public void onEventStart(String label, ReportFlag tag) {
        }

        @Override
        public void onEventEnd(String label, ReportFlag tag) {
        }
    };

    public static final ReportSink DEFAULT_REPORTER = new ReportSink() {
    };

    private final EnumSet<ReportFlag> flags;
    private final EventCallback callback;
    private final ReportSink reporter;
    private final boolean enabled;
    private final String label;
    private final boolean verbose;

    public CollectorConfig(EnumSet<ReportFlag> flags, EventCallback callback, ReportSink reporter,
                           boolean enabled, String label, boolean verbose) {
        this.flags = flags;
        this.callback = callback;
        this.reporter = reporter;
        this.enabled = enabled;
        this.label = label;
        this.verbose = verbose;
    }
}
