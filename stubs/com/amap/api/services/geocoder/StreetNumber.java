/*
 * Stand-in for the AMap search SDK (geocoding server, not rebuilt here): the street part of an
 * address. As text it reads as the street followed by the number.
 */
package com.amap.api.services.geocoder;

public class StreetNumber {

    private final String street;
    private final String number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    @Override
    public String toString() {
        return street + number;
    }
}
