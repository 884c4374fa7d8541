/*
 * Issues user-account network calls against the user web API URL. getUserInfo, getUploadToken and
 * findPicUrl build requests through the annotated UserService proxy. enqueue then sets the URL and
 * headers, sends the request and maps the reply onto a ResponseCallback, treating status 1000 as
 * success. changeNickname and changeAvatar instead build a "user/ChangeInfo" parameter set with
 * the stored token and send it through the encrypted request manager. Every method returns the
 * request it started.
 */
package org.veltarel.me.api;

import com.android.volley.request.RequestParams;
import com.android.volley.Request;
import com.welnolin.finance.mvp.BaseRespModel;

import java.util.Map;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.StringUtil;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.RequestHeaders;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.GET;
import org.veltarel.net.annotation.POST;
import org.veltarel.net.annotation.Param;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netcrypto.LoginCrypto;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;
import org.veltarel.netmodel.BaseResponse;

import com.veltarel.account.UserPrefs;

public class UserApi {

    /**
     * One proxy, created when the class loads, is shared by every call.
     */
    private static UserService service = GRequest.getInstance().createService(UserService.class);

    /**
     * The returned request has already been sent; if the callback is null, replies are dropped.
     */
    public static CallRequest getUserInfo(String accessToken, String uuid, String liveRoomState, final ResponseCallback<BaseObjectResponse<UserBean>> callback) {
        CallRequest<BaseObjectResponse<UserBean>> callRequest = service.getUserInfo(accessToken, uuid, liveRoomState);
        enqueue(callRequest, callback);
        return callRequest;
    }


    public static CallRequest getUploadToken(String mucid, final ResponseCallback<BaseObjectResponse<String>> callback) {
        CallRequest<BaseObjectResponse<String>> callRequest = service.getUploadToken(mucid);
        enqueue(callRequest, callback);
        return callRequest;
    }

    public static CallRequest findPicUrl(String name, final ResponseCallback<BaseListResponse<String>> callback) {
        CallRequest<BaseListResponse<String>> callRequest = service.findPicUrl(name);
        enqueue(callRequest, callback);
        return callRequest;
    }


    /**
     * 修改用户昵称，加密
     */
    public static Request<BaseRespModel> changeNickname(String nickname, EncryptedRequestManager.ResponseCallback<BaseRespModel> responseListener) {
        RequestParams params = new RequestParams("user/ChangeInfo");
        // The token comes from stored user prefs, not from a caller argument.
        params.put("accessToken", UserPrefs.getInstance().getToken());
        params.put("type", "nickname");
        params.put("content", nickname);

        // Headers are built from these params, so the params must be complete before this call.
        Request<BaseRespModel> request = EncryptedRequestManager.getInstance().request(1,
                ApiUrls.USER_WEB_API, AppUtils.buildRequestHeaders(AppContextHolder.getAppContext(), params), params, BaseRespModel.class, responseListener);
        return request;
    }

    /**
     * 修改头像，加密
     */
    public static Request<BaseRespModel> changeAvatar(String avatar, String access_token, EncryptedRequestManager.ResponseCallback<BaseRespModel> responseListener) {
        RequestParams params = new RequestParams("user/ChangeInfo");
        // The accessToken parameter uses the stored token, while the access_token argument is used
        // only for the extra header below.
        params.put("accessToken", UserPrefs.getInstance().getToken());
        params.put("type", "avatar");
        params.put("content", avatar);

        Map<String, String> headers = AppUtils.buildRequestHeaders(AppContextHolder.getAppContext(), params);
        // The built header map is changed in place, so this url-encoded entry is added on top of
        // the standard headers.
        headers.put("urlencoder", StringUtil.urlEncode(access_token));

        Request<BaseRespModel> request = EncryptedRequestManager.getInstance().request(1,
                ApiUrls.USER_WEB_API, headers, params, BaseRespModel.class, responseListener);

        return request;
    }


    /**
     * Overwrites the URL and headers on the request's config before sending, with headers chosen
     * by the config's rtp value.
     */
    private static <T> void enqueue(CallRequest<T> callRequest, final ResponseCallback<T> callback) {
        GRequestConfig requestConfig = callRequest.getRequestConfig();
        requestConfig.setUrl(ApiUrls.USER_WEB_API);
        requestConfig.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(requestConfig.getRtp()));

        GRequest.getInstance().invokeHttpRequest(callRequest, new OnResponseHandlerListener<T>() {
            @Override
            public void onSuccess(T result) {
                // A null callback makes both success and error replies no-ops.
                if (callback == null) {
                    return;
                }
                // Every result is cast to BaseResponse, so T must be a BaseResponse type or a
                // ClassCastException is thrown here.
                BaseResponse response = (BaseResponse) result;
                int status = response.status;
                String desc = response.desc;
                // For example, status 1000 goes to onSuccess with the whole result, while status
                // 1001 goes to onError(1001, desc).
                if (status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(status, desc);
                }
            }

            @Override
            public void onAsyncSuccess(T result) {

            }

            @Override
            public void onError(ResponseThrowable e) {
                if (callback == null) {
                    return;
                }

                // Request failures reuse onError with the throwable's code and message, so the
                // callback alone cannot tell them from server statuses.
                callback.onError(e.code, e.message);
            }
        });
    }


    /**
     * The CRYPTO annotation names LoginCrypto for every call on this service, and each Param name
     * becomes a request parameter key.
     */
    @CRYPTO(LoginCrypto.class)
    public interface UserService {


        @POST("user/GetUserInfo")
        CallRequest<BaseObjectResponse<UserBean>> getUserInfo(@Param("accessToken") String accessToken, @Param("uuid") String deviceId, @Param("liveRoomState") String liveRoomState);


        /**
         * 获取上传图片上token
         */
        @GET("photographUpload/getUploadToken")
        CallRequest<BaseObjectResponse<String>> getUploadToken(@Param("key") String mucid);

        /**
         * 获取图片下载的url
         */
        @GET("photographUpload/findPicUrl")
        CallRequest<BaseListResponse<String>> findPicUrl(@Param("urlNames") String urlTemp);
    }
}
