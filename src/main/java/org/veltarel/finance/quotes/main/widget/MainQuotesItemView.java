/*
 * Shows one page of up to nine quotes as a three-column grid and turns a tap on a cell into an
 * Intent for QuotesTradeActivity. setData must run first: it stores the page number and model,
 * pads a short page with one placeholder bean, builds the adapter and sets up the RecyclerView.
 * updateItem and refresh then work on that same list and adapter. Each tap's Intent is handed to
 * the callback given to setMainQuotesHolderViewClickIntent.
 */
package org.veltarel.finance.quotes.main.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;
import org.veltarel.finance.quotes.main.adapter.HeadViewQuoteAdapter;
import org.veltarel.finance.quotes.main.module.HomePageQuotesModel;

public class MainQuotesItemView extends FrameLayout {

    /**
     * ButterKnife.bind in init fills this field, so it is null until the layout has been inflated
     * and bound.
     */
    @BindView(R2.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Null until setData runs, which is why refresh checks it before use.
     */
    private HeadViewQuoteAdapter adapter;
    HomePageQuotesModel quotesModel;
    private Context context;
    /**
     * Page number used to turn a position on this page into an overall index, counting nine items
     * per page.
     */
    private int pageIndex;
    private MainQuotesHeaderView.IntentCallback clickListener;
    public MainQuotesItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MainQuotesItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainQuotesItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor comes here. The layout must be inflated into this FrameLayout before
     * ButterKnife.bind, because binding looks up recycleView among the inflated children.
     */
    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_main_quotes_item,this);
        ButterKnife.bind(this);
    }

    public void setData(int pageIndex,HomePageQuotesModel quotesModel){
        this.pageIndex = pageIndex;
        this.quotesModel = quotesModel;
        // A page with fewer than nine entries gets exactly one extra bean with itemType -1, added
        // to the model's own list. For example, 5 quotes become 6 entries, while a full page of 9
        // gets none.
        if (quotesModel.datas.size() < 9){
            QuotesBean bean = new QuotesBean();
            bean.itemType = -1;
            this.quotesModel.datas.add(bean);
        }
        // The listener reads the bean from quotesModel when the tap happens, so it sees any values
        // passed in later through updateItem.
        this.adapter = new HeadViewQuoteAdapter(context,this.quotesModel.datas,new HeadViewQuoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //详情
                Intent intent = new Intent(context, QuotesTradeActivity.class);
                intent.putExtra("id", MainQuotesItemView.this.quotesModel.datas.get(position).id);

                // Overall index across pages of nine: pageIndex 2 and position 4 give 2 * 9 + 4 =
                // 22.
                intent.putExtra("index", pageIndex * 9 + position);
                intent.putExtra("quotesBean", MainQuotesItemView.this.quotesModel.datas.get(position));

                // clickListener is used without a null check, so
                // setMainQuotesHolderViewClickIntent must be called before any cell can be tapped.
                clickListener.onClickIntent(intent);
            }
        });
        // Three columns, so a full page of nine fills a 3 by 3 grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * setData must have run first. A position at or past the list size is ignored. Otherwise the
     * existing bean is given the new one through cloneBean, and only that cell is rebound, with
     * payload 1.
     */
    public void updateItem(int position,QuotesBean quotesBean){
        if (position < quotesModel.datas.size()){
            quotesModel.datas.get(position).cloneBean(quotesBean);
            adapter.notifyItemChanged(position,1);
        }
    }

    public void setMainQuotesHolderViewClickIntent(MainQuotesHeaderView.IntentCallback clickListener){
        this.clickListener = clickListener;
    }
    /**
     * Does nothing before setData. After that, it lets the adapter reload its colours and then
     * rebinds every cell.
     */
    public void refresh(){
        if (this.adapter != null){
            adapter.updateColors();
            adapter.notifyDataSetChanged();
        }
    }
}
