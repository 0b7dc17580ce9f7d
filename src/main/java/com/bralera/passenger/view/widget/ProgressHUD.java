package com.bralera.passenger.view.widget;

import android.app.Dialog;
import android.content.Context;

import com.bralera.passenger.R;

/**
 * 进度提示框
 * <p>
 * The same spinner box as MProgressDialog. A touch outside leaves it up.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context, R.style.ViewDialogStyle);
        setContentView(R.layout.view_progress_dialog);
        // Only touches outside are turned off; the back key still cancels, since the Dialog
        // default stays.
        setCanceledOnTouchOutside(false);
    }
}
