/*
 * Wraps one inflated row view for a RecyclerView and caches child lookups by id in a SparseArray,
 * so rebinding the same row skips findViewById. The setters look up a child, apply a value and
 * return the holder for chaining.
 */
package org.ellalix.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list for cache viewId and view reference.
 *
 * @ClassName: CommonHolder
 */

public class CommonHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<View> views;
    public int layoutId;


    public CommonHolder(Context context, View rootView, int layoutId) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
        this.layoutId = layoutId;
        views = new SparseArray<View>();
    }

    /**
     * The row is inflated with the parent's layout params but not attached, because RecyclerView
     * attaches it itself.
     */
    public static CommonHolder inflate2(Context context, ViewGroup parent, int layoutId) {
        View rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonHolder holder = new CommonHolder(context, rootView, layoutId);
        return holder;
    }

    /**
     * Lookups store both found views and null results, but a stored null reads as a miss, so an
     * absent id is searched again on every call. The cast is unchecked, so a wrong target type
     * fails where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * The child must be a TextView, or the cast throws ClassCastException.
     */
    public CommonHolder setText2(int viewId, String value) {
        ((TextView) findView(viewId)).setText(value);
        return this;
    }


    public CommonHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The child must be an ImageView, or the cast throws.
     */
    public CommonHolder setImageResource2(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }
}
