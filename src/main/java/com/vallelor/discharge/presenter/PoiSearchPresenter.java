/*
 * Runs AMap keyword searches for places in one city and keeps a search-history list, feeding both
 * into one list that a PoiSearchCallback shows. init must run first, since it creates poiItems,
 * the list shared with the view. searchPoi starts a new paged query, loadNextPage fetches the next
 * page of it, and onPoiSearched appends results only while listType is in search mode. loadHistory
 * reads the saved history once from SharedPrefs and switches to history mode, after which
 * addHistory and removeHistory edit it and write it back.
 */
package com.vallelor.discharge.presenter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dashen.utils.JsonUtil;
import com.dashen.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.vallelor.discharge.R;
import com.vallelor.discharge.base.AbstractInitializer;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.api.callback.PoiSearchCallback;
import com.vallelor.discharge.view.adapter.SearchListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PoiSearchPresenter extends AbstractInitializer implements PoiSearch.OnPoiSearchListener {
    private PoiSearchCallback view;
    private Context context;
    private String city;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private ArrayList<PoiItem> poiItems;
    //当前列表类型：0 历史记录，1 搜索结果
    private int listType;
    private final int pageSize = 15;
    private int pageNum;
    private ArrayList<PoiItem> historyItems;
    private final int typeHistory = 0;
    private final int typeSearch = 1;

    public PoiSearchPresenter(Context context, PoiSearchCallback view, String city) {
        this.context = context;
        this.view = view;
        this.city = city;
    }

    @Override
    public void init() {
        poiItems = new ArrayList<>();
        listType = typeHistory;
    }

    public void detachView() {
        query = null;
        poiSearch = null;
        context = null;
        view = null;
        poiItems = null;
        historyItems = null;
    }

    /**
     * 搜索
     *
     * @param text
     * @param adapter
     */
    public void searchPoi(String text, SearchListAdapter adapter) {
        // Resetting page and mode, and clearing the shared list before the adapter refreshes,
        // keeps old rows off screen while the async search runs.
        pageNum = 0;
        listType = typeSearch;
        poiItems.clear();
        adapter.notifyDataSetChanged();
        // A new Query object per search lets onPoiSearched reject pages that belong to an earlier
        // query.
        query = new PoiSearch.Query(text, "", city);
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiItem
        query.setPageNum(pageNum);// 设置查第一页
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * 搜索下一页
     */
    public void loadNextPage() {
        // Requires searchPoi to have run, as query and poiSearch start null; the pre-increment
        // asks for page 1 after the first page 0.
        query.setPageNum(++pageNum);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * 加载历史记录
     *
     * @param refreshList 是否用历史记录刷新列表
     */
    public void loadHistory(boolean refreshList) {
        listType = typeHistory;
        pageNum = 0;
        // Reads the saved list only on the first call; later calls reuse the in-memory copy, which
        // addHistory and removeHistory keep in step with storage.
        if (historyItems == null) {
            Type type = new TypeToken<ArrayList<PoiItem>>() {
            }.getType();
            historyItems = (ArrayList<PoiItem>) SharedPrefs.getObjectByType(context, "searchHistory", type);
            if (historyItems == null)
                historyItems = new ArrayList<>();
        }
        if (refreshList) {
            poiItems.clear();
            poiItems.addAll(historyItems);
            if (view != null) {
                view.onPoiResult(poiItems, false);
            }
        }
    }

    public boolean isShowingHistory() {
        return listType == typeHistory;
    }

    /**
     * 保存到历史记录
     *
     * @param item
     */
    public void addHistory(PoiItem item) {
        // Needs historyItems loaded by loadHistory; removing an equal item first moves it to the
        // front instead of duplicating it, and an 11th entry drops the oldest at index 10.
        historyItems.remove(item);
        historyItems.add(0, item);
        if (historyItems.size() > 10)
            historyItems.remove(10);
        SharedPrefs.putJson(context, "searchHistory", historyItems);
    }

    /**
     * 删除历史记录
     *
     * @param position
     */
    public void removeHistory(int position) {
        // A negative position clears all history; otherwise the same index is removed from
        // poiItems too, which assumes the list is showing history.
        if (position < 0) {
            historyItems.clear();
            poiItems.clear();
        } else {
            historyItems.remove(position);
            poiItems.remove(position);
            JsonUtil.format(historyItems);
        }
        SharedPrefs.putJson(context, "searchHistory", historyItems);
        if (view != null) {
            view.onPoiResult(poiItems, false);
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Ignores replies that arrive after loadHistory switched back to history mode.
        if (listType == typeSearch) {
            if (rCode == 1000) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        ArrayList<PoiItem> pois = result.getPois();
                        poiItems.addAll(pois);
                        if (view != null)
                            view.onPoiResult(poiItems, pois.size() < pageSize ? false : true);
                    }
                } else if (view != null) {
                    ToastUtils.show(context, context.getString(R.string.no_search_data));
                }
            } else if (view != null) {
                view.onSearchStart();
                ToastUtils.show(context, context.getString(R.string.search_error));
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
