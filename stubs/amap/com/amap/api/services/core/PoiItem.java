// Stand-in for the AMap search SDK (no search server here): a place found by PoiSearch. Plain fields,
// so it survives a Gson round trip; equal when all fields are.
package com.amap.api.services.core;

public class PoiItem {

    private String poiId;
    private String title;
    private String snippet;
    private LatLonPoint latLonPoint;
    private String cityName;
    private String cityCode;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PoiItem)) {
            return false;
        }
        PoiItem other = (PoiItem) o;
        return same(poiId, other.poiId) && same(title, other.title) && same(snippet, other.snippet)
                && same(latLonPoint, other.latLonPoint) && same(cityName, other.cityName)
                && same(cityCode, other.cityCode);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{poiId, title, snippet, latLonPoint, cityName, cityCode});
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
