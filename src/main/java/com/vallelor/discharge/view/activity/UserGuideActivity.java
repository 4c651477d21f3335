/*
 * Shows a user-guide screen with two rows, and each row opens WebViewActivity on a rules page
 * titled with that row's own label text. initViews registers the activity itself as the click
 * listener for both rows. onClick first passes the click to BaseActivity and then chooses a page
 * by view id. initData loads nothing.
 */
package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.network.config.ApiConfig;

public class UserGuideActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.relative_deposit)
    RelativeLayout relativeDeposit;
    @BindView(R.id.relative_remaining)
    RelativeLayout relativeRemaining;
    @BindView(R.id.deposit_text)
    TextView depositText;
    @BindView(R.id.remaining_text)
    TextView remainingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout, and initViews later uses the two row fields.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.user_guide));
        relativeDeposit.setOnClickListener(this);
        relativeRemaining.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        // The base handling runs for every click, and ids other than the two rows open nothing
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relative_deposit:
                Bundle bundle = new Bundle();
                // Both rows load the same CREDIT_RULES path with "?&" appended, so only the title
                // they pass differs.
                bundle.putString("url", "http://www.app-host.example:8082" + ApiConfig.ApiEndpoint.CREDIT_RULES + "?&");
                // The title is the row's label with surrounding whitespace trimmed, so changing
                // the label text also changes the page title.
                bundle.putString("title", depositText.getText().toString().trim());
                startActivityWithBundle(WebViewActivity.class, bundle);
                break;

            case R.id.relative_remaining:
                Bundle remainingBundle = new Bundle();
                remainingBundle.putString("url", "http://www.app-host.example:8082" + ApiConfig.ApiEndpoint.CREDIT_RULES + "?&");
                remainingBundle.putString("title", remainingText.getText().toString().trim());
                startActivityWithBundle(WebViewActivity.class, remainingBundle);
                break;
        }

    }
}
