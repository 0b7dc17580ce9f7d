/*
 * Shows a pushed message as a dialog-styled screen whose buttons act according to the message type
 * string. start() launches it over the current foreground activity when one is known and, when
 * called from an earlier dialog, closes that one so the newer message replaces it. The negative
 * button only closes the dialog, except that CALL_FAILURE_ORDER also drops OrderRunDetailActivity.
 * The positive button maps the type to a number, runs that number's side effect, then its
 * navigation, and closes; the back key is swallowed.
 */
package com.bralera.passenger.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.tenfei.utils.BaseAppExitUtils;
import com.bralera.passenger.R;
import com.bralera.passenger.app.TFApplication;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.ui.message.MessageActivity;
import com.bralera.passenger.ui.route.RouteListActivity;
import com.bralera.passenger.utils.TFUtil;

/**
 * 接收推送消息  弹窗
 */

public class OrderDialogActivity extends Activity implements View.OnClickListener {


    private TextView mTitleTv;
    private TextView mDataContentTv;
    private Button mNegBtn;
    private Button mPosBtn;
    /**
     * Message type; bindView and both button branches switch on it.
     */
    private String type;
    /**
     * Kept as text and parsed to a long only when an order detail screen is opened.
     */
    private String orderId;
    private String title;
    private String content;
    private ImageView img_line;
    /**
     * Passed unchanged to OrderRunDetailActivity.start alongside the parsed id.
     */
    private int orderType;

    /**
     * The caller's context is used only when the lifecycle callback has no current activity; all
     * five values travel as intent extras that bindView reads back.
     */
    public static void start(Activity context, String type, String orderId, int orderType, String title, String content) {
        Activity activity = TFApplication.getInstance().getActivityLifeCycleCallback().getCurrentActivity();
        if (activity != null) {
            context = activity;
        }
        Intent i = new Intent(context, OrderDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.putExtra("intent_type", type);
        i.putExtra("intent_orderId", orderId);
        i.putExtra("intent_order_type", orderType);
        i.putExtra("intent_title", title);
        i.putExtra("intent_content", content);
        context.startActivity(i);
        // When the launching context is itself this dialog, it is finished after the new one
        // starts, so only the latest message stays on screen.
        if (context instanceof OrderDialogActivity) {
            context.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dialog);
        bindView();
    }

    public void bindView() {
        type = getIntent().getStringExtra("intent_type");
        orderId = getIntent().getStringExtra("intent_orderId");
        // A missing order type reads as 0.
        orderType = getIntent().getIntExtra("intent_order_type", 0);
        title = getIntent().getStringExtra("intent_title");
        content = getIntent().getStringExtra("intent_content");
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mDataContentTv = (TextView) findViewById(R.id.data_content_tv);
        mNegBtn = (Button) findViewById(R.id.btn_neg);
        mPosBtn = (Button) findViewById(R.id.btn_pos);
        img_line = (ImageView) findViewById(R.id.img_line);
        // A switch on a null String throws NullPointerException, so intent_type must be present;
        // NEW_NOTICE is the only type that collapses to a single 知道了 button, and all others keep
        // both buttons.
        switch (type) {//处理 新的公告 右边按钮  一个按钮 知道了
            case "NEW_NOTICE":
                mNegBtn.setVisibility(View.GONE);
                img_line.setVisibility(View.GONE);
                mPosBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
                mPosBtn.setText("知道了");
                break;
        }
        mTitleTv.setText(title);
        mDataContentTv.setText(content);
        mNegBtn.setOnClickListener(this);
        mPosBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The negative button never navigates; it only closes, with CALL_FAILURE_ORDER also asking
        // BaseAppExitUtils to remove OrderRunDetailActivity.
        if (i == R.id.btn_neg) {
            switch (type) {
                case "CALL_FAILURE_ORDER":
                    BaseAppExitUtils.getInstance().removeActivity(OrderRunDetailActivity.class.getName());
                    break;
                default:
                    break;
            }
            finish();
        } else if (i == R.id.btn_pos) {
            // Types not listed keep -1, which falls to default in both switches below, so the
            // button just closes the dialog.
            int typePos = -1;
            switch (type) {
                case "APPVERSION_EXISTS":
                    typePos = 1;
                    break;
                case "ORDER_ACCEPT":
                    typePos = 2;
                    break;
                case "ORDER_ACCEPT_ZHUANCHE":
                    typePos = 3;
                    break;
                case "ORDER_ACCEPT_ERRAND":
                    typePos = 4;
                    break;
                case "RUN_ORDER_ERRAND":
                    typePos = 5;
                    break;
                case "ORDER_START":
                    typePos = 6;
                    break;
                case "RUN_ORDER_ZHUAN":
                    typePos = 7;
                    break;
                case "ARRIVE_PLACE":
                    typePos = 8;
                    break;
                case "WAIT_ORDER_FREIGHT":
                    typePos = 9;
                    break;
                case "ORDER_ACCEPT_FREIGHT":
                    typePos = 10;
                    break;
                case "NEW_ACTIVITY":
                    typePos = 11;
                    break;
                case "ORDER_CONFIRM":
                    typePos = 12;
                    break;
                case "ORDER_CONFIRM_ZHUAN":
                    typePos = 13;
                    break;
                case "ORDER_CONFIRM_FREIGHT":
                    typePos = 14;
                    break;
                case "ORDER_CONFIRM_ERRAND":
                    typePos = 15;
                    break;
                case "CANCEL_ORDER":
                    typePos = 16;
                    break;
                case "CANCEL_ORDER_ZHUANCHE":
                    typePos = 17;
                    break;
                case "CANCEL_ORDER_FREIGHT":
                    typePos = 18;
                    break;
                case "CALL_FAILURE_ORDER":
                    typePos = 19;
                    break;
                default:
                    break;
            }

            // First pass, side effects only: APPVERSION_EXISTS calls closeLeft on
            // MainActivity.instace when it is set and saves null user data, CALL_FAILURE_ORDER
            // removes OrderRunDetailActivity, and every other number does nothing here.
            switch (typePos) {
                case 1://APPVERSION_EXISTS
                    if (MainActivity.instace != null) {
                        MainActivity.instace.closeLeft();
                    }
                    TFUtil.saveUserData(null);
                    break;
                case 2://ORDER_ACCEPT
                    break;
                case 3://ORDER_ACCEPT_ZHUANCHE
                    break;
                case 4://ORDER_ACCEPT_ERRAND
                    break;
                case 5://RUN_ORDER_ERRAND
                    break;
                case 6://ORDER_START
                    break;
                case 7://RUN_ORDER_ZHUAN
                    break;
                case 8://ARRIVE_PLACE
                    break;
                case 9://WAIT_ORDER_FREIGHT
                    break;
                case 10://ORDER_ACCEPT_FREIGHT
                    break;
                case 11://NEW_ACTIVITY
                    break;
                case 12://ORDER_CONFIRM
                    break;
                case 13://ORDER_CONFIRM_ZHUAN
                    break;
                case 14://ORDER_CONFIRM_FREIGHT
                    break;
                case 15://ORDER_CONFIRM_ERRAND
                    break;
                case 16://CANCEL_ORDER
                    break;
                case 17://CANCEL_ORDER_ZHUANCHE
                    break;
                case 18://CANCEL_ORDER_FREIGHT
                    break;
                case 19://CALL_FAILURE_ORDER
                    BaseAppExitUtils.getInstance().removeActivity(OrderRunDetailActivity.class.getName());
                    break;
                default:
                    break;
            }
            // Second pass, navigation: for example ORDER_START maps to 6 and opens
            // OrderRunDetailActivity with orderId "1024" parsed to 1024L; the order-detail cases
            // need orderId to hold a number, since Long.parseLong throws NumberFormatException on
            // null or non-numeric text.
            switch (typePos) {
                case 1://APPVERSION_EXISTS
                    break;
                case 2://ORDER_ACCEPT
                case 3://ORDER_ACCEPT_ZHUANCHE
                case 4://ORDER_ACCEPT_ERRAND
                case 5://RUN_ORDER_ERRAND
                    // Every accept and running type leads to the same detail screen for the pushed
                    // order.
                    OrderRunDetailActivity.start(this, Long.parseLong(orderId), orderType);
                    break;
                case 6://ORDER_START
                case 7://RUN_ORDER_ZHUAN
                    OrderRunDetailActivity.start(this, Long.parseLong(orderId), orderType);
                    break;
                case 8://ARRIVE_PLACE
                    OrderRunDetailActivity.start(this, Long.parseLong(orderId), orderType);
                    break;
                case 9://WAIT_ORDER_FREIGHT
                case 10://ORDER_ACCEPT_FREIGHT
                    OrderRunDetailActivity.start(this, Long.parseLong(orderId), orderType);
                    break;
                case 11://NEW_ACTIVITY
                    // NEW_ACTIVITY opens MessageActivity for a logged-in user and the login screen
                    // otherwise.
                    if (TFUtil.isLogin()) {
                        startActivity(new Intent(this, MessageActivity.class));
                    } else {
                        LoginGetCodeActivity.start(this);
                    }
                    break;
                case 12://ORDER_CONFIRM
                case 13://ORDER_CONFIRM_ZHUAN
                case 14://ORDER_CONFIRM_FREIGHT
                case 15://ORDER_CONFIRM_ERRAND
                    OrderRunDetailActivity.start(this, Long.parseLong(orderId), orderType);
                    break;
                case 16://CANCEL_ORDER
                case 17://CANCEL_ORDER_ZHUANCHE
                case 18://CANCEL_ORDER_FREIGHT
                    // The three cancel types open the route list instead of an order's detail.
                    RouteListActivity.start(this);
                    break;
                case 19://CALL_FAILURE_ORDER
                    // CALL_FAILURE_ORDER's only effect is the removal in the first switch; nothing
                    // is opened.
                    break;
                default:
                    break;
            }
            // Finishes after the navigation call, so the dialog is not left under the screen it
            // opened.
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
