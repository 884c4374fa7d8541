/*
 * A pull-down header view whose inflated container starts at zero height and is resized through
 * setVisiableHeight. Bottom gravity keeps the content anchored to the bottom edge, so the bottom
 * of the content appears first as the height grows. An integer state and a last-updated text are
 * kept alongside. States 3 and 4 refresh the text, but the TextView only changes when
 * showLastUpdated is called.
 */
package org.ellalix.widget.pulltorefreshrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ellalix.widget.R;

public class RecycleViewHeader extends LinearLayout {
    private TextView lastUpdatedView;

    private String lastUpdatedText;
    protected LinearLayout headerContainer;//整个头部
    protected ConstraintLayout contentLayout;//头部容器

    private int state;
    private final int maxHeight = 180;

    public RecycleViewHeader(Context context) {
        super(context);
        // Starting at 0 means an early setState(0) returns without doing anything.
        state = 0;
        initView(context);

    }

    public RecycleViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = 0;
        initView(context);
    }

    protected void initView(Context context) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        if (headerContainer == null) {
            headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.public_recycler_header_view, null);
        }
        addView(headerContainer, lp);
        setGravity(Gravity.BOTTOM);

        // findViewById on this view searches the container added just above.
        contentLayout = (ConstraintLayout) findViewById(R.id.head_contentLayout);
        lastUpdatedView = (TextView) findViewById(R.id.head_lastUpdatedTextView);
        // Set here so that showLastUpdated, if called before any state 3 or 4, shows the time the
        // view was built.
        lastUpdatedText = "最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public ViewGroup getContentView() {
        return contentLayout;
    }

    /**
     * This is the measured content height, which is 0 before layout. It differs from
     * getVisiableHeight, which returns the container's params height.
     */
    public int getHeaderHeight() {
        return contentLayout.getHeight();
    }

    // states 3 and 4 refresh the last-updated time
    public void setState(int newState) {
        // Repeating the current state returns early, so a second setState(3) does not refresh the
        // timestamp.
        if (newState == state) return;

        if (newState == 3) {
            lastUpdatedText = "最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        } else if (newState == 4) {
            lastUpdatedText = "最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        }

        state = newState;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped, so -20 collapses the header to 0.
        if (height < 0)
            height = 0;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerContainer
                .getLayoutParams();
        layoutParams.height = height;
        headerContainer.setLayoutParams(layoutParams);

    }

    public int getVisiableHeight() {
        // Returns the last height set, not a measured size.
        return headerContainer.getLayoutParams().height;
    }


    public void onPullProgress(float mScrollPercent) {
        if (mScrollPercent < 0.58) {
        } else if (mScrollPercent == 0.58) {
        }
    }

    public void showLastUpdated() {
        lastUpdatedView.setText(lastUpdatedText);
    }

}
