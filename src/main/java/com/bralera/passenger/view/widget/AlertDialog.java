package com.bralera.passenger.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bralera.passenger.R;

/**
 * iOS 风格的提示对话框
 * <p>
 * Built in a chain: builder() first, then the setters, then show(). Title, message and each
 * button only appear when set. A button closes the dialog first and then runs its listener, so a
 * listener may be empty (a plain "取消").
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View btn_line;
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.view_alert_title);
        txt_msg = (TextView) view.findViewById(R.id.view_alert_msg);
        btn_neg = (Button) view.findViewById(R.id.view_alert_neg);
        btn_pos = (Button) view.findViewById(R.id.view_alert_pos);
        btn_line = view.findViewById(R.id.view_alert_btn_line);

        dialog = new Dialog(context, R.style.ViewDialogStyle);
        dialog.setContentView(view);
        // The card takes 80% of the screen width.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener, SheetItemColor color) {
        showPosBtn = true;
        setButton(btn_pos, text, listener, color);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener, SheetItemColor color) {
        showNegBtn = true;
        setButton(btn_neg, text, listener, color);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener, SheetItemColor color) {
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, color.getColorRes()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The line between the buttons only when both are there.
        btn_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public enum SheetItemColor {
        Blue(R.color.view_text_blue), Grey(R.color.view_text_grey), BLACK(R.color.view_text_black);

        private int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }
}
