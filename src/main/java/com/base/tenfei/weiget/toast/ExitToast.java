package com.base.tenfei.weiget.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tenfei.R;
import com.base.tenfei.utils.DisplayUtil;

/**
 * Toast基本封装
 */

public class ExitToast extends Toast {
	
	public ExitToast(Context context) {
		super(context);
	}

	public static ExitToast makeText(Context context, CharSequence text, int duration){
		ExitToast toast = new ExitToast(context);
		View v = View.inflate(context, R.layout.toast_exit, null);
		TextView textView = (TextView) v.findViewById(R.id.message_textview);
		textView.setText(text);
		toast.setView(v);
		// The minimum width is the screen width minus 40dp. For example, 1080px at density 3 gives
		// 1080 - 120 = 960px.
		int max = context.getResources().getDisplayMetrics().widthPixels-DisplayUtil.dpToPx(context,40);
		v.setMinimumWidth(max);
		toast.setDuration(duration);
		return toast;
	}
	/**
	 * Resolves the string resource id, then uses the text overload.
	 */
	public static ExitToast makeText(Context context, int text, int duration){
		return makeText(context, context.getString(text), duration);
	}

}
