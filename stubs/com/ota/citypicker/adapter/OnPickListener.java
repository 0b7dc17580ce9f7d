// Stand-in for the city picker's listener (com.ota.citypicker is not served by Maven; written from
// the app's callers): the picked city, a request to locate the device, or the picker cancelled.
package com.ota.citypicker.adapter;

import com.ota.citypicker.model.City;

public interface OnPickListener {

    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
