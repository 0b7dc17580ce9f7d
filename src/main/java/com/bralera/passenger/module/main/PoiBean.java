package com.bralera.passenger.module.main;

import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A picked place: name shown to the user, full address, city (district) and map point.
 * Serializable because FifoDataHelper stores the address history; the map SDK's LatLng is not
 * Serializable, so the point is written as its latitude and longitude.
 */
public class PoiBean implements Serializable {

    private String name;
    private String address;
    private String city;
    /**
     * It is transient so default serialization skips it. writeObject and readObject carry it
     * instead.
     */
    private transient LatLng latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The flag goes first so readObject knows whether two doubles follow. A null latLng stays
        // null after reading.
        out.writeBoolean(latLng != null);
        if (latLng != null) {
            out.writeDouble(latLng.latitude);
            out.writeDouble(latLng.longitude);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Read in write order: flag, latitude, longitude. Java evaluates arguments left to right,
        // so the first readDouble is the latitude.
        if (in.readBoolean()) {
            latLng = new LatLng(in.readDouble(), in.readDouble());
        }
    }
}
