/*
 * Shows OrderHistoryItemBean orders as item_my_order rows with start time, ride duration, address
 * and an amount whose meaning depends on the order status. Status 0 shows the amount due with the
 * in-progress icon. Status 1 shows the amount paid with the not-settled icon. Every other status
 * shows the amount paid with the icon hidden.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.OrderHistoryItemBean;

import java.util.List;

public class MyOrderAdapter extends BaseListAdapter<OrderHistoryItemBean> {

    public MyOrderAdapter(Context context, List<OrderHistoryItemBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        OrderHistoryItemBean item = getItem(position);

        viewHolder.tvOrderTime.setText(item.getStartRideTime());
        viewHolder.tvUseTime.setText(item.getRideTime());
        viewHolder.tvOrderAddress.setText(item.getAddress());
        String money;
        // Each branch sets the icon's visibility and the label, since a reused row may still carry
        // the previous order's state. For example, status 2 falls to default and hides the icon.
        switch (item.getOrderStatus()) {
            case 0:
                //行驶中
                money = getContext().getResources().getString(R.string.rmb, item.getNeedPay());
                viewHolder.ivOverStatus.setVisibility(View.VISIBLE);
                viewHolder.ivOverStatus.setImageResource(R.drawable.order_ing_icon);
                viewHolder.tvMoneyType.setText(getContext().getString(R.string.order_list_money));
                break;
            case 1:
                //等待结算
                money = getContext().getResources().getString(R.string.rmb, item.getRealPay());
                viewHolder.ivOverStatus.setVisibility(View.VISIBLE);
                viewHolder.ivOverStatus.setImageResource(R.drawable.order_not_over_icon);
                viewHolder.tvMoneyType.setText(getContext().getString(R.string.order_list_pay_money));
                break;
            default:
                money = getContext().getResources().getString(R.string.rmb, item.getRealPay());
                // INVISIBLE keeps the icon's space, so the row layout does not shift between
                // statuses.
                viewHolder.ivOverStatus.setVisibility(View.INVISIBLE);
                viewHolder.tvMoneyType.setText(getContext().getString(R.string.order_list_pay_money));
                break;
        }
        // Every branch assigns money, so it is always set before it is shown here.
        viewHolder.tvUseMoney.setText(money);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_order;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_use_money)
        TextView tvUseMoney;
        @BindView(R.id.tv_use_time)
        TextView tvUseTime;
        @BindView(R.id.tv_order_address)
        TextView tvOrderAddress;
        @BindView(R.id.iv_over_status)
        ImageView ivOverStatus;
        @BindView(R.id.tv_money_type)
        TextView tvMoneyType;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
