// Stand-in for the AMap cloud search SDK (no search server here): the table is the cabinets of
// cabinets.json beside this class (ids and power banks as in the backend stand-in's seed); a search
// answers, on the main looper, those within the bound's radius, nearest first.
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudSearch {

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        /**
         * This stub never calls onCloudItemDetailSearched, because it has no search by item id;
         * AMap's CloudSearch does have one, searchCloudDetailAsyn, and it answers through this
         * callback.
         */
        void onCloudItemDetailSearched(CloudItemDetail item, int rCode);
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    public static class Query {
        private final String tableId;
        private final String keywords;
        private final SearchBound bound;

        public Query(String tableId, String keywords, SearchBound bound) throws AMapException {
            if (tableId == null || tableId.isEmpty() || bound == null) {
                throw new AMapException("无效的参数 - IllegalArgumentException");
            }
            this.tableId = tableId;
            this.keywords = keywords == null ? "" : keywords;
            this.bound = bound;
        }

        public SearchBound getBound() {
            return bound;
        }
    }

    private static List<CloudItem> table;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCloudSearchListener listener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    public void searchCloudAsyn(final Query query) {
        final LatLng center = new LatLng(query.bound.getCenter().getLatitude(), query.bound.getCenter().getLongitude());
        final ArrayList<CloudItem> found = new ArrayList<>();
        for (CloudItem item : table()) {
            if (distance(center, item) <= query.bound.getRange()
                    && (item.getTitle().contains(query.keywords) || item.getSnippet().contains(query.keywords))) {
                found.add(item);
            }
        }
        Collections.sort(found, new Comparator<CloudItem>() {
            @Override
            public int compare(CloudItem a, CloudItem b) {
                return Float.compare(distance(center, a), distance(center, b));
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCloudSearched(new CloudResult(query, found), 1000);
                }
            }
        });
    }

    private static float distance(LatLng center, CloudItem item) {
        return AMapUtils.calculateLineDistance(center,
                new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
    }

    private static synchronized List<CloudItem> table() {
        if (table == null) {
            try (Reader reader = new InputStreamReader(CloudSearch.class.getResourceAsStream("cabinets.json"), StandardCharsets.UTF_8)) {
                table = new Gson().fromJson(reader, new TypeToken<List<CloudItem>>() {
                }.getType());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cabinets.json", e);
            }
        }
        return table;
    }
}
