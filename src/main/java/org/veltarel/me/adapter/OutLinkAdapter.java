/*
 * Shows link entries in a horizontal RecyclerView, each row an icon and a title from the
 * out_link_item layout. setData only swaps the list reference, so the caller must notify the
 * adapter itself. A tap on a row goes to the registered OnItemClickListener with the row's
 * position, and the listener looks the item up through getData. The gap between rows is computed
 * when a holder is created and applied as a left margin when the row is bound.
 */
package org.veltarel.me.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.model.GlobalState;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.img.ImageLoader;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.bean.SuspendWindowInfo;
import org.veltarel.me.R;

/***
 * 横向展示外链入口的列表适配器
 * */
public class OutLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<SuspendWindowInfo> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    Context context;
    float itemSpacing;


    public OutLinkAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.out_link_item, parent, false);
        // The screen width left after reserving 336dp is split into three gaps. For example, a
        // 1080 px screen at density 3 leaves 1080 − 1008 = 72 px, or 24 px per gap. The result is
        // stored in a shared field each time a holder is created, and it turns negative on screens
        // narrower than 336dp.
        itemSpacing = (GlobalState.screenWidth - DensityUtils.dpToPx(context, 336.0F)) / 3;// 4个Item 屏幕剩余空间/间隔数
        LinkViewHolder holder = new LinkViewHolder(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks made before a listener is registered are dropped.
                if (itemClickListener != null) {
                    // The position is read when the click happens, so it reflects where the
                    // recycled holder sits now, not where it was created.
                    itemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("LEO", "onBindViewHolder: ");
        LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
        linkViewHolder.titleView.setText(items.get(position).getTitle());
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) linkViewHolder.itemView.getLayoutParams();
        // Only rows after the first get the gap, so no space precedes the first icon. Both
        // branches set the margin, so a recycled holder never keeps a margin from its earlier
        // position.
        params.leftMargin = position != 0 ? (int) itemSpacing : 0;
        holder.itemView.setLayoutParams(params);
        ImageLoader.load(holder.itemView.getContext(), items.get(position).getIcon(), linkViewHolder.iconView, null);
    }


    @Override
    public int getItemCount() {
        // setData can store null, so the count falls back to 0 and no row is bound.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class LinkViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;

        public LinkViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_out_link);
            titleView = itemView.findViewById(R.id.tv_out_link);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setData(List<SuspendWindowInfo> list) {
        // Keeps the caller's list itself and does not notify, so changes appear only after the
        // caller calls a notify method.
        items = list;
    }

    public List<SuspendWindowInfo> getData() {
        return items;
    }
}
