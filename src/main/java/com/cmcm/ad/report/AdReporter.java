package com.cmcm.ad.report;

import com.cmcm.ad.report.record.AdReportRecord;

/**
 * Hands out the record that ad views report their actions to.
 */
public class AdReporter {

    private static final AdReporter INSTANCE = new AdReporter();

    /**
     * One record, shared by every caller.
     */
    private final AdReportRecord record = new AdReportRecord();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public AdReportRecord getReportRecord() {
        return record;
    }
}
