package com.bralera.passenger.data.accountshared;

/**
 * Request body that pauses ("1") or resumes ("0") sharing of one account.
 */
public class StopShareRequest {

    private long id;
    /**
     * A text flag, while AccountSharedData.suspendTypes is a boolean: true maps to "1" and false
     * to "0".
     */
    private String suspendType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSuspendType() {
        return suspendType;
    }

    public void setSuspendType(String suspendType) {
        this.suspendType = suspendType;
    }
}
