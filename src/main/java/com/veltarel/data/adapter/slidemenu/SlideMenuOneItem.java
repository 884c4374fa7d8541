/*
 * Binds a top-level slide menu row: the base class sets the name, colour, arrow and tap handling,
 * and this class adds a logo loaded by Glide from the model's image field.
 */
package com.veltarel.data.adapter.slidemenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltarel.data.R;
import com.veltarel.data.model.DataSlideMenuModel;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;

/**
 * 一级菜单条目Item
 */
public class SlideMenuOneItem extends SlideMenuItem {

    private ConstraintLayout container;
    private RecyclerView.LayoutParams layoutParams;

    public SlideMenuOneItem(Context context, CommonRcvAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getViewType() {
        return R.layout.item_data_slide_one;
    }

    @Override
    public void onViewCreated(View itemView) {
        // The row root must be a ConstraintLayout placed in a RecyclerView, or these casts throw.
        container = (ConstraintLayout) itemView.findViewById(R.id.parent);
        layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
    }

    @Override
    public void bind(Object holder, DataSlideMenuModel model, int position) {
        // The base bind runs first, so the shared name, colour and click logic are applied before
        // the logo.
        super.bind(holder, model, position);
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;
        // For rows without an image, the pending Glide load on the reused view is cleared and the
        // view blanked, so a recycled row neither shows nor later receives an earlier model's
        // logo.
        if (!TextUtils.isEmpty(model.img)) {
            Glide.with(context).load(model.img).into((ImageView) item.getView(R.id.iv_logo));
        } else {
            ImageView logo = (ImageView) item.getView(R.id.iv_logo);
            Glide.with(context).clear(logo);
            logo.setImageDrawable(null);
        }
    }

    @Override
    public void onRecycle() {

    }
}
