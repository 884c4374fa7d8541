/*
 * Holds the RequestParams built by ParamMapFactory and sends them through the
 * EncryptedRequestManager singleton, with headers from AppUtils.buildRequestHeaders. setRequestMap
 * must run before any request method, because each one reads the method and parameters from
 * params.
 */
package org.veltarel.finance.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.request.RequestParams;
import com.android.volley.Request;
import com.welnolin.finance.mvp.BaseRespModel;

import org.ellalix.log.LogUtils;
import org.veltarel.common.Marker;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;

/**
 * @描述 参数 请求包装类
 */
public class ParamsCallRequest<T extends BaseRespModel> implements IRequest<T> {
    protected RequestParams params;

    void setRequestMap(RequestParams requestParam){
        this.params = requestParam;
        LogUtils.verbose("ParamsCallRequest","====params: "+params.toString());
    }

    public RequestParams getParams() {
        return params;
    }

    @Override
    public Request<T> request(Context context, Class<T> clz, String suffixURL, boolean shouldCache, int max, int time, String charset, EncryptedRequestManager.ResponseCallback<T> callback) {
        // Defaults: an empty charset becomes UTF-8, a max of -1 becomes 357 and a time of -1
        // becomes 10000. Other values pass through unchanged.
        if (TextUtils.isEmpty(charset)) {
           charset = "UTF-8";
        }
        if (max == -1) {
            max = 357;
        }
        time = time == -1 ? 10000 : time;
        EncryptedRequestManager manager = EncryptedRequestManager.getInstance();

        return manager.doRequest(suffixURL, params.getMethod(), params.getUrl(), AppUtils.buildRequestHeaders(context,params), params, clz, callback, time, shouldCache, max, charset);
    }

    /**
     * Uses the given url instead of params.getUrl(), with a null suffix, timeout 0, caching on and
     * UTF-8. A max of -1 becomes 357.
     */
    @Override
    public  Request<T> requestUniversal(Context context, Class<T> tClass, String url, int max,EncryptedRequestManager.ResponseCallback<T> callback) {
        if (max == -1) {
            max = 357;
        }
        EncryptedRequestManager manager = EncryptedRequestManager.getInstance();

        return manager.doRequest(null, params.getMethod(),url,AppUtils.buildRequestHeaders(context,params), params, tClass, callback, 0, true, max, "UTF-8");
    }
    /**
     * Same as the overload above, but with max fixed at 357.
     */
    @Override
    public  Request<T> requestUniversal(Context context, Class<T> tClass, String url,EncryptedRequestManager.ResponseCallback<T> callback) {

        EncryptedRequestManager manager = EncryptedRequestManager.getInstance();
        return manager.doRequest(null, params.getMethod(),url,AppUtils.buildRequestHeaders(context,params), params, tClass, callback, 0, true, 357, "UTF-8");
    }

    @Override
    public void requestNetApiManager(Context context, String params, Class<T> tClass, Marker<T> marker) {

    }
}
