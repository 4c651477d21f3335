// Stand-in for the AMap place search SDK (no search server here): matches the query text against the
// names of the places in places.json beside this class, in the query's city (name or city code; any
// city when empty), and answers the requested page (first page 0) on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        private Query copy() {
            Query copy = new Query(query, category, city);
            copy.pageSize = pageSize;
            copy.pageNum = pageNum;
            return copy;
        }

        /** Same text, category, city, page size and page. */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return query.equals(other.query) && category.equals(other.category) && city.equals(other.city)
                    && pageSize == other.pageSize && pageNum == other.pageNum;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{query, category, city, pageSize, pageNum});
        }
    }

    private static List<PoiItem> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query sent = query.copy();
        List<PoiItem> matches = new ArrayList<>();
        String text = sent.query.trim().toLowerCase();
        for (PoiItem place : places()) {
            // Only the query text selects places here. The category is kept but never filters
            // anything, and an empty text finds nothing. AMap's place search also filters by
            // category, and it accepts a category alone with no keyword.
            if (!text.isEmpty() && place.getTitle().toLowerCase().contains(text) && inCity(place, sent.city)) {
                matches.add(place);
            }
        }
        int from = Math.min(sent.pageNum * sent.pageSize, matches.size());
        int to = Math.min(from + sent.pageSize, matches.size());
        final ArrayList<PoiItem> page = new ArrayList<>(matches.subList(from, to));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(sent, page), 1000);
                }
            }
        });
    }

    private static boolean inCity(PoiItem place, String city) {
        return city.isEmpty() || city.equals(place.getCityCode())
                || (place.getCityName() != null && (place.getCityName().startsWith(city) || city.startsWith(place.getCityName())));
    }

    private static synchronized List<PoiItem> places() {
        if (places == null) {
            try (Reader reader = new InputStreamReader(PoiSearch.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
                places = new Gson().fromJson(reader, new TypeToken<List<PoiItem>>() {
                }.getType());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("places.json", e);
            }
        }
        return places;
    }
}
