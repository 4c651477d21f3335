/*
 * Abstract base for the app's screens, which supply getLayoutId, initViews and initData. onCreate
 * inflates the layout, binds ButterKnife views, runs initViews then initData, and adds the
 * activity to ActivityStack, and onDestroy removes it again. Each onResume registers a fresh
 * network receiver, and onPause unregisters it. Network state reaches onNetworkStateChanged, which
 * compares it with the static AppConfig.lastNetworkState before showing the no-network dialog. The
 * system back key and the toolbar back arrow both close the screen through ActivityStack. The
 * class also holds permission callbacks for subclasses, status bar styling, a timed image dialog
 * and a logon-failure dialog that logs out and opens the login screen.
 */
package com.vallelor.discharge.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.easydialog.EasyDialog;
import com.vallelor.discharge.MarsApp;
import com.vallelor.discharge.R;
import com.vallelor.discharge.common.config.AppConfig;
import com.vallelor.discharge.common.utils.ActivityStack;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.StatusBarUtil;
import com.vallelor.discharge.view.activity.LoginActivity;
import com.vallelor.discharge.view.activity.MainActivity;
import com.vallelor.discharge.view.broadcast.NetBroadcastReceiver;
import com.vallelor.discharge.view.ui.OneButtonDialog;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 公用activity，应用基础功能模块
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, NetBroadcastReceiver.NetworkStateListener, EasyPermissions.PermissionCallbacks {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Set in onCreate by casting getApplication(), so the cast fails unless the application object
     * is a MarsApp.
     */
    public MarsApp app;
    // title toolbar部分布局
    public RelativeLayout toolbarLayout;
    // 返回按钮
    public ImageView backButton;
    // 标题
    public TextView titleText;
    // 右侧控件
    public TextView rightText;
    /**
     * These views and the toolbar fields above stay null until initToolbar runs.
     */
    public TextView leftText;
    public ImageView rightImage;
    public ImageView rightImage2;

    // 网络状态
    public int networkState;
    // 广播接受者
    private NetBroadcastReceiver netReceiver;
    /**
     * Non-null only while the logon-failure dialog exists, and showLogonFailureDialog relies on
     * this to keep at most one open.
     */
    private OneButtonDialog oneButtonDialog;
    /**
     * Holds the dialog from the latest showSuccessDialog call. A second call replaces the
     * reference, so onDestroy and the delayed tasks only reach the newest dialog.
     */
    private EasyDialog easyDialog;

    /**
     * 返回view
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 默认初始化view
     */
    protected abstract void initViews();

    /**
     * 数据初始化
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MarsApp) getApplication();
        // The content view must be set before ButterKnife.bind so the annotated views can be
        // found. initViews runs before initData, so data setup can use views that are already
        // bound.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
        LogUtils.d(getClass().getSimpleName(), "======================onCreate============================" + getClass().getSimpleName());
        // Registered only after setup is done. The matching removal is in onDestroy.
        ActivityStack.getInstance().addActivity(this);
    }


    /**
     * 注册广播接收者
     */
    public void registerNetReceiver() {
        // 广播监听网络改变
        netReceiver = new NetBroadcastReceiver(this);
        // 网络监听
        IntentFilter inFilter = new IntentFilter();
        // CONNECTIVITY_ACTION is the system broadcast sent on connectivity changes, and the
        // receiver reports each one through onNetworkStateChanged.
        inFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This is called on every resume, so each time a new receiver replaces netReceiver, and
        // onPause unregisters it again.
        registerReceiver(netReceiver, inFilter);
    }

    /**
     * The layout must contain all seven toolbar ids. A missing back, right text or right image
     * view makes setOnClickListener throw. leftText gets no click listener here.
     */
    public void initToolbar(String title) {
        toolbarLayout = (RelativeLayout) findViewById(R.id.rl_toolbar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        leftText = (TextView) findViewById(R.id.tv_lift);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        rightImage2 = (ImageView) findViewById(R.id.iv_right2);
        // 返回键监听
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        rightImage2.setOnClickListener(this);
        titleText.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(getClass().getSimpleName(), "======================onResume============================" + getClass().getSimpleName());
        // Umeng session tracking needs this onResume call paired with MobclickAgent.onPause in
        // onPause.
        com.umeng.analytics.MobclickAgent.onResume(this);
        registerNetReceiver();
    }

    /**
     * Touch events pass through unchanged, and a subclass can override this to intercept them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * startActivity简写
     *
     * @param targetActivity 目标Activity
     */
    protected void startActivityTo(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
    }

    /**
     * startActivity简写 + 动画
     *
     * @param targetActivity 目标Activity
     */
    protected void startActivityWithAnim(Class<?> targetActivity, int enterAnim, int exitAnim) {
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
        // overridePendingTransition takes effect when called right after startActivity. Its two
        // ids set the incoming and outgoing animations.
        overridePendingTransition(enterAnim, exitAnim);

    }

    /**
     * startActivity简写 + Bundle传值
     *
     * @param targetActivity 目标Activity
     * @param bundle         bundle数据
     */
    public void startActivityWithBundle(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * startActivity简写 + Bundle传值 + 动画
     *
     * @param targetActivity 目标Activity
     * @param bundle         bundle数据
     */
    public void startActivityWithBundleAndAnim(Class<?> targetActivity, Bundle bundle, int enterAnim, int exitAnim) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * startActivityForResult简写 + bundle传值
     *
     * @param targetActivity 目标Activity
     * @param bundle         bundle数据
     * @param requestCode    请求码
     */
    protected void startActivityForResultWithBundle(Class<?> targetActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtras(bundle);
        // The result comes back through onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }


    /**
     * super is not called, so closing the screen depends on ActivityStack.finishActivity. This is
     * the same path as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishActivity(this);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        LogUtils.d(getClass().getSimpleName(), "======================onPause============================" + getClass().getSimpleName());
        // The soft keyboard is hidden when leaving the screen. getCurrentFocus() returns null when
        // no view has focus, and then there is nothing to hide.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // netReceiver is set by registerNetReceiver in onResume, which always runs before onPause,
        // so it is non-null here. It is unregistered here and registered anew on resume.
        netReceiver.setListener(this);
        unregisterReceiver(netReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed so they do not outlive the destroyed window.
        if (oneButtonDialog != null) {
            oneButtonDialog.dismiss();
            oneButtonDialog = null;
        }

        // Setting easyDialog to null makes the pending task from showSuccessDialog skip both the
        // dismiss and the callback.
        if (easyDialog != null) {
            easyDialog.dismiss();
            easyDialog = null;
        }
        LogUtils.d(getClass().getSimpleName(), "======================onDestroy============================" + getClass().getSimpleName());

        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is handled here. Clicks on rightText, rightImage and rightImage2 reach this
        // method but do nothing unless a subclass overrides onClick.
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityStack.getInstance().finishActivity(this);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reports back through onPermissionsGranted and onPermissionsDenied. Both
        // are empty here for subclasses to override.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * 权限被永久拒绝时，提示去设置界面开启
     */
    public void showAppSettingsDialog(List<String> perms, String rationale) {
        // Nothing is shown unless at least one of perms was denied with "don't ask again". In that
        // case only the system settings screen can grant it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, rationale)
                    .setTitle(getString(R.string.permission_title))
                    .setPositiveButton(getString(R.string.permission_setting))
                    .setNegativeButton(getString(R.string.permission_cancle), null)
                    .build()
                    .show();
        }
    }

    /**
     * 网络显示提示
     */
    @Override
    public void onNetworkStateChanged(int state) {
        // networkState is updated on every callback, even when the state repeats.
        this.networkState = state;
        // AppConfig.lastNetworkState is static and shared by every activity, so only a real change of
        // state passes this check. Example: states 1, -1, -1 show the dialog once; a later 1 then
        // -1 shows it again.
        if (state != AppConfig.lastNetworkState) {
            AppConfig.lastNetworkState = state;
            // Only state -1 shows a dialog: the no-network picture for 3000 ms, with no callback.
            if (state == -1) {
                showSuccessDialog(getResources().getDrawable(R.drawable.no_network_pic), 3000, null);
            }
        }
    }

    /**
     * 设置界面状态栏颜色和字体颜色
     *
     * @param obj           实例对象
     * @param statusColorId 状态栏颜色id
     * @param bar           界面根布局
     */
    public void setStatusBar(Object obj, int statusColorId, View bar) {
        // A BaseFragment gets color set on the given bar view, and a BaseActivity gets a fully
        // transparent status bar. Any other object gets neither, but still gets the dark status
        // bar icons.
        if (obj instanceof BaseFragment) {
            StatusBarUtil.setColorForFragment(this, statusColorId, bar);
        } else if (obj instanceof BaseActivity) {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }
        setStatusBarDark(true);
    }

    /**
     * 沉浸式状态栏（4.4以上系统有效），sdk>=23(6.0)字体颜色可改变，反之黑色
     */
    private boolean setStatusBarDark(boolean dark) {
        boolean result = true;
        int version = Build.VERSION.SDK_INT;
        // On API 19 to 22 the Meizu helper is tried first and the MIUI helper only if it fails,
        // both always asked for dark icons whatever dark is. result becomes false only when the
        // MIUI helper also fails.
        if (version >= Build.VERSION_CODES.KITKAT && version < Build.VERSION_CODES.M) {
            if (StatusBarUtil.setMeizuDarkIcon(getWindow(), true)) {
                LogUtils.d(getClass().getSimpleName(), "======================Flyme========Flyme===================="
                        + true);
            } else {
                result = StatusBarUtil.setMiuiDarkIcon(getWindow(), true);
                LogUtils.d(getClass().getSimpleName(), "======================MiUi========MiUi===================="
                        + result);
            }
        } else if (version >= Build.VERSION_CODES.M) {
            // Both branches set LIGHT_STATUS_BAR, which makes the status bar icons dark. dark only
            // chooses whether content is also laid out behind the status bar.
            if (dark) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            // Below API 19 nothing is changed and false is returned.
            result = false;
        }
        return result;
    }

    /**
     * Shows an image dialog that closes itself after duration milliseconds, then runs callback, if
     * one is given, once the dismissal completes. It must be called on the UI thread because of
     * the Handler below.
     */
    public void showSuccessDialog(Drawable drawable, int duration, final Runnable callback) {
        View view = getLayoutInflater().inflate(R.layout.dialog_unbind_succeed, null);
        easyDialog = new EasyDialog(this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setTouchOutsideDismiss(true)
                .setAnimationScaleShow(500, 1.0f, 0.9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(500, 0.3f, 1.0f)
                .setMatchParent(false)
                .setOutsideColor(getResources().getColor(android.R.color.transparent)).show();
        easyDialog.setCancelable(false);

        ImageView img = (ImageView) view.findViewById(R.id.img);
        img.setImageDrawable(drawable);

        // new Handler() binds to the calling thread's Looper, so this must be called on the UI
        // thread. The task fires after duration ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // 界面销毁后对话框已置空
                    if (easyDialog != null) {
                        // The callback runs from the dismiss listener, so it only runs after the
                        // dialog is gone. If the activity was destroyed first, easyDialog is null
                        // and the callback never runs.
                        easyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
                            @Override
                            public void onDismissed() {
                                callback.run();
                            }
                        });
                        easyDialog.dismiss();
                    }
                } else {
                    if (easyDialog != null) {
                        easyDialog.dismiss();
                    }
                }
            }
        }, duration);
    }

    /**
     * Builds and shows the logon-failure dialog only if none exists, so repeated calls while it is
     * open do nothing.
     */
    public void showLogonFailureDialog() {
        if (oneButtonDialog == null) {
            oneButtonDialog = new OneButtonDialog.Builder(this)
                    .setContent(getString(R.string.logon_failure))
                    .setConfirm(getString(R.string.text_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is cleared so that a later showLogonFailureDialog can
                            // build a new dialog.
                            oneButtonDialog.dismiss();
                            oneButtonDialog = null;
                            // Event code 113 goes out on RxBus before the back stack is trimmed
                            // and the session is cleared.
                            RxBus.getInstance().post(new MessageEvent(113, null));
                            // Every tracked activity except MainActivity is closed, the user is
                            // logged out and the session refreshed, and only then does
                            // LoginActivity start.
                            ActivityStack.getInstance().popAllExcept(MainActivity.class);
                            app.logout();
                            app.refreshUserSession();
                            startActivityTo(LoginActivity.class);
                        }
                    }).build();
            // The field is also cleared when the dialog is dismissed any other way, so the next
            // call can show it again.
            oneButtonDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
                @Override
                public void onDismissed() {
                    oneButtonDialog = null;
                }
            });
            // Made non-cancelable, so the dialog can only be left through the confirm button.
            oneButtonDialog.getDialog().setCancelable(false);
            oneButtonDialog.show();
        }
    }
}
