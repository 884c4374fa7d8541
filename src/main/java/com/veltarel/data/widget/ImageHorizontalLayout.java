/*
 * Builds a horizontal row of equal-width, tappable text buttons from a list of QuickEntryModel,
 * one per entry in list order. setDataList clears the row and passes a non-empty list to
 * addQuickEntries, which creates and styles each AutoTextView, adds it, then fixes its weight and
 * margin. The entry count sets the font size, the size cap and the gaps. Each button's background
 * is either a bitmap fetched from the entry's picture URL or a fallback drawable.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.model.QuickEntryModel;

import java.util.List;

import org.ellalix.img.ImageLoader;
import org.ellalix.img.transform.ImageTransform;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.util.NavigationHelper;
import org.veltarel.finance.view.AutoTextView;

/**
 * 功能描述：横排的配图按钮布局
 */
public class ImageHorizontalLayout extends LinearLayout {
    /**
     * Transform applied to every downloaded background bitmap; it is created once in setupLayout
     * and shared by all buttons.
     */
    private ImageTransform imageLoader;

    public ImageHorizontalLayout(Context context) {
        super(context);
        setupLayout();
    }


    public ImageHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public ImageHorizontalLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        setupLayout();
    }

    private void setupLayout() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        imageLoader = new ImageTransform(DensityUtils.dp2px(getContext(), 1f), 1);

    }

    /**
     * 动态添加TextView,根据 添加TextView的实际数量，设置它们的比例
     */

    public void setDataList(List<QuickEntryModel> mQuickEntryModels) {
        // Clearing first makes each call a full rebuild, so a null or empty list leaves the row
        // empty.
        this.removeAllViews();
        //设置数据源
        if (mQuickEntryModels != null && mQuickEntryModels.size() > 0) {
            addQuickEntries(mQuickEntryModels);
        }
    }

    /**
     * Appends to the current children without clearing them, and a null list throws
     * NullPointerException from size(). One or two entries use public_main_text with a 16 dp cap;
     * three or more switch to public_main_inferior_text with a 14 dp cap.
     */
    public void addQuickEntries(List<QuickEntryModel> quickEntries) {
        int num = quickEntries.size();
        float textSize = getContext().getResources().getDimension(R.dimen.public_main_text);
        int textSizeDp = 16;
        if (num > 2) {
            textSize = getContext().getResources().getDimension(R.dimen.public_main_inferior_text);
            textSizeDp = 14;
        }

        for (int i = 0; i < num; i++) {

            final AutoTextView autoTextView = new AutoTextView(getContext());
            autoTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.public_white_color_80));
            autoTextView.setTextSize(textSize);
            autoTextView.setMAX_SIZE(DensityUtils.dp2px(getContext(), textSizeDp));
            autoTextView.setMIN_SIZE(DensityUtils.dp2px(getContext(), 8f));
            autoTextView.setGravity(Gravity.CENTER);
            autoTextView.setPadding(DensityUtils.dp2px(getContext(), 2f), 0, DensityUtils.dp2px(getContext(), 2f), 0);//设置文字边距
            autoTextView.setTypeface(Typeface.DEFAULT_BOLD);
            autoTextView.setCustomTypeFace(Typeface.DEFAULT_BOLD);
            final QuickEntryModel entry = quickEntries.get(i);
            // The listener captures this entry's model, so each button reports the click to
            // VdsAgent and then opens its own getActionAnd() target as a "PAGE" link.
            autoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NavigationHelper.openUrl(getContext(), "PAGE", entry.getActionAnd(), null);
                }
            });
            autoTextView.setText(entry.getButtonName());

            //添加布局
            this.addView(autoTextView);
            // The view must be added first, because addView gives it default
            // LinearLayout.LayoutParams; before that getLayoutParams returns null and this cast
            // and the edits below would fail.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) autoTextView.getLayoutParams();
            // Zero width with weight 1 splits the space left after margins evenly among all
            // buttons.
            params.width = 0;
            params.weight = 1;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Only buttons after the first get a left margin: 8 dp when there are two buttons, 6
            // dp when there are three or more. For three entries that is 12 dp of gaps, and the
            // rest of the width is split into thirds.
            if (num > 1 && i > 0) {
                if (num < 3) {
                    params.setMargins(DensityUtils.dp2px(getContext(), 8f), 0, 0, 0);
                } else {
                    params.setMargins(DensityUtils.dp2px(getContext(), 6f), 0, 0, 0);
                }

            }

            autoTextView.setLayoutParams(params);

            // With a URL the bitmap loads asynchronously and becomes the background only when
            // ready, so the button has no background until then. A null or empty URL sets the
            // bg_rate_decision_img_card drawable at once.
            final String image = entry.getPictureUrl();
            LogUtils.error("entryImage",image);
            if (!TextUtils.isEmpty(image)) {
                ImageLoader.loadBitmap(getContext(), image, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        autoTextView.setBackground(new BitmapDrawable(ImageHorizontalLayout.this.getContext().getResources(), bitmap));
                    }
                }, ImageLoader.defaultOptions().transform(imageLoader));

            } else {
                autoTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rate_decision_img_card));
            }
        }
    }

}
