package com.bralera.passenger.data.accountshared;

/**
 * Outcome of opening a shared account: on failure message says why, on success result holds
 * the new account.
 */
public class CreateSharedAccountData {

    /**
     * success defaults to false, so an unset instance reads as a failure with a null message and
     * no result.
     */
    private boolean success;
    private String message;
    private CreateSharedAccountResult result;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CreateSharedAccountResult getResult() {
        return result;
    }

    public void setResult(CreateSharedAccountResult result) {
        this.result = result;
    }
}
