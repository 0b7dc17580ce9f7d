/*
 * Describes one order as read-only data: passenger and driver contact and identity, the vehicle,
 * start and end addresses with coordinates, product, pay type and fee, appointment details, status
 * and timestamps. It has no setters or constructor arguments, so its fields are filled by code
 * outside this class.
 */
package com.bralera.passenger.module.main;

public class OrderDetail {
    /**
     * Fields have package-private access, so any class in com.bralera.passenger.module.main can
     * assign them directly, bypassing the getters; unset fields keep Java defaults, 0 for numbers
     * and null for strings.
     */
    long orderId;
    String orderNo;
    String userPhone;
    String driverPhone;
    int driverId;
    String driverUrl;
    String driverName;
    String vehicleNo;
    String startAddress;
    /**
     * Latitude and longitude are stored as separate doubles; an absent point reads as 0.0, 0.0
     * rather than null.
     */
    double startLat;
    double startLng;
    String endAddress;
    double endLat;
    double endLng;
    int people;
    String productId;
    String productCategoryId;
    String productName;
    String proLong;
    String payType;
    double orderFee;
    /**
     * Times are kept as long values; the unit is not stated in this class.
     */
    long appointmentTime;
    double appointmentMoney;
    /**
     * status is a number and statusDes is text, held independently; nothing here keeps them in
     * step.
     */
    int status;
    String statusDes;
    String text;
    long finishTime;
    long created;
    int payStatus;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriverUrl() {
        return driverUrl;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public int getPeople() {
        return people;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProLong() {
        return proLong;
    }

    public String getPayType() {
        return payType;
    }

    public double getOrderFee() {
        return orderFee;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public double getAppointmentMoney() {
        return appointmentMoney;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public String getText() {
        return text;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getCreated() {
        return created;
    }
}
