/*
 * Shows CouponDetailBean coupons as item_coupon rows with name, amount and validity period. One
 * status is fixed for each adapter, so every row in a list is styled the same way. Status 0 gets
 * the unused background; 1 and 2 get the used background, with the amount and time text in the
 * recharge colour.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.CouponDetailBean;

import java.util.List;

public class CouponAdapter extends BaseListAdapter<CouponDetailBean> {
    /**
     * Only 0, 1 and 2 change the styling; any other value leaves the layout's own backgrounds and
     * colours.
     */
    private int status;

    public CouponAdapter(Context context, List<CouponDetailBean> data, int status) {
        super(context, data);
        this.status = status;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CouponDetailBean item = getItem(position);
        switch (status) {
            case 0:
                //背景
                viewHolder.tvCouponType.setBackgroundResource(R.drawable.coupon_type_unused_bg);
                break;
            case 1:
            case 2:
                viewHolder.tvCouponType.setBackgroundResource(R.drawable.coupon_type_used_bg);
                viewHolder.tvCouponMoney.setTextColor(ContextCompat.getColor(getContext(), R.color.color_recharge_text));
                viewHolder.tvCouponTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_recharge_text));
                break;
        }

        viewHolder.tvCouponType.setText(item.getCouponName());
        // The price is passed as a float to the rmb format string, e.g. a price of 10 becomes the
        // argument 10.0f; getPrice() must not be null.
        viewHolder.tvCouponMoney.setText(getContext().getResources().getString(R.string.rmb, item.getPrice().floatValue()));
        // Begin and end times are already strings and fill the two arguments of use_time in that
        // order.
        viewHolder.tvCouponTime.setText(getContext().getResources().getString(R.string.use_time, item.getBeginTimeStr(), item.getEndTimeStr()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_coupon_type)
        TextView tvCouponType;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
