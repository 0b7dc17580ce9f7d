// Stand-in for the city picker's City model (com.ota.citypicker is not served by Maven; written
// from the app's callers): name, pinyin and code, as the server's city lists carry them (Gson
// fills the fields).
package com.ota.citypicker.model;

public class City {

    private String name;
    private String pinyin;
    private String code;

    /**
     * For Gson, which then fills the fields.
     */
    private City() {
    }

    public City(String name, String pinyin, String code) {
        this.name = name;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }
}
