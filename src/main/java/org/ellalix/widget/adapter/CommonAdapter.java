/*
 * Drives a RecyclerView from a list of items, using one fixed layout or, with an ItemTypeResolver,
 * a layout per view type. createHolder inflates each row and makes this adapter the row root's
 * click listener. Subclasses fill rows in convert and may adjust new rows in onItemViewCreated.
 * onClick turns a click back into an adapter position through the RecyclerView saved on attach.
 */
package org.ellalix.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    protected int layoutResId;
    protected List<T> items;
    protected Context context;
    protected ItemTypeResolver<T> typeResolver;
    private ItemClickListener<T> clickListener;
    private RecyclerView recyclerView;
    private CommonHolder holder;

    public CommonAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        // A null list becomes an empty ArrayList, so items is non-null after construction.
        this.items = items != null ? items : new ArrayList<T>();
        this.layoutResId = layoutResId;
    }

    public CommonAdapter(Context context, List<T> items, ItemTypeResolver<T> typeResolver) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
        this.typeResolver = typeResolver;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    @Override
    public int getItemViewType(int position) {
        if (typeResolver != null) {
            // Positions past the end of the list reach the resolver with a null item.
            return typeResolver.getItemViewType(position, position < items.size() ? items.get(position) : null);
        }
        return super.getItemViewType(position);
    }

    public CommonHolder createHolder(ViewGroup parent, int viewType) {
        int layoutId = layoutResId;
        // The resolver's layout is used only while the list has items; an empty list falls back to
        // layoutResId.
        if (typeResolver != null && items != null && items.size() > 0) {
            layoutId = typeResolver.getLayoutId(viewType);
        }
        holder = CommonHolder.inflate2(context, parent, layoutId);
        // Each row root sends its clicks to this adapter, and onClick maps them back to an item.
        holder.getRootView().setOnClickListener(this);
        onItemViewCreated(holder, holder.getRootView());
        return holder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((CommonHolder) viewHolder, position);
    }

    public void bindHolder(CommonHolder viewHolder, int position) {
        convert(position, viewHolder, items.get(position));
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public abstract void convert(int position, CommonHolder holder, T itemBean);

    /**
     * Hook run once per newly inflated row, before any bind; it does nothing by default.
     */
    public void onItemViewCreated(CommonHolder holder, View viewType) {

    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        View root = holder.getRootView();
        if (root != null && v.getId() == root.getId() && clickListener != null && holder != null) {
            // The position is read from the RecyclerView. The range check then drops -1 and any
            // position no longer inside items.
            int position = recyclerView.getChildAdapterPosition(v);
            if (position >= 0 && position < items.size()) {
                clickListener.onItemClick(position, items.get(position));
            }
        }
    }


    public interface ItemClickListener<T> {
        void onItemClick(int position, T itemBean);
    }

    public void setOnItemClickListener(ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }


}
