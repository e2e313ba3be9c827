/*
 * Response bundling a welcome text with an email, login name and mobile number. The four private
 * String fields are set and read only through the final accessors, which store and return values
 * unchanged, null included.
 */
package com.ralsalia.hz.unionpay.plugin.data.response;

public final class WelcomeInfo extends BaseResponse {
    private String email;

    private String loginName;

    private String mobileNumber;

    private String welcome;

    public final String getEmail() {
        return email;
    }

    public final String getLoginName() {
        return loginName;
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

    public final void setMobileNumber(final String number) {
        mobileNumber = number;
    }

    public final void setWelcome(final String welcome) {
        this.welcome = welcome;
    }
}
