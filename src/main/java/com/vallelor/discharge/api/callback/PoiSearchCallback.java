/*
 * Callback for a map POI search: onSearchStart comes first, then onPoiResult with the items and a
 * load-more flag.
 */
package com.vallelor.discharge.api.callback;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * 地图 poi搜索回调
 */
public interface PoiSearchCallback {
    void onSearchStart();

    void onPoiResult(ArrayList<PoiItem> poiList, boolean addLoadMore);

}
