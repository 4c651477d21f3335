/*
 * Edits the user's nickname. The field is prefilled from the intent and filtered against emoji,
 * and a watcher caps it at 50 characters and enables the save label only for a changed, non-empty
 * trimmed value. Saving sends an EditUserInfoRequest through EditUserInfoPresenter. On success the
 * trimmed nickname is written into the cached user_info, event 111 is posted on RxBus, and the
 * screen closes. Both the toolbar back button and the back key go through handleBackPress, which
 * asks for confirmation when unsaved changes exist.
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
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.UpdateAvatarBean;
import com.vallelor.discharge.common.network.request.EditUserInfoRequest;
import com.vallelor.discharge.common.utils.EmojiInputFilter;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.presenter.EditUserInfoPresenter;
import com.vallelor.discharge.view.ui.OneButtonDialog;
import com.vallelor.discharge.view.ui.TwoButtonDialog;

public class NicknameSettingActivity extends BaseActivity implements UpdateAvatarCallback {


    @BindView(R.id.et_nick_name)
    EditText etNickName;
    private EditUserInfoPresenter userInfoPresenter;
    private TwoButtonDialog exitDialog;
    private String originalNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_setting;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.nickname));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.text_save));
        // Save starts disabled and only the text watcher enables it.
        rightText.setClickable(false);
        // Assumes the intent has extras; a missing key yields "", so originalNickname is never
        // null for the equals checks below.
        originalNickname = getIntent().getExtras().getString("nickName", "");
        if (!TextUtils.isEmpty(originalNickname)) {
            etNickName.setText(originalNickname);
            etNickName.setSelection(etNickName.length());
        }
        //设置输入过滤器
        etNickName.setFilters(new InputFilter[]{new EmojiInputFilter()});
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String nickName = s.toString();
                // The setText call re-enters afterTextChanged with exactly 50 characters, which
                // passes this check and just re-runs the enable logic. Example: pasting 60
                // characters keeps the first 50 and shows the limit toast.
                if (nickName.length() > 50) {
                    ToastUtils.show(NicknameSettingActivity.this, getString(R.string.word_limt));
                    nickName = nickName.substring(0, 50);
                    etNickName.setText(nickName);
                }
                etNickName.setSelection(nickName.length());
                nickName = nickName.trim();
                // Compared after trimming: with original "Tom", the text "Tom " disables save, and
                // so does a field of only spaces.
                if (!originalNickname.equals(nickName)&&!TextUtils.isEmpty(nickName)) {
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
        userInfoPresenter = new EditUserInfoPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                handleBackPress();
                break;
            case R.id.tv_right:
                saveNickname();
                break;
        }


    }

    private void saveNickname() {
        String nickName = etNickName.getText().toString().trim();
        requestUpdateNickname(nickName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // Uses the same trimmed comparison as the watcher, so trailing spaces alone do not trigger
        // the prompt.
        String currentNickname = etNickName.getText().toString().trim();
        if (originalNickname.equals(currentNickname)) {
            onBackPressed();
        } else {
            showExitConfirmDialog();

        }

    }

    private void showExitConfirmDialog() {
        // The "no" button discards the edit and leaves; the "yes" button only closes the dialog
        // and keeps the user on the page.
        exitDialog = new TwoButtonDialog.Builder(this)
                .setContent(getString(R.string.nickname_dialog_text))
                .setCancel(getString(R.string.no_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                        onBackPressed();
                    }
                })
                .setConfirm(getString(R.string.yes_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                    }
                })
                .build();

        exitDialog.show();
    }

    private void requestUpdateNickname(String nickName) {

        // Only the mobile account, taken from the mobileAccount extra, and the nickname are set;
        // the other fields are null.
        EditUserInfoRequest request = new EditUserInfoRequest(
                ApiConfig.userId,
                ApiConfig.token,
                getIntent().getExtras().getString("mobileAccount"),
                null,
                nickName, null,
                null);

        userInfoPresenter.updateUserInfo(request);
    }

    private void showErrorDialog(String msg) {
        new OneButtonDialog.Builder(this)
                .setContent(msg)
                .setConfirm(getString(R.string.text_confirm), null)
                .build()
                .show();
    }

    @Override
    public void onUpdateAvatar(UpdateAvatarBean bean) {

    }

    @Override
    public void onUserInfoUpdated(Object model) {
        // Updates the cached record so screens that reload user_info on bus events pick up the new
        // name. The name is taken from the field as it is now, not from the sent request.
        LoginResultBean userInfo = SharedPrefs.getObject(this, "user_info", LoginResultBean.class);
        userInfo.setNickName(etNickName.getText().toString().trim());
        SharedPrefs.putJson(this, "user_info", userInfo);
        RxBus.getInstance().post(new MessageEvent(111, null));
        onBackPressed();
    }

    @Override
    public void onUpdateAvatarNetworkError(Throwable e, String msg) {

    }

    @Override
    public void onUpdateAvatarServerError(int code, String msg) {

    }

    @Override
    public void onUpdateUserInfoNetworkError(Throwable e, String msg) {
        showErrorDialog(msg);
    }

    @Override
    public void onUpdateUserInfoServerError(int code, String msg) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is released once the activity is destroyed.
        super.onDestroy();
        userInfoPresenter.release();
        userInfoPresenter = null;
    }
}
