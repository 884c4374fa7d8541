/*
 * Binds a row by handing QuickEntryModel entries, converted from the item's option data, to the
 * ImageHorizontalLayout found in the row.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.model.QuickEntryModel;
import com.veltarel.data.widget.ImageHorizontalLayout;

import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.utils.GsonHolder;

public class QuickEntryItem extends DataItem {
    public QuickEntryItem(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getViewType() {
        return R.layout.item_new_data_image_layout;
    }

    @Override
    public void onViewCreated(View itemView) {

    }

    @Override
    public void bind(Object viewHolder, InfrastructureItem data, int position) {
        try {
            CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) viewHolder;
            // With no option data the layout is not touched, so it keeps what an earlier bind gave
            // it.
            if (data.getOptionData() != null) {
                List<QuickEntryModel> em = GsonHolder.convertList(
                        data.getOptionData(),
                        new TypeToken<List<QuickEntryModel>>() {
                        });
                ImageHorizontalLayout layout = (ImageHorizontalLayout) item.getView(R.id.ihl_list);
                layout.setDataList(em);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onRecycle() {

    }
}
