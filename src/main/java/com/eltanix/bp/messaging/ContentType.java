/*
 * Maps each chat content kind to a fixed string code returned by getCode; for example, VOICE_SEND
 * gives "21".
 */
package com.eltanix.bp.messaging;

/**
 * 聊天内容类型
 * 
 *
 */
public enum ContentType {
    TXT("1"),
    VOICE("2"),
    VOICE_SEND("21"),
    VIDEO("3"),
    PICTURE("4"),
    POSITION("5");
    private String code;

    private ContentType(String param) {
        this.code = param;
    }

    public final String getCode() {
        return this.code;
    }
}
