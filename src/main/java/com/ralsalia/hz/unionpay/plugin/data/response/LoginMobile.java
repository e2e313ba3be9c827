/*
 * Response pairing a login name with a mobile number; the two private fields are read and written
 * only through the final getters and setters.
 */
package com.ralsalia.hz.unionpay.plugin.data.response;

public final class LoginMobile extends BaseResponse {
    private String loginName;

    private String mobileNumber;

    public final String getLoginName() {
        return loginName;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final void setLoginName(final String name) {
        loginName = name;
    }

    public final void setMobileNumber(final String number) {
        mobileNumber = number;
    }
}
