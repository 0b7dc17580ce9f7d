/*
 * String codes for three order categories; the ProductId codes begin with them.
 */
package com.bralera.passenger.constants;

public interface CategoryId {
    String CATEGORY_HAILING = "J1";//扬招类
    String CATEGORY_DESIGNATED = "J2";//预约类
    String CATEGORY_SHUTTLE = "J3";//接待类
}
