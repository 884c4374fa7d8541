/*
 * Renders a row of tappable link labels for one data item in a recycler list. bind first sets the
 * title container's margins by position. It then parses the item's option data as JSON into link
 * models and hands them to addBlockLinks, which inflates one label per model into the item's link
 * container. Each label colors its text from the first star character onward, with the color
 * chosen by whether an external skin is active, and caps its width at the screen width minus both
 * side margins. A tap reads the model back from the view tag and opens the H5 or Android target
 * depending on the action. Any exception during bind is swallowed, so a bad payload can leave the
 * row partly filled.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.model.GlobalState;
import com.veltarel.data.R;
import com.veltarel.data.model.DataBlockLinkModel;
import com.veltarel.data.model.InfrastructureItem;

import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.util.NavigationHelper;
import org.veltarel.finance.view.AutoTextView;

/**
 * 数据块链接项
 */

public class BlockLinkItem extends DataItem {

    /**
     * Built once from the constructor's context and reused to inflate every link label.
     */
    private LayoutInflater inflater;

    public BlockLinkItem(Context context, int type) {
        super(context, type);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewType() {
        return R.layout.item_new_block_link_layout;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
    }

    @Override
    public void bind(Object holder, InfrastructureItem item, int position) {
        super.bind(holder, item, position);

        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleContainer.getLayoutParams();
            int margin = DensityUtils.dpToPx(context, 16.0f);
            // The row at position 1 gets no top margin and every other row gets 12dp above the
            // title; both sides always get 16dp.
            if (position == 1) {
                layoutParams.setMargins(margin, 0, margin, 0);
            } else {
                layoutParams.setMargins(margin, DensityUtils.dpToPx(context, 12.0f), margin, 0);
            }
            titleContainer.setLayoutParams(layoutParams);

            CommonRcvAdapter.RcvAdapterItem rcvAdapterItem = (CommonRcvAdapter.RcvAdapterItem) holder;
            LinearLayout container = (LinearLayout) rcvAdapterItem.getView(R.id.ll_data_block_link);
            container.removeAllViews();
            List<DataBlockLinkModel> linkModels = GsonHolder.convertList(item.getOptionData(), new TypeToken<List<DataBlockLinkModel>>() {
            });
            // The link container is cleared on every bind and refilled only when at least one link was parsed.
            if (linkModels != null && linkModels.size() > 0) {
                addBlockLinks(container, linkModels);
            }
        } catch (Exception ignored) {
        }
    }

    private void addBlockLinks(LinearLayout container, List<DataBlockLinkModel> linkModels) {
        container.removeAllViews();
        for (DataBlockLinkModel model : linkModels) {
            // Inflated with no parent, so the label's own root layout params are only resolved
            // when addView below attaches it.
            View view = inflater.inflate(R.layout.view_tv_block_link, null);
            AutoTextView linkView = (AutoTextView) view.findViewById(R.id.tv_block_link);
            // A name with no star gives -1 and a star at index 0 gives 0; the span check below
            // colors neither case.
            int iconIndex = model.name.indexOf("★");
            ForegroundColorSpan foregroundColorSpan;
            if (!SkinManager.getInstance().isExternalSkin()) {
                foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.public_yellow_color_add2));
            } else {
                foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF906000"));
            }
            SpannableString spannableString = new SpannableString(model.name);
            if (iconIndex > 0) {
                spannableString.setSpan(foregroundColorSpan, iconIndex, model.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            linkView.setText(spannableString);

            linkView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_data_block_link));
            container.addView(view);

            // The maximum label width is the screen minus 16dp on each side. At density 3 on a
            // 1080px screen that is 1080 - 96 = 984px, so text 300px wide with 60px padding gets
            // 360px, while wider text is clamped to 984px.
            int totalMargin = DensityUtils.dpToPx(context, 16.0f) * 2;
            int screenWidth = GlobalState.screenWidth - totalMargin;
            int padding = linkView.getPaddingStart() + linkView.getPaddingEnd();
            int textWidth = (int) linkView.measureTextWidth(model.name);
            linkView.setWidth(Math.min((textWidth + padding), screenWidth));

            // The model travels on the tag so the click logic can read it back from whichever
            // label was tapped.
            view.setTag(model);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Object tag = v.getTag();
                    if (tag != null) {
                        DataBlockLinkModel linkModel = (DataBlockLinkModel) tag;
                        // Only the exact action "HTML5" uses the H5 target; any other value,
                        // including null, falls to the Android target.
                        if ("HTML5".equals(linkModel.action)) {
                            NavigationHelper.openUrl(context, linkModel.action, linkModel.actionH5, null);
                        } else {
                            NavigationHelper.openUrl(context, linkModel.action, linkModel.actionAnd, null);
                        }
                    }
                }
            });
        }
    }
}
