/*
 * Holds one boxed enterprise id, with a getter that stands in zero for a missing value.
 */
package com.bralera.passenger.data.accountshared;

public class CreateSharedAccountResult {

    private Integer enterpriseId;//账号id

    public Integer getEnterpriseId() {

        // A null field is replaced by 0 and kept, so getEnterpriseId never returns null.
        if (enterpriseId == null) {
            enterpriseId = 0;
        }

        return enterpriseId;
    }

    public void setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
