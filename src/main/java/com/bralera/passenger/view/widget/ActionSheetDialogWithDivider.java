package com.bralera.passenger.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * iOS 风格的底部选择框（行间带分隔线）
 * <p>
 * Same as ActionSheetDialog, with a line between the rows and a title drawn in a colour of the
 * caller's choosing. The chain's setters return this class, so setTitle with a colour can follow
 * them.
 */
public class ActionSheetDialogWithDivider extends ActionSheetDialog {

    public ActionSheetDialogWithDivider(Context context) {
        super(context, true);
    }

    @Override
    public ActionSheetDialogWithDivider builder() {
        super.builder();
        return this;
    }

    @Override
    public ActionSheetDialogWithDivider setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }

    @Override
    public ActionSheetDialogWithDivider setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialogWithDivider setTitle(String title, int colorRes, final View.OnClickListener listener) {
        super.setTitle(title, listener);
        txt_title.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }
}
