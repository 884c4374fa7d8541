package org.veltarel.net.common;

/**
 * 业务回调：status 为 1000 时 onSuccess，其余状态和网络错误走 onError
 */
public interface CommonResponseListener<T> {

    void onSuccess(T response);

    void onError(int code, String message);
}
