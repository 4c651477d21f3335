/*
 * Reacts to a download broadcast by finding the download whose id was saved under
 * "download_version_id" and acting on its final status. onReceive fetches the DownloadManager
 * service into a field, then handleDownloadStatus queries by that id. On success it opens the
 * downloaded file, clears the saved id and shows a toast. On failure it removes the download and
 * clears the id. Any other status leaves both untouched.
 */
package com.vallelor.discharge.view.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.common.utils.SharedPrefs;

public class DownloadReceiver extends BroadcastReceiver {

    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        handleDownloadStatus(context);
    }

    private void handleDownloadStatus(Context context) {
        //通过下载存储的ID查询下载状态
        DownloadManager.Query query = new DownloadManager.Query();
        Long downloadId = (Long) SharedPrefs.get(context, "download_version_id", 0L);

        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // If no download has the stored id, the cursor is empty and nothing is handled, but the
        // cursor is still closed below.
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (downloadStatus) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // COLUMN_LOCAL_URI holds a URI string, and getPath turns it into the file path
                    // that openFile receives.
                    String localFilename = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                    DensityUtils.openFile(localFilename, context);
                    SharedPrefs.remove(context, "download_version_id");
                    ToastUtils.show(context, context.getString(R.string.download_complete));
                    break;
                case DownloadManager.STATUS_FAILED:
                    // The failed entry is removed from DownloadManager before the saved id is
                    // dropped.
                    downloadManager.remove(downloadId);
                    SharedPrefs.remove(context, "download_version_id");
                    break;
            }
        }
        cursor.close();
    }
}
