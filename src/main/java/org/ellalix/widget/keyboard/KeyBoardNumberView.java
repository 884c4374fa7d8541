/*
 * A number keyboard panel that inflates its layout and gives the delete and empty keys an asset
 * typeface, with icon text from string resources. It listens to clicks on every direct child of
 * the cl_number container. Clicked TextView keys with a String tag are forwarded unchanged to the
 * inner listener.
 */
package org.ellalix.widget.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.R;

public class KeyBoardNumberView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Null until the host registers a listener, and clicks are dropped until then.
     */
    private KeyBoardInnerClickListener innerClickListener;
    public KeyBoardNumberView(Context context) {
        super(context);
        initView(context, null);
    }

    public KeyBoardNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setOnKeyBoardInnerClickListener(KeyBoardInnerClickListener listener) {
        innerClickListener = listener;
    }

    private void initView(Context context, AttributeSet attrs) {
        Typeface typefaceIcon = Typeface.createFromAsset(context.getAssets(), "welnolin_deal.ttf");
        View.inflate(context, R.layout.layout_key_board_numer, this);
        TextView keyDel = findViewById(R.id.key_num_delete);
        TextView keyEmpty = findViewById(R.id.key_empty);
        keyDel.setTypeface(typefaceIcon);
        keyEmpty.setTypeface(typefaceIcon);
        keyDel.setText(getResources().getString(R.string.icon_deal_ic_delet));
        keyEmpty.setText(getResources().getString(R.string.icon_deal_ic_empty));
        ConstraintLayout cl_number = findViewById(R.id.cl_number);
        setChildClickListener(cl_number);
    }

    /**
     * Only direct children of cl_number are wired, so keys inside nested groups would not respond.
     */
    private void setChildClickListener(ConstraintLayout parent) {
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

        // No tag is interpreted here. The checks only filter out untagged or non-TextView
        // children, and the meaning of a tag is left to the listener.
        if (v.getTag() instanceof String) {
            if (null != innerClickListener) {
                if (v instanceof TextView) {
                    innerClickListener.onInnerClick((TextView) v);
                }
            }
        }
    }
}
