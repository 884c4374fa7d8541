/*
 * Checked exception that wraps a cause and adds a public integer code and a separate public
 * message field.
 */
package org.veltarel.net.exception;

/**
 * 统一交给调用方的错误：code 与给用户看的 message
 */
public class ResponseThrowable extends Exception {

    public int code;
    /**
     * The constructor never sets this, so it stays null until assigned; getMessage still returns
     * the cause's text, while toString prints this field.
     */
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ResponseThrowable{code=" + code + ", message='" + message + "'}";
    }
}
