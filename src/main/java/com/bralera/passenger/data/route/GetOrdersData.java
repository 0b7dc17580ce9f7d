/*
 * Carries one order's fields (fares, driver and vehicle details, addresses with coordinates,
 * status and payment flags) and derives display values from them. The coordinate getters pass the
 * stored pairs through MapUtils.notransfer, and getStartLatLng and getEndLatLng build LatLng
 * objects from those getter results. Status text comes from getStatusDesc, which picks a status
 * table by product id and checks isTreatment and the comment flag for finished trips. Many
 * accessors have names that differ from their backing fields, so the fields, not the method names,
 * define the serialized shape.
 */
package com.bralera.passenger.data.route;

import android.content.Context;
import android.content.res.Resources;

import com.amap.api.maps.model.LatLng;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.route.HistoryAdapter;
import com.bralera.passenger.utils.MapUtils;

import java.io.Serializable;

public class GetOrdersData implements Serializable {

    /**
     * Status codes used by the J1 and J2 branches of getStatusDesc. They step by ten, with 99 for
     * a cancelled order, while the legacy branch compares status against 0 to 6 directly.
     */
    public static final int ORDER_STATUS_CREATED = 0;
    public static final int ORDER_STATUS_DISPATCHING = 10;
    public static final int ORDER_STATUS_GRABBED = 20;
    public static final int ORDER_STATUS_PICKING = 30;
    public static final int ORDER_STATUS_WAITING_PASSENGER = 40;
    public static final int ORDER_STATUS_STARTED = 50;
    public static final int ORDER_STATUS_ENDTRIP = 60;
    public static final int ORDER_STATUS_CANCELED = 99;

    public static final int ORDER_PAY_ONLINE = 0;
    public static final int ORDER_PAY_OFFLINE = 1;
    public static final int ORDER_PAY_ALIPAY_ONLY = 2;

    /**
     * Accessor names below often differ from the fields they read: appointmentMoney goes through
     * getBudgetPay, created through getServerTime, driverId through getEmployId and payStatus
     * through getTreatment. Java serialization uses the field names, so renaming a field changes
     * the serialized form even if its accessor stays the same.
     */
    private double appointmentMoney;
    private long created;
    private double orderFee;
    private double actualMoney;
    private long orderId;
    private String orderNo;
    private String payType;
    private String userPhone;
    private String driverName;
    private String driverUrl;
    private String vehicleTypeStr;
    private String startAddress;
    private String endAddress;
    /**
     * statueDes and statusDes are separate fields with separate getters. getStatusDesc reads
     * neither of them and builds its text from status instead.
     */
    private String statueDes;
    private String statusDes;
    private String commentContent;
    private double endLat;
    private double endLng;
    private double startLat;
    private double startLng;
    /**
     * Defaults to 5 when never assigned, so getStarLevel and getEmployScoreInt report 5 for an
     * order whose data carried no rating.
     */
    private double starLevel = 5;
    private int status;
    private String url;

    /**
     * Read by isReview, and by getStatusDesc to split finished trips into rated and unrated.
     */
    private boolean isComment;

    private int payModel;
    /**
     * isTreatment counts only the value 1 as paid, so the default 0 means unpaid.
     */
    private int payStatus;

    private String driverPhone;
    private String vehicleType;
    private String vehicleColor;
    private long driverId;
    private String vehicleNo;
    private String enterprisePhone;
    private int people;
    private long finishTime;
    private String content;
    private String text;
    String productCategoryId;
    String productId;
    String productName;
    private int degree;


    long appointmentTime;
    String proLong;

    public int getPeople() {
        return people;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductName() {
        return productName;
    }

    public String getVehicleTypeStr() {
        return vehicleTypeStr;
    }

    public String getProLong() {
        return proLong;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public String getStatueDes() {
        return statueDes;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public String getText() {
        return text;
    }

    /**
     * Exposes the content field under a different name.
     */
    public String getPayContent() {
        return content;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public double getBudgetPay() {
        return appointmentMoney;
    }

    public void setBudgetPay(double appointmentMoney) {
        this.appointmentMoney = appointmentMoney;
    }

    public String getCarNumber() {
        return vehicleNo;
    }

    public void setCarNumber(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public long getEmployId() {
        return driverId;
    }

    public void setEmployId(long driverId) {
        this.driverId = driverId;
    }

    public String getEmployName() {
        return driverName;
    }

    public String getEmployPhone() {
        return driverPhone;
    }

    public void setEmployPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getEmployPhoto() {
        return driverUrl;
    }

    public void setEmployPhoto(String driverUrl) {
        this.driverUrl = driverUrl;
    }


    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public double getEndLat() {
        // Passes the stored end pair through MapUtils.notransfer and returns its latitude, or the
        // raw endLat when that call yields null. The call runs twice, once for the null test and
        // once for the value.
        return MapUtils.notransfer(endLat, endLng) == null ? endLat : MapUtils.notransfer(endLat, endLng).latitude;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        // Same fallback as getEndLat, but takes the longitude of the processed pair.
        return MapUtils.notransfer(endLat, endLng) == null ? endLng : MapUtils.notransfer(endLat, endLng).longitude;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public long getId() {
        return orderId;
    }

    public void setId(long id) {
        this.orderId = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getOrderFare() {
        return orderFee;
    }

    public double getActualMoney() {
        return actualMoney;
    }

    public long getServerTime() {
        return created;
    }

    public void setServerTime(long serverTime) {
        this.created = serverTime;
    }

    public String getPassengerPhone() {
        return userPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.userPhone = passengerPhone;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double getStartLat() {
        // Same notransfer-or-raw fallback as the end coordinates, applied to the start pair.
        return MapUtils.notransfer(startLat, startLng) == null ? startLat : MapUtils.notransfer(startLat, startLng).latitude;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return MapUtils.notransfer(startLat, startLng) == null ? startLng : MapUtils.notransfer(startLat, startLng).longitude;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayModel() {
        return payModel;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public int getTreatment() {
        return payStatus;
    }

    public void setTreatment(int treatment) {
        this.payStatus = treatment;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reports the isComment field, whose setter is named setIsComment.
     */
    public boolean isReview() {
        return isComment;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public boolean isTreatment() {
        // True only when payStatus is exactly 1. A value of 0, 2 or anything else counts as
        // unpaid.
        return payStatus == 1;
    }

    /**
     * Chooses a status table by testing productId for "J1", then "J2", then "J3", so an id
     * containing several of these takes the first matching branch. A null productId throws
     * NullPointerException at contains, and any status code a table does not list returns the
     * empty string.
     */
    @Deprecated
    public String getStatusDesc(Context context) {
        Resources resources = context.getResources();
        if (productId.contains("J1")) {
            // In the J1 table, grabbed and picking share one label. A finished trip shows no_pay
            // until isTreatment is true, then has_finish or no_rate depending on the comment flag;
            // for example, status 60 with payStatus 1 and isComment false gives no_rate.
            if (status == ORDER_STATUS_CREATED) {
                return resources.getString(R.string.new_order);

            } else if (status == ORDER_STATUS_DISPATCHING) {
                return resources.getString(R.string.assign_order);

            } else if (status == ORDER_STATUS_GRABBED || status == ORDER_STATUS_PICKING) {
                return resources.getString(R.string.accept_order);

            } else if (status == ORDER_STATUS_WAITING_PASSENGER) {
                return resources.getString(R.string.arrived_place);

            } else if (status == ORDER_STATUS_STARTED) {
                return resources.getString(R.string.processing);

            } else if (status == ORDER_STATUS_ENDTRIP) {
                if (!isTreatment()) {
                    return resources.getString(R.string.no_pay);
                } else if (isComment) {
                    return resources.getString(R.string.has_finish);
                } else {
                    return resources.getString(R.string.no_rate);
                }
            } else if (status == ORDER_STATUS_CANCELED) {
                return resources.getString(R.string.delete_order);
            } else {
                return "";
            }
        } else if (productId.contains("J2")) {
            // The J2 table lists only created, grabbed, started, finished and cancelled, so
            // dispatching, picking and waiting codes fall through to the empty string. As in J1, a
            // finished trip checks payment before rating.
            if (status == ORDER_STATUS_CREATED) {
                return resources.getString(R.string.new_order);
            } else if (status == ORDER_STATUS_GRABBED) {
                return resources.getString(R.string.assign_order);
            } else if (status == ORDER_STATUS_STARTED) {
                return resources.getString(R.string.servicing);
            } else if (status == ORDER_STATUS_ENDTRIP) {
                if (!isTreatment())
                    return resources.getString(R.string.no_pay);
                else if (!isReview())
                    return resources.getString(R.string.no_rate);
                else
                    return resources.getString(R.string.has_finish);
            } else if (status == ORDER_STATUS_CANCELED) {
                return resources.getString(R.string.delete_order);
            } else {
                return "";
            }
        } else if (productId.contains("J3")) {
            // Any productId containing "J3" gets this fixed literal, whatever the status.
            return "专线";
        } else {
            // legacy status codes 0..6
            if (status == 0)
                return resources.getString(R.string.new_order);
            else if (status == 1)
                return resources.getString(R.string.assign_order);
            else if (status == 2)
                return resources.getString(R.string.accept_order);
            else if (status == 3)
                return resources.getString(R.string.arrived_place);
            else if (status == 4) {
                // An unpaid order at legacy code 4 shows no_pay. Once payStatus is 1 it shows
                // processing.
                if (!isTreatment())
                    return resources.getString(R.string.no_pay);
                else
                    return resources.getString(R.string.processing);
            } else if (status == 5) {
                // Legacy code 5 depends on the comment flag alone, with no payment check.
                if (isComment) {
                    return resources.getString(R.string.has_finish);
                } else {
                    return resources.getString(R.string.no_rate);
                }
            } else if (status == 6) {
                return resources.getString(R.string.delete_order);
            } else {
                return "";
            }
        }
    }

    public LatLng getStartLatLng() {
        // Feeds getStartLat and getStartLng, which are already notransfer results, into notransfer
        // once more. The LatLng returned is null whenever notransfer returns null.
        return MapUtils.notransfer(getStartLat(), getStartLng());
    }

    public LatLng getEndLatLng() {
        return MapUtils.notransfer(getEndLat(), getEndLng());
    }

    public String getPreAndAfterPayType() {
        // A null payType is replaced by "" and stored back, so later calls and serialization see
        // the empty string.
        if (payType == null) {
            payType = "";
        }
        return payType;
    }

    public void setPreAndAfterPayType(String payType) {
        this.payType = payType;
    }

    public int getEmployScoreInt() {
        // Rounds the rating up: 4.2 becomes 5 and 4.0 stays 4.
        return (int)Math.ceil(starLevel);
    }

    public double getStarLevel() {
        return starLevel;
    }

    public String getCarTypeName() {
        // Reads the same vehicleType field as getVehicleType.
        return vehicleType;
    }

    public String getEnterprisePhone() {
        return enterprisePhone;
    }

    public void setEnterprisePhone(String enterprisePhone) {
        this.enterprisePhone = enterprisePhone;
    }


    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }


    public int getViewHolderType() {
        // Every order reports HistoryAdapter.CHILD_VH, whatever its status or product.
        return HistoryAdapter.CHILD_VH;
    }
}
