/*
 * Abstract base fragment for screens that supply getLayoutId, initViews and initData. onAttach
 * keeps the host as a BaseActivity, onCreateView inflates the layout, and onViewCreated binds
 * ButterKnife views and runs initViews then initData. A lazy-load path calls onFirstVisible once,
 * from onActivityCreated or setUserVisibleHint, and calls onVisible on each later visible hint.
 * The hidden flag is saved in onSaveInstanceState and applied again in onCreate after recreation.
 * Umeng page tracking runs from onResume to onPause.
 */
package com.vallelor.discharge.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.vallelor.discharge.MarsApp;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public MarsApp app;
    /**
     * true until onFirstVisible has run once, and it is never reset for this instance.
     */
    private boolean needLoad = true;
    // Activity肯定是BaseActivity的子类
    protected BaseActivity activity;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the layout_ attributes of the root view are ignored.
        rootView = View.inflate(getActivity(), getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onAttach runs before onCreate.
        app = (MarsApp) getActivity().getApplication();
        // 当Activity活动页面被终结时，重建后所有活动的Fragment会发生恢复重建，是否隐藏为隐藏之前的状态
        if (savedInstanceState != null) {
            // This reads the flag written by onSaveInstanceState under the same key, so a
            // recreated fragment keeps its hidden or shown state.
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        initViews();
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This covers fragments already visible at creation. The user visible hint defaults to
        // true, so outside a pager onFirstVisible runs here. In a ViewPager, off-screen pages get
        // false, so they wait for setUserVisibleHint.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment is added with a view and not hidden, so a hint
        // that arrives before that loads nothing and onActivityCreated handles it. onVisible runs
        // on every qualifying hint, while lazyLoad only acts the first time.
        if (isVisibleToUser && isVisible()) {
            lazyLoad();
            onVisible();
        }
    }

    // 是否第一次加载
    private void lazyLoad() {
        if (needLoad) {
            // 修改为不需要第一次加载
            needLoad = false;
            onFirstVisible();
        }
    }

    public void onVisible() {

    }

    public void onFirstVisible() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    protected abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking needs onPageStart here paired with onPageEnd in onPause, both under
        // the class's simple name.
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

}
