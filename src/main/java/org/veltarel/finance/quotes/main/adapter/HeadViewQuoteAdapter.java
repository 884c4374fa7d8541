/*
 * Binds a list of quote beans into tiles of a three-column RecyclerView. An item with itemType -1
 * shows an "add" tile that opens CustomQuoteEditActivity, and every other item shows its name,
 * price and change. Binds with an empty payload attach click listeners and data, while payload
 * binds only refresh the quote values. lastPrices keeps the last price shown per quote, and when a
 * later bind shows a different price the change icon flashes in the up or down colour. Up and down
 * colours are read again from settings on every quote bind.
 */
package org.veltarel.finance.quotes.main.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.model.GlobalState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.list.fragment.CustomQuoteEditActivity;
import org.veltarel.finance.view.AutoMaxTextView;

public class HeadViewQuoteAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the caller's list. getItemCount and every bind read it directly, so the caller must
     * notify the adapter after changing it, and "add" entries count as items.
     */
    private List<QuotesBean> quotes;
    private int downColor;
    private int upColor;
    private Context context;
    private OnItemClickListener listener;

    Typeface boldTypeface;
    Typeface normalTypeface;
    private int neutralColor;
    /**
     * Upper width limit for the name text. It is computed once in the constructor from
     * GlobalState.screenWidth.
     */
    private int itemWidth;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Last price shown for each quote. A quote with no entry counts as -1 in bindQuote, which
     * suppresses the flash on its first bind.
     */
    private Map<String, Double> lastPrices = new HashMap<>();
    private int placeholderColor;

    /**
     * RecyclerView dispatches binds to the payload overload below, so this overload does a full
     * bind without adjusting column margins.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClickListeners((HeadViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast holds because createHolder always builds a HeadViewHolder.
        updateHolder((HeadViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HeadViewQuoteAdapter(Context context, List<QuotesBean> quotes, OnItemClickListener listener) {
        this.context = context;
        this.quotes = quotes;
        this.listener = listener;

        neutralColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        placeholderColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);

        // Both fonts are loaded from app assets once per adapter and shared by all holders created
        // later.
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "koudai_mid_black.ttf");
        normalTypeface = Typeface.createFromAsset(context.getAssets(), "koudai_normal.ttf");
        // Splits the screen into three tiles after an 8 dp inset on each side. At 1080 px with
        // dpToPx(8) = 24, this gives (1080 - 48) / 3 = 344.
        itemWidth = (GlobalState.screenWidth - DensityUtils.dpToPx(context, 8) * 2) / 3;
        // Sets upColor and downColor before any bind reads them.
        updateColors();
    }

    public HeadViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_head_quote, parent, false);
        HeadViewHolder holder = new HeadViewHolder(view);
        holder.buyPriceText.setTypeface(boldTypeface);
        holder.marginText.setTypeface(normalTypeface);
        holder.marginPercentText.setTypeface(normalTypeface);
        // Skipped when the screen width was not yet known and the computed width is zero or
        // negative.
        if (itemWidth > 0) {
            holder.nameText.setMax(itemWidth);
        }
        return holder;
    }

    public void bindClickListeners(final HeadViewHolder holder, int position) {

        // Data is bound before the listeners so the tile shows correct content even when listener
        // setup is skipped on payload binds.
        bindQuote(position, holder);
        holder.priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The position is captured at bind time, so the click reports the position from
                // the last full bind. If items move without a full rebind, the reported index is
                // the old one. listener must be non-null.
                listener.onItemClick(position);
            }
        });

        // add
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Starting an activity from the adapter's stored Context. The Intent has no
                // extras, so the edit screen gets no data about which tile was tapped.
                Intent intent = new Intent(context, CustomQuoteEditActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void updateHolder(final HeadViewHolder holder, int position, List<Object> payloads) {

        // The cast requires quotesLayout to carry RecyclerView.LayoutParams, which holds when it
        // is the item's root view.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.quotesLayout.getLayoutParams();
        // Gives the tile a margin on its inner sides by column. Position 4 gives 4 % 3 = 1, the
        // middle column, which gets 4 dp on both sides. Columns 0 and 2 get it only on the side
        // facing the middle.
        switch (position % 3) {
            case 0:
                params.leftMargin = DensityUtils.dpToPx(context, 4);
                params.rightMargin = 0;
                break;
            case 1:
                params.leftMargin = DensityUtils.dpToPx(context, 4);
                params.rightMargin = DensityUtils.dpToPx(context, 4);
                break;
            case 2:
                params.leftMargin = 0;
                params.rightMargin = DensityUtils.dpToPx(context, 4);
                break;
        }
        holder.quotesLayout.setLayoutParams(params);

        // An empty payload means a full rebind, so listeners are attached again. A non-empty
        // payload only refreshes values and keeps the listeners from the earlier full bind.
        if (payloads.isEmpty()) {
            bindClickListeners(holder, position);
        } else {
            bindQuote(position, holder);
        }

    }

    private void bindQuote(int position, HeadViewHolder holder) {
        QuotesBean quote = quotes.get(position);

        // Reading colours again here means a change to the red/green setting shows up on the next
        // bind without recreating the adapter.
        updateColors();
        // An itemType of -1 marks the "add" tile. Its price views are hidden, and lastPrices is
        // not updated for it.
        if (quote.itemType == -1) {
            // 添加类型
            holder.addLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.addLayout, View.VISIBLE);
            holder.priceLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.priceLayout, View.GONE);
            holder.floatIcon.setVisibility(View.GONE);
            holder.changeAnimationView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.changeAnimationView, View.GONE);
        } else {

            holder.addLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.addLayout, View.GONE);
            holder.priceLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceLayout, View.VISIBLE);

            // -1 is the sentinel for "no earlier price". The lookup uses getName(), while the
            // store at the end of this branch uses the name field.
            double lastPrice = -1;
            if (lastPrices.containsKey(quote.getName())) {
                Double lastPriceTemp = lastPrices.get(quote.getName());
                if (lastPriceTemp != null) {
                    lastPrice = lastPriceTemp;
                }
            }
            // Which price is shown, and its text form, both come from the same setting value, so
            // the number and the string agree.
            int showPriceType = SettingData.getInstance(context).getShowPriceType();
            double newPrice = SettingData.getPriceDouble(quote, showPriceType);
            String newPriceText = SettingData.getPriceString(quote, showPriceType);

            holder.nameText.setText(quote.name);// 品种名
            // A price of zero or below shows "--" unless the quote id is in the preference list,
            // in which case the formatted text is shown anyway.
            if (newPrice > 0 || QuoteUtils.isInPreferenceList(quote.getId(), context)) {
                holder.buyPriceText.setText(newPriceText);// 实时价格
            } else {
                holder.buyPriceText.setText("--");
            }

            // The sign of the margin decides the colour of the change texts and the price, and
            // whether the icon flashes.
            if (quote.getMarginDouble() > 0) {
                holder.floatIcon.setVisibility(View.VISIBLE);
                // A "+" is added by hand here, while the negative branch relies on the sign
                // already present in marginString.
                holder.marginText.setText("+" + quote.marginString);
                holder.marginText.setTextColor(upColor);
                // The "%" is stripped so the number can be rounded to two places, then appended
                // again in the text below.
                String floatPercentStr = MathUtil.roundString(quote.mp.replace("%", ""), 2);
                holder.marginPercentText.setText("+" + floatPercentStr + "%");
                holder.marginPercentText.setTextColor(upColor);
                holder.buyPriceText.setTextColor(upColor);
                // A flash happens only when an earlier price exists and the new price differs from
                // it. A first bind at 100.5 followed by a bind at 100.7 flashes, while a second
                // bind at 100.5 does not.
                if (newPrice != lastPrice && lastPrice != -1) {
                    holder.floatIcon.setBackgroundColor(upColor);
                    animateFlash(holder.floatIcon);
                }
            } else if (quote.getMarginDouble() < 0) {
                holder.floatIcon.setVisibility(View.VISIBLE);
                holder.marginText.setTextColor(downColor);
                holder.marginText.setText(quote.marginString);
                String floatPercentStr = quote.mp.replace("%", "");
                // If rounding throws, the unrounded text with the "%" stripped is kept, so a
                // malformed percentage still displays.
                try {
                    floatPercentStr = MathUtil.roundString(quote.mp.replace("%", ""), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.marginPercentText.setText(floatPercentStr + "%");
                holder.marginPercentText.setTextColor(downColor);
                holder.buyPriceText.setTextColor(downColor);
                if (newPrice != lastPrice && lastPrice != -1) {
                    holder.floatIcon.setBackgroundColor(downColor);
                    animateFlash(holder.floatIcon);
                }
            } else {
                // A zero margin shows fixed "0.00" texts in the neutral skin colour and never
                // flashes.
                holder.floatIcon.setVisibility(View.GONE);
                holder.marginText.setText("0.00");
                holder.marginText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
                holder.marginPercentText.setText("0.00%");
                holder.marginPercentText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
                holder.buyPriceText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
            }

            // Stored on every non-add bind, including zero-margin ones, so the next bind compares
            // against what is on screen now.
            lastPrices.put(quote.name, newPrice);
        }
    }

    private void animateFlash(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // In night mode the icon starts at alpha 0.4 and fades to 0 over 800 ms. Otherwise it
        // rises from 0 to 0.3 in 200 ms and then fades to 0 over 600 ms. Both cases end fully
        // transparent after 800 ms.
        if (SkinManager.getInstance().isNightMode()) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator o1 = ObjectAnimator.ofFloat(imageView, "alpha", 0.4f, 0f).setDuration(800);
            set.play(o1);
            set.start();

        } else {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator o1 = ObjectAnimator.ofFloat(imageView, "alpha", 0, 0.3f).setDuration(200);
            ObjectAnimator o2 = ObjectAnimator.ofFloat(imageView, "alpha", 0.3f, 0f).setDuration(600);
            set.play(o1).before(o2);
            set.start();
        }
    }

    /**
     * Looks up each child view once per holder so binds avoid repeated findViewById calls.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {

        LinearLayout addLayout;
        LinearLayout priceLayout;
        AutoMaxTextView nameText;
        TextView buyPriceText;
        TextView marginText;
        TextView marginPercentText;
        ImageView floatIcon;
        View changeAnimationView;
        View quotesLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.llyt_price);
            addLayout = (LinearLayout) itemView.findViewById(R.id.rlyt_add);
            nameText = (AutoMaxTextView) itemView.findViewById(R.id.tv_kind_name);
            buyPriceText = (TextView) itemView.findViewById(R.id.tv_buy_price);
            marginText = (TextView) itemView.findViewById(R.id.tv_margin_price);
            marginPercentText = (TextView) itemView.findViewById(R.id.tv_margin_price_percent);
            floatIcon = (ImageView) itemView.findViewById(R.id.tv_float);
            quotesLayout = itemView.findViewById(R.id.layout_quotes);
            changeAnimationView = itemView.findViewById(R.id.fl_change_animation);
        }
    }


    public void updateColors() {
        // When the setting is true, rises are red and falls green. Otherwise the two colours are
        // swapped.
        boolean upColorRed = SettingData.getInstance(context.getApplicationContext()).isColor();
        if (upColorRed) {
            upColor = SkinManager.getInstance().getColor(R.color.public_red_text_color);
            downColor = SkinManager.getInstance().getColor(R.color.public_green_text_color);
        } else {
            downColor = SkinManager.getInstance().getColor(R.color.public_red_text_color);
            upColor = SkinManager.getInstance().getColor(R.color.public_green_text_color);
        }
    }

    @Override
    public int getItemCount() {
        // "add" tiles are counted, since they are entries in the same list.
        return quotes.size();
    }
}
