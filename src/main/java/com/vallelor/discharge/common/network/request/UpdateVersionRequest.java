/*
 * Sends the caller's id and token with the app's current version string for an update check.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 版本检查
 */
public class UpdateVersionRequest {

    private String userId;
    private String token;
    private String version;

    public UpdateVersionRequest(String userId, String token, String version) {
        this.userId = userId;
        this.token = token;
        this.version = version;
    }
}
