/*
 * Holds a list of ReportSummaryBean entries that can be set but never read back through this
 * class.
 */
package com.lanrolor.base.bean.report;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandGroupBean implements Serializable {
    private ArrayList<ReportSummaryBean> reportList;

    public void setReportList(ArrayList<ReportSummaryBean> reportList) {
        this.reportList = reportList;
    }
}
