/*
 * Lists position entries as cards whose background, chart image and value colour follow the sign
 * of each entry's float value and the day or night skin. bindHolder chooses a top, bottom or
 * middle background by row index, hiding the divider only on the first row. It then builds the
 * image URL by appending a suffix to the entry's image base, and fills in the title, date,
 * optional unit and value text. One click listener serves all rows. It finds the row index through
 * the RecyclerView captured in onAttachedToRecyclerView and forwards the entry to an
 * OnPositionClickListener.
 */
package com.veltarel.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.feng.skin.manager.loader.SkinManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.model.DataPOsitionModel;

import java.util.List;

import org.ellalix.img.ImageLoader;
import org.ellalix.log.LogUtils;

public class DataPositionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the caller makes to the list appear after the next
     * notify call.
     */
    private final List<DataPOsitionModel> positions;
    /**
     * Set only when the adapter is attached. onClick needs it to turn a clicked view into a row
     * index.
     */
    private RecyclerView recyclerView;
    private OnPositionClickListener clickListener;

    public DataPositionAdapter(Context context, List<DataPOsitionModel> positions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.positions = positions;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates PositionViewHolder instances, so this cast holds
        // for holders from this adapter.
        bindHolder((PositionViewHolder) holder, position);
    }

    public PositionViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_layout_data_position, parent, false);
        // The adapter itself listens for clicks on every row, so onClick finds the row from the
        // view rather than from a position captured at bind time.
        itemView.setOnClickListener(this);
        return new PositionViewHolder(itemView);
    }

    public void bindHolder(PositionViewHolder holder, int position) {
        DataPOsitionModel dataPOsitionModel = positions.get(position);
        float value = dataPOsitionModel.getValue();
        // Starts from the entry's image base. A suffix chosen from the value sign and the skin is
        // appended further down.
        StringBuilder iamgeUrl = new StringBuilder(dataPOsitionModel.image);
        //设置view位置布局
        if (position == 0) {//第一个的位置是在顶部
            //分割线
            holder.dividerLine.setVisibility(View.GONE);
            // With one entry, index 0 is also the last index, but this first branch wins. A single
            // card therefore gets the top-corner background and no divider.
            VdsAgent.onSetViewVisibility(holder.dividerLine, View.GONE);
            //背景
            if (value == 0.0f) {
                // A zero value takes its grey drawable through SkinManager. Signed values pick the day or
                // night drawable directly.
                holder.container.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_item_data_grey_top_conner));
            } else if (value > 0.0f) {
                // Positive values use red drawables and negative values use green ones. Each sign
                // has a separate night drawable, loaded with ContextCompat rather than through
                // SkinManager.
                if (SkinManager.getInstance().isNightMode()) {   //night mode
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_red_night_top_conner));
                } else {
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_red_top_conner));
                }
            } else if (value < 0.0f) {
                if (SkinManager.getInstance().isNightMode()) {   //night mode
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_green_night_top_conner));
                } else {
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_green_top_conner));
                }
            }
        } else if (position == (getItemCount() - 1)) {//最后一个的位置是在底部
            //分割线
            holder.dividerLine.setVisibility(View.VISIBLE);
            // Reached for the last index only when there are at least two entries. The divider is
            // shown and the bottom-corner drawables are used.
            VdsAgent.onSetViewVisibility(holder.dividerLine, View.VISIBLE);
            //背景
            if(value == 0.0f) {
                holder.container.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_item_data_grey_bottom_conner));
            } else if (value > 0.0f) {
                if (SkinManager.getInstance().isNightMode()) {   //night mode
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_red_night_bottom_conner));
                } else {
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_red_bottom_conner));
                }
            } else if (value < 0.0f) {
                if (SkinManager.getInstance().isNightMode()) {   //night mode
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_green_night_bottom_conner));
                } else {
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_green_bottom_conner));
                }
            }
        } else {
            //分割线
            holder.dividerLine.setVisibility(View.VISIBLE);
            // Every row between the first and the last gets the divider and the middle drawables.
            VdsAgent.onSetViewVisibility(holder.dividerLine, View.VISIBLE);
            //背景
            if(value == 0.0f) {
                holder.container.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_item_data_grey_middle_conner));
            } else if (value > 0.0f) {
                if (SkinManager.getInstance().isNightMode()) {   //night mode
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_red_night_middle_conner));
                } else {
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_red_middle_conner));
                }
            } else if (value < 0.0f) {
                if (SkinManager.getInstance().isNightMode()) {   //night mode
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_green_night_middle_conner));
                } else {
                    holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_data_green_middle_conner));
                }
            }
        }

        // Suffix example: base "img" with value 2.5 in day mode gives "img-R-js.png". With value
        // -1 in night mode it gives "img-GN.png", and with 0 in day mode it gives "img-S.png".
        if (value == 0.0f) {
            if (SkinManager.getInstance().isNightMode()) {   //night mode
                iamgeUrl.append("-SN.png");
            } else {
                iamgeUrl.append("-S.png");//拼接上-S.png表示是灰色
            }
        } else if (value > 0.0f) {
            if (SkinManager.getInstance().isNightMode()) {   //night mode
                iamgeUrl.append("-RN.png");
            } else {
                iamgeUrl.append("-R-js.png");
            }
        } else if (value < 0.0f) {
            if (SkinManager.getInstance().isNightMode()) {   //night mode
                iamgeUrl.append("-GN.png");
            } else {
                iamgeUrl.append("-G-js.png");
            }
        }

        //单位颜色
        if (SkinManager.getInstance().isNightMode()) {
            // The unit colour depends only on the skin, not on the value sign. Night mode reads
            // the sub text colour through SkinManager, and day mode reads the main text colour
            // from resources.
            holder.unitText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        } else {
            holder.unitText.setTextColor(ContextCompat.getColor(context, R.color.sk_main_text));
        }

        LogUtils.log("TestDataChart","==="+iamgeUrl.toString());

        // The URL passed here already carries the suffix appended above.
        ImageLoader.loadImage(context, iamgeUrl.toString(), holder.chartImage, ImageLoader.defaultOptions());
        holder.titleText.setText(dataPOsitionModel.name);
        holder.timeText.setText(dataPOsitionModel.date);
        // A null or empty key hides the unit view. Otherwise the view is shown with the key as its
        // text, so both states are set on every bind.
        if (!TextUtils.isEmpty(dataPOsitionModel.key)) {
            holder.unitText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.unitText, View.VISIBLE);
            holder.unitText.setText(dataPOsitionModel.key);
        }else{
            holder.unitText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.unitText, View.GONE);
        }
        // The displayed text comes from the value field, while the colouring above and below uses
        // the float returned by getValue.
        holder.valueText.setText(dataPOsitionModel.value);
        //值颜色
        if (value == 0.0f)
            holder.valueText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        else if (value > 0.0f)
            holder.valueText.setTextColor(SkinManager.getInstance().getColor(R.color.public_red_color));
        else if (value < 0.0f)
            holder.valueText.setTextColor(SkinManager.getInstance().getColor(R.color.public_green_color));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onCreateViewHolder and onBindViewHolder
        // from being called.
        return positions == null ? 0 : positions.size();
    }

    public void setClickListener(OnPositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Returns -1 for a view that is not a child or whose adapter position is unknown. The
        // check below drops such clicks.
        int position = recyclerView.getChildAdapterPosition(v);
        // Besides dropping -1, this check also rejects an index past the end of the list, a
        // missing listener and a null or empty list.
        if (position >= 0 && clickListener != null && positions != null && positions.size() > 0
                && position < positions.size()) {
            // The listener receives the entry together with its current adapter index.
            clickListener.onPositionClick(positions.get(position), position);
        }
    }

    public static interface OnPositionClickListener {
        void onPositionClick(DataPOsitionModel position, int index);
    }


    /**
     * Looks up the row's child views once, when the holder is created, so binding reuses the same
     * references.
     */
    static class PositionViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView titleText;
        private TextView valueText;
        private TextView unitText;
        private View dividerLine;
        private ImageView chartImage;
        private ConstraintLayout container;

        public PositionViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            dividerLine = itemView.findViewById(R.id.view_item_line);
            container = itemView.findViewById(R.id.cl_data_position);
            titleText = (TextView) itemView.findViewById(R.id.tv_position_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_position_time);
            unitText = (TextView) itemView.findViewById(R.id.tv_buy_and_sell_unit);
            valueText = (TextView) itemView.findViewById(R.id.tv_buy_and_sell_value);
            chartImage = (ImageView) itemView.findViewById(R.id.iv_buy_and_sell_chart);
        }
    }
}
