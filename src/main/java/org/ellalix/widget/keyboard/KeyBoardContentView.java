/*
 * A letter keyboard panel that inflates a four-row layout and styles the shift, delete and empty
 * keys with an asset typeface and icon strings. It makes itself the click listener of every direct
 * child of the rows. Clicking a key tagged "UPPER" or "LOWER" first re-cases every key tagged "1"
 * and then flips that tag, so the case state lives in the key's tag. Any TextView key with a
 * String tag is then passed to the inner listener.
 */
package org.ellalix.widget.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.R;

public class KeyBoardContentView extends ConstraintLayout implements View.OnClickListener {
    private KeyBoardInnerClickListener innerClickListener;
    /**
     * Kept as a field because onClick updates its text and background on every case switch.
     */
    private TextView shiftKey;
    /**
     * Held so the case methods can walk the same rows that initView wired. They are assigned there
     * and must be non-null before any case switch runs.
     */
    private LinearLayout row1, row2, row3, row4;

    public KeyBoardContentView(Context context) {
        super(context);
        initView(context, null);
    }

    public KeyBoardContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setOnKeyBoardInnerClickListener(KeyBoardInnerClickListener listener) {
        innerClickListener = listener;
    }

    private void initView(Context context, AttributeSet attrs) {
        Typeface typefaceIcon = Typeface.createFromAsset(context.getAssets(), "welnolin_deal.ttf");
        View.inflate(context, R.layout.layout_key_board_content, this);
        shiftKey = findViewById(R.id.tv_text21);
        TextView keyDel = findViewById(R.id.tv_text30);
        TextView keyEmpty = findViewById(R.id.tv_text32);
        shiftKey.setTypeface(typefaceIcon);
        keyDel.setTypeface(typefaceIcon);
        keyEmpty.setTypeface(typefaceIcon);
        keyEmpty.setText(getResources().getString(R.string.icon_deal_ic_long_empty));
        shiftKey.setText(getResources().getString(R.string.icon_deal_ic_letter));
        keyDel.setText(getResources().getString(R.string.icon_deal_ic_delet));
        row1 = findViewById(R.id.ll_text1);
        row2 = findViewById(R.id.ll_text2);
        row3 = findViewById(R.id.ll_text3);
        row4 = findViewById(R.id.ll_text4);
        setChildClickListener(row1);
        setChildClickListener(row2);
        setChildClickListener(row3);
        setChildClickListener(row4);
    }

    private void setChildClickListener(LinearLayout parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (null != child) {
                child.setOnClickListener(this);
            }
        }
    }

    /**
     * Upper-cases all four rows. Keys with any tag other than "1" keep their text.
     */
    private void upperCaseAll() {
        upperCaseRow(row1);
        upperCaseRow(row2);
        upperCaseRow(row3);
        upperCaseRow(row4);
    }

    /**
     * Only TextView children whose String tag equals "1" and whose text is non-empty are changed,
     * so "q" becomes "Q". The text is replaced with a plain String, which drops any spans the old
     * text had.
     */
    private void upperCaseRow(LinearLayout row) {
        int count = row.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = row.getChildAt(i);
            if (null != child) {
                if (child.getTag() instanceof String) {
                    if (TextUtils.equals((String) child.getTag(), "1")) {
                        if (child instanceof TextView) {
                            TextView tv = (TextView) child;
                            if (!TextUtils.isEmpty(tv.getText().toString())) {
                                tv.setText(tv.getText().toString().toUpperCase());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of upperCaseRow with the same tag and emptiness checks, so "Q" becomes "q".
     */
    private void lowerCaseRow(LinearLayout row) {
        int count = row.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = row.getChildAt(i);
            if (null != child) {
                if (child.getTag() instanceof String) {
                    if (TextUtils.equals((String) child.getTag(), "1")) {
                        if (child instanceof TextView) {
                            TextView tv = (TextView) child;
                            if (!TextUtils.isEmpty(tv.getText().toString())) {
                                tv.setText(tv.getText().toString().toLowerCase());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lower-cases all four rows, undoing upperCaseAll for the keys tagged "1".
     */
    private void lowerCaseAll() {
        lowerCaseRow(row1);
        lowerCaseRow(row2);
        lowerCaseRow(row3);
        lowerCaseRow(row4);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Trace: a key tagged "UPPER" is clicked, so keys "a" and "b" become "A" and "B", the tag
        // turns to "LOWER", and the shift key shows the other icon and background. The next click
        // on that key reverses all three.
        if (v.getTag() instanceof String) {
            if (TextUtils.equals((String) v.getTag(), "UPPER")) {
                upperCaseAll();
                // Flipping the tag after re-casing sends the next click to the other branch.
                // Without it, every press would upper-case again.
                v.setTag("LOWER");
                shiftKey.setText(getResources().getString(R.string.icon_deal_ic_upper));
                shiftKey.setBackground(getResources().getDrawable(R.drawable.zd_bg_key_item_letter));
            } else if (TextUtils.equals((String) v.getTag(), "LOWER")) {
                lowerCaseAll();
                v.setTag("UPPER");
                shiftKey.setText(getResources().getString(R.string.icon_deal_ic_letter));
                shiftKey.setBackground(getResources().getDrawable(R.drawable.zd_bg_key_item_upper));
            }
            // This is reached for every String-tagged key, case toggles included. A toggle arrives
            // with its new tag "LOWER" or "UPPER", which KeyBoardView's onInnerClick has no branch
            // for, so it inputs nothing.
            if (null != innerClickListener) {
                if (v instanceof TextView) {
                    innerClickListener.onInnerClick((TextView) v);
                }
            }
        }
    }
}
