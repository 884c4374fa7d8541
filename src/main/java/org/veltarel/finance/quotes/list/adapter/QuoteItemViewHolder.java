/*
 * Binds one QuotesBean into a quote list row. It shows the name, the optional code, the price
 * chosen by SettingData, the change and the percent change, and colours them by the sign of the
 * change. The red/green scheme comes from SettingData.isColor and is reloaded only when that
 * setting flips, which colorState tracks. Each bind stores the row's price by name, so a later
 * bind with a different price can flash a small icon through blinkView. onViewCreated must run
 * before bind, because bind uses the views it caches.
 */
package org.veltarel.finance.quotes.list.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.view.AutoTextView;

import cn.feng.skin.manager.loader.SkinManager;

public class QuoteItemViewHolder implements ItemBinder<QuotesBean> {
    private final Typeface typeface;
    /**
     * Holds the price recorded at the last bind, keyed by item name and kept per holder instance.
     * If the name is missing, this is a first bind and no flash is shown.
     */
    private final ArrayMap<String, Double> lastPriceMap;
    private final ArrayMap<String, Boolean> upBlinkMap;
    private final ArrayMap<String, Boolean> downBlinkMap;
    private final Context context;
    private final int neutralColor;
    private final QuotePrefs searchHistoryStore;
    private TextView kindView;
    private AutoTextView kindNameView;
    private TextView marginView;
    private TextView marginPercentView;
    private ImageView floatIcon;
    private AutoTextView sellPriceView;
    private int upBgRes;
    private int downBgRes;

    private int upTextColor;
    private int downTextColor;
    private Drawable neutralBg;
    private View lineView;
    private int margin16;
    private int margin28;
    private int position;
    /**
     * -1 means no scheme has been loaded yet, 0 means the isColor scheme is loaded and 1 means the
     * other scheme. applySkinColors returns early when the state already matches.
     */
    private int colorState = -1;
    private Drawable upDrawable;
    private Drawable downDrawable;


    public QuoteItemViewHolder(Context context, int position) {
        margin16 = DensityUtils.dp2px(AppContextHolder.getAppContext(), 16);
        margin28 = DensityUtils.dp2px(AppContextHolder.getAppContext(), 28);
        this.context = context;
        neutralColor = SkinManager.getInstance().getColor(R.color.quote_gray_color);
        neutralBg = SkinManager.getInstance().getDrawable(R.drawable.quote_corner_bg_gray);   //中性字体背景
        // The font is loaded from assets once per holder. onViewCreated then applies it to the
        // price and change views.
        typeface = Typeface.createFromAsset(context.getAssets(), "koudai_mid_black.ttf");
        lastPriceMap = new ArrayMap<>();
        upBlinkMap = new ArrayMap<>();
        downBlinkMap = new ArrayMap<>();
        this.position = position;
        searchHistoryStore = QuotePrefs.getInstance(context);

    }

    @Override
    public int getViewType() {
        return R.layout.item_layout_industry_quote;
    }

    /**
     * Looks up and caches the row's child views once, and applies the custom typeface to the
     * numeric fields.
     */
    @Override
    public void onViewCreated(View view) {
        kindNameView = (AutoTextView) view.findViewById(R.id.tv_kind_name);
        kindView = (TextView) view.findViewById(R.id.tv_kind);
        sellPriceView = (AutoTextView) view.findViewById(R.id.tv_sell_price);
        marginView = (TextView) view.findViewById(R.id.tv_margin);
        marginPercentView = (TextView) view.findViewById(R.id.tv_margin_percent);
        floatIcon = (ImageView) view.findViewById(R.id.iv_float);
        sellPriceView.setTypeface(typeface);
        sellPriceView.setCustomTypeFace(typeface);
        marginView.setTypeface(typeface);
        marginPercentView.setTypeface(typeface);
        lineView = view.findViewById(R.id.view_line);
    }

    /**
     * With isColor true, rises use red text and falls use green; otherwise the two are swapped.
     * upDrawable and downDrawable hold the opposite hue to the text colour of the same name. bind
     * compensates by giving a positive percent downDrawable, so in both branches the badge and the
     * text share a hue.
     */
    private void applySkinColors(Context context) {
        if (SettingData.getInstance(context).isColor()) {
            if (colorState == 0) {
                return;
            }
            colorState = 0;
            upTextColor = context.getResources().getColor(R.color.public_red_text_color);
            upBgRes = R.drawable.bg_quotes_list_red_bg;
            downTextColor = context.getResources().getColor(R.color.public_green_text_color);
            downBgRes = R.drawable.bg_quotes_list_green_bg;
            upDrawable = ContextCompat.getDrawable(context, R.drawable.quote_corner_bg_green); //下跌字体背景
            downDrawable = ContextCompat.getDrawable(context, R.drawable.quote_corner_bg_red); //上涨字体背景
        } else {
            if (colorState == 1) {
                return;
            }
            colorState = 1;
            downTextColor = context.getResources().getColor(R.color.public_red_text_color);
            upTextColor = context.getResources().getColor(R.color.public_green_text_color);
            upBgRes = R.drawable.bg_quotes_list_green_bg;
            downBgRes = R.drawable.bg_quotes_list_red_bg;
            upDrawable = ContextCompat.getDrawable(context, R.drawable.quote_corner_bg_red);
            downDrawable = ContextCompat.getDrawable(context, R.drawable.quote_corner_bg_green);
        }
    }

    @Override
    public void bind(Object holder, QuotesBean item, int position) {
        lineView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(lineView, View.VISIBLE);
        applySkinColors(context);
        kindNameView.setText(item.name);

        if (!TextUtils.isEmpty(item.code)) {
            kindView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(kindView, View.VISIBLE);
            kindView.setText(item.code);
        } else {
            kindView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(kindView, View.GONE);
        }

        // -1.0 marks that there is no previous price. The flash checks below need last != -1.0, so
        // a quote is never flashed the first time it is bound.
        Double last = -1.0;
        if (lastPriceMap.containsKey(item.getName())) {
            Double tmp = lastPriceMap.get(item.getName());
            if (tmp != null)
                last = tmp;
        }

        sellPriceView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        int priceType = SettingData.getInstance(context).getShowPriceType();
        double price = SettingData.getPriceDouble(item, priceType);
        String priceString = SettingData.getPriceString(item, priceType);


        // A quote with no positive price still shows its price string when its id is in the
        // preference list; otherwise it shows "--".
        if (price > 0 || QuoteUtils.isInPreferenceList(item.getId(), context)) {
            sellPriceView.setText(priceString);
        } else {
            sellPriceView.setText("--");
        }
        if (item.getMarginDouble() > 0) { //margin>0
            sellPriceView.setTextColor(upTextColor);
            marginView.setTextColor(upTextColor);
            marginView.setText("+" + item.marginString);
            // The icon flashes only when a previous price exists and differs from the current one.
            // For example, last 10.5 and now 10.6 shows and blinks the up background, while last
            // equal to price hides the icon.
            if (price != last && last != -1.0) {
                floatIcon.setVisibility(View.VISIBLE);
                floatIcon.setBackground(ContextCompat.getDrawable(context, upBgRes));
                blinkView(floatIcon);
            } else {
                floatIcon.setVisibility(View.GONE);
            }
        } else if (item.getMarginDouble() < 0) { //margin<0
            sellPriceView.setTextColor(downTextColor);
            marginView.setText(item.marginString);
            marginView.setTextColor(downTextColor);
            if (price != last && last != -1.0) {
                floatIcon.setVisibility(View.VISIBLE);
                floatIcon.setBackground(ContextCompat.getDrawable(context, downBgRes));
                blinkView(floatIcon);
            } else {
                floatIcon.setVisibility(View.GONE);
            }
        } else {
            // A zero change hides the flash icon even if the price moved, and shows fixed neutral
            // text "0.00".
            floatIcon.setVisibility(View.GONE);
            sellPriceView.setTextColor(neutralColor);
            marginView.setTextColor(neutralColor);
            marginView.setText("0.00");
        }
        // The percent string has its "%" removed, is formatted to two decimals and gets "%" added
        // back. Positive values also get a "+" prefix.
        if (item.getMarginPercentDouble() > 0) {
            marginPercentView.setBackground(downDrawable);
            marginPercentView.setText("+" + MathUtil.formatTwoDecimals(item.getMarginPercent().replace("%", "")) + "%");
        } else if (item.getMarginPercentDouble() < 0) {
            marginPercentView.setBackground(upDrawable);
            marginPercentView.setText(MathUtil.formatTwoDecimals(item.getMarginPercent().replace("%", "")) + "%");
        } else {
            marginPercentView.setBackground(neutralBg);
            marginPercentView.setText("0.00%");
        }
        // The price is stored only after the comparisons above, so the next bind compares against
        // this bind's price. Items that share a name share one entry.
        lastPriceMap.put(item.getName(), price);

    }


    // 闪白
    private void blinkView(ImageView view) {
        // If isNightMode() is true, one fade runs from 0.4 to 0 over 1200 ms. Otherwise the view fades in to
        // 0.5 over 200 ms, then out over 1000 ms, 1200 ms in total.
        if (SkinManager.getInstance().isNightMode()) {
            // Each call builds a new AnimatorSet. Both branches end at alpha 0, so the icon stays
            // VISIBLE but transparent until the next bind changes it.
            AnimatorSet alphaSet = new AnimatorSet();
            ObjectAnimator alphaAnimatorFulsh = ObjectAnimator.
                    ofFloat(view, "alpha", 0.4f, 0f)
                    .setDuration(1200);
            alphaSet.play(alphaAnimatorFulsh);
            alphaSet.start();
        } else {
            AnimatorSet alphaSet = new AnimatorSet();
            ObjectAnimator alphaAnimator = ObjectAnimator.
                    ofFloat(view, "alpha", 0f, 0.5f)
                    .setDuration(200);
            ObjectAnimator alphaAnimatorFulsh = ObjectAnimator.
                    ofFloat(view, "alpha", 0.5f, 0f)
                    .setDuration(1000);
            // before() chains the sets, so the 1000 ms fade-out starts only after the 200 ms
            // fade-in ends.
            alphaSet.play(alphaAnimator).before(alphaAnimatorFulsh);
            alphaSet.start();
        }
    }

    /**
     * Holds nothing per item that needs releasing when the row is recycled.
     */
    @Override
    public void onRecycle() {

    }
}
