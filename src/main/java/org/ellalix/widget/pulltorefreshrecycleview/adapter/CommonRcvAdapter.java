/*
 * A list adapter that lays out, in order, an optional pull header row, an optional extra view row,
 * the data rows, and an optional load-more footer row. Reserved view types -100, -101 and -102
 * mark the header, footer and extra rows. Data rows get view types from an ObjectIndexMap keyed by
 * getItemKey. getItemViewType stores the key of the row it classified, and createItemViewHolder
 * builds data holders from that stored key through createItem, so RecyclerView's order of
 * classifying a row and then creating its holder matters. Binding hands converted data to each
 * holder's ItemBinder, and recycling passes AbstractItemBinder holders back through setItem.
 */
package org.ellalix.widget.pulltorefreshrecycleview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.pulltorefreshrecycleview.RecycleViewFooter;
import org.ellalix.widget.pulltorefreshrecycleview.RecycleViewHeader;
import org.ellalix.widget.pulltorefreshrecycleview.impl.AbstractItemBinder;
import org.ellalix.widget.pulltorefreshrecycleview.impl.IAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ViewEventListener;
import org.ellalix.widget.pulltorefreshrecycleview.viewtype.ObjectIndexMap;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter implements IAdapter<T> {
    /**
     * Counts only the pull header and is set by setHasHeader. getHeaderCount also counts
     * extraView.
     */
    public int headerCount = 1;
    /**
     * Added to the row count only while hasLoadMore is true.
     */
    public int footerCount = 1;
    private boolean hasHeader;
    private boolean hasLoadMore;
    protected List<T> data;
    /**
     * Key of the last data row classified in getItemViewType. Both createItemViewHolder and
     * bindViewHolder read it.
     */
    private Object itemKey;
    private ObjectIndexMap viewTypeIndexer;
    private RecyclerView.Adapter adapter;
    private View extraView;// 额外的 非头部布局
    /**
     * Height of the first bound data row. It is retried on each bind while it is still 0, for
     * example before layout.
     */
    public int itemHeight;
    private int currentPosition;
    private ViewEventListener itemListener;
    protected Context context;
    private RecycleViewFooter footer;
    private RecycleViewHeader header;

    public CommonRcvAdapter(List<T> data) {
        // A null list becomes an empty list, so data starts non-null.
        this.data = data == null ? new ArrayList<T>() : data;
        viewTypeIndexer = new ObjectIndexMap();
        adapter = this;
    }

    public void setExtraView(View extraView) {
        this.extraView = extraView;
    }

    public void setItemClickListener(ViewEventListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setFooter(RecycleViewFooter footer) {
        this.footer = footer;
    }

    public void setHeader(RecycleViewHeader header) {
        this.header = header;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
        if (hasHeader)
            headerCount = 1;
        else
            headerCount = 0;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public boolean isHeaderPosition(int position) {
        // The header can only be position 0, because headerCount is at most 1 here.
        return hasHeader && headerCount != 0 && position < headerCount;
    }

    public boolean isFooterPosition(int pos) {
        // The footer is the last position. With a header, 10 data rows and load-more, the count is
        // 12 and the footer is at 11.
        return hasLoadMore && footerCount != 0 && pos >= adapter.getItemCount() - 1;
    }

    public boolean isExtraPosition(int pos) {
        // The extra row is at 1 behind a header, or at 0 without one.
        return extraView != null && pos == (hasHeader ? 1 : 0);
    }

    public int getHeaderFooterCount() {
        int hfCount = getHeaderCount();
        if (hasLoadMore) {
            hfCount += footerCount;
        }
        return hfCount;
    }

    public int getHeaderCount() {
        int hCount = 0;
        if (hasHeader) {
            hCount++;
        }

        if (extraView != null) {
            hCount++;
        }
        return hCount;
    }

    @Override
    public int getItemCount() {
        // With header, extra view and load-more over 10 items, this gives 10 + 3 = 13.
        return data == null ? 0 : data.size() + getHeaderFooterCount();
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Deprecated
    @Override
    public int getItemViewType(int position) {
        currentPosition = position;
        if (isHeaderPosition(position)) {
            return -100;
        } else if (isFooterPosition(position) && hasLoadMore) {
            return -101;
        } else if (isExtraPosition(position)) {
            return -102;
        }
        // The key changes only when the position maps to a data index. Otherwise the previous
        // itemKey is reused.
        if (position - getHeaderCount() < data.size() && position - getHeaderCount() >= 0)
            itemKey = getItemKey(data.get(position - getHeaderCount()));
        // With keys "a", "b", "a" the types come out 0, 1, 0. Under the default key every data row
        // shares one type.
        return viewTypeIndexer.indexOf(itemKey);
    }

    public Object getItemKey(T t) {
        // The same constant key for every item.
        return -104;
    }

    public RcvAdapterItem createItemViewHolder(ViewGroup parent, int viewType) {
        LogUtils.debug("onCreateViewHolder--->" + viewType);
        if (viewType == -100) {

            // Each params object is also stored in the layoutParams field. The view set by
            // setHeader is wrapped each time this type is created.
            RecyclerView.LayoutParams lp = layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(lp);
            return new RcvAdapterItem(header);
        } else if (viewType == -101) {

            RecyclerView.LayoutParams lp = layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(lp);
            return new RcvAdapterItem(footer);
        } else if (viewType == -102) {

            RecyclerView.LayoutParams lp = layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            extraView.setLayoutParams(lp);
            return new RcvAdapterItem(extraView);
        }

        // createItem takes the key stored by the latest getItemViewType call, not viewType.
        final RcvAdapterItem item = new RcvAdapterItem(parent.getContext(), parent, createItem(itemKey));
        // A click goes to itemListener.onViewAttached and a long click to onViewDetached. Because
        // onLongClick returns false, the long press is not consumed.
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (itemListener != null) {
                    itemListener.onViewAttached(view);
                }

            }
        });
        item.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onViewDetached(v);
                }
                return false;
            }
        });
        return item;
    }

    public void bindViewHolder(RcvAdapterItem holder, int position) {
        LogUtils.debug("onBindViewHolder--->" + holder);
        // Reserved rows have nothing to bind.
        if (holder != null && !isHeaderPosition(position) && !isFooterPosition(position)
                && !isExtraPosition(position)) {
            if (itemHeight == 0)
                itemHeight = holder.itemView.getHeight();
            // The data index is offset by getHeaderCount, but bind receives the raw adapter
            // position. getConvertedData gets the stored itemKey.
            if (holder.delegate != null && position - getHeaderCount() < data.size())
                holder.delegate.bind(holder, getConvertedData(data.get(position - getHeaderCount()), itemKey), position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RcvAdapterItem) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        public ItemBinder delegate;
        boolean initialized = true;
        /**
         * Per-holder cache of findViewById results, keyed by view id.
         */
        private SparseArray<View> viewCache = new SparseArray<>();
        private View rootView;


        RcvAdapterItem(Context context, ViewGroup parent, ItemBinder delegate) {
            // Inflates the binder's layout into parent without attaching it, then calls
            // onViewCreated and onRecycle in that order.
            super(LayoutInflater.from(context).inflate(delegate.getViewType(), parent, false));
            this.delegate = delegate;
            this.delegate.onViewCreated(itemView);
            this.delegate.onRecycle();
            rootView = itemView;

        }

        /**
         * Used for the header, footer and extra rows. rootView stays null here, so getView returns
         * null for these holders.
         */
        RcvAdapterItem(View itemView) {
            super(itemView);
        }

        //find view
        public <T extends View> T getView(int viewId) {
            // A view found by id is cached. A lookup that comes back null is searched again on the
            // next call.
            T view = (T) viewCache.get(viewId);
            if (view == null && rootView != null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return view;
        }

        public void setText(int viewId, String value) {
            TextView view = getView(viewId);
            if (view == null) return;
            view.setText(value);
        }

        public void setVisibility(int viewId, int visibility) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(view, visibility);
            }
        }

        public void setOnClickListener(int viewId, View.OnClickListener itemClickListener) {
            View view = getView(viewId);
            if (view == null) return;

            view.setOnClickListener(itemClickListener);
        }

        public void setImageResource(int viewId, int res) {
            ImageView view = getView(viewId);
            view.setImageResource(res);
        }

        public void setBackgroundResource(int viewId, int res) {
            View view = getView(viewId);
            view.setBackgroundResource(res);
        }

        public void setBackgroundColor(int viewId, int color) {
            View view = getView(viewId);
            view.setBackgroundColor(color);
        }

        public void setTextColor(int viewId, int textColor) {
            TextView view = getView(viewId);
            if (view == null) return;
            view.setTextColor(textColor);
        }


    }

    /**
     * Holds the params most recently made in createItemViewHolder.
     */
    RecyclerView.LayoutParams layoutParams;

    public void setFullSpanIfExtra(RcvAdapterItem holder) {
        // In a staggered grid, header, footer and extra rows are made to span every column. Each
        // getItemViewType call here also overwrites the stored itemKey.
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            int pos = holder.getLayoutPosition();

            if (getItemViewType(pos) == -100 || getItemViewType(pos) == -101
                    || getItemViewType(pos) == -102) {
                sglp.setFullSpan(true);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        setFullSpanIfExtra((RcvAdapterItem) holder);
    }

    ///释放
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ///释放
        recycleViewHolder((RcvAdapterItem) holder);
    }

    public void recycleViewHolder(RcvAdapterItem item) {
        // Exceptions from setItem are printed and swallowed, so the base onViewRecycled still
        // runs.
        if (item.delegate instanceof AbstractItemBinder) {
            try {
                ((AbstractItemBinder) item.delegate).setItem(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onViewRecycled(item);
    }


    public void addData(List<T> datas) {
        // A null or empty batch is ignored with no notification.
        if (datas == null || datas.size() == 0) return;
        if (data == null) {
            data = datas;
            // The list is adopted as-is, and the whole range from 0 is notified, including header
            // and footer rows.
            notifyItemRangeInserted(0, getItemCount());
        } else {
            int start = data.size();
            data.addAll(datas);
            // The start is shifted past header rows. With 10 items, a header and an extra view,
            // adding 5 inserts at 12 with a count of 5.
            notifyItemRangeInserted(start + getHeaderCount(), datas.size());
        }

    }

    @Override
    public Object getConvertedData(T t, Object itemKey) {
        return t;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
