// Stand-in for the AMap cloud search SDK (no search server here): one stored point (a cabinet) with
// its custom fields.
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;

public class CloudItem {

    private String id;
    private String title;
    private String snippet;
    private LatLonPoint latLonPoint;
    private HashMap<String, String> customfield = new HashMap<>();

    public CloudItem(String id, LatLonPoint latLonPoint, String title, String snippet) {
        this.id = id;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }
}
