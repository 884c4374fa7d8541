/*
 * LiveData subclass that registers every observer inside a VersionedObserver, stamped with the
 * version counter at that moment. setValue raises the counter before dispatch, and the wrapper
 * compares against it. Removal builds a fresh wrapper whose equality depends only on the inner
 * observer, so LiveData finds the registered one.
 */
package com.veltarel.mvvm.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于拦截观察者注册之前的数据倒灌，观察者注册后默认会获取LiveData中最后一次setValue的数据
 * 每次setValue时LiveData的version+1，观察者注册时记录当时的version，
 * 只有LiveData的version大于观察者记录的version时才会回调，
 * 值为null时仅在allowNullValues为true时回调
 */
class VersionedLiveData<T> extends LiveData<T> {

    /**
     * Starts at -1, so an observer added before any value records -1 and receives the first value
     * at version 0. Example: two sets raise it to 1. An observer added then records 1 and drops
     * the replayed value, and the next set (version 2) is delivered.
     */
    private final AtomicInteger version = new AtomicInteger(-1);

    protected boolean allowNullValues;

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, wrapObserver(observer, version.get()));
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        super.observeForever(wrapObserver(observer, version.get()));
    }

    @Override
    protected void setValue(T value) {
        // Incremented before super.setValue dispatches synchronously, so the wrappers already see
        // the new version when they are called.
        version.getAndIncrement();
        super.setValue(value);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        if (observer.getClass().isAssignableFrom(VersionedObserver.class)) {
            super.removeObserver(observer);
        } else {
            // A wrapper with any version matches the registered one, because equals and hashCode
            // look only at the inner observer.
            super.removeObserver(wrapObserver(observer, -1));
        }
    }

    private VersionedObserver wrapObserver(Observer<? super T> observer, int version) {
        return new VersionedObserver(observer, version);
    }

    /**
     * 拦截数据倒灌
     */
    class VersionedObserver implements Observer<T> {

        private final Observer<? super T> observer;
        /**
         * Fixed at registration; later values always exceed it.
         */
        private int lastVersion = -1;

        public VersionedObserver(@NonNull Observer<? super T> observer, int lastVersion) {
            this.observer = observer;
            this.lastVersion = lastVersion;
        }

        @Override
        public void onChanged(T t) {
            if (version.get() > lastVersion && (t != null || allowNullValues)) {
                this.observer.onChanged(t);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            VersionedObserver versionObserver = (VersionedObserver) obj;
            return Objects.equals(observer, versionObserver.observer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }
    }
}
