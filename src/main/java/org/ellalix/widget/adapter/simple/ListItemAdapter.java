package org.ellalix.widget.adapter.simple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple adapter.
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {

    /**
     * 列表数据项
     **/
    protected List<T> items;

    /**
     * 应用上下文
     **/
    protected Context context;

    /**
     * layout id.
     */
    protected int layoutId;


    protected LayoutInflater inflater;

    /**
     * When null, every row uses layoutId; when set, it picks the layout for each row.
     */
    protected MultiTypeDelegate<T> delegate;

    public ListItemAdapter(Context context, List<T> items, int layoutId) {
        super();
        this.context = context;
        // A null list becomes an empty one, so getCount is 0 and nothing is fetched.
        this.items = items == null ? new ArrayList<T>() : items;
        this.inflater = LayoutInflater.from(this.context);
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        MultiTypeDelegate<T> delegate = this.delegate;
        if (delegate != null) {
            // the delegate decides the view type of each row
            return delegate.getViewType(position, position < items.size() ? items.get(position) : null);
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        MultiTypeDelegate<T> delegate = this.delegate;
        if (delegate != null) {
            // With a delegate, the list view sizes its recycling by this count.
            return delegate.getViewTypeCount();
        }
        return super.getViewTypeCount();
    }


    /**
     * Get data size.
     *
     * @return size.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Get item data.
     *
     * @param position item position.
     * @return item data.
     */
    public T getItem(int position) {
        // An empty list yields null so convert still runs; positions past the end of a non-empty
        // list still throw.
        return items == null || items.size() == 0 ? null : items.get(position);
    }

    /**
     * Get item id.
     *
     * @param position position.
     * @return the item id, the value is same with position.
     */
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with an item when the data changes.
        return position;
    }

    /**
     * Get subclass view.
     *
     * @param position    position.
     * @param convertView convert view.
     * @param parent      the parent viewType.
     * @return view instance.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is recycled or inflated first, then filled by convert, then its root is
        // returned.
        ItemViewHolder holder = obtainHolder(position, convertView, parent);
        convert(position, holder, getItem(position));
        return holder.getRootView();
    }

    /**
     * Obtain view holder.
     *
     * @param position    position.
     * @param convertView convert view.
     * @param parent      the parent viewType.
     * @return holder.
     */
    private ItemViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        if (delegate != null) {
            // With an empty list the delegate receives a null item.
            if (items != null && items.size() > 0) {
                // The layout can differ per row; ItemViewHolder.get re-inflates when the recycled
                // layout differs.
                return ItemViewHolder.get(context, convertView, parent, delegate.getLayoutId(position, items.get(position)), position);
            } else {
                return ItemViewHolder.get(context, convertView, parent, delegate.getLayoutId(position, null), position);
            }
        } else {
            return ItemViewHolder.get(context, convertView, parent, layoutId, position);
        }
    }


    /**
     * About convert view.
     *
     * @param position  current position.
     * @param holder    view holder.
     * @param itemValue item data.
     */
    public abstract void convert(int position, ItemViewHolder holder, T itemValue);
}
