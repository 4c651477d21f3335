/*
 * Shows the user's red packets as a paged list with pull-to-refresh and load-more, below a header
 * view that holds an empty icon and money labels. RedPacketListPresenter delivers pages to
 * onRedPacketList. showRedPackets uses the page number reported in each ListBean to reset or
 * advance pageNo, and to replace or append rows. The toolbar's right text opens the rules page in
 * WebViewActivity.
 */
package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.RedPacketListCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.ListBean;
import com.vallelor.discharge.common.network.model.RedPacketBean;
import com.vallelor.discharge.common.network.request.CreditListRequest;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.presenter.RedPacketListPresenter;
import com.vallelor.discharge.view.adapter.RedPacketAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包页面
 */
public class MyRedPacketActivity extends BaseActivity implements
        RedPacketListCallback {

    @BindView(R.id.load_more_list_view_ptr_frame)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreLayout;
    @BindView(R.id.lv_detail)
    ListView lvDetail;

    private TextView moneyText;
    private TextView moneyDescText;
    private ImageView emptyIcon;
    private RedPacketAdapter redPacketAdapter;

    private RedPacketListPresenter presenter;
    private ArrayList<RedPacketBean> redPacketList = new ArrayList<>();

    /**
     * Page to request on the next load-more. updatePageNo sets it to 1 after a page-0 result and
     * adds one after any other page.
     */
    private int pageNo = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_red_packet;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.my_red_packet));

        // Clicks on this text are handled in onClick under R.id.tv_right.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.red_packet_rules);

        View headView = LayoutInflater.from(this).inflate(
                R.layout.head_red_packet, null);
        emptyIcon = (ImageView) headView.findViewById(R.id.iv_empty);
        moneyText = (TextView) headView.findViewById(R.id.tv_money);
        moneyDescText = (TextView) headView.findViewById(R.id.tv_money_desc);
        moneyDescText.setText(getString(R.string.red_packet_money));

        // The header sits above the rows, so the empty icon stays in view even when there are no
        // red packets.
        lvDetail.addHeaderView(headView);


        setupRefreshLayout();
    }

    private void setupRefreshLayout() {
        refreshLayout.setLoadingMinTime(1000);
        MaterialHeader header = new MaterialHeader(this);
        header.setPadding(0, DensityUtils.dip2px(this, 10.0F), 0,
                DensityUtils.dip2px(this, 10.0F));
        refreshLayout.setHeaderView(header);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvDetail, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh asks for page 0, which makes showRedPackets clear the list.
                presenter.loadRedPacketList(new CreditListRequest(
                        ApiConfig.userId, ApiConfig.token, 0));
            }
        });

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                presenter.loadRedPacketList(new CreditListRequest(
                        ApiConfig.userId, ApiConfig.token, pageNo));
            }
        });
    }

    /**
     * Page 0 is asked for here; the refresh and load-more handlers ask for the rest.
     */
    @Override
    protected void initData() {
        redPacketAdapter = new RedPacketAdapter(this, redPacketList);
        lvDetail.setAdapter(redPacketAdapter);
        redPacketAdapter.notifyDataSetChanged();

        presenter = new RedPacketListPresenter(this, this);
        presenter.loadRedPacketList(new CreditListRequest(ApiConfig.userId, ApiConfig.token, 0));
    }

    private void showRedPackets(ListBean<RedPacketBean> listBean) {
        // The page number comes from the server's ListBean. For example, page 0 sets pageNo to 1,
        // and the next page sets it to 2.
        updatePageNo(listBean.getPageNo());
        List<RedPacketBean> result = listBean.getResult();
        // Only a page-0 result clears the list, so later pages append.
        if (listBean.getPageNo() == 0) {
            redPacketList.clear();
        }
        redPacketList.addAll(result);
        redPacketAdapter.notifyDataSetChanged();
        refreshLayout.refreshComplete();
        // Passes whether this page was empty, along with the server's hasMore flag.
        loadMoreLayout.loadMoreFinish(result.isEmpty(), listBean.hasMore());
        if (listBean.getPageNo() == 0) {
            if (result.isEmpty()) {
                emptyIcon.setVisibility(View.VISIBLE);
                // For an empty first page, the footer is finished again with emptyResult false,
                // and the header's empty icon takes the footer's place.
                loadMoreLayout.loadMoreFinish(false, listBean.hasMore(), "");

            } else {
                emptyIcon.setVisibility(View.GONE);
            }
        }
    }

    private void updatePageNo(int pageNo) {
        // A page-0 result always resets to 1. Any other page adds one, whatever page number it
        // reports.
        if (pageNo == 0) {
            this.pageNo = 1;
        } else {
            this.pageNo++;
        }
    }

    @Override
    public void onRedPacketList(ListBean<RedPacketBean> listBean) {
        showRedPackets(listBean);
    }

    @Override
    public void onNetworkError(Throwable e, String errorMsg) {
        refreshLayout.refreshComplete();
        // Errors always go to the load-more footer, even when the list has no rows yet.
        loadMoreLayout.loadMoreError(0, errorMsg);
    }

    @Override
    public void onServerError(int errorCode, String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // 点击红包规则
                Bundle bundle = new Bundle();
                // Opens WebViewActivity with the rules title and a fixed page address, using slide
                // animations.
                bundle.putString("title", getString(R.string.red_packet_rules));
                bundle.putString("url",
                        "http://www.app.example:8082/deposit/index.html");
                startActivityWithBundleAndAnim(WebViewActivity.class, bundle,
                        R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before it is released.
        presenter.detachView();
        presenter = null;
        redPacketList.clear();
        redPacketList = null;
    }
}
