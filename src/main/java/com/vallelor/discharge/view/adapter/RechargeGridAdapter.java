/*
 * Draws a grid of recharge choices, each with a pay amount and, when non-zero, a bonus amount. The
 * item's checked flag picks the selected style, white text on the pressed background, or the
 * unselected style, blue text on the unselected background. Selection lives in the items, so a
 * caller moves the highlight by changing checked flags and refreshing the adapter.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.RechargeSelectTypeBean;

import java.util.List;

public class RechargeGridAdapter extends BaseListAdapter<RechargeSelectTypeBean.ChargeTypeListBean> {
    public RechargeGridAdapter(Context context, List<RechargeSelectTypeBean.ChargeTypeListBean> items) {
        super(context, items);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_select_money;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new RechargeGridAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseViewHolder vh, int position) {
        ViewHolder holder = (ViewHolder) vh;
        RechargeSelectTypeBean.ChargeTypeListBean item = getItem(position);
        // Both branches set the text color and the background, because a recycled row may still
        // carry the other state's style.
        if (item.isChecked()) {
            holder.tvRechargeMoney.setTextColor(getContext().getResources().getColor(R.color.color_white));
            holder.llBg.setBackgroundResource(R.drawable.button_unpressed);
        } else {
            holder.tvRechargeMoney.setTextColor(getContext().getResources().getColor(R.color.color_btn_blue));
            holder.llBg.setBackgroundResource(R.drawable.recharge_money_unselect);
        }
        //充值金额
        String rechargeText = String.format(getContext().getResources().getString(R.string.recharge_rmb), item.getPayBalance());
        // recharge_rmb is used as a format string with getPayBalance as its argument, so the
        // resource needs a matching placeholder.
        holder.tvRechargeMoney.setText(rechargeText);
        //赠送金额 0不赠送
        int giveBalance = item.getGiveBalance();
        // Example: a give balance of 0 hides the bonus text with GONE, removing its space; a
        // balance of 20 shows it with give_rmb formatted from 20.
        if (giveBalance == 0) {
            holder.tvGiveMoney.setVisibility(View.GONE);
        } else {
            // Visibility is set again here because a recycled row may have been hidden for an
            // earlier zero-bonus item.
            holder.tvGiveMoney.setVisibility(View.VISIBLE);
            String giveText = String.format(getContext().getResources().getString(R.string.give_rmb), giveBalance);
            holder.tvGiveMoney.setText(giveText);
        }
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_recharge_money)
        TextView tvRechargeMoney;
        @BindView(R.id.ll_bg)
        LinearLayout llBg;
        @BindView(R.id.tv_give_money)
        TextView tvGiveMoney;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
