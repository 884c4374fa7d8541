/*
 * Sends the sign module's user requests. Each public method takes a call from the SignService
 * proxy, and enqueue gives that call a url and headers, starts it through GRequest and passes the
 * outcome to an ApiCallback. The proxy is created once and shared by every call. The CallRequest
 * handed back is the same object that was started.
 */
package com.veltarel.sign.api;

import com.veltarel.sign.model.ChangePhoneModel;
import com.veltarel.sign.model.PhoneVailCodeModel;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.util.RequestHeaders;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.POST;
import org.veltarel.net.annotation.Param;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netcrypto.LoginCrypto;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * Sign-in requests to the user server. Each returns its request so a presenter can cancel it.
 */
public class SignApi {

    /**
     * Created once when SignApi is first used. Every method takes its CallRequest from this one
     * proxy, with the endpoint paths set by the annotations of SignService below.
     */
    private static SignService service = GRequest.getInstance().createService(SignService.class);

    /**
     * The code and register pages' login: the phone and the SMS code sent to it. A phone that has
     * no account yet is registered by it.
     */
    public static CallRequest loginWithPassword(String phone, String code, ApiCallback<BaseObjectResponse<UserBean>> callback) {
        // Posts phone and code to phoneCode/login. The url is always USER_WEB_API, not chosen by
        // the caller.
        return enqueue(ApiUrls.USER_WEB_API, service.loginByCode(phone, code), callback);
    }

    /**
     * The password page's login: account name or phone, password, and the device it runs on.
     */
    public static CallRequest loginWithSms(String loginName, String password, String imei, String device,
                                           ApiCallback<BaseObjectResponse<UserBean>> callback) {
        // Posts to user/Login with the four values as named parameters; imei and device are passed
        // on unchanged.
        return enqueue(ApiUrls.USER_WEB_API, service.login(loginName, password, imei, device), callback);
    }

    /**
     * Sends an SMS code to the phone; captcha is the image code when the server asked for one.
     */
    public static CallRequest sendVerifyCode(String url, String phone, String captcha,
                                             ApiCallback<BaseObjectResponse<PhoneVailCodeModel>> callback) {
        // Here the caller picks the url, unlike the other calls, so the same phoneCode/send
        // request can go to a different server.
        return enqueue(url, service.sendPhoneCode(phone, captcha), callback);
    }

    /**
     * Sends the login name, the new phone and that phone's SMS code to user/ChangePhone; the
     * answer carries a ChangePhoneModel.
     */
    public static CallRequest changePhone(String loginName, String phone, String code,
                                          ApiCallback<BaseObjectResponse<ChangePhoneModel>> callback) {
        return enqueue(ApiUrls.USER_WEB_API, service.changePhone(loginName, phone, code), callback);
    }

    /**
     * Sends the one-tap token to user/LoginByAliYunToken on USER_WEB_API and gets a UserBean back.
     */
    public static CallRequest loginByAliYunToken(String token, ApiCallback<BaseObjectResponse<UserBean>> callback) {
        return enqueue(ApiUrls.USER_WEB_API, service.loginByAliYunToken(token), callback);
    }

    /**
     * The url and headers are set on the request config before invokeHttpRequest, so the request
     * goes out with them. callback may be null, and the outcome is then dropped.
     */
    private static <T> CallRequest<T> enqueue(String url, CallRequest<T> callRequest, final ApiCallback<T> callback) {
        GRequestConfig requestConfig = callRequest.getRequestConfig();
        requestConfig.setUrl(url);
        // Headers are chosen by the request's rtp value, so calls with different rtp get different
        // header sets.
        requestConfig.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(requestConfig.getRtp()));
        GRequest.getInstance().invokeHttpRequest(callRequest, new OnResponseHandlerListener<T>() {
            @Override
            public void onSuccess(T response) {
                if (callback != null) {
                    // The response is passed on as received, with no status check made here.
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(ResponseThrowable throwable) {
                if (callback != null) {
                    // Only the throwable's code and message reach the callback.
                    callback.onFailure(throwable.code, throwable.message);
                }
            }

            // Left empty, so results arrive only through onSuccess and onError.
            @Override
            public void onAsyncSuccess(T response) {
            }
        });
        // Returns the very request that was just started, for the caller to keep.
        return callRequest;
    }

    @CRYPTO(LoginCrypto.class)
    public interface SignService {

        @POST("user/Login")
        CallRequest<BaseObjectResponse<UserBean>> login(@Param("loginName") String loginName, @Param("password") String password,
                                                        @Param("imei") String imei, @Param("device") String device);

        @POST("phoneCode/login")
        CallRequest<BaseObjectResponse<UserBean>> loginByCode(@Param("phone") String phone, @Param("code") String code);

        @POST("phoneCode/send")
        CallRequest<BaseObjectResponse<PhoneVailCodeModel>> sendPhoneCode(@Param("phone") String phone, @Param("captcha") String captcha);

        @POST("user/ChangePhone")
        CallRequest<BaseObjectResponse<ChangePhoneModel>> changePhone(@Param("loginName") String loginName, @Param("phone") String phone,
                                                                      @Param("code") String code);

        @POST("user/LoginByAliYunToken")
        CallRequest<BaseObjectResponse<UserBean>> loginByAliYunToken(@Param("token") String token);
    }
}
