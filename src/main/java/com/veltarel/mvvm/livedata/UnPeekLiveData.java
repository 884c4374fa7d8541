/*
 * Widens setValue to public so callers can publish values that later-registered observers never
 * get replayed.
 */
package com.veltarel.mvvm.livedata;

/**
 * 解决数据倒灌问题
 * 默认LiveData注册一个观察者后，他会通知最后设定的值或最后保存的值
 * 所以默认模式下新注册的观察者也会收到这个值的回调，而且这种回调是无法屏蔽的
 */
public class UnPeekLiveData<T> extends VersionedLiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
