/*
 * A keyboard panel inflated from a layout whose four rows hold the keys. The delete and empty keys
 * get a typeface loaded from an asset font, and their text comes from string resources. Every
 * direct child of the four rows gets this view as its click listener. onClick forwards each
 * TextView key with a String tag to the inner listener set through
 * setOnKeyBoardInnerClickListener, which decides what the tag means.
 */
package org.ellalix.widget.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.R;

public class KeyBoardCharView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Null until a listener is set, and clicks that arrive before then are dropped.
     */
    private KeyBoardInnerClickListener innerClickListener;
    public KeyBoardCharView(Context context) {
        super(context);
        initView(context, null);
    }

    public KeyBoardCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setOnKeyBoardInnerClickListener(KeyBoardInnerClickListener listener) {
        innerClickListener = listener;
    }
    private void initView(Context context, AttributeSet attrs) {
        // The typeface is loaded per instance and applied only to the delete and empty keys, so
        // the other keys keep the layout's font.
        Typeface typefaceIcon = Typeface.createFromAsset(context.getAssets(), "welnolin_deal.ttf");
        View.inflate(context, R.layout.layout_key_board_char, this);
        TextView keyDel = findViewById(R.id.tv_char30);
        TextView keyEmpty = findViewById(R.id.tv_char32);
        keyDel.setTypeface(typefaceIcon);
        keyEmpty.setTypeface(typefaceIcon);
        keyDel.setText(getResources().getString(R.string.icon_deal_ic_delet));
        keyEmpty.setText(getResources().getString(R.string.icon_deal_ic_long_empty));
        LinearLayout row1 = findViewById(R.id.ll_char1);
        LinearLayout row2 = findViewById(R.id.ll_char2);
        LinearLayout row3 = findViewById(R.id.ll_char3);
        LinearLayout row4 = findViewById(R.id.ll_char4);
        setChildClickListener(row1);
        setChildClickListener(row2);
        setChildClickListener(row3);
        setChildClickListener(row4);
    }

    /**
     * Only direct children are wired, so a key nested deeper inside a row never reaches onClick.
     * Null children are skipped.
     */
    private void setChildClickListener(LinearLayout parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (null != child) {
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Children without a String tag, or that are not TextViews, are ignored even though they
        // were given the listener.
        if (v.getTag() instanceof String) {
            if (null != innerClickListener) {
                if (v instanceof TextView) {
                    innerClickListener.onInnerClick((TextView) v);
                }
            }
        }
    }
}
