/*
 * Collects an eight-character code, one character per box across eight EditTexts, and submits it
 * with the user's id, token and last known location through UseChargePresenter. refreshFocus and
 * disableUnfocusedInputs leave only one box focusable at a time: the first empty box, or the last
 * box once all are filled. Every text change, every tap on a box and every delete key press runs
 * refreshFocus, and afterTextChanged rebuilds pwdCode. A submit sets canSubmit to false until the
 * success or network-error callback sets it back. The camera is opened at startup so the light
 * button can drive the flash, and it is released on back, on the toolbar back icon and in
 * onDestroy.
 */
package com.vallelor.discharge.view.activity;

import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.UseChargeOrderCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.camera.FlashHelper;
import com.vallelor.discharge.common.config.AppConfig;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.UseChargeOrder;
import com.vallelor.discharge.common.network.request.UseChargeRequest;
import com.vallelor.discharge.common.utils.ActivityStack;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.presenter.UseChargePresenter;

import java.util.ArrayList;
import java.util.List;

public class InputCarNOActivity extends BaseActivity implements TextWatcher, UseChargeOrderCallback {

    @BindView(R.id.input_btn_light)
    ImageView           inputBtnLight;
    @BindView(R.id.btn_input_no_submit)
    Button              btnInputNoSubmit;
    @BindView(R.id.et_pwd1)
    EditText            etPwd1;
    @BindView(R.id.et_pwd2)
    EditText            etPwd2;
    @BindView(R.id.et_pwd3)
    EditText            etPwd3;
    @BindView(R.id.et_pwd4)
    EditText            etPwd4;
    @BindView(R.id.et_pwd5)
    EditText            etPwd5;
    @BindView(R.id.et_pwd6)
    EditText            etPwd6;
    @BindView(R.id.et_pwd7)
    EditText            etPwd7;
    @BindView(R.id.et_pwd8)
    EditText            etPwd8;
    /**
     * Tracks whether the flash is on; onClick flips it right after calling openLight or
     * closeLight.
     */
    public  boolean     lightOn = false;
    private View.OnKeyListener keyListener;
    private List<EditText>     pwdEditTexts;
    /**
     * Index into pwdEditTexts of the one editable box, recomputed by refreshFocus as the count of
     * leading non-empty boxes, capped at 7.
     */
    public  int                focusIndex = 0;
    private InputMethodManager inputMethodManager;
    /**
     * False while a useCharge request is pending, so repeated taps on submit send nothing more.
     */
    private boolean canSubmit = true;
    /**
     * Trimmed contents of all boxes joined in order; updatePwdState rebuilds it on every text
     * change, and it stays null until the first change.
     */
    private String  pwdCode;
    private String  logId;

    private UseChargePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_charging_no;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.input_charge_no));
        inputBtnLight.setOnClickListener(this);
        btnInputNoSubmit.setOnClickListener(this);
        // List order is box order: focusIndex and the joined code both depend on etPwd1 coming
        // first and etPwd8 last.
        pwdEditTexts = new ArrayList<>();
        pwdEditTexts.add(etPwd1);
        pwdEditTexts.add(etPwd2);
        pwdEditTexts.add(etPwd3);
        pwdEditTexts.add(etPwd4);
        pwdEditTexts.add(etPwd5);
        pwdEditTexts.add(etPwd6);
        pwdEditTexts.add(etPwd7);
        pwdEditTexts.add(etPwd8);
        bindInputListeners();
        // With all boxes empty, this focuses the first box and makes the other seven unfocusable.
        refreshFocus();
        // The camera must be open before openLight can turn on the flash; it is released in
        // onDestroy and in both back handlers.
        FlashHelper.openCamera();
    }

    @Override
    protected void initData() {
        presenter = new UseChargePresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.input_btn_light:
                if (!lightOn) {
                    openLight();
                    lightOn = true;
                } else {
                    closeLight();
                    lightOn = false;
                }
                break;
            case R.id.btn_input_no_submit:
                // Only a code of exactly eight characters is sent; with seven filled boxes the
                // length is 7 and the toast is shown instead.
                if (pwdCode != null && pwdCode.length() == 8) {
                    if (canSubmit) {
                        // Cleared before the request so a second tap while waiting is ignored;
                        // onUseChargeOrder and onNetworkError set it back to true.
                        canSubmit = false;
                        // The code goes out together with the stored user id, token and the
                        // coordinates held in AppConfig.
                        presenter.useCharge(
                                new UseChargeRequest(ApiConfig.userId, "", pwdCode, AppConfig.latitude, AppConfig.longitude, "0", ApiConfig.token));
                    }
                } else {
                    canSubmit = true;
                    ToastUtils.show(getApplicationContext(), "请输入正确的车牌编号");
                }
                break;
            // The toolbar back icon leaves the same way as the back key: light off, camera
            // released, then finish after a 500 ms delay.
            case R.id.iv_back:
                closeLight();
                FlashHelper.releaseCamera();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回键：关闭闪光灯、释放相机后延迟退出页面
     *
     * @param keyCode
     * @param event
     * @return 事件是否被处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 是返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Only the first down event of a held back key starts the exit. Repeats are still
            // consumed by the return below, so the default back handling never runs.
            if (event.getRepeatCount() == 0)
            {
                closeLight();
                FlashHelper.releaseCamera();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);

            }
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }


    public void closeLight() {
        try {
            // Flash errors are printed and swallowed, so a failed toggle does not end the
            // activity.
            FlashHelper.turnOffFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openLight() {
        try {
            FlashHelper.turnOnFlash(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Also covers the exits that finish the screen without the back key or button.
        closeLight();
        FlashHelper.releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onUseChargeOrder(UseChargeOrder order) {
        logId = order.getLogId();
        // The runnable passed along with 3000 closes both the QR scan screen and this screen
        // through ActivityStack.
        showSuccessDialog(ResourcesCompat.getDrawable(getResources(), R.drawable.charge_borrow_icon, null), 3000, new Runnable() {
            @Override
            public void run() {
                ActivityStack.getInstance().finishActivity(ScanQRCodeActivity.class);
                ActivityStack.getInstance().finishActivity(InputCarNOActivity.class);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            }
        });
        canSubmit = true;
    }

    @Override
    public void onNetworkError(Throwable t, String msg) {
        canSubmit = true;
    }

    @Override
    public void onServerError(int code, String msg) {
        // Codes 1, 2, 4, 6, 7, 10 and 11 each show the server message and close the screen; any
        // other code is ignored here.
        switch (code) {
            case 1:
            case 2:
                ToastUtils.show(getApplicationContext(), msg);
                finish();
                break;
            case 4:
                ToastUtils.show(getApplicationContext(), msg);
                finish();
                break;
            case 6:
                ToastUtils.show(getApplicationContext(), msg);
                finish();
                break;
            case 7:
                ToastUtils.show(getApplicationContext(), msg);
                finish();
                break;
            case 10:
                ToastUtils.show(getApplicationContext(), msg);
                finish();
                break;
            case 11:
                ToastUtils.show(getApplicationContext(), msg);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 返回到哪个EdiText
     */
    public void refreshFocus() {
        // Counts leading non-empty boxes. For example, boxes "A", "B", "" and so on give 2, so the
        // third box gets focus; all eight filled gives 8, which is capped to 7 so the get below
        // stays in range.
        focusIndex = 0;
        for (EditText editText : pwdEditTexts) {
            // Every box is made focusable first so the chosen one can take focus;
            // disableUnfocusedInputs then locks the others again.
            editText.setFocusableInTouchMode(true);
        }
        for (EditText editText : pwdEditTexts) {
            String text = editText.getText().toString();
            if (!TextUtils.isEmpty(text))
                focusIndex++;
            else {
                break;
            }
        }
        if (focusIndex == 8) {
            focusIndex = 7;
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // When the input method is active, the soft keyboard is toggled with HIDE_IMPLICIT_ONLY.
        if (inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        EditText editText = pwdEditTexts.get(focusIndex);
        editText.requestFocus();
        // Places the cursor after any existing character, so a delete removes it.
        editText.setSelection(editText.getText().toString().length());
        disableUnfocusedInputs();
    }

    /**
     * 只有当前焦点所在的EditText可以编辑，其他EditText不能获得焦点
     */
    public void disableUnfocusedInputs() {
        int index = 0;
        for (EditText editText : pwdEditTexts) {
            if (index != focusIndex) {
                editText.setFocusableInTouchMode(false);
            }
            index++;
        }
    }

    public void bindInputListeners() {
        keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On a delete press, if the focused box is empty and not the first, the previous
                // box is cleared. For example, with "A" and "B" filled, focus is on index 2;
                // delete clears "B", and that text change moves focus back to index 1.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) { // 删除動作
                    refreshFocus();
                    if (focusIndex != pwdEditTexts.size()) {
                        if (focusIndex != 0) {
                            EditText editText = pwdEditTexts.get(focusIndex);
                            if (TextUtils.isEmpty(editText.getText().toString())) {
                                EditText preEditText = pwdEditTexts.get(focusIndex - 1);
                                preEditText.setText("");
                            }
                        }
                    }
                }
                // Returning false lets the EditText handle the delete too, so a box that holds a
                // character loses it.
                return false;
            }
        };

        // A tap on any box snaps focus back to the box that refreshFocus allows.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshFocus();

            }
        };

        for (EditText pwdEditText : pwdEditTexts) {
            // The activity itself watches all eight boxes, so one onTextChanged and one
            // afterTextChanged serve every box.
            pwdEditText.addTextChangedListener(this);
            pwdEditText.setOnKeyListener(keyListener);
            pwdEditText.setOnClickListener(clickListener);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * EditText输入发生变化时调用，每个输入框只保留第一个字符
     *
     * @param s      当前显示的字符
     * @param start  开始变化的下标
     * @param before 被替换的旧数据长度
     * @param count  插入数据的长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The changed box is taken to be the focused one, because every other box is unfocusable.
        EditText editText = pwdEditTexts.get(focusIndex);

        // Keeps only the first character. Typing "B" into a box that holds "A" gives "AB", which
        // is reset to "A".
        if (s.length() > 1) {
            CharSequence text = s.toString().subSequence(0, 1);
            editText.setText(text);
            editText.setSelection(text.length());
        }
        // Once a character is accepted, focus moves on to the next empty box.
        refreshFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.d(getClass().getSimpleName(),"pwd----->afterTextChanged");
        updatePwdState();
    }

    /**
     * 拼接输入的编号，并更新提交按钮的样式
     */
    private void updatePwdState() {
        // Boxes are joined in list order; trim means a box holding only a space adds nothing.
        StringBuilder stringBuilder = new StringBuilder();
        for (EditText editText : pwdEditTexts) {
            String text = editText.getText().toString().trim();
            stringBuilder.append(text);
        }
        // The button is only restyled here; onClick still checks the length itself before sending.
        if (stringBuilder.length() == 8) {
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // A full code hides the keyboard, using the last box's window token.
            imm.hideSoftInputFromWindow(etPwd8.getWindowToken(), 0);

            //更改样式为可以提交
            btnInputNoSubmit.setBackgroundResource(R.drawable.login_getcode_shape_up);
            btnInputNoSubmit.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            btnInputNoSubmit.setBackgroundResource(R.drawable.login_getcode_shape_down);
            btnInputNoSubmit.setTextColor(getResources().getColor(R.color.color_text_unimportant));
        }
        // Saved after the styling so onClick always sees the latest contents.
        pwdCode = stringBuilder.toString();
    }
}
