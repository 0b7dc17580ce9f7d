// Stand-in for the city picker's LocatedCity model (com.ota.citypicker is not served by Maven;
// written from the app's callers): the city the device is in, shown at the top of the picker.
package com.ota.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String cityCode) {
        super(name, "", cityCode);
    }
}
