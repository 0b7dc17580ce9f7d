/*
 * Mutable request body for updating a shared account, holding id, minimumcharge, clientName,
 * enterpriseId and enterpriseNickname behind plain accessors. The two ids are primitive longs, so
 * an unset id reads as 0 rather than null, while the three strings stay null until set.
 */
package com.bralera.passenger.data.accountshared;

public class UpdateSharedAccountRequest {

    private long id;
    /**
     * Kept as a String, so this class does no numeric parsing or range check on it.
     */
    private String minimumcharge;
    private String clientName;
    private long enterpriseId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMinimumcharge() {
        return minimumcharge;
    }

    public void setMinimumcharge(String minimumcharge) {
        this.minimumcharge = minimumcharge;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    private String enterpriseNickname;

    public String getEnterpriseNickname() {
        return enterpriseNickname;
    }

    public void setEnterpriseNickname(String enterpriseNickname) {
        this.enterpriseNickname = enterpriseNickname;
    }
}
