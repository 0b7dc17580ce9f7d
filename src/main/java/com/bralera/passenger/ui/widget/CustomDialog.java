/*
 * Wraps a platform Dialog built from the custom_dialog layout, with a title, a message and up to
 * two buttons. The constructor inflates the layout and decides whether the second button and its
 * divider are shown. The setters fill in text and click handlers and return the same object, so
 * calls can be chained. show then hides an empty title or message view before displaying the
 * dialog.
 */
package com.bralera.passenger.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralera.passenger.R;

/**
 * 自定义对话框
 */
public class CustomDialog {

    Context mContext;
    TextView tvTitle;
    TextView tvContent;
    Button yesButton;
    Button noButton;
    View splitLine;
    Dialog dialog;

    public CustomDialog(Context context, boolean noButtonShow) {
        this.mContext = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog);

        tvTitle = dialog.findViewById(R.id.title);
        tvContent = dialog.findViewById(R.id.message);
        yesButton = dialog.findViewById(R.id.yes);

        noButton = dialog.findViewById(R.id.no);
        splitLine = dialog.findViewById(R.id.split_line);

        // The divider follows the second button, so the two are always shown or hidden as a pair.
        if (!noButtonShow) {
            noButton.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        } else {
            noButton.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
        }


    }

    public CustomDialog setCancelable(boolean cancelable ){
        dialog.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * Each resource-id overload resolves the string through the context given to the constructor,
     * then delegates to the String version.
     */
    public CustomDialog setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    public CustomDialog setMessage(String message) {
        tvContent.setText(message);
        return this;
    }

    public CustomDialog setMessage(int resId) {
        return setMessage(mContext.getString(resId));
    }

    public CustomDialog setPositiveListener(String text, View.OnClickListener listener) {
        yesButton.setText(text);
        // Only the listener runs on click and nothing here dismisses the dialog, so a listener
        // that should close it must call dismiss.
        yesButton.setOnClickListener(listener);
        return this;
    }

    public CustomDialog setPositiveListener(int resId, View.OnClickListener listener) {
        return setPositiveListener(mContext.getString(resId), listener);
    }

    public CustomDialog setNegativeListener(String text, View.OnClickListener listener) {
        noButton.setText(text);
        noButton.setOnClickListener(listener);
        return this;
    }

    public CustomDialog setNegativeListener(int resId, View.OnClickListener listener) {
        return setNegativeListener(mContext.getString(resId), listener);
    }

    public void show() {
        // Emptiness is checked at show time, so text must be set before calling show. A view
        // hidden here is not made visible again by a later show.
        if (TextUtils.isEmpty(tvTitle.getText()) ) {
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tvContent.getText())) {
            tvContent.setVisibility(View.GONE);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
