/*
 * Stand-in for the AMap search SDK (geocoding server, not rebuilt here): the address found for a
 * point.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class RegeocodeAddress {

    private final String city;
    private final String district;
    private final String township;
    private final StreetNumber streetNumber;
    private final List<AoiItem> aois;

    RegeocodeAddress(String city, String district, String township, StreetNumber streetNumber, List<AoiItem> aois) {
        this.city = city;
        this.district = district;
        this.township = township;
        this.streetNumber = streetNumber;
        this.aois = aois;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
