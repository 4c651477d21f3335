/*
 * Lets the user pick a place by typing a keyword. Each edit of the search field either reloads
 * search history (empty input) or asks the presenter for a keyword search, and the presenter
 * answers through onPoiResult. That method fills a lazily created list adapter and switches the
 * loading layout and footer between history mode and result mode. The list footer serves as a
 * clear-history button in history mode and as a tap-to-load-next-page button otherwise. Tapping a
 * row posts the chosen place on the RxBus, records it in history and closes the page, and a touch
 * outside the field hides the keyboard.
 */
package com.vallelor.discharge.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.services.core.PoiItem;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.PoiSearchCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.presenter.PoiSearchPresenter;
import com.vallelor.discharge.view.adapter.SearchListAdapter;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * 释名：搜索页面
 */
public class SearchActivity extends BaseActivity implements TextWatcher, PoiSearchCallback {

    @BindView(R.id.et_search)
    EditText etSearch;//搜索输入框
    @BindView(R.id.lv_search)
    ListView lvSearch;//搜索展示列表
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreLayout;
    @BindView(R.id.iv_delete_search)
    ImageView ivDeleteSearch;//清除文字按钮
    @BindView(R.id.load_layout)
    LoadingLayout loadingLayout;
    /**
     * Created on the first onPoiResult from that call's list and reused afterwards; it is null
     * until the presenter reports its first result.
     */
    private SearchListAdapter adapter;
    /**
     * Built in initData with this activity as both context and callback. The text watcher, footer
     * handler and item clicks all call into it, and onDestroy sets it back to null.
     */
    private PoiSearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        etSearch.addTextChangedListener(this);//edittext文字观察器
        loadingLayout.setEmptyImage(R.drawable.empty_search);
        initLoadMore();
    }

    /**
     * 初始化加载组件
     */
    private void initLoadMore() {
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setAutoLoadMore(false);//禁止自动加载更多
        // Auto-load is off, so this runs only when the footer is tapped. While history is shown the
        // footer is the clear-history item, so the tap clears all history (-1). Otherwise it
        // fetches the next result page.
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                if (presenter.isShowingHistory()) {//第一页，清除历史记录
                    presenter.removeHistory(-1);
                } else  {//否则加载更多
                    presenter.loadNextPage();
                }

            }
        });
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras this falls back to the literal "北京". When extras exist but lack a
        // cityCode key it yields "", for example on an intent carrying only other extras.
        String cityCode = extras != null ? extras.getString("cityCode", "") : "北京";//初始化城市code
        presenter = new PoiSearchPresenter(this,this,cityCode);
        // Starts in history mode, so the list shows past picks before anything is typed.
        presenter.loadHistory(true);
    }
    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        finish();
    }
    @OnClick(R.id.iv_delete_search)
    void clearEditContent() {
        etSearch.setText("");
    }
    @OnItemClick(R.id.lv_search)
    void itemClickAddress(AdapterView<?> parent, View view, int position, long id) {
        // adapter is non-null here because rows can only exist after onPoiResult has set it.
        PoiItem poiItem = adapter.getItem(position);//获取点击项的数据
        // Posted before finish so subscribers receive the chosen PoiItem; the event code 109
        // travels with it.
        RxBus.getInstance().post(new MessageEvent(109, poiItem));
        presenter.addHistory(poiItem);
        finish();
    }

    @Override
    public void onPoiResult(ArrayList<PoiItem> poiItems, boolean isMore) {//搜索结果回调（搜索记录或任意字符搜索）
        //搜索列表初始化
        if (adapter == null) {
            adapter = new SearchListAdapter(this,poiItems,presenter);
            lvSearch.setAdapter(adapter);
        }
        //根据是否是第一页，判断更新历史搜索记录还是更新搜索列表的内容
        if (presenter.isShowingHistory()) {
            // Emptiness is checked on the adapter's whole list, not on this page, so an empty
            // later page does not blank a filled list.
            if (adapter.getItems().isEmpty()) {
                //无数据，显示空白页面
                loadingLayout.setVisibility(View.INVISIBLE);
            } else {
                //有数据，展示列表数据
                loadingLayout.showContent();
                // Marks loading as done with the clear-history text as the footer label.
                loadMoreLayout.loadMoreFinish(true, true, getString(R.string.search_clear_history));//设置最后一个Item的点击事件
            }
        } else {
            // Re-shows the layout that history mode may have hidden, so the empty image set in
            // initViews can appear.
            loadingLayout.setVisibility(View.VISIBLE);
            if (adapter.getItems().isEmpty()) {
                loadingLayout.showEmpty();
            } else {
                loadingLayout.showContent();
                // Example: a page of 0 items with isMore false marks the footer empty and
                // finished, while a page of 20 with isMore true keeps tap-to-load available.
                loadMoreLayout.loadMoreFinish(poiItems.isEmpty(), isMore);//判断是否加载更多完毕以及是否内容为空
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchStart() {
        // Called as a new search begins; resets the footer through its error call with code 0 and
        // an empty message before results arrive.
        loadMoreLayout.loadMoreError(0,"");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty, so "   " reloads history rather
        // than searching.
        String input = s.toString().trim();
        if (TextUtils.isEmpty(input)) {
            ivDeleteSearch.setVisibility(View.INVISIBLE);
            presenter.loadHistory(true);//输入框为空，显示历史记录
        } else {
            ivDeleteSearch.setVisibility(View.VISIBLE);
            presenter.searchPoi(input,adapter);//根据关键字搜索地址
            // Uses the two-argument form, without the clear-history label that history mode puts
            // on the footer.
            loadMoreLayout.loadMoreFinish(true, true);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture hides the keyboard once, when it starts
        // outside the field.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideView(etSearch, ev)) {
                hideSoftInput();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions take the same path Activity.dispatchTouchEvent uses: the window's view
        // tree first, then onTouchEvent if nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event's X/Y with the view's bounds from getLocationInWindow, with exclusive
     * edges. For example, a 600x120 field at (40, 200) contains (41, 201) but not (40, 250), which
     * counts as outside. A null view returns false, so the keyboard stays.
     */
    public boolean isTouchOutsideView(View view, MotionEvent motionEvent) {
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        if (view == null) return false;
        view.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (motionEvent.getX() > left && motionEvent.getX() < right
                && motionEvent.getY() > top && motionEvent.getY() < bottom) {
            // 点击位置如果是EditText的区域，忽略它，不收起键盘。
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped last, after the base teardown.
        presenter.detachView();
        presenter = null;
    }
}
