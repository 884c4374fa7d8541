/*
 * Unchecked exception that keeps its message in both the superclass and a public field, next to an
 * integer code.
 */
package org.veltarel.net.exception;

/**
 * 服务端或网络返回的错误，code 为 HTTP 状态码或 70xx 客户端码
 */
public class ServerException extends RuntimeException {

    public int code;
    public String message;

    public ServerException(String message, int code) {
        super(message);
        this.message = message;
        this.code = code;
    }
}
