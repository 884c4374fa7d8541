/*
 * Builds a ScrollView that holds a vertical column of single-select buttons, one for each
 * ';'-separated entry of the SegmentButton buttonContent attribute. buildButtons replaces the
 * child with a new LinearLayout of buttons. Each button gets a state-list background whose fill
 * follows the selected state, and a text size fitted to the view's width. onMeasure rebuilds the
 * buttons whenever the width changes and then reapplies selectedIndex, because a rebuild always
 * selects the first button. A click selects the clicked button (bold, press text colour),
 * deselects the rest and reports the index and button to the listener. The colour and size setters
 * only store values, and they show up after the next refreshButtons.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import org.veltarel.finance.quotes.R;

public class VerticalScrollButton extends ScrollView implements View.OnClickListener {
    private ArrayList<Button> buttons;//button集合
    private int normalFillColor;//按钮的填充色
    private int pressFillColor;//按钮的按压背景色
    private int strokeColor;//边框的颜色
    private int strokeWidth;//边框的宽度
    private int textNormalColor;//按钮正常时的文字颜色
    private int textPressColor;//按钮按压的文字颜色
    private float roundRadius;//按钮的圆角度数
    private float buttonHeight;//按钮的高度
    private float textSize;//按钮文字的大小
    /**
     * The default is a no-op, so onClick can call the listener before one is set; a listener
     * passed to setOnCheckedChangeListener must not be null, or each later click throws.
     */
    public OnButtonCheckedListener listener = new OnButtonCheckedListener() {
        @Override
        public void onButtonChecked(int position, Button b) {

        }
    };//按钮点击监听
    private Context context;
    private int selectedIndex = 0;
    /**
     * Last width in px seen by onMeasure; it is 0 until the first measure, and while it is 0
     * fitTextSize returns text size 0.
     */
    private float measuredWidth;
    private String[] contentStr;

    /**
     * This constructor reads no attributes: contentStr stays null, and colours, sizes and
     * buttonHeight stay 0, so buildButtons adds no buttons until setContentStr and refreshButtons
     * are called.
     */
    public VerticalScrollButton(Context context) {
        super(context);
        this.context = context;
    }

    public VerticalScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentButton);
        this.textPressColor = ta.getColor(R.styleable.SegmentButton_textPressColor, 0xffffffff);
        this.textNormalColor = ta.getColor(R.styleable.SegmentButton_textNormalColor, 0xff888888);
        this.strokeColor = ta.getColor(R.styleable.SegmentButton_allstrokeColor, 0xff0000ff);
        this.normalFillColor = ta.getColor(R.styleable.SegmentButton_normalFillColor, Color.TRANSPARENT);
        this.pressFillColor = ta.getColor(R.styleable.SegmentButton_pressFillColor, 0xff0000ff);
        // Read as a plain float with default 16; fitTextSize starts its Paint at this size, and
        // the result is applied to each button in dip.
        this.textSize = ta.getFloat(R.styleable.SegmentButton_textSize, 16);
        this.roundRadius = ta.getDimension(R.styleable.SegmentButton_roundRadius, dpToPx(5));
        // Stroke width and button height do not come from attributes; they are fixed at 1dp and
        // 28dp, converted to px by dpToPx.
        this.strokeWidth = (int) dpToPx(1);
        this.buttonHeight = dpToPx(28);
        setVerticalScrollBarEnabled(false);
        String str = ta.getString(R.styleable.SegmentButton_buttonContent);
        // For example, "1m;5m;15m" gives three buttons, and a missing or empty attribute gives
        // none.
        if (str != null && !"".equals(str)) {
            contentStr = str.split(";");
        } else {
            contentStr = new String[0];
        }
        ta.recycle();
        // At this point measuredWidth is 0, so the buttons get text size 0; onMeasure rebuilds
        // them with real sizes once it sees a width.
        buildButtons();
    }

    //按钮点击监听
    public void setOnCheckedChangeListener(OnButtonCheckedListener l){
        this.listener = l;
    }

    public String[] getContentStr() {
        return contentStr;
    }

    public void setContentStr(String[] contentStrs) {
        // This does not rebuild the buttons, so call refreshButtons afterwards; updateSelection
        // walks contentStr and needs one built button for each entry.
        this.contentStr = contentStrs;
    }

    //设置当前选择的位置，用于根据外部数据更改内部按钮状态
    public void setPosition(int position) {
        // An index outside the buttons leaves every button unselected but is still stored in
        // selectedIndex; the listener is not called.
        updateSelection(position);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public int getTextPressColor() {
        return textPressColor;
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getNormalFillColor() {
        return normalFillColor;
    }

    public void setNormalFillColor(int normalFillColor) {
        this.normalFillColor = normalFillColor;
    }

    public int getPressFillColor() {
        return pressFillColor;
    }

    public void setPressFillColor(int pressFillColor) {
        this.pressFillColor = pressFillColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getbuttonHeight() {
        return buttonHeight;
    }

    public void setbuttonHeight(float buttonHeight) {
        this.buttonHeight = buttonHeight;
    }

    public void refreshButtons(){
        buildButtons();
    }

    //设置按钮的样式
    private Drawable createButtonDrawable(int position, int state) {
        //设置不同状态时按钮的背景色
        GradientDrawable gd = new GradientDrawable();
        // Corner radii go in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // position 0 rounds only the top corners and position 2 only the bottom ones.
        gd.setStroke(strokeWidth, strokeColor);
        LayerDrawable ld = new LayerDrawable(new Drawable[] { gd });
        //设置边角的圆弧
        switch (position) {
            case 0:
                gd.setCornerRadii(new float[] { roundRadius, roundRadius,
                        roundRadius, roundRadius, 0f ,0f,0f, 0f });
                break;
            case 1:
                gd.setCornerRadii(new float[] { 0f, 0f,
                        0f, 0f, 0f ,0f, 0f, 0f  });
                    // A negative top inset of two stroke widths moves this layer's top border
                    // above the button's bounds, so between two buttons only the upper button's
                    // bottom border shows.
                    ld.setLayerInset(0, 0, -strokeWidth * 2, 0, 0);
                break;
            case 2:
                gd.setCornerRadii(new float[] { 0f, 0f,
                        0f, 0f, roundRadius,roundRadius, roundRadius, roundRadius });
                ld.setLayerInset(0, 0, -strokeWidth * 2, 0, 0);
                break;
        }
        // State 0 gets the normal fill and state 1 the press fill; any other value leaves the
        // shape without a fill colour.
        switch (state) {
            case 0:
                gd.setColor(normalFillColor);
                break;
            case 1:
                gd.setColor(pressFillColor);
                break;
        }
        return ld;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A rebuild happens only when the width changes; for example, the first 1080px measure
        // rebuilds, and later 1080px measures do nothing. setPosition follows because buildButtons
        // always selects index 0.
        if(measuredWidth != MeasureSpec.getSize(widthMeasureSpec)){
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            refreshButtons();
            setPosition(selectedIndex);
        }
    }

    //创建按钮的背景状态
    private Drawable createStateDrawable(int position) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = createButtonDrawable(position, 0);
        Drawable pressed = createButtonDrawable(position, 1);
        // StateListDrawable uses the first state set that matches, and the empty set matches
        // everything, so it must come last. The "pressed" fill is tied to the selected state, not
        // the pressed state.
        bg.addState(new int[]{android.R.attr.state_selected}, pressed);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    //像素转化
    private float dpToPx(float dp) {
        // Uses densityDpi / 160 as the scale; for example, at 480 dpi the factor is 3, so 28dp
        // becomes 84px.
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
        return px;
    }

    //根据文本个数绘制相应数量的Buttons
    private void buildButtons() {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        // With null content the method returns before removeAllViews, so the earlier buttons stay,
        // and the new layout is dropped.
        if (contentStr == null)
            return;
        removeAllViews();
        if (buttons == null)
            buttons = new ArrayList<>();
        else {
            buttons.clear();
        }
        for (int i = 0, length = contentStr.length; i < length; i++) {
            Button button = new Button(context);
            button.setBackgroundDrawable(createStateDrawable(0));
            // The first button is always selected after a build, whatever selectedIndex holds;
            // callers reapply the selection through setPosition.
            if (i == 0) {
                button.setBackgroundDrawable(createStateDrawable(0));
                button.setSelected(true);
                button.setTextColor(textPressColor);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (i == contentStr.length - 1) {
                button.setBackgroundDrawable(createStateDrawable(2));
                button.setSelected(false);
                button.setTextColor(textNormalColor);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                button.setBackgroundDrawable(createStateDrawable(1));
                button.setSelected(false);
                button.setTextColor(textNormalColor);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // The size is fitted in dp to the width in dp, truncated to int. While it is 0, the text size is 0.
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(contentStr[i], (int) (measuredWidth / getResources().getDisplayMetrics().density)));
            button.setSingleLine(true);
            button.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) buttonHeight);
            button.setLayoutParams(params);
            button.setPadding(0, 0, 0, 0);
            // The tag holds the button's index, and onClick reads it back to find the position.
            button.setTag(i);
            layout.addView(button);
            button.setOnClickListener(this);
            buttons.add(button);
        }
        addView(layout);
        for (int i = 0, length = contentStr.length; i < length; i++) {
            buttons.get(i).setText(contentStr[i]);
        }
    }

    //按钮点击监听接口
    public interface OnButtonCheckedListener {
        public void onButtonChecked(int idx, Button b);
    }

    //返回选择的Button位置
    public int getPosition() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tag is the boxed Integer index set in buildButtons.
        int i = (int) v.getTag();
        updateSelection(i);
        // Selection is updated before the callback, so getPosition inside the callback already
        // returns i.
        listener.onButtonChecked(i, buttons.get(i));
    }

    //根据选择位置更新按钮状态
    private void updateSelection(int index) {
        // selectedIndex is stored even when contentStr is null, so a later onMeasure rebuild can
        // reapply it.
        selectedIndex = index;
        if (contentStr == null)
            return;
        // The loop is bounded by contentStr but indexes into buttons, so both must come from the
        // same build.
        for (int i = 0; i < contentStr.length; i++) {
            if (index == i) {
                buttons.get(i).setSelected(true);
                buttons.get(i).setTextColor(textPressColor);
                buttons.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                buttons.get(i).setSelected(false);
                buttons.get(i).setTextColor(textNormalColor);
                buttons.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    //缩小文字大小直到文本宽度不超过给定宽度
    private float fitTextSize(String text, int width) {
        // A width of 0 or less returns 0 without measuring.
        float textSize = 0;
        if(width > 0){
            Paint paint = new Paint();
            paint.setTextSize(this.textSize);
            // The first check adds the width of one "Q" as spare room; the checks inside the loop
            // measure the text alone.
            float textWidth = paint.measureText(text) + paint.measureText("Q");
            textSize = this.textSize;
            // Shrinks one unit at a time; for example, starting at 16 with width 60, if the text
            // plus "Q" measures 70, it tries 15, then 14, and stops at the first size where the
            // text alone fits. If the size drops below 1 and the text still does not fit, the
            // result is 1.
            while (textWidth > width) {
                if (textSize < 1) {
                    textSize = 1;
                    break;
                } else {
                    textSize--;
                    paint.setTextSize(textSize);
                    textWidth = paint.measureText(text);
                }
            }
        }
        return textSize;
    }
}
