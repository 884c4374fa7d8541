/*
 * Runs a GRequestConfig through Volley: it checks connectivity, wraps the config and the caller's
 * listener in a SimpleGsonRequest, and adds it to a shared queue. Parsing is forwarded to
 * onAsyncSuccess and results go to onOriginSuccess. Failures reach onOriginError with a numeric
 * code. The last request built is kept so it can be cancelled and its response headers read.
 */
package org.veltarel.net.volley;

import android.content.Context;

import com.android.volley.request.RequestQueueHolder;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.net.ConnectException;
import java.util.Collections;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.NetworkUtils;
import org.veltarel.net.GHttpClientRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.protocol.OriginResponseListener;

/**
 * Volley 请求
 */

public class VolleyRequest<T> extends GHttpClientRequest<T> {

	private Context mContext;

	/**
	 * Replaced on every requestNet call, so cancel and getResponseHeader act on the latest request
	 * only.
	 */
	private SimpleGsonRequest<T> simpleGsonRequest;

	public VolleyRequest() {
	}

	public VolleyRequest(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void requestNet(final GRequestConfig requestConfig, final OriginResponseListener<T> originResponseListener) {
		// The parent is called before the null check, so it also sees null arguments.
		super.requestNet(requestConfig, originResponseListener);
		if (requestConfig == null || originResponseListener == null)
			return;

		LogUtils.error("NetTag", requestConfig.getUrl(), requestConfig.getParams());

		// 检查网络
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			// Without a network the request is never queued; code 7002 is reported right away on
			// the calling thread.
			originResponseListener.onOriginError(new ConnectException(), 7002);
			return;
		}

		simpleGsonRequest = new SimpleGsonRequest<T>(requestConfig.getMethod(),
				requestConfig.getUrl(),
				requestConfig.getBody(),
				requestConfig.getProtocolType(),
				requestConfig.getHeaders(), new SimpleGsonRequest.Listener<T>() {
			@Override
			public void onResponse(T response) {
				// 返回原始数据
				originResponseListener.onOriginSuccess(response);
			}

			@Override
			public T onAsyncResponse(byte[] response) throws Exception {
				return originResponseListener.onAsyncSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				LogUtils.error("NetTag", "==>onErrorResponse > before :" + simpleGsonRequest.getUrl() + "==error: "
						+ error);
				//超时异常 TimeoutError 是 VolleyError 的子类，有响应时回传 HTTP 状态码
				if (error instanceof TimeoutError) {
					// Timeouts are checked first. Other errors pass their HTTP status, for example
					// 404, and 7000 covers failures with no response at all.
					originResponseListener.onOriginError(error, 7004);
				} else if (error.networkResponse != null) {
					originResponseListener.onOriginError(error, error.networkResponse.statusCode);
				} else {
					originResponseListener.onOriginError(error, 7000);
				}

			}
		});
		// timeOut is inherited; a value of zero or less leaves Volley's default retry policy in
		// place.
		simpleGsonRequest.setTimeout(timeOut);

		RequestQueueHolder.getInstance(mContext).getRequestQueue().add(simpleGsonRequest);
	}

	@Override
	public void cancel() {
		if (simpleGsonRequest != null && !simpleGsonRequest.isCanceled())
			simpleGsonRequest.cancel();
	}

	@Override
	public Map<String, String> getResponseHeader() {
		if(simpleGsonRequest!=null){
			return simpleGsonRequest.responseHeaders;
		}
		// Before any request has been built, an empty immutable map is returned.
		return Collections.emptyMap();
	}

}
