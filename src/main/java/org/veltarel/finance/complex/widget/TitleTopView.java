/*
 * A header row that inflates item_title_top and exposes setters for its title and subtitle text
 * and for the visibility of its "more" view. Callers set the content after construction.
 */
package org.veltarel.finance.complex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.veltarel.finance.complex.R;

public class TitleTopView extends RelativeLayout {


    private TextView titleView;
    private TextView subTitleView;
    private TextView moreView;
    private View rootView;


    public TitleTopView(Context context) {
        this(context, null);
    }

    public TitleTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added, so the root's own layout attributes are
        // dropped and RelativeLayout's default params are used.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_title_top, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        subTitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
        moreView = (TextView) rootView.findViewById(R.id.iv_more);

        addView(rootView);
    }

    public void setTvMainTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTvSubTitle(String title) {
        this.subTitleView.setText(title);
    }

    /**
     * true hides the "more" view completely with GONE, freeing its space; false makes it visible.
     */
    public void setRightGone(boolean isGone) {
        if (isGone) {
            moreView.setVisibility(GONE);
        } else {
            moreView.setVisibility(VISIBLE);
        }
    }

}
