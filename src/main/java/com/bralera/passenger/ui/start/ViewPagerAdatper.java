/*
 * PagerAdapter over a fixed list of prebuilt views. A page's view is attached to the container
 * when instantiated and detached when destroyed, and is reused rather than rebuilt. Only the last
 * page gets a click handler, which passes its position to the OnSelectImagePageListener.
 */
package com.bralera.passenger.ui.start;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdatper extends PagerAdapter {
	private List<View> mViewList;
	private OnSelectImagePageListener listener;

	public ViewPagerAdatper(List<View> mViewList) {
		super();
		this.mViewList = mViewList;
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = mViewList.get(position);
		// The click callback reads listener without a check, so setOnSelectImagePageListener must
		// be called before the last page can be clicked.
		if(position == mViewList.size() - 1) {
			// 当前是最后一张
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onSelectPage(position);
				}

			});
		}else {
			view.setOnClickListener(null);
		}

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViewList.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as its key.
		return view == object;
	}


	public void setOnSelectImagePageListener(OnSelectImagePageListener listener) {
		this.listener = listener;
	}


	public interface OnSelectImagePageListener {
		public void onSelectPage(int position);
	}
}
