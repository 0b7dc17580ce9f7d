// Stand-in for the city picker's entry point (com.ota.citypicker is not served by Maven; written
// from the app's callers): shows a CityPickerDialogFragment on the activity with the located, hot
// and all cities; locateComplete() hands a located city to the picker that is showing.
package com.ota.citypicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ota.citypicker.adapter.OnPickListener;
import com.ota.citypicker.model.City;
import com.ota.citypicker.model.HotCity;
import com.ota.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityPicker {

    private static final String TAG = "CityPicker";

    private final WeakReference<FragmentActivity> activity;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private List<City> allCities;
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /**
     * null: the picker shows "locating" and asks the listener's onLocate().
     */
    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        this.hotCities = hotCities;
        return this;
    }

    public CityPicker setAllCities(List<City> allCities) {
        this.allCities = allCities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
        return this;
    }

    /**
     * Replaces a picker already showing on the activity.
     */
    public void show() {
        FragmentActivity host = activity.get();
        if (host == null) {
            return;
        }
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment previous = fragmentManager.findFragmentByTag(TAG);
        if (previous != null) {
            transaction.remove(previous);
        }
        CityPickerDialogFragment picker = new CityPickerDialogFragment();
        picker.setCities(locatedCity, hotCities, allCities, onPickListener);
        picker.show(transaction, TAG);
    }

    /**
     * state 132 means located; any other state shows that locating failed.
     */
    public void locateComplete(LocatedCity location, int state) {
        FragmentActivity host = activity.get();
        if (host == null) {
            return;
        }
        Fragment picker = host.getSupportFragmentManager().findFragmentByTag(TAG);
        if (picker instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) picker).locationChanged(location, state);
        }
    }
}
