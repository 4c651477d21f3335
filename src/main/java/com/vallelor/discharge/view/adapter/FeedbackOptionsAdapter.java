/*
 * Lists CabinetTypeBean report categories as selectable item_feedback_option rows. A row is drawn
 * checked with white text when its category id is in selectedIds, and unchecked with button-blue
 * text otherwise. The adapter never changes the selection itself; it is handed in through
 * setSelectedIds.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.network.model.CabinetTypeBean;
import com.vallelor.discharge.view.ui.ListRadioItemView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackOptionsAdapter extends BaseListAdapter<CabinetTypeBean.ReportsBean> {

    /**
     * Starts empty, so until setSelectedIds is called every row draws unchecked.
     */
    private List<Long> selectedIds = new ArrayList<>();

    private Context context;

    public FeedbackOptionsAdapter(Context context, List<CabinetTypeBean.ReportsBean> data) {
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
        CabinetTypeBean.ReportsBean item = getItem(position);
        viewHolder.text.setText(item.getReportCategoryName());

        // contains compares by Long equality, so an id of 3 matches a stored 3L. Both branches set
        // the check state and the colour because rows are reused.
        if (selectedIds.contains(item.getReportCategoryId())) {
            viewHolder.option.setChecked(true);
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.option.setChecked(false);
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.color_btn_blue));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_feedback_option;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.option)
        ListRadioItemView option;
        @BindView(R.id.text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setSelectedIds(List<Long> selectedIds) {
        // Keeps the caller's list itself rather than a copy, and rows reflect changes to it only
        // when they are bound again.
        this.selectedIds = selectedIds;
    }
}
