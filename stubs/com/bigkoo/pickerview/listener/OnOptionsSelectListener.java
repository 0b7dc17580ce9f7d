// Stand-in for Android-PickerView's options listener (the library is not served by Maven; written
// from the app's callers): told the chosen index when the options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
