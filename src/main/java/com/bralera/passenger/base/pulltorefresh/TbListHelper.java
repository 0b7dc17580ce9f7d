/*
 * Wraps a RecyclerView with a vertical linear layout, a header/footer adapter around the supplied
 * list adapter, a load-more scroll listener and a label shown when there is no data. Data changes
 * go to the list adapter, and most of them then call showEmptyText, which hides the label while
 * the adapter holds any item and otherwise shows it with the given text and drawable. mErrorText
 * records whether the last state was an error: bindError sets it, and resetList and removeDetail
 * clear it when the list ends up empty. A tap on the label then calls onEmptyClick with true for
 * no error text and false otherwise. Footer state and the load flag are passed straight to the
 * scroll listener.
 */
package com.bralera.passenger.base.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.weiget.recyclerview.refreshload.RecyclerViewOnScrollListener;
import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;
import com.base.tenfei.weiget.recyclerview.refreshload.load.RecyclerViewUtils;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;

import java.util.List;

/**
 * RecycleView封装
 */

public class TbListHelper<T> implements View.OnClickListener{
    private final RecyclerView mRecyclerView;
    private final BaseListAdapter<T> mListAdapter;
    private final Context mContext;
    private Drawable mEmptyDrawable;
    private Drawable mErrorDrawable;
    private int pageSize;
    private TextView mErrorTv;
    private TbCallBack<T> mCallBack;
    private View viewHeader;
    private String mErrorText;
    private String mEmptyText;

    private RecyclerViewOnScrollListener recyclerOnScrollListener;
    private RecyclerViewOnScrollListener.onLoadScrollListener listener;

    /**
     * Only recyclerView and adapter are checked here, but initView also uses context and emptyTv
     * directly, so they must not be null either.
     */
    public TbListHelper(Context context, RecyclerView recyclerView, TextView emptyTv,
                        View headerView, RecyclerViewOnScrollListener.onLoadScrollListener loadScrollListener,
                        BaseListAdapter<T> adapter) {
        if (recyclerView == null) throw new NullPointerException("the listView can not be null");
        if (adapter == null) throw new NullPointerException("the listAdapter can not be null");

        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.viewHeader = headerView;
        this.listener = loadScrollListener;
        this.mErrorTv = emptyTv;
        this.mListAdapter = adapter;
        initView();
    }

    private void initView() {
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.mRecyclerView.setVisibility(View.VISIBLE);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        this.mRecyclerView.setHasFixedSize(true);
        // The RecyclerView gets the wrapper, while mListAdapter keeps the data that every helper
        // below reads and changes.
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
        this.mRecyclerView.setAdapter(adapter);
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mContext, mRecyclerView, pageSize);
        recyclerOnScrollListener.setOnLoadScrollListener(listener);
        RecyclerViewUtils.setHeaderView(mRecyclerView, viewHeader);

        mEmptyDrawable = ContextCompat.getDrawable(mContext, R.mipmap.load_empty);
        mEmptyText = mContext.getResources().getString(R.string.load_empty);
        // The error drawable starts as the same resource as the empty one until setErrorDrawable
        // replaces it. mErrorText starts null, which TextUtils.isEmpty treats as empty, so taps
        // report the empty state until bindError runs.
        mErrorDrawable = ContextCompat.getDrawable(mContext, R.mipmap.load_empty);
        mErrorTv.setOnClickListener(this);
    }

    public void setFooterViewStateEnd(){
        recyclerOnScrollListener.setFooterViewStateEnd();
    }

    public void setFooterViewStateNormal() {
        recyclerOnScrollListener.setFooterViewStateNormal();
    }

    public void setFooterViewStateError() {
        recyclerOnScrollListener.setFooterViewStateError();
    }

    public void setLoad(boolean load) {
        recyclerOnScrollListener.setLoad(load);
    }

    /**
     * Uses the current mEmptyText, so a message set by bindEmpty(String) or setEmptyText carries
     * over to later calls.
     */
    public void bindEmpty() {
        showEmptyText(getEmptyText(),getEmptyDrawable());
    }

    public void bindEmpty(String str) {
        mEmptyText = str;
        showEmptyText(mEmptyText, getEmptyDrawable());
    }

    /**
     * The toast always shows, but the label is visible only when the adapter is empty, so with
     * data present the user sees the toast alone.
     */
    public void bindError(String str) {
        mErrorText = str;
        // The empty text is kept, so a later empty answer shows the no-data message again.
        ToastUtil.showMessage(str);
        showEmptyText(str, getErrorDrawable());
    }

    /**
     * Clears the label text and uses the error drawable; as with every call to showEmptyText, the
     * label stays hidden while data exists.
     */
    public void bindValue() {
        showEmptyText("", getErrorDrawable());
    }

    /**
     * 显示无数据内容
     */
    private void showEmptyText(String text, Drawable drawable) {
        // Example: with 3 items the label is GONE, but its text and drawable are still set.
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds,
        // unlike the WithIntrinsicBounds variant.
        boolean hasData = mListAdapter.getDataSource().size() > 0;
        mErrorTv.setVisibility(hasData? View.GONE : View.VISIBLE);
        mErrorTv.setText(text);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mErrorTv.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * Neither addData overload refreshes the label, so it keeps its state until a method that
     * calls showEmptyText runs.
     */
    public void addData(T data){
        mListAdapter.addData(data);
    }

    public void addData(int index, T data){
        mListAdapter.addData(index, data);
    }

    /**
     * If the adapter is still empty after adding, for example when an empty list is added to an
     * empty adapter, the label shows the no-data text.
     */
    public void addList(List<T> list) {
        mListAdapter.addList(list);
        showEmptyText(getEmptyText(), getEmptyDrawable());
    }

    /**
     * list.size() is read after the adapter call, so a null list fails here.
     */
    public void resetList(List<T> list){
        mListAdapter.resetList(list);
        if (list.size() == 0) {
            mErrorText = "";
        }
        showEmptyText(getEmptyText(), getEmptyDrawable());
    }

    public void updateList(int index, T model) {
        mListAdapter.updateList(index, model);
    }

    /**
     * Neither refreshes the label nor clears mErrorText.
     */
    public void emptyList() {
        mListAdapter.emptyList();
    }

    public void removeDetail(int index){
        mListAdapter.removeDetail(index);
        // Once the last item is gone the error text is cleared, so a tap on the label reports the
        // empty state.
        if (mListAdapter.mDataSource.size() == 0) {
            mErrorText = "";
        }
        bindEmpty();
    }

    public void removeDetail(T model){
        mListAdapter.removeDetail(model);
        if (mListAdapter.mDataSource.size() == 0) {
            mErrorText = "";
        }
        bindEmpty();
    }

    public List<T> getDataSource(){
        return mListAdapter.getDataSource();
    }

    /**
     * Returns 0 when the adapter has no list at all, so isEmpty is true in that case too.
     */
    public int getCount() {
        return mListAdapter.getDataSource() == null ? 0 : mListAdapter.getDataSource().size();
    }

    public void notifyDataSetChanged() {
        mListAdapter.initData();
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * The index must be between 0 and getCount() - 1, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public T getDetail(int index) {
        return mListAdapter.getDataSource().get(index);
    }

    public Drawable getEmptyDrawable() {
        return mEmptyDrawable;
    }

    /**
     * The new drawable is used from the next showEmptyText call on; the label already shown is not
     * redrawn.
     */
    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.mEmptyDrawable = emptyDrawable;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Drawable getErrorDrawable() {
        return mErrorDrawable;
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        this.mErrorDrawable = errorDrawable;
    }

    public String getEmptyText() {
        return mEmptyText;
    }

    public void setEmptyText(String emptyText) {
        this.mEmptyText = emptyText;
    }

    public String getErrorText() {
        return mErrorText;
    }

    public void setErrorText(String errorText) {
        this.mErrorText = errorText;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public BaseListAdapter<T> getListAdapter() {
        return mListAdapter;
    }

    public void setListCallBack(TbCallBack<T> callBack){
        mCallBack = callBack;
    }

    /**
     * Only the label registers this listener, so the view argument is not inspected; with no
     * callback set a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if(mCallBack != null){
            if (TextUtils.isEmpty(getErrorText())) {
                mCallBack.onEmptyClick(true);
            } else {
                mCallBack.onEmptyClick(false);
            }
        }
    }

    public interface TbCallBack<T> {
        void onEmptyClick(boolean isEmpty);
    }

}
