/*
 * Sets an empty title on the activity_pay_no_passwd layout, makes the activity the click listener
 * for the two card views and looks up their text views, while onClick has no case of its own
 * beyond the base class.
 */
package com.bralera.passenger.ui.wallet;

import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;

public class PayNoPasswdActivity extends TFBaseActivity
{
	private TextView	tv_zhifubao;
	private TextView	tv_weixin;

	@Override
	public void initView() {
		mTitleBar.setTitle("");
		findViewById(R.id.cv_cardview_zhifubao).setOnClickListener(this);
		findViewById(R.id.cv_cardview_weixin).setOnClickListener(this);
		tv_zhifubao = (TextView)findViewById(R.id.tv_zhifubao);
		tv_weixin = (TextView)findViewById(R.id.tv_weixin);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
		default:
			break;
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_pay_no_passwd;
	}
}
