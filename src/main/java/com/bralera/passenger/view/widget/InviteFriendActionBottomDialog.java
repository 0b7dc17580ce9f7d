/*
 * Wraps a platform Dialog around an inflated share layout. builder() creates both the view and the
 * dialog, and every other method reads one of them, so builder() has to run before any setter,
 * show() or dismiss(). The cancel row and each share row close the same dialog instance. Each
 * share setter only wires a click on a row that is already in the layout.
 */
package com.bralera.passenger.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralera.passenger.R;

/**
 * 邀请好友的分享选择框
 * <p>
 * A bottom sheet with the four share targets (QQ 好友, 微信好友, 微信朋友圈, 微博) and "取消".
 * Built in a chain: builder() first, then the setters, then show(). A target closes the sheet
 * before running its listener.
 */
public class InviteFriendActionBottomDialog {

    /**
     * Null until builder() runs. Each call to builder() replaces view and dialog with new ones.
     */
    private Context context;
    private Dialog dialog;
    /**
     * The inflated sheet; setTarget looks its rows up here by id.
     */
    private View view;

    public InviteFriendActionBottomDialog(Context context) {
        this.context = context;
    }

    /**
     * The layout is inflated with no parent, so its size is set on the window below. A second call
     * builds a new view and dialog, and any listeners set on the old view are left behind with it.
     */
    public InviteFriendActionBottomDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_invite_friend_bottom_dialog, null);
        view.findViewById(R.id.view_invite_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ViewDialogStyle);
        dialog.setContentView(view);
        // Full width, at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Runs after setContentView so the window is sized for the sheet's content: as wide as the
        // screen and as tall as the layout needs.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public InviteFriendActionBottomDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public InviteFriendActionBottomDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Each share setter calls setTarget, which replaces the row's click listener. Calling the same
     * setter twice keeps only the last listener.
     */
    public InviteFriendActionBottomDialog setQQHayou(View.OnClickListener listener) {
        setTarget(R.id.view_invite_qq, listener);
        return this;
    }

    public InviteFriendActionBottomDialog setWeiXinHayou(View.OnClickListener listener) {
        setTarget(R.id.view_invite_weixin, listener);
        return this;
    }

    public InviteFriendActionBottomDialog setWeiXinPengyouquan(View.OnClickListener listener) {
        setTarget(R.id.view_invite_pengyouquan, listener);
        return this;
    }

    public InviteFriendActionBottomDialog setWeiBo(View.OnClickListener listener) {
        setTarget(R.id.view_invite_weibo, listener);
        return this;
    }

    /**
     * A null listener still gives a row that closes the sheet. The dialog is captured at click
     * time through the field, so it is the dialog from the latest builder() call.
     */
    private void setTarget(int id, final View.OnClickListener listener) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Shows the dialog built by builder(); the setters may be called before or after this.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
