// Stand-in for cube-sdk's load-more views (in.srain.cube.views.loadmore): a LinearLayout holding a ListView, with a footer that loads the next page.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView listView;
    private TextView footer;
    private LoadMoreHandler handler;
    private boolean autoLoadMore = true;
    private boolean hasMore;
    private boolean loading;
    private boolean error;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) getChildAt(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // This loads mid-scroll as soon as the last row shows. cube-sdk only marks the end
            // here, within one row of it, and loads once the scroll state turns idle.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end of the list is in sight.
                if (autoLoadMore && hasMore && !loading && !error && visibleItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoading();
                }
            }
        });
    }

    /** 使用默认的底部文字栏 */
    public void useDefaultFooter() {
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setVisibility(INVISIBLE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && (error || (hasMore && !autoLoadMore))) {
                    startLoading();
                }
            }
        });
        listView.addFooterView(footer, null, false);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    /** 一页加载完成 */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadMoreFinish(emptyResult, hasMore, null);
    }

    /** 一页加载完成；text非空时作为底部文字（无自动加载时点击它调用handler） */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore, String text) {
        this.loading = false;
        this.error = false;
        this.hasMore = hasMore;
        if (!TextUtils.isEmpty(text)) {
            showFooter(text);
        } else if (hasMore) {
            showFooter(autoLoadMore ? null : "点击加载更多");
        } else {
            // An empty final page hides the footer here; cube-sdk's default footer stays visible
            // and shows its empty-list text.
            showFooter(emptyResult ? null : "没有更多了");
        }
    }

    /** 加载出错，显示错误信息，点击重试 */
    public void loadMoreError(int errorCode, String errorMessage) {
        this.loading = false;
        this.error = true;
        showFooter(errorMessage);
    }

    private void startLoading() {
        loading = true;
        error = false;
        showFooter("加载中...");
        if (handler != null) {
            handler.onLoadMore(this);
        }
    }

    /** text为空时隐藏 */
    private void showFooter(String text) {
        if (footer != null) {
            footer.setText(text);
            footer.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
        }
    }
}
