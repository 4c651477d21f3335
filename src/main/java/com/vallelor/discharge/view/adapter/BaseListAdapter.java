/*
 * Provides a generic BaseAdapter for list-like views. Subclasses only name a row layout, build a
 * holder for an inflated row, and fill that holder for a position. getView inflates a row once and
 * stores its holder as the view's tag. On a recycled row it reads the holder back from the tag,
 * then calls bindViewHolder. Each holder binds its ButterKnife fields in the BaseViewHolder
 * constructor. The list is kept by reference and getItems returns that same list, so callers edit
 * it and then refresh the adapter.
 */
package com.vallelor.discharge.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 布局加载器
     */
    private LayoutInflater inflater;
    /**
     * List Adapter 填充数据
     */
    private List<T> items;
    /**
     * Holds whichever holder the latest getView call used; it is overwritten on every call, so
     * nothing outside getView should rely on it.
     */
    private BaseViewHolder viewHolder = null;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * 获取ListView 的List Size
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    /**
     * 得到列表指定为位置的值
     */
    @Override
    public T getItem(int position) {
        // Called only for positions below getCount, so when rows exist the list is non-null here.
        return items.get(position);
    }

    /**
     * 获取PositionId
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular item once
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false for attachToRoot lets the parent's layout params apply while leaving
            // it to the list to add the row itself.
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = createViewHolder(convertView);//注入RootView
            // The tag carries the holder so a recycled row skips the view lookups done while
            // creating it.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BaseViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so bindViewHolder must reset every view
        // state it changes.
        bindViewHolder(viewHolder, position);
        return convertView;
    }

    /**
     * 子类通过具体layout文件，获取layout 布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 创建ViewHolder对象
     */
    public abstract BaseViewHolder createViewHolder(View view);

    /**
     * 加载控件属性
     */
    public abstract void bindViewHolder(BaseViewHolder viewHolder, int position);

    /**
     * Binding in this constructor fills a subclass's annotated fields before the subclass
     * constructor body runs.
     */
    abstract static class BaseViewHolder {
        public BaseViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }
}
