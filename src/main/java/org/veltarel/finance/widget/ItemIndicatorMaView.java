/*
 * Settings row for one moving-average line. It inflates its layout into itself and shows a colour
 * dot, a title, a period input and a checkbox. maType, read from XML attributes, picks the row's
 * default period and checked state and is the key under which the row is stored. savePreferences
 * writes the checkbox and the period, and reset and validateAndSave both end by calling it.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welnolin.middleware.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.utils.MathUtil;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.util.AppUtils;

public class ItemIndicatorMaView extends ConstraintLayout {

    private Context context;
    private CircleSetIndicatorView circleIndicator;
    private TextView titleView;
    private TradeRangeView rangeView;
    private CheckBox maCheckBox;
    private int defaultValue;  // 默认值
    /**
     * Which moving-average line this row edits, and the key savePreferences stores it under.
     */
    private int maType;
    private boolean defaultChecked = false;
    private View rootView;

    public ItemIndicatorMaView(Context context) {
        super(context);
        initViews(context);
    }

    public ItemIndicatorMaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Only this constructor reads the XML attributes. The other two leave maType, defaultValue
        // and defaultChecked at 0, 0 and false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.indicatorMa);
        View line = rootView.findViewById(org.veltarel.finance.quotes.R.id.v_line);

        boolean hasBottomLine = typedArray.getBoolean(org.veltarel.finance.quotes.R.styleable.indicatorMa_hasBottomLine, true);
        maType = typedArray.getInt(org.veltarel.finance.quotes.R.styleable.indicatorMa_maType, 1);
        // Maps maType to its default period. Types 1 to 3 (5, 10, 20) start checked, types 4 to 8
        // (30 up to 500) start unchecked, and any other type keeps period 0.
        switch (maType) {
            case 1:
                defaultValue = 5;
                defaultChecked = true;
                break;
            case 2:
                defaultValue = 10;
                defaultChecked = true;
                break;
            case 3:
                defaultValue = 20;
                defaultChecked = true;
                break;
            case 4:
                defaultValue = 30;
                break;
            case 5:
                defaultValue = 60;
                break;
            case 6:
                defaultValue = 120;
                break;
            case 7:
                defaultValue = 250;
                break;
            case 8:
                defaultValue = 500;
                break;
            default:
                break;
        }
        if (hasBottomLine) {
            line.setVisibility(VISIBLE);
            // The visibility change is also passed on to VdsAgent.
            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
        } else {
            line.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(line, View.GONE);
        }
        typedArray.recycle();
    }

    public ItemIndicatorMaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        this.context = context;
        // Inflates with attachToRoot true, so the children are added to this view and rootView is
        // this view itself.
        rootView = LayoutInflater.from(context).inflate(org.veltarel.finance.quotes.R.layout.item_indicator_ma, this, true);
        circleIndicator = rootView.findViewById(org.veltarel.finance.quotes.R.id.circle_mark);
        titleView = rootView.findViewById(org.veltarel.finance.quotes.R.id.tv_title);
        rangeView = rootView.findViewById(org.veltarel.finance.quotes.R.id.rang_view);
        maCheckBox = rootView.findViewById(org.veltarel.finance.quotes.R.id.cb_ma);
    }


    /**
     * Only fills the widgets. Nothing is saved until savePreferences, reset or validateAndSave
     * runs.
     */
    public void setData(int mColor, String mTitle, String rangeVal, boolean isChecked) {
        circleIndicator.setColor(mColor);
        titleView.setText(mTitle);
        rangeView.setInputText(rangeVal);
        maCheckBox.setChecked(isChecked);
    }

    /**
     * Stores the checkbox state and the parsed period under maType with no range check;
     * validateAndSave is where the check happens.
     */
    public void savePreferences(){
        boolean isChecked = maCheckBox.isChecked();
        Preferences.getInstance(context).setSmaChecked(maType, isChecked);
        Preferences.getInstance(context).setSmaPeriodsCount(maType, MathUtil.parseIntOrZero(rangeView.getInputText()));
    }

    public boolean getChecked(){
        return maCheckBox.isChecked();
    }

    /**
     * Restores this type's defaults and saves them at once, so a type outside 1 to 8 saves period
     * 0 unchecked.
     */
    public void reset() {
        maCheckBox.setChecked(defaultChecked);
        rangeView.setInputText("" + defaultValue);
        savePreferences();
    }

    /**
     * 验证保存
     */
    public boolean validateAndSave(){
        int periods = MathUtil.parseIntOrZero(rangeView.getInputText());
        // An unchecked row skips the 1 to 500 check and is saved as entered. A checked row with,
        // say, 0 or 501 returns false and saves nothing.
        if (maCheckBox.isChecked() && (periods < 1 || periods > 500)) {
            AppUtils.saveToPreferences(context, "输入值不在范围内");
            return false;
        }
        savePreferences();
        return true;
    }

}
