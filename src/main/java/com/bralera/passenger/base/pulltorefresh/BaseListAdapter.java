/*
 * RecyclerView adapter base that owns the item list and pairs each change with the matching notify
 * calls. Subclasses supply view holders and binding. Other code changes data only through these
 * methods, which keeps the view in step with mDataSource.
 */
package com.bralera.passenger.base.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    protected Context mContext;
    /**
     * 布局加载器
     */
    protected LayoutInflater mInflater;
    /**
     * getDataSource recreates this list if it is set to null, which is why the mutators go through
     * that getter.
     */
    protected List<T> mDataSource;

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDataSource = new ArrayList<>();
    }

    public void addData(T data) {
        getDataSource().add(data);
        notifyDataSetChanged();
        notifyItemRangeChanged(0, mDataSource.size());

    }

    public void addData(int position, T data) {
        // position may be 0 through size inclusive; List.add throws for anything else.
        getDataSource().add(position, data);
        notifyItemInserted(position);
        // Rebinds all rows, since the rows after position have shifted down by one.
        notifyItemRangeChanged(0, mDataSource.size());
    }

    public void addList(List<T> data) {
        getDataSource().addAll(data);
        notifyDataSetChanged();
    }

    public void initData() {
        notifyItemRangeChanged(0, mDataSource.size());
        notifyDataSetChanged();
    }

    public void resetList(List<T> data) {
        getDataSource().clear();
        // Clears the list and then reuses addList, so the swap costs one notifyDataSetChanged.
        addList(data);
    }

    public void updateList(int position, T data) {
        // A position at or past the end is ignored and nothing is notified.
        if (position < getDataSource().size()) {
            getDataSource().set(position, data);
            notifyItemChanged(position);
            notifyItemRangeChanged(0, mDataSource.size());
        }
    }

    public void emptyList() {
        getDataSource().clear();
        notifyDataSetChanged();
    }

    /**
     * A position outside the list removes nothing and notifies nothing.
     */
    public void removeDetail(int position) {
        if (position >= 0 && position < getDataSource().size()) {
            mDataSource.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSource.size());
        }
    }

    public void removeDetail(T data) {
        // When the item is absent indexOf gives -1, and nothing is removed or notified.
        int position = getDataSource().indexOf(data);
        // indexOf compares with equals, so only the first equal item is removed.
        if (position >= 0) {
            mDataSource.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSource.size());
        }
    }

    @Override
    public int getItemCount() {
        return getDataSource().size();
    }


    public List<T> getDataSource() {
        if (mDataSource == null) {
            mDataSource = new ArrayList<>();
        }
        return mDataSource;
    }


    /**
     * 用布局加载器加载布局，不挂载到parent
     *
     * @param res    布局文件
     * @param parent 指定位置的ViewGroup
     * @return 加载出的View
     */
    public View getInflater(int res, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent only
        // supplies layout params.
        return mInflater.inflate(res, parent, false);
    }


}
