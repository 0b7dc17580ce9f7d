package com.bralera.passenger.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 客服电话表：各城市、各公司的电话（LocationServices 和登录后从 app 设置里存入）
 * <p>
 * Columns, types and order are those of TelsInfoTable_Table; id is assigned by the database on
 * the first save.
 */
public class TelsInfoTable extends BaseModel {

    /**
     * 自增主键，0 表示还没存过
     */
    private int id;

    /**
     * Numbers are kept per company and city. One pair may have several rows, and isMain marks the
     * main one.
     */
    private int companyId;

    private String city;

    /**
     * 是否主号码
     */
    private int isMain;

    /**
     * Kept as text, so leading zeros and separators are stored as they came.
     */
    private String tel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
