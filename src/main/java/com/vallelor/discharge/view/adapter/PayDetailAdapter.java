/*
 * Lists PayDetailBean payments as item_pay_detail rows giving the payment type, the payment time
 * formatted by DateUtils and the amount paid. The overrides give BaseListAdapter the layout, a
 * holder for each row and the binding for each position.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.PayDetailBean;
import com.vallelor.discharge.common.utils.DateUtils;

import java.util.List;

public class PayDetailAdapter extends BaseListAdapter<PayDetailBean> {
    public PayDetailAdapter(Context context, List<PayDetailBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PayDetailBean item = getItem(position);
        viewHolder.tvCostType.setText(item.getType());
        viewHolder.tvCostTime.setText(DateUtils.format(item.getPayTime()));
        // The paid amount becomes a float argument of the rmb string, e.g. 5 becomes 5.0f;
        // getRealPay() must not be null.
        viewHolder.tvCostValue.setText(getContext().getResources().getString(R.string.rmb, item.getRealPay().floatValue()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_detail;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_cost_type)
        TextView tvCostType;
        @BindView(R.id.tv_cost_time)
        TextView tvCostTime;
        @BindView(R.id.tv_cost_value)
        TextView tvCostValue;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
