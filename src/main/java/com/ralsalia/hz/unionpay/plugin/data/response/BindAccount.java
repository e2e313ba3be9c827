/*
 * Response carrying a bind id together with a login name and a mobile number, held in private
 * String fields with plain getters and setters on top of what BaseResponse holds.
 */
package com.ralsalia.hz.unionpay.plugin.data.response;

public final class BindAccount extends BaseResponse {
    private String bindId;

    private String loginName;

    private String mobileNumber;

    public final String getBindId() {
        return bindId;
    }

    public final String getLoginName() {
        return loginName;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final void setBindId(final String id) {
        bindId = id;
    }

    public final void setLoginName(final String name) {
        loginName = name;
    }

    public final void setMobileNumber(final String number) {
        mobileNumber = number;
    }
}
