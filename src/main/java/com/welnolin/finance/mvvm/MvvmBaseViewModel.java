/*
 * Base observable view model that holds its view weakly between attachView and detachView. It also
 * holds the holder and context that the fragment sets.
 */
package com.welnolin.finance.mvvm;

import android.content.Context;

import androidx.databinding.BaseObservable;

import java.lang.ref.WeakReference;

public abstract class MvvmBaseViewModel<V extends MvvmView, M extends ViewModelHolder, N> extends BaseObservable {

    private Context context;
    /**
     * Weak so a retained view model does not keep the fragment alive.
     */
    private WeakReference<V> viewRef;
    private M model;

    public void attachView(V view){
        viewRef = new WeakReference<V>(view);
    }

    public void detachView(){
        if(viewRef != null){
            viewRef.clear();
            viewRef = null;
        }
    }

    public void setModel(M model){
        this.model = model;
    }

    public void setContext(Context context){
        this.context = context;
    }
}
