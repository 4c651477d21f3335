/*
 * Lists red packets, each row showing the item's type text, time text and money value. Rows use a
 * static holder, unlike the other holders in this package, because it reads no adapter state.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.RedPacketBean;

import java.util.List;

public class RedPacketAdapter extends BaseListAdapter<RedPacketBean> {
    public RedPacketAdapter(Context context, List<RedPacketBean> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseViewHolder vh, int position) {
        ViewHolder viewHolder = (ViewHolder) vh;

        RedPacketBean item = getItem(position);
        // The same three text views are set on every bind, so a recycled row never keeps a
        // previous item's text.
        viewHolder.tvPacketType.setText(item.getType());
        viewHolder.tvPacketTime.setText(item.getTime());
        // getRedMoney must be non-null. Its float value is the format argument of red_packet_rmb,
        // so the resource needs a floating-point placeholder.
        viewHolder.tvPacketValue.setText(getContext().getResources().
                getString(R.string.red_packet_rmb, item.getRedMoney().floatValue()));

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_red_packet;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_packet_type)
        TextView tvPacketType;
        @BindView(R.id.tv_packet_time)
        TextView tvPacketTime;
        @BindView(R.id.tv_packet_value)
        TextView tvPacketValue;

        public ViewHolder(View view) {
            super(view);
        }

    }
}
