package com.vallelor.discharge.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.CabinetTypeBean;

/**
 * Lists device types from CabinetTypeBean, showing the name only.
 */
public class DeviceTypeAdapter extends BaseListAdapter<CabinetTypeBean.DeviceTypesBean> {
    @Override
    public BaseViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CabinetTypeBean.DeviceTypesBean item = getItem(position);
        viewHolder.tvMsg.setText(item.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_equipment_type;
    }

    /**
     * The only constructor is protected and passes a null context and null data to
     * BaseListAdapter. Only this package or subclasses can create instances.
     */
    protected DeviceTypeAdapter() {
        super(null, null);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_msg)
        TextView tvMsg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
