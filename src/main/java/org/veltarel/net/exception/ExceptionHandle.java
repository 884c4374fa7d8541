/*
 * Turns any Throwable from a request into a ResponseThrowable that carries a numeric code and a
 * user-facing message. A server exception keeps its own code, and its message is replaced by one
 * chosen from that code. Parse, connection, timeout, certificate and decryption failures map to
 * codes 7001, 7002, 7004, 7005 and 7006. Anything else becomes 7000 with the default message. The
 * incoming and outgoing errors are both logged under the same tag.
 */
package org.veltarel.net.exception;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.ellalix.log.LogUtils;
import org.json.JSONException;

/**
 * Description : 自定义异常处理类
 */

public class ExceptionHandle {

    /**
     * Also the fallback that handlerServerStatusCode returns for unlisted codes, so it is the
     * message attached to code 7000.
     */
    public static final String DEFAULT_ERROR_MSG = "连接网络失败";

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 服务器发生未指明的意外情况
     */
    private static final int INTERNAL_SERVER_ERROR = 500;

    /**
     * 服务器作为网关或者代理人工作时，从所访问的服务器内获得一个无效响应
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 服务器不能处理客户端请求，出现意外的问题
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 当服务器作为代理工作时，向上游服务器请求超时
     */
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponseThrowable handleException(Throwable e) {
        LogUtils.error("NetTag", "==handleException==before==errorMsg: " + e.getMessage() + "--cause: " + e.getCause());
        e.printStackTrace();
        ResponseThrowable ex;
        // ServerException is tested first, so its own code wins over the type-based mapping in the
        // branches below.
        if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            ex = new ResponseThrowable(resultException, resultException.code);
            ex.message = resultException.message;

            // Only this exact message paired with code 7000 keeps the network-failure text. For
            // example, code 500 with any message takes the server-error text instead.
            if (TextUtils.equals(e.getMessage(), "连接网络失败") && resultException.code == 7000) {
                ex.message = "连接网络失败";
            } else {
                String errorMsg = handlerServerStatusCode(resultException.code);
                // Every branch of handlerServerStatusCode returns a non-empty string, so this
                // check always passes and the server's own message is always overwritten.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ex.message = errorMsg;
                }
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex = new ResponseThrowable(e, 7001);
            ex.message = "数据解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, 7002);
            ex.message = "连接网络失败";

        } else if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            ex = new ResponseThrowable(e, 7004);
            ex.message = "请求网络超时";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, 7005);
            ex.message = "证书验证失败";
        } else if (e instanceof UnsupportedEncodingException
                || e instanceof IllegalBlockSizeException
                || e instanceof BadPaddingException) {
            // Encoding failures share code 7006 with cipher block-size and padding failures.
            ex = new ResponseThrowable(e, 7006);
            ex.message = "数据解密错误";
        } else {
            ex = new ResponseThrowable(e, 7000);
            ex.message = DEFAULT_ERROR_MSG;
        }
        LogUtils.error("NetTag", "==handleException==after===" + ex.toString());
        return ex;
    }

    /**
     * Maps HTTP statuses and client codes to messages. 500, 502, 503 and 504 give the server-error
     * text, and 401, 403, 404 and 408 give the request-error text. 7002 and 7004 get their own
     * texts, and anything else, including 7000, gives DEFAULT_ERROR_MSG.
     */
    private static String handlerServerStatusCode(int code) {
        switch (code) {
            case INTERNAL_SERVER_ERROR:
                return "服务端错误";
            case 7002:
                return "网络错误，请检查网络后重试";
            case 7004:
                return "请求网络超时";
            case FORBIDDEN:
            case NOT_FOUND:
                return "请求出错";
            case REQUEST_TIMEOUT:
                return "请求出错";
            case UNAUTHORIZED:
                return "请求出错";
            case BAD_GATEWAY:
            case SERVICE_UNAVAILABLE:
            case GATEWAY_TIMEOUT:
                return "服务端错误";
            default:
                return DEFAULT_ERROR_MSG;
        }
    }

}
