/*
 * Wraps a list of id-and-name pairs for report categories, and also declares a separate name-only
 * nested type; every field is null or zero until set.
 */
package com.vallelor.discharge.common.network.model;

import java.util.List;

/**
 * 故障反馈的问题类别
 */
public class CabinetTypeBean {

    /**
     * Null rather than empty when the reply omits the list, so check it before iterating.
     */
    private List<ReportsBean> reports;

    public List<ReportsBean> getReports() {
        return reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    public static class ReportsBean {

        /**
         * A long, so ids beyond the int range still fit; an absent id reads as 0.
         */
        private long reportCategoryId;
        private String reportCategoryName;

        public long getReportCategoryId() {
            return reportCategoryId;
        }

        public void setReportCategoryId(long reportCategoryId) {
            this.reportCategoryId = reportCategoryId;
        }

        public String getReportCategoryName() {
            return reportCategoryName;
        }

        public void setReportCategoryName(String reportCategoryName) {
            this.reportCategoryName = reportCategoryName;
        }
    }

    public static class DeviceTypesBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
