/*
 * Lets the user edit a profile text of at most 140 characters and save it to the server. The
 * starting text arrives in the launching intent under "resume". A text watcher cuts input to 140
 * characters and enables the toolbar save text only when the trimmed text is non-empty and differs
 * from that original. Saving goes through EditUserInfoPresenter: its success callback copies the
 * text into the stored "user_info" object and leaves the page, and a network error shows a
 * one-button dialog. Leaving with changed text, by the back arrow or the back key, first asks for
 * confirmation.
 */
package com.vallelor.discharge.view.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.UpdateAvatarCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.UpdateAvatarBean;
import com.vallelor.discharge.common.network.request.EditUserInfoRequest;
import com.vallelor.discharge.common.utils.EmojiInputFilter;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.presenter.EditUserInfoPresenter;
import com.vallelor.discharge.view.ui.OneButtonDialog;
import com.vallelor.discharge.view.ui.TwoButtonDialog;

public class PersonalResumeActivity extends BaseActivity implements UpdateAvatarCallback {
    @BindView(R.id.et_personal_resume)
    EditText etPersonalResume;

    /**
     * The text the page was opened with. It never changes afterwards, so both the save-button
     * check and the back check compare against it.
     */
    private String originalResume;
    private TwoButtonDialog exitDialog;
    EditUserInfoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_resume;
    }

    @Override
    protected void initViews() {
        // Created before any save can happen and released in onDestroy; the activity is passed as
        // both arguments.
        presenter = new EditUserInfoPresenter(this, this);

        initToolbar(getString(R.string.personal_resume));

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.text_save);
        // Save starts disabled because the text equals the original until the user edits it.
        rightText.setClickable(false);

        // getExtras() must not be null here, so the launching intent has to carry an extras
        // bundle. The resume key itself may be missing, and then it defaults to an empty string.
        originalResume = getIntent().getExtras().getString("resume", "");

        if (!TextUtils.isEmpty(originalResume)) {
            etPersonalResume.setText(originalResume);
            etPersonalResume.setSelection(etPersonalResume.length());
        }

        // setFilters replaces any existing filters with the emoji filter alone; the 140-character
        // cap is enforced in the watcher instead.
        etPersonalResume.setFilters(new InputFilter[]{new EmojiInputFilter()});
        etPersonalResume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentText = s.toString();

                // Example: pasting up to 141 characters shows the toast and sets the first 140
                // back. That setText fires this watcher again with 140 characters, so the second
                // pass skips this branch and only updates the cursor and the save button.
                if (currentText.length() > 140) {
                    ToastUtils.show(PersonalResumeActivity.this, getString(R.string.word_limt));
                    currentText = currentText.substring(0, 140);
                    etPersonalResume.setText(currentText);
                }

                // Puts the cursor back at the end, including after the setText above, which resets
                // the selection.
                etPersonalResume.setSelection(currentText.length());

                String currentResume = currentText.trim();
                // Example: with original "hi", typing "hi " trims to "hi" and keeps save disabled.
                // Clearing all text also disables it, so an empty resume cannot be submitted.
                if (!originalResume.equals(currentResume) && !TextUtils.isEmpty(currentResume)) {
                    rightText.setClickable(true);
                    rightText.setTextColor(getResources().getColor(R.color.base_blue));
                } else {
                    rightText.setClickable(false);
                    rightText.setTextColor(getResources().getColor(R.color.login_color_text_important));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_right:
                submitResume();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // Compares the raw, untrimmed text, so adding only trailing spaces still brings up the
        // exit dialog even though save stays disabled.
        if (etPersonalResume.getText().toString().equals(originalResume)) {
            // 没有变化直接退出
            onBackPressed();
        } else {
            // 有变化，提醒是否退出
            showExitDialog();
        }
    }

    private void submitResume() {
        // Sends only the trimmed resume; the other four profile slots are passed as null.
        presenter.updateUserInfo(new EditUserInfoRequest(ApiConfig.userId, ApiConfig.token, null,
                null, null, null, etPersonalResume.getText().toString().trim()));
    }

    private void showExitDialog() {
        exitDialog = new TwoButtonDialog.Builder(this)
                .setContent(getString(R.string.resume_dialog_text))
                .setCancel(getString(R.string.no_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel button leaves the page, while the confirm button below only
                        // closes the dialog and keeps the user editing.
                        exitDialog.dismiss();
                        onBackPressed();
                    }
                })
                .setConfirm(getString(R.string.yes_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                })
                .build();
        exitDialog.show();
    }

    private void showErrorDialog(String content) {
        new OneButtonDialog.Builder(this)
                .setContent(content)
                .setConfirm(getString(R.string.text_confirm), null)
                .build()
                .show();
    }

    @Override
    public void onUserInfoUpdated(Object result) {
        // The cached user object is updated only after the server accepts the change. The text is
        // read again from the field, not from the request.
        LoginResultBean loginResultBean = SharedPrefs.getObject(this, "user_info", LoginResultBean.class);
        loginResultBean.setSummary(etPersonalResume.getText().toString().trim());
        SharedPrefs.putJson(this, "user_info", loginResultBean);
        onBackPressed();
    }

    @Override
    public void onUpdateUserInfoNetworkError(Throwable e, String msg) {
        showErrorDialog(msg);
    }

    @Override
    public void onUpdateUserInfoServerError(int errCode, String msg) {

    }

    @Override
    public void onUpdateAvatar(UpdateAvatarBean bean) {

    }

    @Override
    public void onUpdateAvatarNetworkError(Throwable e, String msg) {

    }

    @Override
    public void onUpdateAvatarServerError(int errCode, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        presenter = null;
    }
}
