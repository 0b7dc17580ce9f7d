/*
 * Title bar built from an inflated layout with a back icon, a left text, a title and a right text.
 * The constructor wires each of the three click areas once, to a wrapper that calls whichever
 * listener field is current at click time, so the setters change behaviour without touching the
 * views. setLeftText swaps the visibility of the left text and the back icon, and the right text
 * hides itself when it is empty.
 */
package com.base.tenfei.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tenfei.R;

/**
 * 标题栏：左侧返回按钮（或左侧文字）、中间标题、右侧文字按钮。
 * 返回按钮默认关闭所在的activity；右侧文字为空时隐藏。
 */
public class TitleBar extends RelativeLayout {

    private ImageView mLeftBtn;
    private TextView mLeftTv;
    private TextView mTitleTv;
    private TextView mRightTv;

    /**
     * Setting this to null makes the back icon do nothing.
     */
    private OnClickListener mLeftBtnListener;
    private OnClickListener mLeftTextListener;
    private OnClickListener mRightBtnListener;
    // false时右侧按钮不响应点击
    private boolean mRightClickStatus = true;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this bar and findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        mLeftBtn = (ImageView) findViewById(R.id.btn_back);
        mLeftTv = (TextView) findViewById(R.id.title_bar_left_text);
        mTitleTv = (TextView) findViewById(R.id.title_bar_title);
        mRightTv = (TextView) findViewById(R.id.title_bar_right_text);

        // 默认返回：关闭所在的activity
        mLeftBtnListener = v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        };
        mLeftBtn.setOnClickListener(v -> {
            if (mLeftBtnListener != null) {
                mLeftBtnListener.onClick(v);
            }
        });
        mLeftTv.setOnClickListener(v -> {
            if (mLeftTextListener != null) {
                mLeftTextListener.onClick(v);
            }
        });
        mRightTv.setOnClickListener(v -> {
            // Both the flag and a listener are required; with no listener a tap does nothing.
            if (mRightClickStatus && mRightBtnListener != null) {
                mRightBtnListener.onClick(v);
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around an activity, until an
        // Activity is found; a context that is no Activity, such as the application, ends the loop
        // and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    /**
     * 右侧文字，null或""时隐藏右侧按钮
     */
    public void setRightContent(String content) {
        mRightTv.setText(content);
        mRightTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setRightContentColor(int colorRes) {
        // Resolves the color through ContextCompat, so the context's theme applies on newer
        // Android.
        mRightTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setRightTextColor(int colorRes) {
        setRightContentColor(colorRes);
    }

    public void setRightBtnListener(OnClickListener listener) {
        mRightBtnListener = listener;
    }

    /**
     * 右侧按钮是否可点击；false时点击不会调用右侧监听
     */
    public void setRightClickStatus(boolean clickable) {
        mRightClickStatus = clickable;
        // Besides the flag, the view itself is disabled, which a color state list can show.
        mRightTv.setEnabled(clickable);
    }

    /**
     * 替换返回按钮的默认行为（关闭activity）
     */
    public void setLeftBtnListener(OnClickListener listener) {
        mLeftBtnListener = listener;
    }

    /**
     * 左侧显示文字（如“取消”）代替返回按钮，null或""时恢复返回按钮
     */
    public void setLeftText(String text) {
        mLeftTv.setText(text);
        boolean hasText = !TextUtils.isEmpty(text);
        mLeftTv.setVisibility(hasText ? View.VISIBLE : View.GONE);
        mLeftBtn.setVisibility(hasText ? View.GONE : View.VISIBLE);
        // The btn_back_text view follows the back icon and is visible only when no left text is
        // set.
        findViewById(R.id.btn_back_text).setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    public void setLeftTextListener(OnClickListener listener) {
        mLeftTextListener = listener;
    }
}
