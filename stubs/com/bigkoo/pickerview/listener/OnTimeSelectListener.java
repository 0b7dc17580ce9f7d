// Stand-in for Android-PickerView's time listener (the library is not served by Maven; written
// from the app's callers): told the chosen date when the time picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
