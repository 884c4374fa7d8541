/*
 * Backs a RecyclerView list of CusLabBean labels that the user reorders by long-press drag through
 * the ItemTouchAdapter and ItemTouchViewHolder callbacks. onCreateViewHolder and onBindViewHolder
 * delegate to createItemViewHolder and bindItemViewHolder. A long press hands the holder to the
 * OnStartDragListener. The touch helper then calls onItemMove or onItemDismiss, which edit the
 * items list in place and notify the adapter. Position 0 never takes part in a move, and in view
 * mode 1 it is also hidden and ignores long presses.
 */
package org.veltarel.finance.quotes.detail.customlable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.list.weidget.helper.ItemTouchAdapter;
import org.veltarel.finance.quotes.list.weidget.helper.ItemTouchViewHolder;
import org.veltarel.finance.quotes.list.weidget.helper.LayoutUtils;
import org.veltarel.finance.quotes.list.weidget.helper.OnStartDragListener;
import org.veltarel.finance.quotes.module.CusLabBean;
import com.veltarel.core.model.GlobalState;
import cn.feng.skin.manager.loader.SkinManager;

public class RecyclerListAdapter<T extends CusLabBean> extends RecyclerView.Adapter implements ItemTouchAdapter {
    protected Context context;
    /**
     * Static, so turning it off stops long-press drags and onItemMove in every adapter instance at
     * once.
     */
    public static boolean dragEnabled = true;
    private int viewMode;
    private View headerView;
    private AdapterListener listener = null;
    private RecyclerListAdapter parentAdapter;
    private RecyclerView recyclerView;
    protected List<T> items;
    private int[] screenLocation = new int[2];
    private int[] windowLocation = new int[2];
    private final OnStartDragListener dragCallback;


    /**
     * Static so the static nested ItemViewHolder can read it; each new adapter overwrites it with
     * the current skin state, so every holder follows the last adapter constructed.
     */
    private static boolean nightMode = false;
    /**
     * 屏幕宽
     */
    private int screenWidth;
    /**
     * 顶部高度
     */
    private int topHeight;
    /**
     * 底部高度
     */
    private int bottomHeight;
    /**
     * item高度
     */
    private int itemHeight;
    /**
     * 展开高度
     */
    private int expandedHeight;
    /**
     * item 间隔
     */
    private int itemGap;
    /**
     * item 宽度
     */
    private int itemWidth;
    /**
     * 最小高度
     */
    private int minHeight;

    public RecyclerListAdapter(Context context, int viewMode, List<T> items, View headerView, OnStartDragListener dragCallback) {
        this.context = context;
        this.viewMode = viewMode;
        this.headerView = headerView;
        // A null list becomes an empty ArrayList, so get, remove and add never see null; a given
        // list is used directly, so drag edits appear in the caller's list.
        this.items = items == null ? new ArrayList<T>() : items;
        this.dragCallback = dragCallback;
        screenWidth = LayoutUtils.getStatusBarHeight(this.context);


        topHeight = DensityUtils.dpToPx(this.context, 44.0F);
        bottomHeight = DensityUtils.dpToPx(this.context, 27.0F);
        // Row height in pixels is the two bands plus 2 px and a 5 dp margin; if 1 dp is 3 px that
        // is 132 + 81 + 2 + 15 = 230.
        itemHeight = topHeight + bottomHeight + 2 + DensityUtils.dpToPx(this.context, 5.0F);
        expandedHeight = DensityUtils.dpToPx(this.context, 54.0F) + 2 + DensityUtils.dpToPx(this.context, 5.0F) * 2;
        itemGap = DensityUtils.dpToPx(this.context, 5.0F);
        // Three items share the global screen width after eight gaps are removed; a 1080 px width
        // with a 15 px gap gives (1080 - 120) / 3 = 320, with integer division dropping any
        // remainder.
        itemWidth = (GlobalState.screenWidth - itemGap * 4 * 2) / 3;
        minHeight = DensityUtils.dpToPx(this.context, 38.0F);
        nightMode = SkinManager.getInstance().isNightMode();
    }

    public void setParentAdapter(RecyclerListAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * mode copies the adapter's view mode at creation; the two callbacks swap the row background
     * while the row is dragged.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public final RelativeLayout itemLayout;
        public final TextView labelView;
        public final int mode;

        public ItemViewHolder(View itemView, int mode) {
            super(itemView);
            this.mode = mode;
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlyt_item);
            labelView = (TextView) itemView.findViewById(R.id.tv_lable);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundResource(R.drawable.tr_home_bg_zixuan_item_pass);
        }

        /**
         * Restores the resting background when the drag ends, picking the night variant from the
         * shared static flag.
         */
        @Override
        public void onItemClear() {
            if (nightMode) {
                itemView.setBackgroundResource(R.drawable.tr_home_bg_zixuan_item_nht);
            } else {
                itemView.setBackgroundResource(R.drawable.tr_home_bg_zixuan_item);
            }
        }
    }

    public interface AdapterListener {

    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cus_lable, parent, false);
        return new ItemViewHolder(view, viewMode);
    }

    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        // in mode 1 the first item stays hidden
        if (viewMode == 1 && holder.getLayoutPosition() == 0) {
            if (holder.itemLayout.getVisibility() != View.GONE) {
                holder.itemLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) holder.itemLayout, View.GONE);
            }
        } else {
            // Needed for recycling: a holder hidden at position 0 must be shown again when it is
            // bound to another position.
            if (holder.itemLayout.getVisibility() != View.VISIBLE) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) holder.itemLayout, View.VISIBLE);
            }
        }
        // The label uses the position argument, while the hide check and the long-press check use
        // getLayoutPosition.
        holder.labelView.setText(items.get(position).lable);
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the press unconsumed. The mode-1 first-row test is
                // repeated at press time because the holder may have moved since it was bound.
                if (!dragEnabled) {
                    return false;
                } else if (viewMode == 1 && holder.getLayoutPosition() == 0) {
                    return false;
                } else {
                    dragCallback.startDrag(holder);
                    return true;
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (!dragEnabled) return false;
        boolean change = false;
        if (toPosition != 0 && fromPosition != 0) {
            change = true;
            // Non-adjacent moves remove and reinsert so the items between them shift: from 1 to 3
            // on [A, B, C, D] gives [A, C, D, B], where a swap would give [A, D, C, B].
            if (Math.abs(fromPosition - toPosition) > 1) {
                CusLabBean item = items.get(fromPosition);
                items.remove(fromPosition);
                items.add(toPosition, (T) item);
            } else {
                Collections.swap(items, fromPosition, toPosition);
            }
            notifyItemMoved(fromPosition, toPosition);
        }
        return change;
    }

    @Override
    public void onItemDismiss(int position) {
        // Has none of the position-0 or dragEnabled checks that onItemMove applies.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
