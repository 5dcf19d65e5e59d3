package com.sigmob.sdk.base.common.options;

/**
 * Stand-in for the Sigmob ads SDK's ReportFlag: what a collector config reports; NOOP, nothing, is the only one used.
 */
public enum ReportFlag {
    NOOP
}
