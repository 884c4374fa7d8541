/*
 * Shows a dropdown list of period labels under an anchor view, with an edit row below them. Each
 * call to show rebuilds the list: it clears the container, adds one 38dp TextView per label with a
 * divider between neighbours, and colours the label whose period equals selectLabel. Clicking a
 * label passes its text to the registered OnLabelClickListener, and clicking the edit row starts
 * CustomLableActivity. Either click dismisses the popup, and so does the back key.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.activity.CustomLableActivity;

public class TradeLabelPopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View contentView;
    private LinearLayout labelContainer;
    private OnLabelClickListener listener;
    /**
     * Running height of the list: itemHeight for each label plus 1 for each divider, reset at the
     * start of addLabels; for example, 3 labels give 3 × itemHeight + 2.
     */
    private int totalHeight = 0;
    private int itemHeight;

    private Activity activity;

    public TradeLabelPopup(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    private void initPopup() {
        itemHeight = AppUtils.dpToPx(activity, 38f);
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_trade_label_more, null);
        labelContainer = (LinearLayout) contentView.findViewById(R.id.ll_labels);
        contentView.findViewById(R.id.ll_edit).setOnClickListener(this);

        // The last argument makes the window focusable, which lets the content view's key listener
        // receive the back key.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener sees both the down and the up event of the back key; dismiss does
                // nothing when the popup is already hidden, so the second call has no effect.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 展示popup
     */
    public void show(View anchor, String[] labels, int selectLabel) {
        if (popupWindow == null) {
            return;
        }
        // Clearing first keeps labels from an earlier show from piling up.
        labelContainer.removeAllViews();
        addLabels(labels, selectLabel);
        // A negative y offset pulls the popup 5dp up so it slightly overlaps the bottom of the
        // anchor.
        int offsetY = -DensityUtils.dp2px(activity.getApplicationContext(), 5);
        popupWindow.showAsDropDown(anchor, 0, offsetY);
        // VdsAgent gets the same anchor and offsets as the real show call.
        VdsAgent.showAsDropDown(popupWindow , anchor, 0, offsetY);

    }

    /**
     * 添加labels
     */
    private void addLabels(String[] labels, int selectLabel) {
        totalHeight = 0;
        // A null or empty array leaves only the edit row in the popup.
        if (labels != null && labels.length > 0) {
            for (int i = 0, length = labels.length; i < length; i++) {
                // selectLabel is compared with the period that ChartPeriodUtils derives from each
                // label, not with an index, so every label that maps to that period is coloured.
                addLabel(labels[i], ChartPeriodUtils.labelToPeriod(labels[i]) == selectLabel);
                // Dividers go only between labels; for example, 3 labels get 2 dividers.
                if (i != length - 1) {
                    addDivider();
                }
            }
        }
    }

    /**
     * 添加tabLabel
     */
    private void addLabel(String label, boolean checked) {
        TextView labelTv = new TextView(activity);
        labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelTv.setTextColor(checked ? cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_blue_text_color) : cn.feng.skin.manager.loader.SkinManager.getInstance()
                .getColor(R.color.sk_main_text));
        labelTv.setText(label);
        labelTv.setGravity(Gravity.CENTER);
        // Labels and the edit row share this listener, and onClick tells them apart by view type.
        labelTv.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , itemHeight);
        labelContainer.addView(labelTv, layoutParams);
        totalHeight += itemHeight;
    }


    private void addDivider() {
        View lineView = LayoutInflater.from(activity).inflate(R.layout.public_view_line, null);
        View dv = lineView.findViewById(R.id.v_line);
        // The cast requires v_line's parent in public_view_line to be a FrameLayout, because a
        // child's layout params come from its parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dv.getLayoutParams();
        params.leftMargin = (int) activity.getResources().getDimension(R.dimen.public_main_padding);
        params.rightMargin = (int) activity.getResources().getDimension(R.dimen.public_main_padding);
        dv.setLayoutParams(params);
        labelContainer.addView(lineView);
        totalHeight += 1;
    }

    /**
     * popup消失
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the label TextViews and the ll_edit view are given this listener, so any view that
        // is not a TextView is handled as the edit row.
        if (v instanceof TextView) {
            if (listener != null) {
                listener.onLabelClick(((TextView) v).getText().toString());
            }
        } else {
            // 编辑按钮，跳转到编辑界面
            Intent intent = new Intent();
            intent.setClassName(activity, CustomLableActivity.class.getName());
            activity.startActivity(intent);

        }

        // The popup closes after every click, whether the target was a label or the edit row.
        dismiss();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public interface OnLabelClickListener {
        public void onLabelClick(String label);
    }
}
