/*
 * Binds one news row: title, time, an optional image and, when showInstitution is set, the media
 * source. Tapping the row opens NewsDetailActivity with the news id and the category type. The
 * fragment uses one instance for every row, so adapterItem is overwritten on each bind. Each click
 * listener captures its own bean, so it still opens the right article.
 */
package com.veltarel.news.general;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.veltarel.news.R;
import com.veltarel.news.model.NewsGeneralBean;

import org.ellalix.img.ImageLoader;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.active.news.NewsDetailActivity;

public class NewsGeneralItem implements ItemBinder<NewsGeneralBean> {

    private Context context;
    private CommonRcvAdapter.RcvAdapterItem adapterItem;
    private String type;
    private final boolean showInstitution;

    public NewsGeneralItem(Context context, boolean showInstitution) {
        // Default category, used until setType supplies the fragment's type id.
        this.type = "100";
        this.context = context;
        this.showInstitution = showInstitution;
    }

    @Override
    public int getViewType() {
        return R.layout.news_item_news_general;
    }

    @Override
    public void onViewCreated(View itemView) {
    }

    public void setType(String type){
        this.type = type;
    }

    @Override
    public void bind(Object itemView, final NewsGeneralBean bean, int position) {
        this.adapterItem = (CommonRcvAdapter.RcvAdapterItem) itemView;
        this.adapterItem.setText(R.id.tv_news_title, bean.getTitle());
        this.adapterItem.setText(R.id.tv_news_time, bean.getTime());
        // An empty image string hides the icon; any other value is loaded into it, showing a
        // placeholder drawable while it loads.
        if (bean.getImage().equals("")) {
            this.adapterItem.setVisibility(R.id.iv_news_icon, View.GONE);
        } else {
            this.adapterItem.setVisibility(R.id.iv_news_icon, View.VISIBLE);
            ImageLoader.load(context, bean.getImage(), (ImageView) adapterItem.getView(R.id.iv_news_icon), ImageLoader.options().placeholder(R.drawable.news_information_bg_default));
        }
        // Visibility is set on both branches because recycled row views keep the state of the row
        // they showed before.
        if (this.showInstitution) {
            this.adapterItem.setText(R.id.tv_institution, bean.getMedia());
            this.adapterItem.setVisibility(R.id.tv_institution, View.VISIBLE);
        } else {
            this.adapterItem.setVisibility(R.id.tv_institution, View.GONE);
        }

        adapterItem.setOnClickListener(R.id.ll_item_news, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("newsId", bean.getId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Read when the row is clicked, so the most recent setType value is what gets
                // sent.
                intent.putExtra("type", NewsGeneralItem.this.type);
                NewsGeneralItem.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public void onRecycle() {

    }

}
