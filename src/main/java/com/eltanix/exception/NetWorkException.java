/*
 * Checked exception for network failures that carries a message and an integer code. Every
 * override only calls the Exception version, so messages, causes and stack traces behave as in
 * Exception.
 */
package com.eltanix.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 网络请求异常类
 */
public final class NetWorkException extends Exception {
    /**
     * 异常错误类型
     */
    private String errorType = "NetWorkException";

    private String message;

    private int code;

    /**
     * Without an explicit code, getCode returns -100.
     */
    public NetWorkException(String msg) {
        super(msg);
        this.message = msg;
        code = -100;
    }

    /**
     * Any int is stored as the code unchanged, so a caller-given -100 looks the same as the
     * default.
     */
    public NetWorkException(String msg, int code) {
        super(msg);
        this.message = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public Throwable fillInStackTrace() {
        return super.fillInStackTrace();
    }

    @Override
    public Throwable getCause() {
        return super.getCause();
    }

    @Override
    public String getLocalizedMessage() {
        return super.getLocalizedMessage();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return super.getStackTrace();
    }

    @Override
    public Throwable initCause(Throwable throwable) {
        return super.initCause(throwable);
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }

    @Override
    public void printStackTrace(PrintStream err) {
        super.printStackTrace(err);
    }

    @Override
    public void printStackTrace(PrintWriter err) {
        super.printStackTrace(err);
    }

    @Override
    public void setStackTrace(StackTraceElement[] stackTrace) {
        super.setStackTrace(stackTrace);
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
