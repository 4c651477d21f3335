/*
 * Shows a web page in a ProgressWebView and shares it to WeChat, WeChat Moments, QQ, QZone or Sina
 * Weibo from a popup at the bottom. Without a detailBean extra it loads the intent's url and asks
 * InviteFriendPresenter for invite share data; with one it takes the title, page and share fields
 * from the bean. The share icon stays unclickable until share data exists, which is set in
 * initData for a detail page and in onInviteFriend otherwise. shareTo picks the data source,
 * closes the popup and hands title, text, image and link, plus the userId query, to performShare.
 */
package com.vallelor.discharge.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ReflectablePlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.InviteFriendCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.ActionMessageBean;
import com.vallelor.discharge.common.network.model.InviteFriendBean;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.presenter.InviteFriendPresenter;
import com.vallelor.discharge.view.ui.ProgressWebView;

import java.util.HashMap;

public class InviteFriendsActivity extends BaseActivity implements InviteFriendCallback {

    @BindView(R.id.web_view)
    ProgressWebView mWebView;

    private PopupWindow sharePopup;
    private View        sharePopupView;
    private InviteFriendPresenter inviteFriendPresenter;
    /**
     * Share data for the invite page; null until onInviteFriend delivers it.
     */
    private InviteFriendBean      inviteInfo;
    /**
     * A null value selects the invite page; a non-null one selects a detail page and its share
     * fields.
     */
    private ActionMessageBean.ResultBean detailBean;
    /**
     * Appended to every shared link.
     */
    private String                       userIdQuery;

    @BindView(R.id.pop_Location)
    LinearLayout popLocation;



    /**
     * These share rows live in the popup layout, not the activity layout, so initViews looks them
     * up by hand.
     */
    LinearLayout wechatLayout;
    LinearLayout circleLayout;
    LinearLayout qqLayout;
    LinearLayout qzoneLayout;
    LinearLayout sinaLayout;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initViews() {
        initToolbar("");
        // Inflated once here and reused by the popup each time it is shown.
        sharePopupView = getLayoutInflater().inflate(R.layout.pop_share, null);
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.invite_share_button));
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
        // Shown but unclickable until share data is available.
        rightImage.setClickable(false);

        wechatLayout = (LinearLayout) sharePopupView.findViewById(R.id.ll_share_wechat);
        circleLayout = (LinearLayout) sharePopupView.findViewById(R.id.ll_share_circle);
        qqLayout = (LinearLayout) sharePopupView.findViewById(R.id.ll_share_qq);
        qzoneLayout = (LinearLayout) sharePopupView.findViewById(R.id.ll_share_qzone);
        sinaLayout = (LinearLayout) sharePopupView.findViewById(R.id.ll_share_sina);

        wechatLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);


        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置自适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //开启DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
    }

    @Override
    protected void initData() {

        // A stored user_id of 42 gives "?userId=42".
        userIdQuery = "?userId=" + SharedPrefs.get(InviteFriendsActivity.this, "user_id", "");


        // getExtras() is used without a null check, so every launch of this activity must carry
        // extras.
        detailBean = (ActionMessageBean.ResultBean) getIntent().getExtras().getSerializable("detailBean");
        if (detailBean == null) {
            // 加载邀请好友界面
            titleText.setText(getString(R.string.center_invite));
            mWebView.loadUrl(getIntent().getExtras().getString("url"));
            // 获取网络数据
            inviteFriendPresenter = new InviteFriendPresenter(this, this);
            inviteFriendPresenter.inviteFriend(new UserInfoRequest (
                    ApiConfig.userId,
                    ApiConfig.token
            ));
        } else {
            titleText.setText(detailBean.getTitle());
            mWebView.loadUrl(detailBean.getActivityDetailUrl());
            // A detail page already has its share data, so sharing is enabled at once.
            rightImage.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // 弹起分享弹窗
                showSharePopup();
                break;
            case R.id.ll_share_wechat:
                // 转发给微信好友
                shareTo(Wechat.NAME);
                break;
            case R.id.ll_share_circle:
                // 转发给微信朋友圈
                shareTo(WechatMoments.NAME);
                break;
            case R.id.ll_share_qq:
                // 转发给QQ好友
                shareTo(QQ.NAME);
                break;
            case R.id.ll_share_qzone:
                // 转发给QQ空间
                shareTo(QZone.NAME);
                break;
            case R.id.ll_share_sina:
                // 转发给新浪微博
                shareTo(SinaWeibo.NAME);
                break;
            default:
                break;
        }
    }

    private void shareTo(String platformName) {
        // On the invite page, a tap before inviteInfo arrives does nothing and the popup stays
        // open.
        if (detailBean == null) {
            if (inviteInfo != null) {
                // 隐藏弹窗
                dismissSharePopup();
                // 拉起分享功能
                performShare(
                        platformName,
                        inviteInfo.getTitle(),
                        inviteInfo.getContent(),
                        inviteInfo.getPic(),
                        inviteInfo.getShareUrl() + userIdQuery
                );
            }
        } else {
            // 隐藏弹窗
            dismissSharePopup();
            // 拉起分享功能
            performShare(
                    platformName,
                    detailBean.getTitle(),
                    detailBean.getSummary(),
                    detailBean.getFileUrl(),
                    detailBean.getActivityShareUrl() + userIdQuery
            );
        }
    }

    private void showSharePopup() {
        // 创建对象
        if (sharePopup == null) {
            // Created on the first show and kept for later shows.
            sharePopup = new PopupWindow(sharePopupView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 设置背景图片
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
            // 设置点击popupwindow外屏幕其它地方消失
            sharePopup.setOutsideTouchable(true);
        }
        // 显示PopupWindow
        sharePopup.showAtLocation(popLocation, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup so it is not left showing once the activity is destroyed.
        dismissSharePopup();
        // The presenter exists only on the invite page, hence the null check.
        if (inviteFriendPresenter != null) {
            inviteFriendPresenter.detach();
        }

    }

    private void dismissSharePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }


    /**
     * 执行分享
     *
     * @param platform    要分享的平台
     * @param shareTitle  分享的标题
     * @param shareText   分享内容
     * @param shareImgUrl 分享的图片
     * @param shareUrl    分享的链接
     */

    private void performShare(String platform, String shareTitle, String shareText, String
            shareImgUrl, String shareUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new ReflectablePlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show(getApplicationContext(), "分享成功");
                LogUtils.d(getClass().getSimpleName(), "----share----" + platform.getName() + "----onComplete----");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.show(getApplicationContext(), "分享失败");
                throwable.printStackTrace();
                LogUtils.d(getClass().getSimpleName(), "----share----" + platform.getName() + "----onError----");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show(getApplicationContext(), "分享已取消");
                LogUtils.d(getClass().getSimpleName(), "----share----" + platform.getName() + "----onCancel----");
            }
        });
        oks.setTitle(shareTitle);
        oks.setText(shareText);
        oks.setImageUrl(shareImgUrl);

        // 如果是新浪微博，把链接拼接在分享内容后面
        if (TextUtils.equals(SinaWeibo.NAME, platform)) {
            shareText += " " + shareUrl;
            oks.setText(shareText);
        } else {
            oks.setUrl(shareUrl);
        }
        // The title link is set for every platform, Weibo included.
        oks.setTitleUrl(shareUrl);//点击后跳转的链接
        oks.setPlatform(platform);
        oks.show(this);
    }

    @Override
    public void onInviteFriend(InviteFriendBean bean) {
        // Invite data has arrived, so the share icon becomes usable.
        rightImage.setClickable(true);
        inviteInfo = bean;
    }

    @Override
    public void onNetworkError(Throwable t, String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onServerError(int code, String msg) {

    }
}
