// Stand-in for the absent com.dorrafen SuperPayment SDK's user model (a stand-in, not the real code).
package com.dorrafen.superpayment.model;

public class UserInfo {
    private final String userId;
    /** "AUTHORIZED" or "OVERDUE" once a card is bound. */
    private final String certifyStatus;

    public UserInfo(String userId, String certifyStatus) {
        this.userId = userId;
        this.certifyStatus = certifyStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getCertifyStatus() {
        return certifyStatus;
    }
}
