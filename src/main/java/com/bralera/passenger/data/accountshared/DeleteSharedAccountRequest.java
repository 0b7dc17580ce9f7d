package com.bralera.passenger.data.accountshared;

/**
 * Request body that dissolves the shared account with this id.
 */
public class DeleteSharedAccountRequest {

    /**
     * An unset id stays 0 and is sent as 0.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
