/*
 * Shows a drop-down list of text labels under a tapped view and reports which label was tapped, by
 * its text. show clears the container and refills it through fillLabels. fillLabels measures the
 * widest label with a 14dp paint and gives each row that width plus 16dp on each side. It adds one
 * centered TextView per label, with an inset divider between each pair of rows. The row whose
 * period equals selectedPeriod gets the blue color. Tapping a row calls the listener with the row
 * text and then dismisses the popup, and the back key also dismisses it.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cn.feng.skin.manager.loader.SkinManager;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;
import org.veltarel.finance.quotes.R;

/**
 * 标签选择弹出窗口控件
 */
public class LabelPopup implements View.OnClickListener {

    private Context context;
    private PopupWindow popupWindow;
    private OnLabelClickListener listener;
    private int selectedIndex;

    private View contentView;
    private LinearLayout labelContainer;

    /**
     * Reset to 0 on each fill, then grows by itemHeight per row and by 1 per divider, so three
     * labels give 3 * itemHeight + 2.
     */
    private int totalHeight = 0;
    private int contentWidth;//文字最大宽度+padding值
    private int padding;
    private Paint textPaint;
    private int itemHeight;


    public LabelPopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_analyse, null);
        labelContainer = (LinearLayout) contentView.findViewById(R.id.ll_labels);
        // The last argument makes the window focusable, which lets the back key reach the content
        // view's key listener below.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // Every row gets this fixed height, read once from the dimension resource.
        itemHeight = (int)context.getResources().getDimension(R.dimen.public_pop_item_height);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(AppUtils.dpToPx(context, 14));
        padding = AppUtils.dpToPx(context, 16);
    }


    public void show(View clickView, String[] labels, int xPos, int selectedPeriod) {
        if (this.popupWindow == null) return;

        labelContainer.removeAllViews();
        fillLabels(labels, selectedPeriod);

        // A negative offset of 4dp pulls the popup up so it slightly overlaps the bottom of the
        // anchor, while xPos shifts it sideways.
        int yOffset = -AppUtils.dpToPx(context, 4);
        popupWindow.showAsDropDown(clickView, xPos, yOffset);
        // Passes the same show call, with the same arguments, to the VdsAgent hook.
        VdsAgent.showAsDropDown(popupWindow, clickView, xPos, yOffset);
    }

    private void fillLabels(String[] labels, int selectedPeriod) {
        totalHeight = 0;
        // With null or empty labels the popup still opens, but the container is empty and
        // contentWidth keeps its value from the last fill.
        if (labels == null || labels.length <= 0) return;

        //测量内容宽度
        measureContentWidth(labels);

        int total = labels.length;
        for (int i = 0; i < total; i++) {
            // A row is highlighted when its label maps to the selected period, so several labels
            // that map to the same period would all be highlighted.
            addLabel(labels[i], ChartPeriodUtils.labelToPeriod(labels[i]) == selectedPeriod);
            if (i != total-1) {
                addDivider();
            }
        }

        // The container's width is set to match the rows, so that rows and dividers line up.
        labelContainer.getLayoutParams().width = contentWidth;
        labelContainer.setLayoutParams(labelContainer.getLayoutParams());
    }

    private void measureContentWidth(String[] labels) {
        float maxWidth = 0;
        for (String label : labels) {
            // Empty or null labels are skipped and do not count toward the width.
            if (!TextUtils.isEmpty(label) && maxWidth < textPaint.measureText(label)) {
                maxWidth = textPaint.measureText(label);
            }
        }

        // For example, a widest label of 50.7px with 32px padding gives (int)(50.7 + 64) = 114px;
        // the fraction is cut off.
        contentWidth = (int)(maxWidth + padding * 2);
    }

    private void addLabel(String text, boolean bold) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The bold flag only chooses the color, blue for the selected row and the skin's main text
        // color for the others, and does not change the typeface.
        tv.setTextColor(SkinManager.getInstance().getColor(bold ? R.color.public_blue_text_color: R.color.sk_main_text));
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, itemHeight);
        labelContainer.addView(tv, params);
        totalHeight += itemHeight;

    }

    private void addDivider() {
        View divider = LayoutInflater.from(context).inflate(R.layout.public_view_line, null);
        View lineView = divider.findViewById(R.id.v_line);
        // The cast requires the inflated line to sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)lineView.getLayoutParams();
        // The line is inset by padding on both sides, so with contentWidth 114 and padding 32 it
        // is 50px wide, starting at x = 32.
        params.width = contentWidth - padding * 2;
        params.leftMargin = padding;
        lineView.setLayoutParams(params);
        labelContainer.addView(divider);
        totalHeight += 1;
    }

    public void dismiss() {
        if (this.popupWindow == null || !popupWindow.isShowing()) return;
        popupWindow.dismiss();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the label rows are TextViews with this listener, so the text passed on is the label
        // itself.
        if (v instanceof TextView && listener != null) {
            listener.onLabelClick(((TextView)v).getText().toString());
        }
        dismiss();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public interface OnLabelClickListener {
        void onLabelClick(String label);
    }

}
