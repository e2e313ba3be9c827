/*
 * Response bundling a welcome text with account details: email, login name, mobile number and a
 * mobile MAC value. It has the same fields as WelcomeInfo plus mobileMac. Each field is a private
 * String with a final getter and setter that store the value unchanged, null included.
 */
package com.ralsalia.hz.unionpay.plugin.data.response;

public final class WelcomeDevice extends BaseResponse {
    private String email;

    private String loginName;

    private String mobileMac;

    private String mobileNumber;

    private String welcome;

    public final String getEmail() {
        return email;
    }

    public final String getLoginName() {
        return loginName;
    }

    public final String getMobileMac() {
        return mobileMac;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final String getWelcome() {
        return welcome;
    }

    public final void setEmail(final String email) {
        this.email = email;
    }

    public final void setLoginName(final String name) {
        loginName = name;
    }

    public final void setMobileMac(final String mac) {
        mobileMac = mac;
    }

    public final void setMobileNumber(final String number) {
        mobileNumber = number;
    }

    public final void setWelcome(final String welcome) {
        this.welcome = welcome;
    }
}
