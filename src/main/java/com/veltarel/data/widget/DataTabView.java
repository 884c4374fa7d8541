/*
 * Builds a horizontal row of text tabs from a list of strings and tracks which one is selected.
 * setData rebuilds the children and shows the first tab as selected; each tab's click handler
 * stores its index, notifies the optional TabSelectListener, then restyles every child so only the
 * clicked tab is bold with the checked background. getClickIndex reports the stored index.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;

import java.util.List;

import org.veltarel.finance.util.AppUtils;

public class DataTabView extends LinearLayout {
    private Context context;
    private TabSelectListener listener;

    /**
     * 0 after setData, then the index of the last tab clicked.
     */
    private int selectedIndex;

    public DataTabView(Context context) {
        super(context);
        init(context);
    }

    public DataTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor calls init, which stores the context that addTab uses to build
        // tabs.
        init(context);
    }

    public DataTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Old tabs are removed first, so child positions match the list positions each click handler
     * captures; an empty list leaves no tabs while selectedIndex is still 0.
     */
    public void setData(List<String> data) {
        removeAllViews();
        selectedIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            addTab(data.get(i), i);
        }
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * 获取当前点击的下标
     */
    public int getClickIndex(){
        return selectedIndex;
    }

    /**
     * Each tab starts unselected (sub-text colour, 10 dp side padding, wrapping width, full
     * height); index 0 is then given the selected style to agree with setData's reset.
     */
    private void addTab(String s, int index) {
        TextView tabTv = new TextView(context);
        tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.public_sub_text));
        tabTv.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        tabTv.setGravity(Gravity.CENTER);
        tabTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tabTv.setPadding(AppUtils.dpToPx(context, 10), 0, AppUtils.dpToPx(context, 10), 0);
        tabTv.setText(s);
        if (index == 0) {
            tabTv.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
            tabTv.setTypeface(Typeface.DEFAULT_BOLD);
            tabTv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.tab_background_checked));
        }
        tabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // selectedIndex always follows the clicked tab, so getClickIndex matches the
                // styling whether or not a listener is set.
                selectedIndex = index;
                // The listener is notified before the tabs are restyled.
                if (listener != null) {
                    listener.onTabSelected(index);
                }
                // Each child is cast to TextView, which holds because addTab is the only place
                // here that adds children.
                for (int i = 0; i < getChildCount(); i++) {
                    TextView tab = (TextView) getChildAt(i);
                    if (i == index) {
                        tab.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
                        tab.setTypeface(Typeface.DEFAULT_BOLD);
                        tab.setBackground(SkinManager.getInstance().getDrawable(R.drawable.tab_background_checked));
                    } else {
                        tab.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
                        tab.setTypeface(Typeface.DEFAULT);
                        tab.setBackground(null);
                    }
                }
            }
        });
        addView(tabTv);
    }

    public interface TabSelectListener {
        void onTabSelected(int index);
    }
    /**
     * Replaces any previous listener; null stops notifications, since the click handler checks for
     * it.
     */
    public void setListen(TabSelectListener listener) {
        this.listener = listener;
    }

}
