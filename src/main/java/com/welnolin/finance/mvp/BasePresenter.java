/*
 * Presenter base that holds its view weakly and tracks network requests, so detach can release
 * both together. Requests registered through addRequest are cancelled and forgotten on detach.
 * getView returns null before attachView, after detach, or once the view has been garbage
 * collected.
 */
package com.welnolin.finance.mvp;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.veltarel.net.CallRequest;
import org.veltarel.netmodel.BaseModel;

/**
 * presenter
 */
public class BasePresenter<V extends MvpView, P extends BaseModel> implements Presenter<V, BaseModel> {

    protected Context context;

    private List<CallRequest> requests;

    private WeakReference<V> viewRef;

    public BasePresenter(Context context){
        // Only an Application context is accepted; passing an Activity, for example, throws, so
        // the presenter never keeps an Activity alive.
        if(context instanceof Application){
            this.context = context;
            requests = new LinkedList<>();
        }else{
            throw new IllegalArgumentException("context must be ApplicationContext");
        }
    }

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 添加一个请求
     */
    protected final void addRequest(CallRequest request) {
        if (requests != null && request != null) {
            requests.add(request);
        }
    }

    /**
     * 取消请求
     */
    protected final void cancelRequests() {
        if (requests != null && requests.size() > 0) {
            for (CallRequest rq : requests) {
                if (rq != null) {
                    rq.cancel();
                }
            }
            // Cleared after cancelling so the list can collect new requests if the presenter is
            // attached again.
            requests.clear();
        }
    }

    protected V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void detach() {
        /**
         * 取消网络请求
         */
        cancelRequests();

        if(viewRef != null){
            viewRef.clear();
            viewRef = null;
        }
    }
}
