// Stand-in for the city picker's HotCity model (com.ota.citypicker is not served by Maven; written
// from the app's callers): a city listed in the picker's hot section.
package com.ota.citypicker.model;

public class HotCity extends City {

    public HotCity(String name, String pinyin, String code) {
        super(name, pinyin, code);
    }
}
