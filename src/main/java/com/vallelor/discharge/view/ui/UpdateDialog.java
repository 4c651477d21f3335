/*
 * Offers an app update: the dialog shows the version's remark text and two buttons. Update checks
 * that the version's download URL ends in .apk, checks for mounted external storage, then queues
 * the file with the system DownloadManager into the public Downloads folder and stores the
 * download id in shared preferences. Either button dismisses the dialog, whatever the download
 * outcome.
 */
package com.vallelor.discharge.view.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dashen.utils.ToastUtils;
import com.michael.easydialog.EasyDialog;
import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.UpdateVersionBean;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.common.utils.SharedPrefs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpdateDialog extends EasyDialog {

    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;

    private DownloadManager downloadManager;    // 版本升级下载工具
    /**
     * Holds the id returned by enqueue; it is also written to shared preferences so it outlives
     * this dialog.
     */
    private long downloadId;                    // 版本升级下载id
    private Context context;
    private UpdateVersionBean versionBean;

    public UpdateDialog(Context context, UpdateVersionBean versionBean) {
        super(context);
        this.context = context;
        this.versionBean = versionBean;
            View productDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ButterKnife.bind(this, productDialogView);
        // Lets a long remark scroll inside its text view instead of growing the dialog.
        tvUpdateContent.setMovementMethod(new ScrollingMovementMethod());
        // 自定义布局
        setLayout(productDialogView);
        // 设置坐标
        int marginBottom = DensityUtils.dip2px(context, 400);
        int dialogY = (DensityUtils.getScreenHeight() + marginBottom) / 2;
        setLocation(new int[]{DensityUtils.getScreenWidth() / 2, dialogY});
        // 设置背景颜色
        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        setGravity(0);
        // 设置点击外部消失
        setTouchOutsideDismiss(true);
        // 设置缩放动画
        setAnimationScaleShow(700, 1f, 0.9f, 1.05f, 1f);
        // 设置渐变动画
        setAnimationAlphaShow(700, 0.3f, 1f);
        // 设置全屏遮罩层
        setMatchParent(false);
        // 设置返回键消失
        setCancelable(true);

        setOutsideColor(context.getResources().getColor(R.color.base_masking_black));
        // versionBean must be non-null; its remark is read once here and not refreshed later.
        tvUpdateContent.setText(versionBean.getRemark());
    }

    // 取消更新
    @OnClick(R.id.tv_not_update)
    void closeDialog() {
        dismiss();
    }

    // 立即更新
    @OnClick(R.id.tv_now_update)
    void update() {
        String downloadUrl = versionBean.getDownloadUrl();
        // A null, empty or non-.apk URL only shows an error toast, and nothing is queued.
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.endsWith(".apk")) {
            startDownload(downloadUrl);
        } else {
            ToastUtils.show(context, context.getString(R.string.download_apk_error));
        }
        // Runs on both paths, so the dialog closes whether or not a download started.
        dismiss();
    }

    private void startDownload(String downloadUrl) {
        File file = getDownloadFile(downloadUrl);
        // A null file means no mounted storage; getDownloadFile has already shown a toast, and the
        // download is skipped.
        if (file != null) {
            ToastUtils.show(context, context.getString(R.string.downloading));
            //Uri对其转义字符进行下载
            Uri uri = Uri.parse(encodeUrl(downloadUrl));
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri); //新建下载请求,并将下载的链接传过去
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);//禁止漫游
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
            request.setMimeType(mimeString); //获取文件类型
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //下载中及完成后均在通知栏显示
            request.setVisibleInDownloadsUi(true);//设置可以在文件夹中查看下载文件
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getFileName(downloadUrl));
            request.setTitle(context.getString(R.string.app_name));
            downloadId = downloadManager.enqueue(request); //将该下载请求放入请求队列，开始下载
            // Saved under download_version_id so the queued download can still be found by its id
            // after the dialog is gone.
            SharedPrefs.put(context, "download_version_id", downloadId);
        }
    }

    /**
     * 获取升级版本文件
     */
    public File getDownloadFile(String downloadUrl) {
        // Returns null when external storage is not mounted, and the caller takes null to mean no
        // download.
        File file = null;
        if (isSdCardMounted()) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + getFileName(downloadUrl));
        } else {
            ToastUtils.show(context, context.getString(R.string.install_sd_card));
        }
        return file;
    }

    // sd卡是否存在
    public boolean isSdCardMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    // 防止链接中的中文转义导致下载地址有误
    public String encodeUrl(String urlStr) {
        String[] str = urlStr.split("/");
        for (int i = 1; i < str.length; i++) {
            //对主机之后的链接各段按GB2312进行转换
            try {
                // Indexes 1 and 2 are the empty part and the host, kept as they are; only later
                // path segments are encoded, and "a b" becomes "a+b".
                str[i] = i > 2 ? URLEncoder.encode(str[i], "GB2312") : str[i];
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            str[0] = str[0] + "/" + str[i];
        }
        str[0] = str[0].replaceAll("\\+", "%20");
        return str[0];
    }

    //返回apk名称
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }
}
