/*
 * Two queue levels, declared so PRIMARY has ordinal 0 and FALLBACK 1.
 */
package com.android.report.type;

/** Queues of the gathering upload channel: events first, then the fallback queue fills a batch. */
public enum ReportType {
    PRIMARY, FALLBACK
}
