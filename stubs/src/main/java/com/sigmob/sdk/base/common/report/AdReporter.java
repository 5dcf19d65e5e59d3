package com.sigmob.sdk.base.common.report;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.Map;

/**
 * Stand-in for the Sigmob ads SDK's AdReporter: takes ad reports and sends nothing.
 */
public final class AdReporter {

    private static final AdReporter INSTANCE = new AdReporter();

    private AdReporter() {
    }

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void report(BaseAdUnit adUnit, String sourceId, String category, String reportUrl,
                       Map<String, String> values) {
    }
}
