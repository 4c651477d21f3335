/*
 * Lists the device types of a CabinetTypeBean as item_select_equipment_type rows, each holding one
 * text view that shows the type's name. The overrides give BaseListAdapter the layout, a holder
 * for each row and the binding for each position.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.CabinetTypeBean;

import java.util.List;

public class DeviceTypeAdapter extends BaseListAdapter<CabinetTypeBean.DeviceTypesBean> {
    @Override
    public BaseViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CabinetTypeBean.DeviceTypesBean item = getItem(position);
        // Only the name is shown; the row uses no other field of the type.
        viewHolder.tvMsg.setText(item.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_equipment_type;
    }

    public DeviceTypeAdapter(Context context, List<CabinetTypeBean.DeviceTypesBean> data) {
        super(context, data);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_msg)
        TextView tvMsg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
