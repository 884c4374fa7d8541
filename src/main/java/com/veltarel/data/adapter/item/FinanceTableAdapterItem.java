/*
 * Shows a table row. After DataItem binds its shared parts, bind converts the item's option data
 * into FinanceTableBean rows and hands them to the FinanceTableView found in onViewCreated. When
 * there are no rows, the table is hidden.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.model.FinanceTableBean;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.widget.FinanceTableView;

import java.lang.reflect.Type;
import java.util.List;

import org.ellalix.utils.GsonHolder;

/**
 * desc  : table 控件
 */

public class FinanceTableAdapterItem extends DataItem {



    /**
     * Set in onViewCreated; bind relies on it being assigned before the first bind.
     */
    private FinanceTableView table;

    private Context context ;
    public FinanceTableAdapterItem(Context context, int viewType) {
        super(context, viewType);
        this.context = context;
    }



    @Override
    public int getViewType() {
        return R.layout.item_finance_table;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        table  =(FinanceTableView) itemView.findViewById(R.id.view_table);
    }


    @Override
    public void bind(Object viewHolder, InfrastructureItem infrastructureItem, int position) {
        super.bind(viewHolder, infrastructureItem, position);


        try {
            Gson gson = GsonHolder.getInstance();
            // Untyped option data is written to JSON and parsed back with a List<FinanceTableBean>
            // token. Null option data becomes the JSON text null, which parses back to null and so
            // hides the table.
            String param = gson.toJson(infrastructureItem.getOptionData());
            Type type = new TypeToken<List<FinanceTableBean>>(){}.getType();
            List<FinanceTableBean> financeTableBeans = gson.fromJson(param,type);

            // A null or empty result hides the table, so rows from the previous bind are not
            // shown.
            if(financeTableBeans==null||financeTableBeans.size()==0){
                table.setVisibility(View.GONE);
                return;
            }

            table.setVisibility(View.VISIBLE);
            table.setListFromRecyclerItem(financeTableBeans);
        } catch (Exception e) {
            // A failure is only printed, leaving the table's visibility and the rows from the
            // previous bind in place.
            e.printStackTrace();
        }
    }



}
