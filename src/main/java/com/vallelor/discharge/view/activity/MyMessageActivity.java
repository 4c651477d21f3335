/*
 * Lists activity messages a page at a time, with pull-to-refresh that starts again from page 0 and
 * a load-more footer that asks for the next page. Each page result is appended to one list that
 * the adapter shows, and pageIndex tracks the latest page requested. The loading layout switches
 * between loading, empty, error and content states from the results. Tapping a row opens
 * InviteFriendsActivity with that message as a serializable extra under "detailBean".
 */
package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.ActionMessageBean;
import com.vallelor.discharge.common.network.request.ActivityMessageRequest;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.presenter.ActivityMessagePresenter;
import com.vallelor.discharge.api.callback.ActionMessageCallback;
import com.vallelor.discharge.view.adapter.ActivityMessageAdapter;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements ActionMessageCallback {

    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreLayout;
    @BindView(R.id.load_more_list_view_ptr_frame)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    /**
     * Latest page requested; a network error rolls it back by one so the next attempt asks for the
     * same page again.
     */
    private int pageIndex = 0;
    private ActivityMessagePresenter messagePresenter;
    private ActivityMessageAdapter messageAdapter;
    /**
     * Handed to the adapter by reference, so changes here show after notifyDataSetChanged.
     */
    private List<ActionMessageBean.ResultBean> messages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initViews() {
        initToolbar(getResources().getString(R.string.activity_message));
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped position is used directly as an index into messages.
                bundle.putSerializable("detailBean", messages.get(position));
                startActivityWithBundle(InviteFriendsActivity.class, bundle);
            }
        });
        messageAdapter = new ActivityMessageAdapter(this, messages);
        messageList.setAdapter(messageAdapter);
        loadLayout.setEmptyImage(R.drawable.empty_activity);
        loadLayout.setErrorImage(R.drawable.load_error);
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-sends the current pageIndex, which has already been rolled back after a
                // failed load.
                loadLayout.showLoading();
                messagePresenter.requestActivityList(new ActivityMessageRequest(ApiConfig.userId, ApiConfig.token, pageIndex));
            }
        });
        setupRefresh();
    }

    private void setupRefresh() {
        refreshLayout.setLoadingMinTime(1000);
        MaterialHeader header = new MaterialHeader(this);
        header.setPadding(0, DensityUtils.dip2px(this, 10.0F), 0, DensityUtils.dip2px(this, 10.0F));
        refreshLayout.setHeaderView(header);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, messageList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;   //重置页数
                messages.clear();//清空原有数据
                // The adapter is told right away so the list empties before the new first page
                // arrives.
                messageAdapter.notifyDataSetChanged();
                messagePresenter.requestActivityList(new ActivityMessageRequest(ApiConfig.userId, ApiConfig.token, pageIndex));
            }
        });
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Advanced before the request and stepped back by onNetworkError on failure: with
                // pages 0 and 1 loaded, load more asks for 2, a failure returns pageIndex to 1,
                // and the next load more asks for 2 again.
                pageIndex++;
                messagePresenter.requestActivityList(new ActivityMessageRequest(ApiConfig.userId, ApiConfig.token, pageIndex));
            }
        });
    }

    @Override
    protected void initData() {
        messagePresenter = new ActivityMessagePresenter(this, this);
        messagePresenter.requestActivityList(new ActivityMessageRequest(ApiConfig.userId, ApiConfig.token, pageIndex));
    }

    @Override
    public void onActionMessage(ActionMessageBean actionMessageBean) {
        refreshLayout.refreshComplete();
        messages.addAll(actionMessageBean.getResult());
        // The footer is told whether the whole list holds nothing and whether the response reports
        // more pages.
        loadMoreLayout.loadMoreFinish(messages.isEmpty(), actionMessageBean.hasMore(), "");
        // Emptiness is judged on the accumulated list rather than this page, so an empty later
        // page keeps the content shown.
        if (messages.isEmpty()) {
            loadLayout.showEmpty();
        } else {
            loadLayout.showContent();
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkError(Throwable e, String message) {
        // Never drops below 0, so a failed refresh or first load retries page 0.
        if (pageIndex > 0) pageIndex -= 1;
        // With nothing loaded the full-screen error view is shown, which offers retry; otherwise
        // the footer shows the error and earlier pages stay visible.
        if (messages.isEmpty()) {
            refreshLayout.refreshComplete();
            loadLayout.showError();
        } else {
            loadMoreLayout.loadMoreError(0, message);
        }
    }

    @Override
    public void onServerError(int code, String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messagePresenter.release();
        messagePresenter = null;
    }
}
