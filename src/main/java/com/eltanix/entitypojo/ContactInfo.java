/*
 * Holds one set of contact details as five free-form strings: phone, qq, wechat, address and
 * email. Each getter returns its field and each setter overwrites it.
 */
package com.eltanix.entitypojo;

public final class ContactInfo {
    /**
     * No setter checks format, so a phone or email value is kept exactly as given, including null
     * or an empty string.
     */
    private String phone;
    private String qq;
    private String wechat;
    private String address;
    private String email;
    
    public final String getEmail() {
        return email;
    }
    
    public final void setEmail(String email) {
        this.email = email;
    }
    
    public final String getPhone() {
        return phone;
    }
    
    public final void setPhone(String phone) {
        this.phone = phone;
    }
    
    public final String getQq() {
        return qq;
    }
    
    public final void setQq(String qq) {
        this.qq = qq;
    }
    
    public final String getWechat() {
        return wechat;
    }
    
    public final void setWechat(String wechat) {
        this.wechat = wechat;
    }
    
    public final String getAddress() {
        return address;
    }
    
    public final void setAddress(String address) {
        this.address = address;
    }
}
