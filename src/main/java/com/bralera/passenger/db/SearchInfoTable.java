/*
 * One address search record kept through DBFlow's BaseModel: a title and a content line, the
 * point's coordinates and its city. The class holds only fields and accessors, and saving,
 * querying and deleting come from BaseModel.
 */
package com.bralera.passenger.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 地址搜索记录表
 * <p>
 * Columns, types and order are those of SearchInfoTable_Table; id is assigned by the database on
 * the first save.
 */
public class SearchInfoTable extends BaseModel {

    /**
     * 自增主键，0 表示还没存过
     */
    private int id;

    private String title;

    private String content;

    /**
     * The coordinates are doubles starting at 0.0, so a record saved without them points at 0,0
     * instead of being empty.
     */
    private double latitude;

    private double longitude;

    /**
     * The city is free text, and nothing checks it against the stored coordinates.
     */
    private String city;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
