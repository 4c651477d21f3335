/*
 * Carries a fault report: caller id and token, the scanned code, an int type id, free text, and
 * ids of uploaded images and report categories.
 */
package com.vallelor.discharge.common.network.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交故障反馈
 */
public class UploadQuetionRequestion {

    private String userId;
    private String token;
    private String qrCode;
    private int typeId;
    private String description;
    private ArrayList<Long> imageIds;
    private List<Long> reportCategoryIds;

    /**
     * Both lists are stored by reference, so changing them after construction changes what this
     * request holds.
     */
    public UploadQuetionRequestion(String userId, String token, String qrCode, int typeId, String description, ArrayList<Long> imageIds, List<Long> reportCategoryIds) {
        this.userId = userId;
        this.token = token;
        this.qrCode = qrCode;
        this.typeId = typeId;
        this.description = description;
        this.imageIds = imageIds;
        this.reportCategoryIds = reportCategoryIds;
    }
}
