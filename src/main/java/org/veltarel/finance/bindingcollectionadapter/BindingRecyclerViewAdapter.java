/*
 * Feeds a list into a RecyclerView through data binding, using the layout id that itemBinding
 * picks for each item as its view type. getItemViewType picks the layout, onCreateViewHolder
 * inflates it and adds a rebind hook, and onBindViewHolder hands the item to itemBinding. When the
 * list is an ObservableList, attaching to a RecyclerView subscribes a handler that turns list
 * changes into notify calls, and detaching unsubscribes it.
 */
package org.veltarel.finance.bindingcollectionadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class BindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemIdProvider<T> {
    /**
     * A marker payload compared by identity; a notify that carries only this object means flush
     * pending bindings rather than rebind the item.
     */
    private static final Object rebindPayload = new Object();
    private ItemBinding<T> itemBinding;
    private List<T> items;
    private ItemIdCallback<? super T> itemIdProvider;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private ItemListChangeHandler<T> listChangeHandler;
    private ViewHolderFactory viewHolderFactory;

    public BindingRecyclerViewAdapter() {
    }

    public ViewDataBinding inflateBinding(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup container) {
        return DataBindingUtil.inflate(inflater, layoutId, container, false);
    }

    public void bindItem(ViewDataBinding binding, int variableId, @LayoutRes int layoutId, int position, T item) {
        // Pending bindings are flushed at once, and only when itemBinding.bind reports true, so
        // the row shows this item before it is laid out.
        if (itemBinding.bind(binding, item)) {
            binding.executePendingBindings();
        }
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Subscribes only on the first attach, while recyclerView is still null, and only for an
        // ObservableList; a plain List never reports changes to the adapter.
        if (this.recyclerView == null && this.items != null && this.items instanceof ObservableList) {
            // The handler reaches the adapter only through a weak reference from
            // WeakCallbackRegistry, so the subscription alone does not keep the adapter alive.
            this.listChangeHandler = new ItemListChangeHandler(this, (ObservableList) this.items);
            ((ObservableList) this.items).addOnListChangedCallback(this.listChangeHandler);
        }

        this.recyclerView = recyclerView;
    }

    /**
     * Undoes the subscription made on attach and clears recyclerView, so a later attach subscribes
     * again.
     */
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null && this.items != null && this.items instanceof ObservableList) {
            ((ObservableList) this.items).removeOnListChangedCallback(this.listChangeHandler);
            this.listChangeHandler = null;
        }

        this.recyclerView = null;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }

        // viewType is the layout id returned by getItemViewType, so it is inflated directly.
        ViewDataBinding binding = this.inflateBinding(this.inflater, viewType, viewGroup);
        final RecyclerView.ViewHolder holder = this.createViewHolder(binding);
        binding.addOnRebindCallback(new OnRebindCallback() {
            // A binding may refresh itself only while RecyclerView is computing layout; at any
            // other time returning false cancels the refresh.
            public boolean onPreBind(ViewDataBinding binding) {
                return BindingRecyclerViewAdapter.this.recyclerView != null && BindingRecyclerViewAdapter.this.recyclerView.isComputingLayout();
            }

            public void onCanceled(ViewDataBinding binding) {
                // The cancelled refresh is replayed as notifyItemChanged with rebindPayload, which
                // reaches the payload overload of onBindViewHolder. Nothing is sent during layout,
                // and position -1, meaning the holder has no adapter position, is ignored.
                if (BindingRecyclerViewAdapter.this.recyclerView != null && !BindingRecyclerViewAdapter.this.recyclerView.isComputingLayout()) {
                    int position = holder.getAdapterPosition();
                    if (position != -1) {
                        BindingRecyclerViewAdapter.this.notifyItemChanged(position, BindingRecyclerViewAdapter.rebindPayload);
                    }
                }

            }
        });
        return holder;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewDataBinding binding) {
        return this.viewHolderFactory != null ? this.viewHolderFactory.create(binding) : new BindingRecyclerViewAdapter.DataBindingViewHolder(binding);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = this.items.get(position);
        // The binding is looked up from the holder's itemView, where onCreateViewHolder inflated
        // it.
        this.bindItem(DataBindingUtil.getBinding(holder.itemView), this.itemBinding.getVariableId(), this.itemBinding.getLayoutRes(), position, item);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A pure rebind payload only flushes pending bindings; anything else goes to super, which
        // calls the two-argument onBindViewHolder for a full bind.
        if (this.isRebindPayload(payloads)) {
            DataBindingUtil.getBinding(holder.itemView).executePendingBindings();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    private boolean isRebindPayload(List<Object> payloads) {
        // Null or empty payloads mean a full bind, and so does one foreign payload among the
        // markers: [rebindPayload, "x"] gives false.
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

    public int getItemViewType(int position) {
        // The layout id read after itemBinding.bindItem for this position and item becomes the
        // view type, so each view type stands for one layout.
        this.itemBinding.bindItem(position, this.items.get(position));
        return this.itemBinding.getLayoutRes();
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public long getItemId(int position) {
        // Without itemIdProvider the position itself is the id, so ids move with the items when
        // the list shifts.
        return this.itemIdProvider == null ? (long) position : this.itemIdProvider.itemId(position, this.items.get(position));
    }

    private static class ItemListChangeHandler<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        /**
         * Weak, so a list that outlives the adapter does not keep it reachable through this
         * callback.
         */
        final WeakReference<BindingRecyclerViewAdapter<T>> adapterRef;

        ItemListChangeHandler(BindingRecyclerViewAdapter<T> adapter, ObservableList<T> items) {
            this.adapterRef = WeakCallbackRegistry.register(adapter, items, this);
        }

        public void onChanged(ObservableList sender) {
            BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter) this.adapterRef.get();
            // Each callback first checks that the adapter still exists; once it has been
            // collected, changes are ignored until WeakCallbackRegistry removes the callback.
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();
                adapter.notifyDataSetChanged();
            }
        }

        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();
                adapter.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();

                // Moves are reported one item at a time: moving 2 items from 3 to 7 sends 3→7,
                // then 4→8.
                for (int i = 0; i < itemCount; ++i) {
                    adapter.notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }

        }

        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter) this.adapterRef.get();
            if (adapter != null) {
                BindingUpdateGuard.beginUpdate();
                adapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }
    }

    public interface ViewHolderFactory {
        RecyclerView.ViewHolder create(ViewDataBinding binding);
    }

    public interface ItemIdCallback<T> {
        long itemId(int position, T item);
    }

    private static class DataBindingViewHolder extends RecyclerView.ViewHolder {
        public DataBindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
        }
    }
}
