/*
 * Pairs an integer result code with a message, both public and mutable.
 */
package org.veltarel.finance.model;

public class ResultCode {

    public int code;

    public String message;

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
