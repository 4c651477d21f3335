/*
 * Shows a splash image for 3.5 seconds, then opens MainActivity or, when the stored first_open
 * flag is not true, WelcomeActivity. onCreate does this only when the activity is the root of its
 * task; otherwise it closes at once. The delay runs on a Handler owned by the activity and is
 * cancelled in onDestroy. onUnfinishOrder opens MainActivity with isUseCharge set from whether an
 * open order id is present, and its two error callbacks only log.
 */
package com.vallelor.discharge.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.UnfinishOrderCallback;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;
import com.vallelor.discharge.common.utils.ActivityStack;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.SharedPrefs;

/**
 * ============================================================
 *      名称：启动屏
 * ============================================================
 */
public class SplashActivity extends AppCompatActivity implements UnfinishOrderCallback {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Built at construction on the main thread, so its posts run there; all pending posts are
     * removed in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**不是任务栈根部时直接关闭该界面*/
        if (!isTaskRoot()) {
            finish();
        } else {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            startDelayedMain();
            loadSplashImage();
            LogUtils.d(getClass().getSimpleName(),"======================onCreate============================"+getClass().getSimpleName());
            // Registered with ActivityStack only on the path that keeps the activity open.
            ActivityStack.getInstance().addActivity(this);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    protected void startDelayedMain() {
        // Fixed 3500 ms before moving on to MainActivity, or to the welcome pages on a first open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing value reads as false, which leads to WelcomeActivity.
                if ((boolean) SharedPrefs.get(SplashActivity.this, "first_open", false)) {
                    navigateToMain();
                } else {
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                    finish();
                }
            }
        }, 3500);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early (back) cancels the timed move on.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void loadSplashImage() {
        // Glide loads the drawable by resource id into the background view.
        Glide.with(this).load(Integer.valueOf(R.drawable.splash_pic)).into(ivBg);
    }

    private void navigateToMain() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUseCharge", false);       //传递给MainActivity的充电状态初始值
        startActivityWithBundle(MainActivity.class, bundle);
        finish();
    }

    public void startActivityWithBundle(Class<?> toClass, Bundle bundle) {
        Intent intent = new Intent(this, toClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onUnfinishOrder(UnfinishOrderBean data) {
        Bundle bundle=new Bundle();
        // Only non-null data with an empty order id starts MainActivity with isUseCharge false;
        // every other case, null data included, passes true.
        if (data!=null&&data.getRideorderId().isEmpty()){
            bundle.putBoolean("isUseCharge",false);
            startActivityWithBundle(MainActivity.class, bundle);
            finish();
        }else {
            bundle.putBoolean("isUseCharge",true);
            startActivityWithBundle(MainActivity.class, bundle);
            finish();
        }

    }

    @Override
    public void onUnfinishOrderNetworkError(Throwable throwable, String msg) {
        // Errors are only logged; neither error callback navigates or finishes the splash.
        LogUtils.e(getClass().getSimpleName(),"error:"+throwable.getMessage()+"--------------"+"msg:"+msg);
    }

    @Override
    public void onUnfinishOrderServerError(int errCode, String msg) {
        LogUtils.e(getClass().getSimpleName(),"error:"+errCode+"--------------"+"msg:"+msg);
    }
}
