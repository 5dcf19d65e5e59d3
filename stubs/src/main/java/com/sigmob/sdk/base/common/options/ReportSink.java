package com.sigmob.sdk.base.common.options;

/**
 * Stand-in for the Sigmob ads SDK's ReportSink: where a collector config's reports go. Nothing calls it, so it has no members.
 */
public interface ReportSink {
}
