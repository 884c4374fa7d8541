/*
 * Adds a SmartTableView to DataItem's row. The inherited bind draws the title, stars, date and
 * description. The row's option data is then read again as a two-dimensional TableOptionData grid
 * and passed to the table, together with a table type parsed from the model's type.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.model.TableOptionData;
import com.veltarel.data.widget.SmartTableView;

import java.lang.reflect.Type;

import org.ellalix.utils.GsonHolder;

public class DataTableItem extends DataItem {

    private SmartTableView table;
    /**
     * Shown only when the model has no title, which is exactly when DataItem hides the title bar.
     */
    private View titleGap;

    public DataTableItem(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getViewType() {
        return R.layout.item_data_table_item;
    }

    @Override
    public void onViewCreated(View itemView) {
        // super runs first so that the inherited title, star and description views are found
        // before bind uses them.
        super.onViewCreated(itemView);
        table = (SmartTableView) itemView.findViewById(R.id.view_smart_table);
        titleGap = itemView.findViewById(R.id.view_no_title_gap);
    }

    @Override
    public void bind(Object mViewHolder, InfrastructureItem mModel, int position) {
        super.bind(mViewHolder, mModel, position);

        if (TextUtils.isEmpty(mModel.getTitle())) {
            titleGap.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleGap, View.VISIBLE);
        } else {
            titleGap.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleGap, View.GONE);
        }

        // 获取图表数据
        try {
            Gson gson = GsonHolder.getGson();
            // The option data is serialized back to JSON and parsed again to get a typed
            // TableOptionData[][]; on any failure the error is printed and the table keeps its
            // previous data.
            String str = gson.toJson(mModel.getOptionData());
            Type type = new TypeToken<TableOptionData[][]>() {
            }.getType();
            TableOptionData[][] modelData = gson.fromJson(str, type);
            table.setData(SmartTableView.parseTableType(mModel.getType()), modelData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecycle() {

    }

}
