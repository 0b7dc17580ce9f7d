/*
 * One cached car type kept through DBFlow's BaseModel, which supplies save, update, delete and
 * exists; this class adds only fields and accessors. A reader gets back exactly what was written,
 * since no setter checks or derives anything.
 */
package com.bralera.passenger.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 车型表：用户所在区域可选的车型（LocationServices 和登录后从 app 设置里存入）
 * <p>
 * Columns, types and order are those of CarTypeTable_Table; id is assigned by the database on
 * the first save.
 */
public class CarTypeTable extends BaseModel {

    /**
     * 自增主键，0 表示还没存过
     */
    private int id;

    private int carTypeId;

    /**
     * Nothing here checks the area against a location, so the same car type may be stored once for
     * each area it is saved under.
     */
    private int areaId;

    private String name;

    /**
     * The company id and its display name are set separately and nothing keeps them in step, so
     * code that changes one must change the other.
     */
    private int carTypeCompanyId;

    private String carTypeCompanyName;

    /**
     * 车型图片地址
     */
    private String picture;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCarTypeCompanyId() {
        return carTypeCompanyId;
    }

    public void setCarTypeCompanyId(int carTypeCompanyId) {
        this.carTypeCompanyId = carTypeCompanyId;
    }

    public String getCarTypeCompanyName() {
        return carTypeCompanyName;
    }

    public void setCarTypeCompanyName(String carTypeCompanyName) {
        this.carTypeCompanyName = carTypeCompanyName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
