/*
 * Turns one course entry into a list row: the title goes into the text view, the icon is chosen
 * from the file type, and a tap opens the course content as an H5 page through a service looked up
 * with ARouter. The Context passed in at construction is kept for that tap handler, and the row
 * layout id also serves as the view type.
 */
package com.veltarel.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.news.R;
import com.veltarel.news.model.NewsCourseItemBean;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.arouter.h5.H5IProvider;

public class CourseItemBinder implements ItemBinder<NewsCourseItemBean> {
    private Context context;

    public CourseItemBinder(Context pContext) {
        this.context = pContext;
    }

    @Override
    public int getViewType() {
        return R.layout.news_course_item;
    }

    @Override
    public void onViewCreated(View item) {

    }

    @Override
    public void bind(Object holder, final NewsCourseItemBean bean, int position) {
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem)holder;
        item.setText(R.id.tv_desc, bean.getCourseTitle());
        // TextUtils.equals accepts null, so a null file type or any value other than "video", such
        // as "pdf", gets the HTML icon.
        if (TextUtils.equals(bean.getFileType(), "video")){
            item.setImageResource(R.id.iv_logo, R.drawable.ic_news_video);
        }else{
            item.setImageResource(R.id.iv_logo, R.drawable.ic_news_html);
        }
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // ARouter returns null when no H5IProvider is registered, and the tap then does
                // nothing. The course title becomes the page title and the course content is what
                // gets opened.
                H5IProvider provider = ARouter.getInstance().navigation(H5IProvider.class);
                if (provider != null) {
                    provider.openH5(context, bean.getCourseTitle(), bean.getCourseContent());
                }
            }
        });
    }

    @Override
    public void onRecycle() {

    }
}
