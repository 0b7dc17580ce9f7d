/*
 * Request body holding one passenger phone field, with a plain getter and setter.
 */
package com.bralera.passenger.data.product;

public class GenerateOrderNoBody {

    String passengerPhone;


    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }


}
