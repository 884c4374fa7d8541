package org.ellalix.widget.adapter.simple;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * A list for cache viewId and view reference.
 */

public class ItemViewHolder {

    /**
     * 存储已转的View,下标是viewId
     **/
    private final SparseArray<View> views;
    private View rootView;
    /**
     * Set only when the holder is created; a reused holder keeps the position it was first built
     * for.
     */
    private int position;
    public int layoutId;

    /**
     * The Holder.
     */
    private ItemViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        super();
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The holder rides on the root view's tag, and get reads it back from convertView.
        rootView.setTag(this);
    }

    /**
     * Get holder.
     *
     * @param context     the context.
     * @param convertView the convert view.
     * @param parent      the parent.
     * @param layoutId    the viewId of layout.
     * @param position    the position of item.
     * @return holder instance
     */
    public static ItemViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // No view to recycle, so a new one is inflated.
        if (convertView == null) {
            return new ItemViewHolder(context, parent, layoutId, position);
        } else {
            // convertView must have been created by this class, or the cast fails.
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            // A recycled view with a different layout is dropped and a fresh one inflated, so a
            // row never binds into the wrong layout.
            if (holder.layoutId != layoutId) {
                holder = new ItemViewHolder(context, parent, layoutId, position);
            }
            return holder;
        }
    }

    /**
     * Get the root view.
     *
     * @return the root view.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Obtain a view wheather it's in holder or generate from view.findViewById(viewId).
     *
     * @param viewId the view id.
     * @return the view instance.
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

    /**
     * Set text value.
     *
     * @param viewId view id.
     * @param data   view text.
     */
    public ItemViewHolder setText3(int viewId, String data) {
        // Unlike setVisibility, there is no null check, so an id missing from the layout throws.
        TextView textView = findView(viewId);
        textView.setText(data);
        return this;
    }


    /**
     * Set view visibility.
     *
     * @param viewId view id.
     * @param flag   the visibility value passed to View.setVisibility.
     */
    public ItemViewHolder setVisibility(int viewId, int flag) {
        View view = findView(viewId);
        // Ids not present in the layout are skipped instead of throwing; VdsAgent is told after
        // the change.
        if (view != null) {
            view.setVisibility(flag);
            VdsAgent.onSetViewVisibility(view, flag);
        }
        return this;
    }

}
