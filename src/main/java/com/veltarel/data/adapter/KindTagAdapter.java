/*
 * Shows selectable kind tags in a TagGroup, with at most one tag marked as checked at a time. The
 * checked state lives in each CheckableItem's isCheck flag. selectedIndex is learned while binding
 * the row whose flag is set. A tap clears the flag at selectedIndex, sets it on the tapped item
 * and rebinds every tag so that selectedIndex moves to the new row, then reports the item to the
 * listener.
 */
package com.veltarel.data.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.feng.skin.manager.loader.SkinManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.model.CheckableItem;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.TagGroup;

public class KindTagAdapter extends TagGroup.Adapter {

    private final Context context;
    private List<CheckableItem> kinds;
    /**
     * -1 means no checked tag is known. The value is set in bindHolder, not by the click handler.
     */
    private int selectedIndex = -1;
    private OnKindTagCheckedListener checkedListener;


    public void setKinds(List<CheckableItem> kinds) {
        // Appends to the current items instead of replacing them. The items are the same objects
        // as in the caller's list, so their isCheck flags change in place.
        this.kinds.addAll(kinds);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (kinds != null) {
            // Unchecks the remembered item before emptying the list, so items the caller still
            // holds are left unchecked.
            if (selectedIndex != -1) {
                CheckableItem item = kinds.get(selectedIndex);
                item.isCheck = false;
                selectedIndex = -1;
            }
            kinds.clear();
        }
    }

    @Override
    public int getItemCount() {
        return kinds == null ? 0 : kinds.size();
    }

    @Override
    protected TagGroup.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createKindHolder(parent);
    }

    @Override
    protected void onBindViewHolder(TagGroup.ViewHolder holder, int position) {
        bindHolder((KindTagHolder) holder, position);
    }

    public KindTagAdapter(Context context) {
        this.context = context;
        kinds = new ArrayList<>();
    }

    protected KindTagHolder createKindHolder(ViewGroup parent) {
        View itemView = View.inflate(context, R.layout.popup_item_season_kind_tag, null);
        KindTagHolder holder = new KindTagHolder(itemView);
        return holder;
    }

    protected void bindHolder(KindTagHolder holder, int position) {
        // Returns before get(position) when there are no items.
        if (holder == null || kinds == null || kinds.size() <= 0)
            return;

        final CheckableItem item = kinds.get(position);
        holder.kindText.setText(item.name);
        if (item.isCheck) {
            // Binding is what records the selection, so after notifyDataSetChanged the index
            // follows whichever item has isCheck set.
            selectedIndex = position;
            holder.kindText.setTextColor(context.getResources().getColor(R.color.public_blue_text_color));
            holder.kindText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.kindContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.popup_bg_season_kind_check_tag));
        } else {
            holder.kindContainer.setBackground(SkinManager.getInstance().getDrawable(R.drawable.popup_bg_season_kind_uncheck_tag));
            holder.kindText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.kindText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // position is the index captured when this row was bound.
                CheckableItem node = kinds.get(position);
                // Tapping the tag that is already checked clears and then sets the same flag, so
                // it stays checked and the listener still fires.
                if (selectedIndex != -1) {
                    CheckableItem checked = kinds.get(selectedIndex);
                    checked.isCheck = false;
                }
                node.isCheck = true;
                // Rebinding all tags redraws the old and new tag and lets bindHolder record the
                // new selectedIndex.
                notifyDataSetChanged();

                if (checkedListener != null) {
                    checkedListener.onKindTagChecked(node);
                }
            }
        });
    }

    public void setOnKindTagCheckedListener(OnKindTagCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public static class KindTagHolder extends TagGroup.ViewHolder {

        public final TextView kindText;
        public final LinearLayout kindContainer;

        public KindTagHolder(View itemView) {
            super(itemView);
            kindContainer = itemView.findViewById(R.id.ll_season_kind_tag);
            kindText = itemView.findViewById(R.id.tv_season_kind_tag);
        }
    }

    public interface OnKindTagCheckedListener {
        void onKindTagChecked(CheckableItem item);
    }
}
