/*
 * Runs the problem-report screen, where the user gives a charging number (from the launching
 * intent or a scan), picks report categories loaded from the server, writes up to 50 characters
 * and attaches up to four photos. Each photo is compressed and uploaded as soon as it is picked,
 * and the returned id is written back onto its ImageBean through the uploads list. Submission
 * sends only ids above zero. The submit button is enabled only while a number and at least one
 * category are present. Permission checks, the camera/album chooser and the scanner chain through
 * request codes, and leaving a page that holds input asks for confirmation.
 */
package com.vallelor.discharge.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.CabinetTypeCallback;
import com.vallelor.discharge.api.callback.ObjectRetryCallback;
import com.vallelor.discharge.api.callback.UploadImgCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.CabinetTypeBean;
import com.vallelor.discharge.common.network.model.ImageBean;
import com.vallelor.discharge.common.network.model.UploadImgResult;
import com.vallelor.discharge.common.network.request.CabinetTypeRequest;
import com.vallelor.discharge.common.network.request.UploadQuetionRequestion;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.utils.EmojiInputFilter;
import com.vallelor.discharge.common.utils.ImagePicker;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SimpleSubscriber;
import com.vallelor.discharge.presenter.CabinetTypePresenter;
import com.vallelor.discharge.presenter.SaveQuestionPresenter;
import com.vallelor.discharge.presenter.UploadImagePresenter;
import com.vallelor.discharge.view.callback.IndexCallback;
import com.vallelor.discharge.view.adapter.FeedbackOptionsAdapter;
import com.vallelor.discharge.view.adapter.QuestionPictureAdapter;
import com.vallelor.discharge.view.ui.ActionSheetDialog;
import com.vallelor.discharge.view.ui.GridViewForScrollView;
import com.vallelor.discharge.view.ui.OneButtonDialog;
import com.vallelor.discharge.view.ui.TwoButtonDialog;

import ezy.ui.layout.LoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenters created here report back through the callback interfaces this class implements, and
 * IndexCallback receives the picture grid's delete positions.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, CabinetTypeCallback,
    ObjectRetryCallback, UploadImgCallback, IndexCallback {

  @BindView(R.id.load_layout)
  LoadingLayout loadLayout;
  @BindView(R.id.feedback_describe)
  EditText etFeedbackDescribe;
  @BindView(R.id.tv_qr_code)
  TextView tvQrCode;
  @BindView(R.id.grid_question_pic)
  GridViewForScrollView gridQuestionPic;
  @BindView(R.id.grid_question_type)
  GridViewForScrollView gridQuestionTypeView;
  @BindView(R.id.describe_hint)
  TextView describeHint;
  @BindView(R.id.scan_button)
  ImageView scanButton;

  /**
   * Shows imageList directly, so every change to that list is followed by notifyDataSetChanged.
   */
  private QuestionPictureAdapter picAdapter;
  /**
   * Holds the images in display order plus at most one trailing placeholder with a negative id;
   * with no images it is exactly one cameraPlaceholderId entry.
   */
  private List<ImageBean> imageList;
  /**
   * Every image sent for upload, in sending order. Its position travels with the upload, so the
   * returned id reaches the image even after deletions have moved it in imageList.
   */
  private List<ImageBean> uploads = new ArrayList<>();
  private FeedbackOptionsAdapter optionsAdapter;
  /**
   * Backs optionsAdapter; each server response is appended to it.
   */
  private List<CabinetTypeBean.ReportsBean> reportList;
  private CabinetTypeBean cabinetTypeBean;
  /**
   * Category ids the user has toggled on, with no duplicates because the click handler adds only
   * absent ids.
   */
  private List<Long> selectedReportIds;
  private SaveQuestionPresenter saveQuestionPresenter;
  private CabinetTypePresenter cabinetPresenter;
  /**
   * Kept in a field so the dialog's own button listener can dismiss it.
   */
  private TwoButtonDialog exitDialog;

  /**
   * Empty means no number, which blocks submission and lets the page close without asking.
   */
  private String chargingNo;
  private Subscription qrSubscription;

  /**
   * New images start with id 0 until their upload returns an id. Only an uploaded image's id is
   * submitted; a failed upload leaves the image at 0.
   */
  private final int noneType = 0;
  private final int typeIdDefault = noneType;
  /**
   * Negative ids mark the "add picture" placeholder cell. cameraPlaceholderId is used when the list
   * holds no images, and addPlaceholderId is used when the placeholder trails real images.
   */
  private final int cameraPlaceholderId = -1;//占位符Id
  private final int addPlaceholderId = -2;//占位符id
  /**
   * Request code for the scanner activity, checked in onActivityResult; permission requests use
   * their own codes 1 and 2 on a separate channel.
   */
  private int scanRequestCode = 2;
  /**
   * Set only by the scan button and cleared in checkCameraPermission, it tells that method whether
   * to open the scanner or go on to the photo chooser.
   */
  private boolean pendingScan = false;//是否是启动相机扫描

  @Override
  protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void initViews() {
    initToolbar(getResources().getString(R.string.feedback_title));
    // The right-hand toolbar text acts as the submit button; it starts disabled and is enabled by
    // the category and number listeners in initData.
    rightText.setVisibility(View.VISIBLE);
    rightText.setText(R.string.submit);
    rightText.setTextColor(getResources().getColorStateList(R.color.tv_right_commit_color));//设置提交按钮颜色
    rightText.setEnabled(false);
    //添加表情过滤器
    etFeedbackDescribe.setFilters(new InputFilter[]{new EmojiInputFilter()});
    etFeedbackDescribe.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String content = s.toString();
        // The hint shows over the empty field and hides as soon as any text is entered.
        if (content.length() > 0) {
          describeHint.setVisibility(View.INVISIBLE);
        } else {
          describeHint.setVisibility(View.VISIBLE);
        }
        //反馈问题描述不能多于50个字符
        if (content.length() > 50) {
          ToastUtils.show(FeedbackActivity.this, getString(R.string.word_limt));
          // Example: pasting 60 characters keeps the first 50, and setText runs this watcher again
          // with length 50, which passes the check, so it does not loop.
          String newContent = content.substring(0, 50);
          etFeedbackDescribe.setText(newContent);
          etFeedbackDescribe.setSelection(newContent.length());
        }
      }
    });
    initLoadLayout();
    scanButton.setOnClickListener(this);
    loadChargingNo();
  }

  private void loadChargingNo() {
    // The launching intent must carry extras; the number defaults to empty when the key is absent.
    Bundle bundle = getIntent().getExtras();
    this.chargingNo = bundle.getString("chargingNo", "");
    if (!TextUtils.isEmpty(chargingNo)) {
      tvQrCode.setText(chargingNo);
      this.tvQrCode.setTextColor(getResources().getColor(R.color.color_btn_blue));
      this.scanButton.setImageResource(R.drawable.feedback_number_button);
      // The scan-cancel subscription is made only when a number came with the intent.
      subscribeScanEvent();
    }
  }

  @Override
  protected void initData() {
    selectedReportIds = new ArrayList<>();
    imageList = new ArrayList<>();
    reportList = new ArrayList<>();
    //初始化图片列表
    imageList.add(new ImageBean(cameraPlaceholderId, null, null));
    //图片列表适配
    picAdapter = new QuestionPictureAdapter(this, imageList, this);
    gridQuestionPic.setAdapter(picAdapter);
    gridQuestionPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //添加图片按钮点击
        if (picAdapter.getItems().get(position).getImgId() < 0) {
          checkCameraPermission();
        }
      }
    });
    //反馈类型点击监听
    gridQuestionTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //多选
        long reportCategoryId = cabinetTypeBean.getReports().get(position).getReportCategoryId();
        if (selectedReportIds.contains(reportCategoryId)) {
          // reportCategoryId is a primitive long, which cannot narrow to int, so this calls
          // remove(Object) on the boxed value and removes by value, not by index.
          selectedReportIds.remove(reportCategoryId);
        } else {
          selectedReportIds.add(reportCategoryId);
        }

        // Submit needs at least one category and a number; the QR text watcher below checks the
        // same pair when the number changes.
        if (selectedReportIds.isEmpty() || TextUtils.isEmpty(chargingNo)) {
          rightText.setEnabled(false);
        } else {
          rightText.setEnabled(true);
        }
        // notifyDataSetChanged redraws the options with the new selection.
        optionsAdapter.setSelectedIds(selectedReportIds);
        optionsAdapter.notifyDataSetChanged();
      }
    });
    tvQrCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Checks the shown text rather than chargingNo, and runs on every setText of tvQrCode,
        // including the scan result.
        if (s.length() > 0 && !selectedReportIds.isEmpty()) {
          rightText.setEnabled(true);
        } else {
          rightText.setEnabled(false);
        }
      }
    });
    saveQuestionPresenter = new SaveQuestionPresenter(this, this);
    cabinetPresenter = new CabinetTypePresenter(this, this);
    // typeIdDefault equals noneType (0); categories load once here and again only through the
    // retry listener.
    cabinetPresenter.getCabinetType(new CabinetTypeRequest(ApiConfig.userId, ApiConfig.token, typeIdDefault));
  }

  private void initLoadLayout() {
    loadLayout.setErrorImage(R.drawable.load_error);
    // Retry shows the loading state and repeats the same request; onCabinetType or the
    // network-error callback then switches the layout again.
    loadLayout.setRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        loadLayout.showLoading();
        cabinetPresenter.getCabinetType(
            new CabinetTypeRequest(ApiConfig.userId, ApiConfig.token, typeIdDefault));
      }
    });
  }

  /**
   * 显示相机相册选择器
   */
  private void showPhotoChooser() {
    final ArrayList<String> strings = new ArrayList<String>();
    strings.add(getString(R.string.take_photo));
    strings.add(getString(R.string.change_to_camera));
    //将item集合转换成数组
    String[] itemArray = new String[strings.size()];
    itemArray = strings.toArray(itemArray);
    // The two entries map to positions 0 (camera) and 1 (album) in the item listener below.
    final ActionSheetDialog dialog = new ActionSheetDialog(this, itemArray, null);
    dialog.setTitleShow(false);
    dialog.setTitleColor(getResources().getColor(R.color.color_white))
        .setItemColor(getResources().getColor(R.color.color_btn_blue))
        .setItemPressColor(getResources().getColor(R.color.color_white))
        .setCancelTextColor(getResources().getColor(R.color.color_white))
        .setItemTextSize(16.0f)
        .setAnimation(null)
        .setCancelText(getString(R.string.cancel_space))
        .show();
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
      @Override
      public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        switch (position) {
          case 0://拍照
            ImagePicker.getInstance().takePhoto(FeedbackActivity.this);
            dialog.dismiss();
            break;
          case 1://本地相册
            ImagePicker.getInstance().pickFromAlbum(FeedbackActivity.this);
            dialog.dismiss();
            break;
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        handleBack();
        break;
      case R.id.tv_right:
        submitFeedback();
        break;
      case R.id.scan_button:
        // The flag makes checkCameraPermission open the scanner instead of the photo chooser.
        pendingScan = true;
        checkCameraPermission();
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The hardware back key is consumed so it goes through the same confirmation as the toolbar
    // back.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The scanner (feedback mode) answers result code 2 with the scanned number.
    if (requestCode == scanRequestCode && resultCode == 2) {
      // The scanned number replaces chargingNo, and its setText fires the QR watcher, which
      // re-evaluates the submit button.
      chargingNo = data.getStringExtra("tvQrCode");
      tvQrCode.setText(chargingNo);
      tvQrCode.setTextColor(getResources().getColor(R.color.color_btn_blue));
      scanButton.setImageResource(R.drawable.feedback_number_button);
    }
    // Every result, the scanner's included, is also handed to ImagePicker together with its
    // request code.
    ImagePicker.getInstance().handleActivityResult(this, requestCode, resultCode, data,
        new ImagePicker.Callback() {
          @Override
          public void onImageReady(String imagePath) {
            String filePath = Environment.getExternalStorageDirectory() + "/discharge/pictures/";
            // The copy keeps the source's base name with a .jpg extension in the app's pictures
            // folder; for example, .../DCIM/IMG_7.png becomes <external
            // storage>/discharge/pictures/IMG_7.jpg.
            String newFilePath = filePath + imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf(".")) + ".jpg";
            // The path returned here, not newFilePath, is what gets displayed and uploaded.
            String path = ImagePicker.getInstance().compressImage(imagePath, newFilePath, 90);
            onImageCaptured(path);
          }

          @Override
          public void onImageRetrieved(String imagePath) {
            LogUtils.d(getClass().getSimpleName(), "setImgOnView前---------------" + imagePath);
            String filePath = Environment.getExternalStorageDirectory() + "/discharge/pictures/";
            String newFilePath = filePath + imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf(".")) + ".jpg";
            String path = ImagePicker.getInstance().compressImage(imagePath, newFilePath, 90);
            onImageCaptured(path);
          }

          @Override
          public void onImageCancelled(String imagePath) {
          }

          @Override
          public void onCropComplete(String imagePath) {
          }
        });
  }

  /**
   * 图片被拾取
   */
  public void onImageCaptured(String path) {
    // idx is the slot the new image occupies.
    int idx = 0;
    //添加图片，不超过4张，生成缩略图并加入到图片列表
    LogUtils.d(getClass().getSimpleName(), "setImgOnView后---------------" + path);
    // Trace for a third image: [i, i, ph] has size 3, so idx is 2 and the new image goes before
    // the placeholder, giving [i, i, new, ph].
    int size = imageList.size();
    // Size 1 means only the initial placeholder is present. It is replaced by the image followed
    // by an addPlaceholderId placeholder.
    if (size == 1) {
      imageList.clear();
      imageList.add(new ImageBean(typeIdDefault, ImagePicker.getInstance().getThumbnail(path, 100, 100), path));
      imageList.add(new ImageBean(addPlaceholderId, null, null));
    } else {
      idx = size - 1;
      ImageBean bean = new ImageBean(typeIdDefault, ImagePicker.getInstance().getThumbnail(path, 100, 100), path);
      imageList.add(idx, bean);
    }
    int listSize = imageList.size();
    // A fifth entry can only be the trailing placeholder, which caps the list at four images: [i,
    // i, i, ph] plus one becomes [i, i, i, new, ph], then the placeholder is dropped and no add
    // cell remains.
    if (listSize >= 5) {
      imageList.remove(listSize - 1);
    }
    picAdapter.notifyDataSetChanged();
    //上传图片
    uploads.add(imageList.get(idx));
    uploadImage(path, uploads.size() - 1);
  }

  /**
   * 拍照权限检查
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void checkCameraPermission() {
    // Both the scan and the photo flow need the camera permission first, and pendingScan picks
    // which one follows.
    String[] perms = {Manifest.permission.CAMERA};
    if (EasyPermissions.hasPermissions(this, perms)) {
      // Already have permission, do the thing
      if (pendingScan) {
        pendingScan = false;
        Bundle bundle = new Bundle();
        bundle.putString("tag", "反馈扫码");
        startActivityForResultWithBundle(ScanQRCodeActivity.class, bundle, scanRequestCode);
      } else {
        checkStoragePermission();
      }
    } else {
      // Do not have permissions, request them now
      pendingScan = false;
      // Request code 1 is matched in onPermissionsGranted and onPermissionsDenied.
      EasyPermissions.requestPermissions(this, getString(R.string.need_request_camera), 1, perms);
    }
  }

  /**
   * 存储权限检查
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void checkStoragePermission() {
    // Both read and write storage must be granted before the chooser opens; request code 2 resumes
    // the chooser on grant.
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    if (EasyPermissions.hasPermissions(this, perms)) {
      showPhotoChooser();
    } else {
      // Do not have permissions, request them now
      EasyPermissions.requestPermissions(this, getString(R.string.need_request_sd),
          2, perms);
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    super.onPermissionsGranted(requestCode, perms);
    switch (requestCode) {
      case 1://相机权限
        // Some permissions have been granted
        checkStoragePermission();
        break;
      case 2://存储权限
        showPhotoChooser();
        break;
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    super.onPermissionsDenied(requestCode, perms);
    switch (requestCode) {
      case 1://相机权限
        // A denial points the user to the app settings with the same rationale text as the
        // request.
        showAppSettingsDialog(perms, getString(R.string.need_request_camera));
        break;
      case 2://存储权限
        showAppSettingsDialog(perms, getString(R.string.need_request_sd));
        break;
    }
  }

  /**
   * 反馈页面后退处理
   */
  private void handleBack() {
    if (canExitDirectly()) {
      onBackPressed();
    } else {
      showExitDialog();
    }
  }

  /**
   * 判断是否可以直接退出
   */
  private boolean canExitDirectly() {
    // Without a number nothing can be submitted, so the page closes even if categories, text or
    // images were entered.
    if (TextUtils.isEmpty(chargingNo)) {
      return true;
    }
    if (selectedReportIds.size() > 0) {
      return false;
    }

    if (!TextUtils.isEmpty(etFeedbackDescribe.getText().toString().trim())) {
      return false;
    }
    // Placeholders have negative ids, and every picked image has id 0 or its uploaded id, so any
    // picked image, uploaded or not, makes the page ask before closing.
    for (ImageBean image : imageList) {
      if (image.getImgId() >= 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * 提交反馈
   */
  private void submitFeedback() {
    // The request sends the trimmed QR text and description, with the ids of uploaded images only
    // (placeholders and images not uploaded are left out).
    saveQuestionPresenter.saveQuestion(new UploadQuetionRequestion(ApiConfig.userId, ApiConfig.token,
        tvQrCode.getText().toString().trim(), typeIdDefault, etFeedbackDescribe.getText().toString().trim(), collectImageIds(), selectedReportIds));
  }

  /**
   * 收集图片id
   */
  private ArrayList<Long> collectImageIds() {
    ArrayList<Long> imageIds = new ArrayList<>();
    for (ImageBean image : imageList) {
      // Strictly above noneType, so placeholders (negative) and images still at 0 after a pending
      // or failed upload are skipped; for example, ids [17, 0, -2] give [17].
      if (image.getImgId() > noneType) {
        imageIds.add(image.getImgId());
      }
    }
    return imageIds;
  }

  /**
   * 上传图片
   */
  private void uploadImage(String filePath, int idx) {
    // A new presenter is created per upload. idx, the image's position in uploads,
    // travels with the request and returns in onUploadImg.
    new UploadImagePresenter(this, this).uploadImage(new UserInfoRequest(ApiConfig.userId, ApiConfig.token), "reportImg", new File(filePath), idx);
  }

  /**
   * 显示退出对话框确认
   */
  private void showExitDialog() {
    exitDialog = new TwoButtonDialog.Builder(this)
        .setContent(getString(R.string.feedback))
        .setCancel(getString(R.string.yes_text), new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            exitDialog.dismiss();
            finish();
          }
        })
        .setConfirm(getString(R.string.no_text), null)
        .build();
    exitDialog.show();
  }

  /**
   * 反馈成功提示框并关闭页面
   */
  private void showSuccessAndFinish() {
    // finish runs from the success dialog's callback, so the page stays open until that callback
    // fires.
    showSuccessDialog(getResources().getDrawable(R.drawable.feedbackshow_complete_icon), 1000, new Runnable() {
      @Override
      public void run() {
        finish();
      }
    });
  }

  /**
   * 错误对话框
   */
  private void showErrorDialog(String message) {
    new OneButtonDialog.Builder(this)
        .setContent(message)
        .setConfirm(getString(R.string.text_confirm), null)
        .build().show();
  }

  /**
   * 获取反馈类型选项回调
   */
  @Override
  public void onCabinetType(CabinetTypeBean cabinetType) {
    // Shows the content, replacing the loading or error view left by a retry.
    loadLayout.showContent();
    cabinetTypeBean = cabinetType;
    // Reports are appended; the adapter is created on the first response and only refreshed on
    // later ones.
    reportList.addAll(cabinetType.getReports());
    if (optionsAdapter == null) {
      optionsAdapter = new FeedbackOptionsAdapter(this, reportList);
      gridQuestionTypeView.setAdapter(optionsAdapter);
    } else {
      optionsAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 获取反馈类型选项网络错误回调
   */
  @Override
  public void onCabinetTypeNetworkError(Throwable e, String msg) {
    // The error view offers a retry through the listener set in initLoadLayout.
    loadLayout.showError();
  }

  /**
   * 获取反馈类型选项服务器错误回调
   */
  @Override
  public void onCabinetTypeServerError(int code, String msg) {

  }

  /**
   * 提交反馈成功回调
   */
  @Override
  public void onObjectResult(Object obj) {
    // A successful save shows the success icon and then closes the page.
    showSuccessAndFinish();
  }

  /**
   * 提交反馈网络错误回调
   */
  @Override
  public void onSaveQuestionNetworkError(Throwable e, String msg) {
    showErrorDialog(msg);
  }

  /**
   * 提交反馈服务器错误回调
   */
  @Override
  public void onSaveQuestionServerError(int code, String msg) {

  }

  /**
   * 图片上传成功回调
   */
  @Override
  public void onUploadImg(UploadImgResult result, int index) {
    // Only the first returned picture id is used. It is stored on the image this upload was made
    // for, wherever it now sits (or nowhere, if it was deleted).
    uploads.get(index).setImgId(result.getPicIds().get(0));
  }

  /**
   * 图片上传网络错误回调
   */
  @Override
  public void onNetworkError(Throwable e, String msg) {
    // A failed upload only shows a toast; the image stays in the grid with id 0 and is left out of
    // the submission.
    ToastUtils.show(this, msg);
  }

  /**
   * 图片上传服务器错误回调
   */
  @Override
  public void onServerError(int code, String msg) {

  }

  /**
   * 图片删除回调
   */
  @Override
  public void onIndexChanged(int idx) {
    // Example: [i, ph] becomes [camera]; [i, i, i, i] becomes [i, i, i, ph]; [i, i, ph] becomes
    // [i, ph] with no change to the placeholder.
    imageList.remove(idx);
    int size = imageList.size();
    // One entry left means only a placeholder remains, possibly the add kind, so it is reset to
    // the camera kind.
    if (size == 1) {
      imageList.set(0, new ImageBean(cameraPlaceholderId, null, null));
    }
    // size was read before any add, so this checks the entry that is last after the removal; a
    // real image there means the list was full, and it gets its add placeholder back.
    long imgId = imageList.get(size - 1).getImgId();
    if (imgId != cameraPlaceholderId && imgId != addPlaceholderId) {
      imageList.add(new ImageBean(addPlaceholderId, null, null));
    }
    picAdapter.notifyDataSetChanged();
  }

  /**
   * 订阅消息事件，处理取消扫码
   */
  private void subscribeScanEvent() {
    // Scan-cancel events arrive through RxBus and are handled on the main thread because they
    // change views.
    qrSubscription = RxBus.getInstance()
        .toObservable(MessageEvent.class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleSubscriber() {
          @Override
          public void onNext(Object obj) {
            onMessageEvent((MessageEvent) obj);
          }

          public void onMessageEvent(MessageEvent event) {
            switch (event.getCode()) {
              // Code 108 resets the page to the no-number state, which also disables submit and
              // lets back close the page without asking.
              case 108:
                //取消扫码之后的界面初始化
                chargingNo = "";
                // setText fires the QR watcher, which may enable submit for this non-empty label,
                // so the setEnabled(false) below must stay after it.
                tvQrCode.setText(getString(R.string.no_order_not_can_submit));
                tvQrCode.setTextColor(getResources().getColor(R.color.dialog_gray));
                scanButton.setImageResource(R.drawable.feedback_no_order_icon);
                rightText.setEnabled(false);
                break;
              default:
                break;
            }
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unsubscribing stops bus events from reaching this page's views after it is destroyed.
    if (qrSubscription != null) {
      qrSubscription.unsubscribe();
      qrSubscription = null;
    }
    // Both long-lived presenters are detached and released together with the page.
    cabinetPresenter.detach();
    cabinetPresenter = null;
    saveQuestionPresenter.detachView();
    saveQuestionPresenter = null;
  }
}
