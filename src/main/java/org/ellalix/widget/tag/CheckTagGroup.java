/*
 * Lays out tag chips left to right and wraps to a new line when the next chip would pass the right
 * padding. setTags clears the group and builds one TagView per GroupTagModule, storing the module
 * as the view's tag. Every chip shares one click listener. A click restyles the previous
 * selectedView as unchecked and the clicked chip as checked, then passes the chip's text and
 * module to the OnTagClickListener. onMeasure and onLayout run the same wrapping rule, so the
 * measured height matches the rows that are placed.
 */
package org.ellalix.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import org.ellalix.widget.R;

/**
 * 单选标签view
 */
public class CheckTagGroup extends ViewGroup {
    private boolean            showClose            = false;
    /**
     * Falls back to 0 when neither the XML attributes nor the default style supply atg_textColor.
     */
    private int                textColor;
    /**
     * These defaults are computed in field initializers, which run after the ViewGroup
     * constructor, so getResources already works here; the constructor uses them only as fallbacks
     * for missing attributes.
     */
    private float              defaultTextSize      = spToPx(13);
    private float              defaultHorizontalSpacing = dpToPx(17);
    private float              defaultVerticalSpacing   = dpToPx(8);
    private float              defaultHorizontalPadding = dpToPx(12);
    private float              defaultVerticalPadding   = dpToPx(3);
    /**
     * Spacing values are whole pixels truncated from the dimension, e.g. 17dp at density 2.625 is
     * 44.625px and becomes 44.
     */
    private int                horizontalSpacing;
    private int                verticalSpacing;
    private int                horizontalPadding;
    private int                verticalPadding;
    private TagClickListener   clickListener = new TagClickListener();
    private OnTagClickListener onTagClickListener;
    /**
     * addTagView sets this whenever it is null and setTags clears it first, so once any chip has
     * been added it points at a chip.
     */
    private TagView selectedView;

    /**
     * Non-static inner class, so setText reads the group's current textColor.
     */
    class TagView extends LinearLayout {

        private TextView textView;
        private Context  context;
        private boolean checked=false;

        public TagView(Context context) {
            this(context, null);
        }

        public TagView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        public void init(Context context) {
            this.context = context;
            // Inflating with this as root attaches the layout to the chip and returns the chip
            // itself, so tv_tag is looked up inside it.
            View view=inflate(context,R.layout.public_item_tag,this);
            textView=(TextView)view.findViewById(R.id.tv_tag);
        }

        public void setText(CharSequence text) {
            // Null or empty text returns before any change, leaving the layout's own text and
            // color in place.
            if (TextUtils.isEmpty(text)) {
                return;
            }
             textView.setText(text);
             textView.setTextColor(textColor);
        }

        public void setTextColor2(int color) {
            textView.setTextColor(color);
        }

        /**
         * Used when a chip is first added; clicks go through setTagChecked instead, which applies
         * backgrounds by resource id and uses a different unchecked background.
         */
        public void setChecked(boolean checked) {
            if (checked) {
                this.setBackground(SkinManager.getInstance().getDrawable(R.drawable.tr_corner_bg_tag_checked));
                textView.setTextColor(context.getResources().getColor(R.color.public_white_color));
            } else {
                this.setBackground(SkinManager.getInstance().getDrawable(R.drawable.tr_corner_bg_tag));
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
            }
        }

        public CharSequence getText() {
            return textView.getText();
        }
    }

    public CheckTagGroup(Context context) {
        this(context, null);
    }

    public CheckTagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tagGroupStyle);
    }

    public CheckTagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values come from the XML attributes first, then from the defStyleAttr theme attribute,
        // then from the TagGroup style; the finally block recycles the TypedArray even if a read
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagGroup, defStyleAttr, R.style.TagGroup);
        try {
            showClose = a.getBoolean(R.styleable.TagGroup_atg_show_close, showClose);
            textColor = a.getColor(R.styleable.TagGroup_atg_textColor, textColor);
            defaultTextSize = a.getDimension(R.styleable.TagGroup_atg_textSize, defaultTextSize);
            horizontalSpacing = (int) a.getDimension(R.styleable.TagGroup_atg_horizontalSpacing,
                                                     defaultHorizontalSpacing);
            verticalSpacing = (int) a.getDimension(R.styleable.TagGroup_atg_verticalSpacing, defaultVerticalSpacing);
            horizontalPadding = (int) a.getDimension(R.styleable.TagGroup_atg_horizontalPadding,
                                                     defaultHorizontalPadding);
            verticalPadding = (int) a.getDimension(R.styleable.TagGroup_atg_verticalPadding, defaultVerticalPadding);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured with the group's own specs before wrapping so the loop can read
        // their sizes; GONE children are measured but not placed in any line.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        // x is the running width of the current line including trailing spacing, y is the top of
        // the current line, and row is the tallest child on it.
        int lineCount = 1;
        int x = 0;
        int y = 0;
        int row = 0;
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if (child.getVisibility() != GONE) {
                // Example: width 300, no padding, spacing 17, chips 100 wide. x goes 0, 117, 234,
                // and the third chip gives 334 > 300, so it starts line two. A child wider than
                // the line wraps even when it comes first, which adds verticalSpacing above it.
                if (x + width > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    x = 0;
                    // The previous line's height plus verticalSpacing moves y down, and the
                    // wrapping child starts the new row height.
                    y += row + verticalSpacing;
                    row = height;

                    lineCount++;
                } else {
                    row = Math.max(row, height);
                }

                x += width + horizontalSpacing;
            }
        }
        // The top of the last line plus its tallest child plus the vertical padding; with no
        // visible children only the padding remains.
        int measurehHight = y + row + getPaddingTop() + getPaddingBottom();
        int measureWidth = sizeWidth;

        // Single line: use content width
        if (lineCount == 1) {
            // Includes the spacing added after the last chip, e.g. two 100px chips with spacing 17
            // and no padding give 234.
            measureWidth = x + getPaddingLeft() + getPaddingRight();
        }

        // An EXACTLY spec wins; for AT_MOST and UNSPECIFIED the computed content size is reported.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : measureWidth,
                             (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : measurehHight);
    }

    /**
     * Repeats the wrapping rule from onMeasure and places each child.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Positions start inside the left padding, so testing x + childWidth against width minus
        // the right padding is the same test onMeasure makes with x starting at 0.
        int x = paddingLeft;
        int y = paddingTop;

        int width = right - left;
        int effectiveWidth = width - getPaddingRight();
        int row = 0;

        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() != GONE) {
                if (x + childWidth > effectiveWidth) {
                    x = paddingLeft;
                    y = y + row + verticalSpacing;
                    row = childHeight;
                } else {
                    row = Math.max(row, childHeight);
                }
                // Each child keeps its measured size and is placed at the top edge of its row.
                child.layout(x, y, x + childWidth, y + childHeight);
                x = x + childWidth + horizontalSpacing;
            }
        }
    }

    /**
     * 添加标签
     */
    public void setTags(ArrayList<GroupTagModule> tags) {
        // A null list leaves the current chips and selection unchanged.
        if(tags == null){
            return;
        }

        removeAllViews();
        // Cleared before re-adding so that the first new chip, or the last checked one, becomes
        // selectedView instead of a removed view.
        selectedView = null;
        for (GroupTagModule tag : tags) {
            // Each element must be non-null, since its tagName is read here and its checked flag
            // in addTagView.
            addTagView(tag.tagName, tag);
        }
    }

    /**
     * Only stored; TagView.setText reads it when later chips are created.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    protected void addTagView(CharSequence charSequence, GroupTagModule module) {
        TagView tagView = new TagView(getContext());
        tagView.setText(charSequence);
        tagView.setChecked(module.checked);
        // A checked tag becomes selectedView; otherwise the first tag added while no selection
        // exists does, so the first click unchecks it.
        if(selectedView == null || module.checked) {
            // When several modules are checked, each is drawn checked, but only the last one stays
            // selectedView.
            this.selectedView = tagView;
        }
        // The module stored as the view tag is what TagClickListener hands to onTagClickListener.
        tagView.setTag(module);
        tagView.setOnClickListener(clickListener);
        addView(tagView);
    }

    public float dpToPx(float dp) {
        // Scales by display density, e.g. 12dp at density 3 gives 36px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }

    public float spToPx(float sp) {
        // Also scaled by the user's font scale, so 13sp at density 2 and font scale 1.15 gives
        // 29.9px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get this plain LayoutParams, which carries width and height
        // but no margins.
        return new CheckTagGroup.LayoutParams(getContext(), attrs);
    }

    class TagClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The click is reported to VdsAgent before any restyling.
            VdsAgent.onClick(this, v);
            // The cast holds because this listener is attached only to TagViews, in addTagView.
            TagView currentTagView = (TagView)v;
            // Unchecking before checking means a click on the already selected chip leaves it
            // checked; selectedView is non-null here because a clickable chip was added through
            // addTagView.
            setTagChecked(selectedView, false);
            setTagChecked(currentTagView, true);
            selectedView = currentTagView;
            GroupTagModule tag = (GroupTagModule) currentTagView.getTag();
            if (null != onTagClickListener) {
                // The listener gets the chip's displayed text, which is the layout's own text if
                // tagName was empty.
                onTagClickListener.onTagClick(currentTagView.getText().toString(), tag);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * 设置标签的状态。
     *
     * @param tagView 标签
     * @param checked 选中状态
     */
    private void setTagChecked(TagView tagView, boolean checked) {
        // tagView must be non-null; the unchecked state uses the tr_tag_bg_color color as
        // background instead of the drawable that TagView.setChecked uses.
        if(checked){
            tagView.setBackgroundResource(R.drawable.tr_corner_bg_tag_checked);
            tagView.setTextColor2(getResources().getColor(R.color.public_white_color));
        }else{
            tagView.setBackgroundResource(R.color.tr_tag_bg_color);
            tagView.setTextColor2(SkinManager.getInstance().getColor(R.color.sk_main_text));
        }
    }


    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tagName, GroupTagModule groupTagModule);
    }
}
