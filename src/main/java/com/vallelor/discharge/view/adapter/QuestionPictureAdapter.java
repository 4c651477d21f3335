/*
 * Shows picture tiles from ImageBean items. Two sentinel image ids mark a camera tile and an add
 * tile; any other id shows the item's bitmap with a delete button. Each holder records the
 * position it was last bound to. Tapping its delete button reports that position to the
 * IndexCallback. The caller owns the list and refreshes the adapter after changing it.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.ImageBean;
import com.vallelor.discharge.view.callback.IndexCallback;

import java.util.List;

public class QuestionPictureAdapter extends BaseListAdapter<ImageBean> {


    private final int defaultId = 0;//默认
    /**
     * Sentinel values compared with ImageBean.getImgId; a real image id of -1 or -2 would be drawn
     * as a camera or add tile.
     */
    private final int cameraId = -1;//拍照
    private final int addId = -2;//添加图片
    /**
     * May be null, in which case delete taps do nothing.
     */
    private IndexCallback pictureListener;

    public QuestionPictureAdapter(Context context, List<ImageBean> items, IndexCallback pictureListener) {
        super(context, items);
        this.pictureListener = pictureListener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new QuestionPictureAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseViewHolder vh, int position) {
        ViewHolder holder = (ViewHolder) vh;
        // The holder is reused across rows, so its position is refreshed on every bind; otherwise
        // a delete tap would report the row it was first built for.
        holder.setPosition(position);
        ImageBean item = getItem(position);
        long imgId = item.getImgId();

        // Example: imgId -1 gives the camera drawable with the delete button hidden, while imgId 5
        // shows the item's bitmap with the delete button visible.
        if (imgId == cameraId) {//拍照
            // INVISIBLE rather than GONE keeps the button's space, so a tile's layout does not
            // shift between kinds.
            holder.ivItemDelete.setVisibility(View.INVISIBLE);
            holder.ivImage.setImageResource(R.drawable.feedback_camera_button_selector);
        } else if (imgId == addId) {//添加图片
            holder.ivItemDelete.setVisibility(View.INVISIBLE);
            holder.ivImage.setImageResource(R.drawable.feedback_add_button_select);
        } else {
            holder.ivItemDelete.setVisibility(View.VISIBLE);
            // Setting the bitmap replaces any sentinel drawable left on a recycled row.
            holder.ivImage.setImageBitmap(item.getBitmap());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_picture;
    }

    class ViewHolder extends BaseViewHolder {

        private int position;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_item_delete)
        ImageView ivItemDelete;

        private void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.iv_item_delete)
        void deleteImg() {
            if (pictureListener != null) {
                // The value is the adapter position, which counts any sentinel tiles before this
                // row.
                pictureListener.onIndexChanged(position);
            }
        }

    }
}
