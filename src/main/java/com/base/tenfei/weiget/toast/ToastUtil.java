package com.base.tenfei.weiget.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tenfei.R;
import com.base.tenfei.config.AppConfig;
import com.base.tenfei.log.TLogUtil;
import com.base.tenfei.utils.DisplayUtil;

/**
 * 底部弹出式显示
 */
public class ToastUtil {
    public static final int LENGTH_SHORT = 0;

    public static final int LENGTH_LONG = 1;
    /**
     * Posting to the main looper lets showMessage be called from any thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object synObj = new Object();

    /**
     * Null or empty text is dropped silently here, without the warning log.
     */
    public static void showMessage(final String msg) {
        if (!TextUtils.isEmpty(msg))
            showMessage(msg, LENGTH_SHORT);
    }

    /**
     * isShort true selects the short duration, and false selects the long one.
     */
    public static void showMessage(final String msg, boolean isShort) {
        showMessage(msg, isShort ? LENGTH_SHORT : LENGTH_LONG);
    }


    public static void showMessage(final int msg) {
        showMessage(msg, LENGTH_SHORT);
    }


    /**
     * Any duration value is passed straight to Toast.setDuration.
     */
    public static void showMessage(final CharSequence message, final int duration) {
        if (message == null || message.equals("")) {
            TLogUtil.w("[ToastUtilDemo] response message is null.");
            return;
        }
        handler.post(() -> {
            synchronized (synObj) {
                initToast(message.toString(), duration);
            }
        });
    }


    public static void showMessage(final int message, final int duration) {
        handler.post(() -> {
            synchronized (synObj) {
                initToast(AppConfig.application.getString(message), duration);
            }
        });
    }

    /**
     * 初始化并显示Toast
     */
    public static void initToast(String message, int duration) {
        // A new layout is inflated on every call, while the single static toast is reused.
        View layout = LayoutInflater.from(AppConfig.application).inflate(R.layout.toast_layout, null);
        //设置背景透明度
        layout.getBackground().setAlpha(210);
        TextView tv_info = (TextView) layout.findViewById(R.id.tv_info);
        //最小宽度为屏幕宽度
        int max = AppConfig.application.getResources().getDisplayMetrics().widthPixels;
        tv_info.setMinimumWidth(max);
        // makeText runs only once; on later calls, only the view, text and duration are replaced.
        if (toast == null)
            toast = Toast.makeText(AppConfig.application.getApplicationContext(), message, duration);
        tv_info.setText(message);
        toast.setDuration(duration);
        toast.setView(layout);
        //底部显示
        toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dpToPx(AppConfig.application, 70));
        toast.show();
    }

}
