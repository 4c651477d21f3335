/*
 * Rows show each PoiItem's title. The presenter's isShowingHistory decides the row icon and
 * whether the delete button shows. Each holder keeps its last bound position and passes it to the
 * presenter's removeHistory when the delete button is tapped. The mode is read on every bind, so a
 * mode switch shows only once the list redraws.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.vallelor.discharge.R;
import com.vallelor.discharge.presenter.PoiSearchPresenter;

import java.util.List;

/**
 * Shows POI search results. While the presenter shows the history, the same rows are drawn as
 * history entries that can be deleted.
 */
public class SearchListAdapter extends BaseListAdapter<PoiItem> {
    /**
     * Must be non-null, because binding and deleting call it without a check.
     */
    private PoiSearchPresenter presenter;

    public SearchListAdapter(Context context, List<PoiItem> items, PoiSearchPresenter presenter) {
        super(context, items);
        this.presenter = presenter;
    }


    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Refreshed on every bind because the holder is reused for other positions.
        viewHolder.setPosition(position);
        PoiItem item = getItem(position);
        viewHolder.tvTitle.setText(item.getTitle());
        // Example: in history mode a row gets the history icon and a visible delete button; for
        // live results it gets the location icon and an INVISIBLE delete button that keeps its
        // space.
        if (presenter.isShowingHistory()) {
            viewHolder.ivLocation.setImageResource(R.drawable.search_item_history_icon);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivLocation.setImageResource(R.drawable.search_item_location_icon);
            viewHolder.ivDelete.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.item_search;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.iv_location)
        ImageView ivLocation;

        public void setPosition(int position) {
            this.position = position;
        }

        private int position;

        public ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.iv_delete)
        void deleteItem() {
            // The delete button is visible only in history mode, and an INVISIBLE view receives no
            // clicks, so this runs only while history rows are shown.
            presenter.removeHistory(position);
        }

    }
}
