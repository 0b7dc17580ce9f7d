/*
 * Stand-in for the AMap search SDK (geocoding server, not rebuilt here): asks where a named place
 * is, within a city.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
