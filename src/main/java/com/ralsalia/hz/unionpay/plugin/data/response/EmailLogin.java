/*
 * Response pairing an email address with a login name, each exposed through a plain getter and
 * setter beside whatever BaseResponse holds.
 */
package com.ralsalia.hz.unionpay.plugin.data.response;

public final class EmailLogin extends BaseResponse {
    private String email;

    private String loginName;

    public final String getEmail() {
        return email;
    }

    public final String getLoginName() {
        return loginName;
    }

    public final void setEmail(final String email) {
        this.email = email;
    }

    public final void setLoginName(final String name) {
        loginName = name;
    }
}
