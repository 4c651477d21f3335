/*
 * Holds one page of items plus a flag saying whether another page exists; these read null and
 * false when the response omits them.
 */
package com.vallelor.discharge.common.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动消息分页列表
 */
public class ActionMessageBean {

    /**
     * In this file ResultBean means the nested item class below, not
     * com.vallelor.discharge.base.ResultBean used by the API interfaces.
     */
    private List<ResultBean> result;
    private boolean hasMore;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Only the item class is Serializable, so single items can go into a Bundle or Intent extra
     * while the page wrapper cannot; the fixed serialVersionUID keeps serialized forms readable
     * when fields are added or removed.
     */
    public static class ResultBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String fileUrl;
        private String summary;
        private String activityDetailUrl;
        private String activityShareUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getActivityDetailUrl() {
            return activityDetailUrl;
        }

        public void setActivityDetailUrl(String activityDetailUrl) {
            this.activityDetailUrl = activityDetailUrl;
        }

        public String getActivityShareUrl() {
            return activityShareUrl;
        }

        public void setActivityShareUrl(String activityShareUrl) {
            this.activityShareUrl = activityShareUrl;
        }
    }
}
