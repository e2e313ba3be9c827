/*
 * Response holding a login name with both a current and a new mobile number. The fields have no
 * access modifier, so code in this package can read or write them without the accessors.
 */
package com.ralsalia.hz.unionpay.plugin.data.response;

public final class ChangeMobile extends BaseResponse {
    String loginName;

    String mobileNumber;

    String newMobileNumber;

    public final String getLoginName() {
        return loginName;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final String getNewMobileNumber() {
        return newMobileNumber;
    }

    public final void setLoginName(final String name) {
        loginName = name;
    }

    public final void setMobileNumber(final String number) {
        mobileNumber = number;
    }

    public final void setNewMobileNumber(final String newNumber) {
        newMobileNumber = newNumber;
    }
}
