package com.bralera.passenger.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralera.passenger.R;

/**
 * 验证码输入框
 * <p>
 * A row of one-digit boxes over a see-through EditText that takes the typing (and a paste). The
 * boxes show the digits; the box the next digit goes into is framed in blue. Once every box is
 * filled the code is handed to the CallBackTextListener; deleting a digit and typing it again
 * hands it over again.
 */
public class InputCodeView extends FrameLayout {

    /**
     * The SMS code has four digits, as on the change-mobile code screen (code1_et..code4_et of
     * SetNewMobileCodeActivity), which logs in through the same server call.
     */
    private static final int CODE_LENGTH = 4;

    /**
     * One box per code digit; showCode indexes this array with 0..CODE_LENGTH-1.
     */
    private TextView[] mBoxes = new TextView[CODE_LENGTH];
    private EditText mCodeEt;
    private CallBackTextListener mCallBackTextListener;

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_input_code, this, true);
        LinearLayout boxes = (LinearLayout) findViewById(R.id.view_code_boxes);
        mCodeEt = (EditText) findViewById(R.id.view_code_et);
        // 6dp on each side of every box: 12dp between neighbours and 6dp at the two outer ends.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(ContextCompat.getColor(context, R.color.view_text_black));
            box.setBackgroundResource(R.drawable.view_code_box_bg);
            // Width 0 with weight 1, so the four boxes share the row's width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = margin;
            params.rightMargin = margin;
            boxes.addView(box, params);
            mBoxes[i] = box;
        }
        // Caps the text at CODE_LENGTH, so afterTextChanged never sees more than four characters
        // and a longer paste keeps only what fits.
        mCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are updated before the listener runs, so the last digit already shows
                // when the code is handed over.
                showCode(s.toString());
                // Fires each time the length reaches exactly CODE_LENGTH, so deleting a digit and
                // retyping it hands the code over again.
                if (s.length() == CODE_LENGTH && mCallBackTextListener != null) {
                    mCallBackTextListener.onCallBackText(s.toString());
                }
            }
        });
        // Starts with all boxes empty and the first one framed.
        showCode("");
    }

    public void setCallBackTextListener(CallBackTextListener listener) {
        mCallBackTextListener = listener;
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // Frames the box at index code.length(). For "12" the boxes show 1 and 2 and the third
            // is framed; at four digits no index matches, so no box is framed.
            mBoxes[i].setSelected(i == code.length());
        }
    }

    public interface CallBackTextListener {
        /**
         * The whole code, once every box is filled.
         */
        void onCallBackText(String code);
    }
}
