package com.bralera.passenger.data.mine;

/**
 * Name and gender update body (MainReqAction.updateMemberInfo, PersonalCenterActivity): the
 * member's id, the new nickname and gender.
 */
public class UpdateMemberInfoRequest {

    /**
     * Text here, while UpdateEcnEcpRequest holds passengerId as a long, so convert when copying
     * between them.
     */
    private String passengerId;
    private String showName;
    /**
     * Sent as text; no allowed values are fixed in this class.
     */
    private String sex;

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
