/*
 * Hosts one of three keyboard panels at a time and turns their key clicks into delete or
 * text-input callbacks. Each panel reports its clicks here through the inner listener.
 * onInnerClick then either swaps the attached panel or forwards to the KeyBoardClickListener set
 * by setOnKeyBoardClickListener. Panels are created lazily and kept, so each one keeps its state,
 * such as letter case, across switches.
 */
package org.ellalix.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ellalix.log.LogUtils;

public class KeyBoardView extends FrameLayout implements KeyBoardInnerClickListener {
    private KeyBoardClickListener clickListener;
    private KeyBoardContentView contentView;
    private KeyBoardCharView charView;
    private KeyBoardNumberView numberView;
    /**
     * Saved in init because the panels are created later, outside the constructor.
     */
    private Context context;
    public KeyBoardView(Context context) {
        super(context);
        init(context, null);
    }
    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setBackgroundColor(Color.parseColor("#d2d5da"));
        // The number panel is the one shown first.
        showNumberView();
    }

    // Key tags: "3"/"4"/"5" switch layouts, "2" deletes, "1" inputs the key's text, "0" inputs a space
    @Override
    public void onInnerClick(TextView v) {
        if (v.getTag() instanceof String) {
            if (TextUtils.equals((String) v.getTag(), "3")) {
                LogUtils.debug("KeyBoardView::","checkOutContent");
                showContentView();
            } else if (TextUtils.equals((String) v.getTag(), "4")) {
                LogUtils.debug("KeyBoardView::","checkOutChar");
                showCharView();
            } else if (TextUtils.equals((String) v.getTag(), "5")) {
                LogUtils.debug("KeyBoardView::","checkOutNumber");
                showNumberView();
            } else if (TextUtils.equals((String) v.getTag(), "2")) {
                LogUtils.debug("KeyBoardView::","onDeleteClick");
                if (null != clickListener) {
                    clickListener.onDeleteClick();
                }
            } else if (TextUtils.equals((String) v.getTag(), "1")) {
                // The key's current text is sent, so after a case switch on the letter panel, "q"
                // arrives as "Q".
                LogUtils.debug("KeyBoardView::","onDeleteClick-content:\t--" + v.getText() + "--");
                if (null != clickListener) {
                    clickListener.onCharInput(v.getText());
                }
            } else if (TextUtils.equals((String) v.getTag(), "0")) {
                LogUtils.debug("KeyBoardView::","onDeleteClick-content:\t-- --");
                if (null != clickListener) {
                    clickListener.onCharInput(" ");
                }
            }
        }
    }

    /**
     * Creates the panel on first use and registers this view as its listener, and later calls
     * reuse the same instance. removeAllViews keeps exactly one panel attached. Without it,
     * re-adding the panel that is already shown would throw, because that view would still have
     * this parent.
     */
    private void showContentView() {
        if (null == contentView) {
            KeyBoardContentView view = new KeyBoardContentView(context);
            contentView = view;
            view.setOnKeyBoardInnerClickListener(this);
        }
        this.removeAllViews();
        this.addView(contentView);
    }

    /**
     * Same create-once-then-swap pattern as showContentView, applied to the char panel.
     */
    private void showCharView() {
        if (null == charView) {
            KeyBoardCharView view = new KeyBoardCharView(context);
            charView = view;
            view.setOnKeyBoardInnerClickListener(this);
        }
        this.removeAllViews();
        this.addView(charView);
    }

    /**
     * Same pattern for the number panel, which init shows first.
     */
    private void showNumberView() {
        if (null == numberView) {
            KeyBoardNumberView view = new KeyBoardNumberView(context);
            numberView = view;
            view.setOnKeyBoardInnerClickListener(this);
        }
        this.removeAllViews();
        this.addView(numberView);
    }

    /**
     * May be set at any time. Until it is, delete and input clicks are logged and dropped.
     */
    public void setOnKeyBoardClickListener(KeyBoardClickListener listener) {
        clickListener = listener;
    }


}
