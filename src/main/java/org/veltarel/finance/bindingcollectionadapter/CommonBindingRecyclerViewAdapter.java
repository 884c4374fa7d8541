/*
 * Lays out a RecyclerView as an optional header, an optional extra view, the bound list items and
 * a footer, with the items rendered through data binding. View types -100, -101 and -102 select
 * the prebuilt header, footer and extra views; every other view type is an item layout id.
 * Positions are shifted by getHeaderCount between list indexes and adapter positions, both when
 * binding and when forwarding ObservableList changes. Clicks and long clicks on bound items go to
 * itemEventListener with the adapter position.
 */
package org.veltarel.finance.bindingcollectionadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.RecycleViewFooter;
import org.ellalix.widget.pulltorefreshrecycleview.RecycleViewHeader;
import org.ellalix.widget.pulltorefreshrecycleview.impl.PageChangeListener;

public class CommonBindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemIdProvider<T> {
    private static final Object rebindPayload = new Object();
    private ItemBinding<T> itemBinding;
    private List<T> items;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private CommonListChangeHandler<T> listChangeHandler;
    private ViewHolderFactory viewHolderFactory;
    public int itemHeight;
    /**
     * Used by isHeaderPosition and isExtraPosition as a fixed boundary; getHeaderCount computes
     * its own count instead.
     */
    public int headerCount = 1;
    public int footerCount = 1;
    /**
     * Only hasFooter is initialised to true; hasHeader starts false, so by default there is a
     * footer but no header.
     */
    private boolean hasHeader, hasFooter = true;
    private RecycleViewHeader headerView;
    private RecycleViewFooter footerView;
    private View extraView;
    /**
     * Rebuilt each time a header, footer or extra holder is created, giving that view full width
     * and its content's height.
     */
    RecyclerView.LayoutParams fullWidthParams;
    private PageChangeListener itemEventListener;

    public CommonBindingRecyclerViewAdapter() {
    }

    public ViewDataBinding inflateBinding(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup container) {
        return DataBindingUtil.inflate(inflater, layoutId, container, false);
    }

    public void bindItem(ViewDataBinding binding, int variableId, @LayoutRes int layoutId, int position, T item) {
        if (this.itemBinding.bind(binding, item)) {
            binding.executePendingBindings();
        }
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == null && this.items != null && this.items instanceof ObservableList) {
            this.listChangeHandler = new CommonListChangeHandler(this, (ObservableList) this.items);
            ((ObservableList) this.items).addOnListChangedCallback(this.listChangeHandler);
        }

        this.recyclerView = recyclerView;

    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null && this.items != null && this.items instanceof ObservableList) {
            ((ObservableList) this.items).removeOnListChangedCallback(this.listChangeHandler);
            this.listChangeHandler = null;
        }

        this.recyclerView = null;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header, footer and extra types wrap views already held in fields instead of
        // inflating, so each creation reuses the same view object.
        if (viewType == -100) {
            fullWidthParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(fullWidthParams);
            return new RcvAdapterItem(headerView);
        } else if (viewType == -101) {
            fullWidthParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(fullWidthParams);
            return new RcvAdapterItem(footerView);
        } else if (viewType == -102) {
            fullWidthParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            extraView.setLayoutParams(fullWidthParams);
            return new RcvAdapterItem(extraView);
        } else {
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(viewGroup.getContext());
            }

            // Any other view type is an item layout id from getItemViewType, inflated and hooked
            // for rebinds just as in BindingRecyclerViewAdapter.
            ViewDataBinding binding = this.inflateBinding(this.inflater, viewType, viewGroup);
            final RecyclerView.ViewHolder holder = this.createViewHolder(binding);
            binding.addOnRebindCallback(new OnRebindCallback() {
                // Self-triggered refreshes may run only during layout; others are cancelled and
                // replayed through notifyItemChanged with rebindPayload.
                public boolean onPreBind(ViewDataBinding binding) {
                    return CommonBindingRecyclerViewAdapter.this.recyclerView != null && CommonBindingRecyclerViewAdapter.this.recyclerView.isComputingLayout();
                }

                public void onCanceled(ViewDataBinding binding) {
                    if (CommonBindingRecyclerViewAdapter.this.recyclerView != null && !CommonBindingRecyclerViewAdapter.this.recyclerView.isComputingLayout()) {
                        int position = holder.getAdapterPosition();
                        if (position != -1) {
                            CommonBindingRecyclerViewAdapter.this.notifyItemChanged(position, CommonBindingRecyclerViewAdapter.rebindPayload);
                        }
                    }

                }
            });
            return holder;
        }
    }

    public RecyclerView.ViewHolder createViewHolder(ViewDataBinding binding) {
        return this.viewHolderFactory != null ? this.viewHolderFactory.create(binding) : new CommonBindingRecyclerViewAdapter.CommonDataBindingViewHolder(binding);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && !isHeaderPosition(position) && !isFooterPosition(position) && !isExtraPosition(position)) {
            // itemHeight keeps the first non-zero height it sees; a row not yet laid out reports
            // 0, so later binds try again.
            if (itemHeight == 0) {
                itemHeight = holder.itemView.getHeight();
            }
            // The list index is the adapter position minus getHeaderCount: with a header and an
            // extra view, adapter position 2 binds items.get(0).
            T item = items.get(position - getHeaderCount());
            ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
            bindItem(binding, itemBinding.getVariableId(),
                    itemBinding.getLayoutRes(), position - getHeaderCount(), item);

            // Listeners are replaced on every bind, and both report the adapter position captured
            // at this bind, not the list index; for example, 2 for the first item when a header
            // and an extra view are shown.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    itemEventListener.onPageSelected(position);
                }
            });

            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no click follows it.
                    itemEventListener.onPageReset(position);
                    return true;
                }
            });
        }
    }

    public boolean isHeaderPosition(int position) {
        // Uses the headerCount field, not getHeaderCount: with hasHeader true, only positions
        // below 1 count as the header.
        return hasHeader && headerCount != 0 && position < headerCount;
    }

    public boolean isFooterPosition(int position) {
        // When hasFooter is set and footerCount is non-zero, the footer is the last adapter
        // position.
        return hasFooter && footerCount != 0 && position >= getItemCount() - 1;
    }

    public boolean isExtraPosition(int position) {
        // The extra view sits at position headerCount, which is position 1 with the default field
        // value.
        return extraView != null && position == headerCount;
    }

    /**
     * Counts every row that is not an item: the header and extra view through getHeaderCount, plus
     * footerCount when hasFooter is set.
     */
    public int getExtraCount() {
        int extra = getHeaderCount();
        if (hasFooter) {
            extra += footerCount;
        }
        return extra;
    }

    /**
     * Counts the rows before the first list item, one for the header and one for the extra view,
     * giving 0 to 2.
     */
    public int getHeaderCount() {
        int headerCount = 0;
        if (hasHeader) {
            headerCount += 1;
        }
        if (extraView != null) {
            headerCount += 1;
        }
        return headerCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A payload made only of rebindPayload just flushes the row's pending bindings.
        if (this.isRebindPayload(payloads)) {
            DataBindingUtil.getBinding(holder.itemView).executePendingBindings();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    private boolean isRebindPayload(List<Object> payloads) {
        if (payloads != null && payloads.size() != 0) {
            for (int i = 0; i < payloads.size(); ++i) {
                if (payloads.get(i) != rebindPayload) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    // -100: header, -101: footer, -102: extra view
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return -100;
        }
        if (isFooterPosition(position)) {
            return -101;
        }
        if (isExtraPosition(position)) {
            return -102;
        }

        this.itemBinding.bindItem(position - getHeaderCount(), this.items.get(position - getHeaderCount()));
        return this.itemBinding.getLayoutRes();
    }

    public int getItemCount() {
        // Adds the header, extra and footer rows to the list size, so 3 items with all three give
        // 6; a null list gives 0 even when a header or footer is set.
        return this.items == null ? 0 : (this.items.size() + getExtraCount());
    }

    public long getItemId(int position) {
        // Ids are raw adapter positions, so an id belongs to a slot rather than to an item.
        return position;
    }

    public interface ViewHolderFactory {
        RecyclerView.ViewHolder create(ViewDataBinding binding);
    }

    private static class CommonListChangeHandler<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        /**
         * Held weakly, so ObservableList callbacks do not keep the adapter reachable.
         */
        final WeakReference<CommonBindingRecyclerViewAdapter<T>> adapterRef;

        CommonListChangeHandler(CommonBindingRecyclerViewAdapter<T> adapter, ObservableList<T> items) {
            this.adapterRef = WeakCallbackRegistry.register(adapter, items, this);
        }

        public void onChanged(ObservableList sender) {
            CommonBindingRecyclerViewAdapter<T> adapter = (CommonBindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();
                adapter.notifyDataSetChanged();
            }
        }

        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            CommonBindingRecyclerViewAdapter<T> adapter = (CommonBindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();
                // List positions are shifted by getHeaderCount to adapter positions: a change at
                // list index 0 with a header and an extra view is reported at position 2.
                adapter.notifyItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount);
            }
        }

        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            CommonBindingRecyclerViewAdapter<T> adapter = (CommonBindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();
                adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
            }
        }

        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            CommonBindingRecyclerViewAdapter<T> adapter = (CommonBindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();

                for (int i = 0; i < itemCount; ++i) {
                    // Each moved item is reported separately, with both ends shifted by
                    // getHeaderCount.
                    adapter.notifyItemMoved(fromPosition + i + adapter.getHeaderCount(), toPosition + i + adapter.getHeaderCount());
                }
            }

        }

        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            CommonBindingRecyclerViewAdapter<T> adapter = (CommonBindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();
                adapter.notifyItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
            }
        }
    }

    /**
     * A plain holder for the header, footer and extra views, which are not data-bound.
     */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        private SparseArray<View> viewCache = new SparseArray<>();
        boolean enabled = true;

        RcvAdapterItem(View itemView) {
            super(itemView);
        }
    }

    private static class CommonDataBindingViewHolder extends RecyclerView.ViewHolder {
        public CommonDataBindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
        }
    }

}
