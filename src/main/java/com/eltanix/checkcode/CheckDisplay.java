/*
 * Contract for a widget that holds a code string and redraws on request.
 */
package com.eltanix.checkcode;

public interface CheckDisplay {
    /**
     * 刷新验证控件
     */
    void refresh();

    /**
     * 设置验证码
     */
    void setCode(String code);
}
