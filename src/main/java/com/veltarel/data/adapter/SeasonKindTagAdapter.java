/*
 * Shows tree node tags in a TagGroup with single selection. The checked tag is tracked through
 * each node's isCheck flag and through an index found during binding. setTags replaces the whole
 * tag set and forgets the remembered index. clearSelection unchecks the remembered node and
 * empties the list. On a tap, the previous node is unchecked, the tapped node is checked, the
 * group is rebound, and the node is passed to OnSeasonKindTagCheckedListener.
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
import com.veltarel.data.model.CheckableTreeNode;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.TagGroup;

public class SeasonKindTagAdapter extends TagGroup.Adapter {

    private final Context context;
    private List<CheckableTreeNode> tags;
    /**
     * -1 when no checked tag is known. setTags and clearSelection reset it, and bindHolder sets it
     * again when it meets a node with isCheck true.
     */
    private int selectedIndex = -1;
    private OnSeasonKindTagCheckedListener checkedListener;


    public void setTags(List<CheckableTreeNode> tags) {
        // tags is created in the constructor, so the same list is emptied and refilled rather than
        // replaced.
        if (this.tags != null) {
            this.tags.clear();
        }
        // Only the index is reset. isCheck flags on the incoming nodes are kept, so a node already
        // marked as checked is drawn as selected and becomes selectedIndex on bind.
        selectedIndex = -1;
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (tags != null) {
            if (selectedIndex != -1) {
                // Clearing the flag keeps the old node unchecked if the caller later passes the
                // same node to setTags again.
                CheckableTreeNode treeNode = tags.get(selectedIndex);
                treeNode.isCheck = false;
                selectedIndex = -1;
            }
            tags.clear();
        }
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    protected TagGroup.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createTagHolder(parent);
    }

    @Override
    protected void onBindViewHolder(TagGroup.ViewHolder holder, int position) {
        bindHolder((SeasonKindTagHolder) holder, position);
    }

    public SeasonKindTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
    }

    protected SeasonKindTagHolder createTagHolder(ViewGroup parent) {
        View itemView = View.inflate(context, R.layout.popup_item_season_kind_tag, null);
        SeasonKindTagHolder holder = new SeasonKindTagHolder(itemView);
        return holder;
    }

    protected void bindHolder(SeasonKindTagHolder holder, int position) {
        // Returns before get(position) when there are no tags.
        if (holder == null || tags == null || tags.size() <= 0)
            return;

        final CheckableTreeNode treeNode = tags.get(position);
        holder.tagText.setText(treeNode.name);
        if (treeNode.isCheck) {
            // The selection is recorded here during binding, so each rebind moves selectedIndex to
            // the node whose flag is set.
            selectedIndex = position;
            holder.tagText.setTextColor(context.getResources().getColor(R.color.public_blue_text_color));
            holder.tagText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tagContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.popup_bg_season_kind_check_tag));
        } else {
            holder.tagContainer.setBackground(SkinManager.getInstance().getDrawable(R.drawable.popup_bg_season_kind_uncheck_tag));
            holder.tagText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tagText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // position is the index captured when this row was bound.
                CheckableTreeNode node = tags.get(position);
                // Tapping the node that is already checked clears and then sets the same flag, so
                // it stays checked and the listener still fires.
                if (selectedIndex != -1) {
                    CheckableTreeNode checked = tags.get(selectedIndex);
                    checked.isCheck = false;
                }
                node.isCheck = true;
                // Rebinding redraws both the old and new tag and lets bindHolder record the new
                // selectedIndex.
                notifyDataSetChanged();

                if (checkedListener != null) {
                    checkedListener.onTagChecked(node);
                }
            }
        });
    }

    public void setOnTagCheckedListener(OnSeasonKindTagCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public static class SeasonKindTagHolder extends TagGroup.ViewHolder {

        public final TextView tagText;
        public final LinearLayout tagContainer;

        public SeasonKindTagHolder(View itemView) {
            super(itemView);
            tagContainer = itemView.findViewById(R.id.ll_season_kind_tag);
            tagText = itemView.findViewById(R.id.tv_season_kind_tag);
        }
    }

    public interface OnSeasonKindTagCheckedListener {
        void onTagChecked(CheckableTreeNode treeNode);
    }
}
