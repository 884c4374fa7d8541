/*
 * Lets the user pick one quote product from two lists: categories on the left and the chosen
 * category's products on the right. onCreate reads the current qid and qname from the launching
 * Intent and calls loadQuoteTypes, which shows the loading view and sends an encrypted
 * GetQuoteTypes request. The callback fills both lists and preselects the product whose name
 * equals qname. Tapping a product returns its id and name through setResult and finishes. The
 * quotes field is shared state: the right adapter draws straight from it, so a category switch
 * reassigns the field and then refreshes that adapter.
 */
package com.veltarel.convenience.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.request.RequestParams;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.convenience.R;
import com.veltarel.convenience.model.RemindQuotesTypesModelInfo;
import com.veltarel.convenience.model.RemindTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.LoadingLayout;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;

public class RemindSingleTypeActivity extends AbstractActivity {
    /**
     * Products of the category now on the right. QuoteListAdapter2 ignores its own backing list
     * and reads this field for its count and its rows, and the right-list click handler indexes
     * into it.
     */
    private List<QuotesBean> quotes;
    /**
     * Passed in by the caller. qname is what the preselection search and the check mark compare
     * against; qid only has to be non-empty for the search to run.
     */
    private String qid;
    private String qname;
    private ListView leftList;
    private ListView rightList;

    private QuoteListAdapter2 quoteAdapter;

    /**
     * Both start at 0. The highlight also needs isSelected and the check mark needs a qname match,
     * so with no match and no tap nothing is marked, even though the first category's products are
     * shown.
     */
    private int selectedTypeIndex;//临时存储类别选中的位置
    private int selectedQuoteIndex;//临时存储产品选中的位置

    /**
     * One of these three is visible at a time, switched by setupSwipeBackListener,
     * returnToMainIfNeeded and onQuoteTypesLoaded; each of them sets all three.
     */
    private LinearLayout contentLayout;
    private LinearLayout errorLayout;
    private LoadingLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_widget_single_config);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        errorLayout = (LinearLayout) findViewById(R.id.lly_network_failure);
        loadingLayout = (LoadingLayout) findViewById(R.id.llyt_loading);

        leftList = (ListView) findViewById(R.id.leftListView);
        rightList = (ListView) findViewById(R.id.rightListView);

        // getStringExtra returns null for a missing extra, which skips the preselection search and
        // the check mark.
        try {
            Intent intent = getIntent();
            qid = intent.getStringExtra("qid");
            qname = intent.getStringExtra("qname");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leaving by the back icon sets no result, so the caller receives RESULT_CANCELED.
        findViewById(R.id.public_tb_tv_icon1_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        loadQuoteTypes();
    }

    /**
     * 显示加载控件
     */
    private void setupSwipeBackListener() {
        if (isFinishing()) {
            return;
        }
        // Each visibility change on content and error is reported to VdsAgent with the same value.
        // The loading view's changes are not reported in either state method.
        contentLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        errorLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(errorLayout, View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求异常的ui显示
     */
    private void returnToMainIfNeeded() {
        if (isFinishing()) {
            return;
        }
        contentLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(errorLayout, View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        // The retry listener is attached again on every failure. setOnClickListener replaces the
        // earlier one, so a tap still starts only one loadQuoteTypes.
        findViewById(R.id.btn_network_failure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadQuoteTypes();
            }
        });
    }

    /**
     * 请求类型接口
     */
    private void loadQuoteTypes() {

        RequestParams params = new RequestParams("GetQuoteTypes");
        params.put("v", "3.2.8");
        // Switches to the loading view before sending, so a retry from the error view clears the
        // error view first.
        setupSwipeBackListener();
        // validateQuoteTypes, reached from onSuccess, copies each quote's qid into its id field.
        // onQuoteTypesLoaded, reached from onComplete, runs its own status and emptiness checks
        // before building the lists.
        EncryptedRequestManager.getInstance().request(1,
                ApiUrls.FINANCE_BASE_API,
                AppUtils.buildRequestHeaders(getApplicationContext(), params),
                params,
                RemindQuotesTypesModelInfo.class,
                new EncryptedRequestManager.ResponseCallback<RemindQuotesTypesModelInfo>() {
                    @Override
                    public void onSuccess(RemindQuotesTypesModelInfo data) {
                        validateQuoteTypes(data);
                    }


                    @Override
                    public void onComplete(RemindQuotesTypesModelInfo rm) {
                        onQuoteTypesLoaded(rm);
                    }

                    public void onQuoteTypesLoaded(RemindQuotesTypesModelInfo infoModel) {
                        // Once the activity is finishing, the response is ignored and no views are
                        // touched.
                        if (isFinishing()) {
                            return;
                        }
                        // A null response, a status other than 1000, or a null or empty category
                        // list all count as failure and show the error view. The emptiness check
                        // is also what makes types.get(0) below valid.
                        if (infoModel == null || infoModel.status != 1000 || infoModel.data == null
                                || infoModel.data.isEmpty()) {
                            returnToMainIfNeeded();
                            return;
                        }
                        contentLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(errorLayout, View.GONE);
                        loadingLayout.setVisibility(View.GONE);

                        ArrayList<RemindTypeBean> types = infoModel.data;
                        TypeListAdapter typeAdapter = new TypeListAdapter(RemindSingleTypeActivity.this, R.layout.remind_select_left_list_item, types);
                        leftList.setAdapter(typeAdapter);
                        // The first category's products are shown at the start. quoteAdapter is
                        // built on this list but draws from the quotes field, so a later
                        // reassignment of quotes changes what it shows without a new adapter.
                        quotes = types.get(0).getQuotesList();
                        quoteAdapter = new QuoteListAdapter2(RemindSingleTypeActivity.this, R.layout.remind_select_right_list_item, quotes);
                        rightList.setAdapter(quoteAdapter);
                        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                VdsAgent.onItemClick(this, adapterView, view, i, l);
                                Intent intent = new Intent();
                                // Reads from quotes, not from the adapter's list, so the returned
                                // id and name come from the category currently shown.
                                String qid = quotes.get(i).getId();
                                String qname = quotes.get(i).getName();
                                intent.putExtra("qid", qid);
                                intent.putExtra("qname", qname);
                                // The result uses the same qid and qname keys that onCreate reads,
                                // so a caller can pass the result straight back in when it opens
                                // this screen again.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });

                        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                VdsAgent.onItemClick(this, adapterView, view, i, l);
                                // Swaps the shared quotes field and redraws both lists. The old
                                // category's isSelected flag is cleared when TypeListAdapter
                                // redraws that row, because its index no longer equals
                                // selectedTypeIndex. selectedQuoteIndex is kept, so the check mark
                                // appears only if the row at that position in the new category is
                                // also named qname.
                                quotes = types.get(i).getQuotesList();
                                types.get(i).isSelected = true;
                                selectedTypeIndex = i;
                                typeAdapter.notifyDataSetChanged();
                                quoteAdapter.notifyDataSetChanged();
                            }
                        });

                        //查找qname属于哪个类别，保存类别和产品在各自列表里的位置，刷新listview选中
                        if (!TextUtils.isEmpty(qname) && !TextUtils.isEmpty(qid)) {
                            for (int i = 0; i < types.size(); i++) {
                                List<QuotesBean> quotesList = types.get(i).getQuotesList();

                                for (int j = 0, len = quotesList.size(); j < len; j++) {
                                    if (qname.equals(quotesList.get(j).getName())) {
                                        selectedTypeIndex = i;
                                        selectedQuoteIndex = j;
                                        types.get(selectedTypeIndex).isSelected = true;
                                        quotes = types.get(selectedTypeIndex).getQuotesList();

                                        quoteAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(VolleyError volleyError) {
                        // A network failure shows the error view with its retry button.
                        returnToMainIfNeeded();
                    }

                    /**
                     * 校验请求返回的数据，并用qid填充每个行情的id
                     * @param infoModel 请求返回的数据
                     */
                    public void validateQuoteTypes(RemindQuotesTypesModelInfo infoModel) {
                        // A null response, a non-1000 status or null data shows the error view.
                        // Otherwise every quote in every category whose list is non-null gets id
                        // set from qid.
                        if (infoModel == null) {
                            returnToMainIfNeeded();
                        } else if (infoModel.status == 1000 && infoModel.data != null) {
                            for (final RemindTypeBean it : infoModel.data) {
                                if (it.quotes != null) {
                                    for (QuotesBean item : it.quotes) {
                                        item.id = item.qid;
                                    }
                                }
                            }
                        } else {
                            returnToMainIfNeeded();
                        }
                    }
                });
    }

    /**
     * 类别适配器
     */
    class TypeListAdapter extends ArrayAdapter<RemindTypeBean> {
        private int layoutRes;

        private Context context;

        public TypeListAdapter(final Context context, final int layoutRes, final List<RemindTypeBean> data) {
            super(context, layoutRes, data);
            this.layoutRes = layoutRes;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row inflates the layout and caches its TextView in a
            // ViewHolder tag; a reused row takes the holder back from the tag.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, layoutRes, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_first);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.textView.setText((getItem(position)).getTypeName());

            // A row is highlighted only when its flag is set and it is the selectedTypeIndex row;
            // any other row clears its flag as it draws. Example: after tapping row 0 and then row
            // 1, both flags are set until row 0 redraws, finds 0 != 1 and resets its flag.
            if (getItem(position).isSelected && position == selectedTypeIndex) {
                // Colors come from SkinManager, so they follow the current skin.
                viewHolder.textView.setBackgroundColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_color));
            } else {
                viewHolder.textView.setBackgroundColor(Color.TRANSPARENT);
                getItem(position).isSelected = false;
            }
            return convertView;
        }
    }

    class QuoteListAdapter2 extends ArrayAdapter<QuotesBean> {
        private Context context;
        private int layoutRes;

        public QuoteListAdapter2(final Context context, final int layoutRes, final List<QuotesBean> data) {
            super(context, layoutRes, data);
            this.layoutRes = layoutRes;
            this.context = context;
        }

        @Override
        public int getCount() {
            return quotes.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, layoutRes, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_second);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_chosen);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Row text reads quotes directly, matching getCount.
            viewHolder.textView.setText(quotes.get(position).getName());

            // The check mark needs all three: a qname from the caller, a row index equal to
            // selectedQuoteIndex, and a row name equal to qname. Example: with qname matched at
            // index 3, a category whose row 3 has a different name shows no mark.
            if (qname != null && quotes != null && quotes.size() > 0
                    && selectedQuoteIndex == position
                    && qname.equals(quotes.get(position).getName())) {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.textView.setTextColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_green_color));
            } else {
                // INVISIBLE keeps the icon's space, so the row text stays in place whether or not
                // the row is marked.
                viewHolder.iconView.setVisibility(View.INVISIBLE);
                viewHolder.textView.setTextColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text));
            }
            return convertView;
        }
    }

    /**
     * Shared by both adapters: left rows fill only textView, right rows fill textView and
     * iconView.
     */
    class ViewHolder {
        TextView textView;
        ImageView iconView;
    }

}
