/*
 * Fragment counterpart of the list activity base. initListHelper wires a TbListHelper to the
 * RecyclerView, error view, header, adapter, empty and error states and page size that the
 * subclass returns, with this fragment as the helper's callback. The remaining list methods
 * delegate to the helper and assume initListHelper has already run. Error and empty binding finish
 * through setRefreshHint, which by default closes the progress dialog from TFBaseFragment.
 */
package com.bralera.passenger.base.pulltorefresh;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.weiget.recyclerview.refreshload.RecyclerViewOnScrollListener;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseFragment;
import com.bralera.passenger.common.utils.TFUtils;

import java.util.List;

public abstract class BaseListFragment<T> extends TFBaseFragment implements TbListHelper.TbCallBack<T>{

    /**
     * 刷新辅助类
     */
    protected TbListHelper<T> mListHelper;
    /**
     * 初始化刷新辅助类
     *
     * @param onLoadScrollListener 刷新监听
     */
    protected void initListHelper(RecyclerViewOnScrollListener.onLoadScrollListener onLoadScrollListener) {
        // The getters are called here, so the views they return must already be found; mActivity
        // supplies the context.
        mListHelper = new TbListHelper<>(mActivity, getRecyclerView(), getErrorTv(), getViewHeader(), onLoadScrollListener, getListAdapter());
        mListHelper.setListCallBack(this);
        mListHelper.setEmptyDrawable( getEmptyDrawable());
        mListHelper.setEmptyText( getEmptyText());
        mListHelper.setErrorDrawable( getErrorDrawable());
        mListHelper.setPageSize(getPageSize());
    }
    protected  void addList( List<T> item ){
        // mListHelper is null until initListHelper runs, so this and the other delegates need that
        // call first.
        mListHelper.addList(item);
    }

    protected  void resetList( List<T> item ){
        mListHelper.resetList(item );
    }

    protected  void updatePositionList( int position , T item){
        mListHelper.updateList(position ,item);
    }
    protected  void emptyList( ){
        mListHelper.emptyList( );
    }

    protected  void removeDetail( int position ){
        mListHelper.removeDetail(position );
    }

    protected  void removeDetail( T item ){
        mListHelper.removeDetail(item );
    }

    protected  List<T> getDataSource( ){
        return  mListHelper.getDataSource( );
    }

    protected  int getCount( ){
        return  mListHelper.getCount( );
    }

    protected  boolean  isEmpty( ){
        return  mListHelper.isEmpty( );
    }

    protected  void bindError( String msg){
        // Replaces the icon stored at set-up, so the error view reflects the network state at this
        // moment.
        mListHelper.setErrorDrawable(getErrorDrawable());
        mListHelper.bindError(msg);
        setRefreshHint();
    }

    protected  void bindEmpty( ){
        mListHelper.bindEmpty();
        setRefreshHint();
    }
    protected  void bindEmpty(String msg ){
        mListHelper.bindEmpty(msg);
        setRefreshHint();
    }

    /**
     * 设置刷新提示
     */
    protected void setRefreshHint(){
        // Subclasses overriding this should call super to keep the progress dialog closing after
        // each bind.
        closeProgress();
    }

    /**
     * @return 没有数据时候 显示的内容
     */
    protected  String getEmptyText(){
        // Read once in initListHelper; override to change the empty message.
        return  getResources().getString(R.string.load_empty);
    }

    /**
     * @return 没有数据时候 显示的icon
     */
    protected  Drawable getEmptyDrawable(){
        return ContextCompat.getDrawable(mActivity,R.mipmap.load_empty);
    }

    /**
     * Sets the helper's page size; non-positive sizes are replaced by the helper's stored page
     * size. Returns the page size in use.
     */
    protected  int setPageSize(int pageSize){
        if(pageSize<=0){
            // For example, with the helper at 10, setPageSize(-1) returns 10 and leaves it at 10,
            // while setPageSize(15) returns 15.
            pageSize=mListHelper.getPageSize();
        }
        mListHelper.setPageSize(pageSize);
        return pageSize;
    }

    protected void notifyDataSetChanged(){
        mListHelper.notifyDataSetChanged();
    }

    /**
     * 加载数据失败的时候 判断网络状态
     */
    protected  Drawable getErrorDrawable(){
        // Checked again each time an error is shown, so the icon follows the current network state.
        return ContextCompat.getDrawable(mActivity,TFUtils.isNetworkAvailable()? R.mipmap.load_fail:R.mipmap.load_no_network);
    }
    /**
     * 刷新对象
     */
    protected abstract RecyclerView getRecyclerView();

    /**
     * 异常提示控件
     */
    protected abstract TextView getErrorTv();

    /**
     * 滑动控件
     */
    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();
    /**
     * 列表头部
     */
    protected abstract View getViewHeader();

    /**
     * @return 刷新adapter
     */
    protected abstract BaseListAdapter<T> getListAdapter();

    /**
     * @return pageSize
     */
    protected  abstract int getPageSize();

}
