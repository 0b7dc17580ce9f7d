/*
 * Shows a two-button AlertDialog and forwards each button's click to a View.OnClickListener,
 * passing it the clicked Button.
 */
package com.base.tenfei.weiget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * 选择对话框：确定/取消两个按钮，点击任一按钮后对话框关闭
 */
public class DialogUtil {

    public static void showChooseDialog(Activity activity, String title, String msg, String posText,
                                        String negText, View.OnClickListener onPosClick) {
        // Short form: the dialog is cancelable, and the negative button only closes it.
        showChooseDialog(activity, title, msg, posText, negText, true, onPosClick, null);
    }

    /**
     * @param title      为空时不显示标题
     * @param cancelable 能否用返回键/点击外部关闭
     * @param onPosClick 确定按钮，可为null
     * @param onNegClick 取消按钮，可为null
     */
    public static void showChooseDialog(Activity activity, String title, String msg, String posText,
                                        String negText, boolean cancelable,
                                        final View.OnClickListener onPosClick,
                                        final View.OnClickListener onNegClick) {
        // A finishing activity gets no dialog, because its window may already be going away.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setCancelable(cancelable);
        // Both buttons route through onButtonClick, which skips a null listener.
        builder.setPositiveButton(posText, (dialog, which) -> onButtonClick(dialog, which, onPosClick));
        builder.setNegativeButton(negText, (dialog, which) -> onButtonClick(dialog, which, onNegClick));
        builder.show();
    }

    private static void onButtonClick(DialogInterface dialog, int which, View.OnClickListener listener) {
        if (listener != null) {
            // The cast holds because the builder creates an android.app.AlertDialog; which is
            // BUTTON_POSITIVE or BUTTON_NEGATIVE, so getButton returns the clicked button.
            // AlertDialog dismisses itself after this handler returns.
            listener.onClick(((AlertDialog) dialog).getButton(which));
        }
    }
}
