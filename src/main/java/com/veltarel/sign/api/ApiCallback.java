package com.veltarel.sign.api;

/**
 * Result of a SignApi request: every answer the server sends reaches onSuccess with its status
 * (the callers tell 1000, 1012 and 1014 apart); onFailure is for requests that got no answer.
 */
public interface ApiCallback<T> {

    void onSuccess(T data);

    void onFailure(int errorCode, String message);
}
