/*
 * Lists ActionMessageBean results as rows of the item_my_message layout, each showing the item's
 * title and an image that Glide fetches from its file URL. The overrides give BaseListAdapter the
 * row layout, a holder for each row and the binding for each position.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.ActionMessageBean;

import java.util.List;

public class ActivityMessageAdapter extends BaseListAdapter<ActionMessageBean.ResultBean> {

    /**
     * Kept for Glide.with, which ties the image requests to this context's lifecycle.
     */
    private Context context;

    public ActivityMessageAdapter(Context context, List<ActionMessageBean.ResultBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ActionMessageBean.ResultBean item = getItem(position);
        viewHolder.summary.setText(item.getTitle());
        // The loading icon fills the image until the download finishes, so a reused row does not
        // keep showing an earlier picture.
        Glide.with(context).load(item.getFileUrl())
                .placeholder(R.drawable.activityl_loading_icon)
                .into(viewHolder.img);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_message;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.summary)
        TextView summary;
        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
