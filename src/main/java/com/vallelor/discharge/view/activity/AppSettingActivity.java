/*
 * Settings screen with two rows: one opens the user guide with a right-to-left slide, and the
 * other logs the user out.
 */
package com.vallelor.discharge.view.activity;

import android.view.View;

import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.utils.ActivityStack;
import com.vallelor.discharge.common.utils.RxBus;

/**
 * 设置：用户指南、退出登录（与登录失效时相同：重置地图页的充电面板，注销，回到地图页）
 */
public class AppSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.app_setting_title));
        findViewById(R.id.rl_user_guide).setOnClickListener(this);
        findViewById(R.id.rl_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Runs BaseActivity's click handling before the rows handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_user_guide:
                startActivityWithAnim(UserGuideActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_logout:
                // Event 113 is posted before any activity is closed, so every subscriber still
                // registered gets it synchronously; MainActivity is the only screen kept.
                RxBus.getInstance().post(new MessageEvent(113, null));
                ActivityStack.getInstance().popAllExcept(MainActivity.class);
                app.logout();
                break;
            default:
                break;
        }
    }
}
