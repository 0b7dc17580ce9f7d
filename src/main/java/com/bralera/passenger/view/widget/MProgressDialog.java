package com.bralera.passenger.view.widget;

import android.app.Dialog;
import android.content.Context;

import com.bralera.passenger.R;

/**
 * 加载中的进度框
 * <p>
 * A spinner with "加载中…" in the middle of the screen, shown while a request runs. A touch
 * outside leaves it up; the back key cancels it.
 */
public class MProgressDialog extends Dialog {

    public MProgressDialog(Context context) {
        super(context, R.style.ViewDialogStyle);
        setContentView(R.layout.view_progress_dialog);
        // Only touches outside are turned off. Cancelable keeps the Dialog default, which is why
        // the back key still cancels it.
        setCanceledOnTouchOutside(false);
    }
}
