/*
 * Shows a list of quotes as rows of three cells, with an add cell on the last row. getCount turns
 * the quote count into rows, getView maps each row to three list indexes and picks how many cells
 * to show, and the three bind methods fill each cell's name, price and change texts, coloured by
 * the sign of the margin. The bind methods write through the shared holder field, which getView
 * must set before calling them. They also share lastPrices, which keeps the last price shown for
 * each quote name so that a changed price can flash the cell's icon. Clicks go to an
 * OnQuoteClickListener with the tagged quote and its index in the list.
 */
package org.veltarel.finance.quotes.list.adapter.grid;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.quotes.R;

public class QuotesGridAdapter extends BaseAdapter {

    /**
     * Last price shown for each quote name. It is written at the end of every bind and read at the
     * start of the next bind of the same name to decide whether the icon flashes. Entries are
     * never removed here, so a name keeps its price across setQuotes calls, and two quotes with
     * the same name share one entry.
     */
    private Map<String, Double> lastPrices = new HashMap<>();
    /**
     * The adapter's own list. setQuotes refills it in place and getQuotes hands out this same
     * object, not a copy.
     */
    private ArrayList<QuotesBean> quotes = new ArrayList<>();
    /**
     * riseColor and fallColor come from updateColors. flatColor and flatPriceColor are set once in
     * the constructor, both from the same gray resource.
     */
    private int flatColor, riseColor, fallColor, flatPriceColor;

    private LayoutInflater inflater;
    /**
     * Holder of the view being bound. getView assigns it before any bind method runs and every
     * bind method writes through it, so the binds depend on that order.
     */
    private ViewHolder holder;

    private OnQuoteClickListener listener;
    /**
     * Loaded once per adapter and applied to each newly inflated cell in initHolder.
     */
    Typeface midBlackTypeface, boldTypeface, normalTypeface;
    private Context context;

    /**
     * Keeps the context for settings and preference lookups during binding, loads the typefaces
     * from assets, and sets the rise and fall colours through updateColors.
     */
    public QuotesGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        flatColor = context.getResources().getColor(R.color.tr_main_color_gray);
        flatPriceColor = context.getResources().getColor(R.color.tr_main_color_gray);
        this.context = context;
        midBlackTypeface = Typeface.createFromAsset(context.getAssets(), "koudai_mid_black.ttf");
        boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "koudai_mid_bold.ttf");
        normalTypeface = Typeface.createFromAsset(this.context.getAssets(), "koudai_normal.ttf");
        updateColors(context);
    }

    public void setOnQuoteClickListener(OnQuoteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before copying, so passing the list returned by getQuotes leaves the adapter empty,
     * and a null argument throws from addAll. Observers are not notified here, so the grid shows
     * the new data only after notifyDataSetChanged.
     */
    public void setQuotes(ArrayList<QuotesBean> quotes) {
        this.quotes.clear();
        this.quotes.addAll(quotes);
    }

    public ArrayList<QuotesBean> getQuotes() {
        return quotes;
    }

    /**
     * When isColor is true, rising quotes use the red resource and falling ones the green;
     * otherwise the two swap. Rows already on screen keep their colours until they are bound
     * again.
     */
    public void updateColors(Context context) {
        if (SettingData.getInstance(context).isColor()) {
            //是否是中国模式 1是  0否 1红涨绿跌 0 绿涨红跌
            riseColor = ContextCompat.getColor(context, R.color.quote_red_color);
            fallColor = ContextCompat.getColor(context, R.color.quote_green_color);

        } else {
            this.fallColor = ContextCompat.getColor(context, R.color.quote_red_color);
            this.riseColor = ContextCompat.getColor(context, R.color.quote_green_color);
        }
    }

    @Override
    public int getCount() {
        if (quotes == null) {
            return 0;
        }
        // Three quotes per row, rounding up. For example, 7 quotes give ceil(2.33) = 3 rows, and
        // the last row holds one quote.
        return (int) Math.ceil(quotes.size() / 3.0);
    }

    @Override
    public Object getItem(int position) {
        return getQuote(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Indexes the quote list directly, so an index at or past its size throws
     * IndexOutOfBoundsException.
     */
    public QuotesBean getQuote(int position) {
        return quotes.get(position);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Android's Observable rejects a null observer with IllegalArgumentException, so a null is
        // ignored here instead.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.grid_item_custom_quote, null);
            // Click handlers are attached only here, once per inflated view, and read the row
            // from the view's holder. A recycled view keeps those handlers when it is rebound to
            // another row, and the holder's row is updated below on every bind.
            initHolder(view, position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Written on every bind, for fresh and recycled views alike, because the click handlers
        // compute the quote index from it.
        holder.position = position;

        // Row r covers list indexes 3r, 3r+1 and 3r+2. For example, row 4 covers 12, 13 and 14.
        int leftPos = position * 3;
        int center = position * 3 + 1;
        int rightPos = position * 3 + 2;

        // Index of the last quote. Comparing it with the three slot indexes tells whether this is
        // the final row and how many cells it fills.
        int totalLength = quotes.size() - 1;
        // Read once per row and passed to each bind, so all three cells show the same kind of
        // price.
        int showPriceType = SettingData.getInstance(context)
                .getShowPriceType();
        // Last row with one quote. With 7 quotes, row 2 has leftPos 6 == totalLength 6. Cells two
        // and three are INVISIBLE rather than GONE, so they keep their space and the single quote
        // stays in the first column.
        if (leftPos == totalLength) {
            holder.quotes1Layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes1Layout, View.VISIBLE);
            holder.priceLayout1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceLayout1, View.VISIBLE);
            holder.quotes2Layout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes2Layout, View.INVISIBLE);
            holder.floatIcon2.setVisibility(View.GONE);
            holder.priceLayout2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.priceLayout2, View.GONE);
            holder.quotes3Layout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes3Layout, View.INVISIBLE);
            bindLeftItem(quotes.get(leftPos), showPriceType);
            // Cleared so a recycled view does not keep a quote from an earlier row; the click
            // handler turns a null tag into (null, -1).
            holder.quotes2Layout.setTag(null);
            holder.addCustomLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.addCustomLayout, View.VISIBLE);
        } else if (center == totalLength) {
            // Last row with two quotes. With 8 quotes, row 2 has center 7 == totalLength 7.
            holder.quotes1Layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes1Layout, View.VISIBLE);
            holder.priceLayout1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceLayout1, View.VISIBLE);
            holder.quotes2Layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes2Layout, View.VISIBLE);
            holder.priceLayout2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceLayout2, View.VISIBLE);
            holder.quotes3Layout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes3Layout, View.INVISIBLE);
            holder.floatIcon3.setVisibility(View.GONE);
            holder.priceLayout3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.priceLayout3, View.GONE);
            bindLeftItem(quotes.get(leftPos), showPriceType);
            bindMiddleItem(quotes.get(center), showPriceType);
            // The add cell is shown only on the final row, whichever of the three branches that
            // row takes.
            holder.addCustomLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.addCustomLayout, View.VISIBLE);
            holder.quotes3Layout.setTag(null);
        } else {
            // Full row. It is the last row only when rightPos reaches totalLength, as with 9
            // quotes on row 2, and only then is the add cell shown. The icons' visibility is left
            // to the bind methods, which set it in every case.
            holder.quotes1Layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes1Layout, View.VISIBLE);
            holder.priceLayout1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceLayout1, View.VISIBLE);
            holder.quotes2Layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes2Layout, View.VISIBLE);
            holder.priceLayout2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceLayout2, View.VISIBLE);
            holder.quotes3Layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quotes3Layout, View.VISIBLE);
            holder.priceLayout3.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceLayout3, View.VISIBLE);
            bindLeftItem(quotes.get(leftPos), showPriceType);
            bindMiddleItem(quotes.get(center), showPriceType);
            bindRightItem(quotes.get(rightPos), showPriceType);
            if (rightPos == totalLength) {
                holder.addCustomLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.addCustomLayout, View.VISIBLE);
            } else {
                holder.addCustomLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.addCustomLayout, View.GONE);
            }
        }

        return view;
    }

    /**
     * Replaces the shared holder and also returns it. The three slot click handlers read the row
     * from this holder, which getView sets on every bind.
     */
    public ViewHolder initHolder(View convertView, final int position) {
        // The shared field is replaced with a new holder for this view. The handlers below capture
        // it as viewHolder, so they keep reading this view's row even after a later inflation
        // replaces the field again.
        holder = new ViewHolder();
        final ViewHolder viewHolder = holder;
        // The view lookups are cached once here, so a recycled view is rebound without searching
        // its tree.
        holder.quotes1Layout = convertView.findViewById(R.id.layout_quotes1);
        holder.priceLayout1 = convertView
                .findViewById(R.id.llyt_price1);
        holder.addCustomLayout = convertView.findViewById(R.id.fl_add_custom);
        holder.kindName1 = convertView.findViewById(R.id.tv_kind_name1);
        holder.buyPrice1 = convertView.findViewById(R.id.tv_buy_price1);
        // Price text uses the bold face, while the change and percent texts use the mid black
        // face.
        holder.buyPrice1.setTypeface(boldTypeface);
        holder.marginPrice1 = convertView
                .findViewById(R.id.tv_margin_price1);
        holder.marginPrice1.setTypeface(midBlackTypeface);
        holder.marginPercent1 = convertView
                .findViewById(R.id.tv_margin_price_percent1);
        holder.marginPercent1.setTypeface(midBlackTypeface);
        holder.floatIcon1 = convertView.findViewById(R.id.tv_float1);

        holder.quotes2Layout = convertView.findViewById(R.id.layout_quotes2);
        holder.priceLayout2 = convertView
                .findViewById(R.id.llyt_price2);
        holder.kindName2 = convertView.findViewById(R.id.tv_kind_name2);
        holder.buyPrice2 = convertView.findViewById(R.id.tv_buy_price2);
        holder.buyPrice2.setTypeface(boldTypeface);
        holder.marginPrice2 = convertView
                .findViewById(R.id.tv_margin_price2);
        holder.marginPrice2.setTypeface(midBlackTypeface);
        holder.marginPercent2 = convertView
                .findViewById(R.id.tv_margin_price_percent2);
        holder.marginPercent2.setTypeface(midBlackTypeface);
        holder.floatIcon2 = convertView.findViewById(R.id.tv_float2);
        holder.quotes3Layout = convertView.findViewById(R.id.layout_quotes3);
        holder.priceLayout3 = convertView
                .findViewById(R.id.llyt_price3);
        holder.kindName3 = convertView.findViewById(R.id.tv_kind_name3);
        holder.buyPrice3 = convertView.findViewById(R.id.tv_buy_price3);
        holder.buyPrice3.setTypeface(boldTypeface);
        holder.marginPrice3 = convertView
                .findViewById(R.id.tv_margin_price3);
        holder.marginPrice3.setTypeface(midBlackTypeface);
        holder.marginPercent3 = convertView
                .findViewById(R.id.tv_margin_price_percent3);
        holder.marginPercent3.setTypeface(midBlackTypeface);
        holder.floatIcon3 = convertView.findViewById(R.id.tv_float3);
        // Logged once per inflated view, not once per bind.
        LogUtils.error("设置点击。。。。");
        holder.quotes1Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // A null tag means the cell holds no quote for this row, which is reported as
                    // (null, -1).
                    if (v.getTag() == null) {
                        listener.onQuoteClick(null, -1);
                        return;
                    }
                    // The list index is the row times three plus the cell's offset, here 0, so row
                    // 2 gives 6.
                    listener.onQuoteClick((QuotesBean) v.getTag(), viewHolder.position * 3);
                }
            }
        });

        holder.quotes2Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    if (v.getTag() == null) {
                        listener.onQuoteClick(null, -1);
                        return;
                    }
                    // Offset 1 for the middle cell, so row 2 gives 7.
                    listener.onQuoteClick((QuotesBean) v.getTag(), viewHolder.position * 3 + 1);
                }
            }
        });
        holder.quotes3Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    if (v.getTag() == null) {
                        listener.onQuoteClick(null, -1);
                        return;
                    }
                    // Offset 2 for the right cell, so row 2 gives 8.
                    listener.onQuoteClick((QuotesBean) v.getTag(), viewHolder.position * 3
                            + 2);
                }
            }
        });
        holder.addCustomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // The add cell passes no quote and no index.
                    listener.onFooterClick();
                }
            }
        });
        return holder;
    }

    class ViewHolder {
        /**
         * A row index, not a quote index; the click handlers multiply it by three.
         */
        int position;
        FrameLayout quotes1Layout;
        TextView kindName1;
        TextView marginPrice1;
        TextView marginPercent1;
        TextView buyPrice1;
        ImageView floatIcon1;
        LinearLayout priceLayout1;

        FrameLayout quotes2Layout;
        TextView kindName2;
        TextView marginPrice2;
        TextView marginPercent2;
        TextView buyPrice2;
        LinearLayout priceLayout2;
        ImageView floatIcon2;

        FrameLayout quotes3Layout;
        TextView kindName3;
        TextView marginPrice3;
        TextView marginPercent3;
        TextView buyPrice3;
        LinearLayout priceLayout3;
        ImageView floatIcon3;

        /**
         * Cell for adding a quote. Its click calls onFooterClick.
         */
        LinearLayout addCustomLayout;
    }

    private void bindLeftItem(QuotesBean quote, int showPriceType) {
        // The tag is the quote that this cell's click handler passes to the listener.
        holder.quotes1Layout.setTag(quote);
        Double last = null;
        // -1 means there is no stored price. It stays -1 when the name is absent or maps to null.
        // A blink needs a stored value other than -1 that differs from the new price.
        double curClickedPrice = -1;
        if (lastPrices.containsKey(quote.name)) {
            last = lastPrices.get(quote.name);
            if (last == null) {
                last = -1d;
            }
            curClickedPrice = last;
        } else {
            last = -1d;
        }
        holder.kindName1.setText(quote.name);
        // The price kind chosen by showPriceType gives both the number used for the '--' check and
        // blinking, and the text shown.
        double price = SettingData.getPriceDouble(quote, showPriceType);
        String priceStr = SettingData.getPriceString(quote, showPriceType);
        // A price of zero or less shows '--', unless QuoteUtils finds the quote's id in the
        // preference list; then the formatted string is shown anyway.
        if (price > 0 || QuoteUtils.isInPreferenceList(quote.getId(), context)) {
            holder.buyPrice1.setText(priceStr);
        } else {
            holder.buyPrice1.setText("--");
        }

        // 涨跌
        if (quote.getMarginDouble() > 0) { // 多
            // A positive margin uses riseColor and puts a '+' before both the margin and the
            // percent. A negative margin uses fallColor and shows the strings unchanged. A zero
            // margin shows fixed 0.00 texts in the flat colours.
            holder.floatIcon1.setVisibility(View.VISIBLE);
            holder.floatIcon1.setBackgroundColor(riseColor);
            holder.marginPrice1.setText("+" + quote.marginString);
            holder.marginPrice1.setTextColor(riseColor);
            // The percent is mp with '%' removed, passed to MathUtil.roundString with 2, and then
            // given back its '+' and '%'.
            String margin = quote.mp.replace("%", "");
            String percent = MathUtil.roundString(margin, 2);
            holder.marginPercent1.setText("+" + percent + "%");
            holder.marginPercent1.setTextColor(riseColor);
            holder.buyPrice1.setTextColor(riseColor);
            // Flashes when a stored price exists and differs, for example stored 10.5 and new
            // 10.6. Otherwise the icon is hidden, so it is seen only during a blink.
            if (price != curClickedPrice && curClickedPrice != -1) {
                blinkView(holder.floatIcon1);
            } else {
                holder.floatIcon1.setVisibility(View.GONE);
            }

        } else if (quote.getMarginDouble() < 0) { // 空
            holder.floatIcon1.setVisibility(View.VISIBLE);
            holder.floatIcon1.setBackgroundColor(fallColor);
            holder.marginPrice1.setTextColor(fallColor);
            holder.marginPrice1.setText(quote.marginString);
            String percent = quote.mp.replace("%", "");
            // If rounding throws, the text is shown with '%' removed but not rounded.
            try {
                percent = MathUtil.roundString(quote.mp.replace("%", ""), 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.marginPercent1.setText(percent + "%");
            holder.marginPercent1.setTextColor(fallColor);
            holder.buyPrice1.setTextColor(fallColor);
            if (price != curClickedPrice && curClickedPrice != -1) {
                blinkView(holder.floatIcon1);
            } else {
                holder.floatIcon1.setVisibility(View.GONE);
            }
        } else { // 平
            // A zero margin never flashes, but its price is still stored below.
            holder.floatIcon1.setVisibility(View.GONE);
            holder.marginPrice1.setText("0.00");
            holder.marginPrice1.setTextColor(flatColor);
            holder.marginPercent1.setText("0.00%");
            holder.marginPercent1.setTextColor(flatColor);
            holder.buyPrice1.setTextColor(flatPriceColor);
        }
        // Stored after drawing, so the next bind of this name compares against this price. A row
        // bound twice with no price change does not flash the second time.
        lastPrices.put(quote.name, price);
    }

    private void blinkView(ImageView view) {
        if (view == null) {
            return;
        }
        // Fades the icon's alpha from 0 to 0.3 over 200 ms, then back to 0 over 600 ms. The
        // coloured background shows as a short flash, and the icon stays VISIBLE but fully
        // transparent afterwards.
        AnimatorSet animatorSet = new AnimatorSet();
        Animator in = ObjectAnimator.ofFloat(view, "alpha", 0f, 0.3f).setDuration(200);
        Animator out = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 0f).setDuration(600);
        animatorSet.play(in).before(out);
        animatorSet.start();
    }

    private void bindMiddleItem(QuotesBean quote, int showPriceType) {
        // The tag is the quote that the middle cell's click handler passes to the listener.
        holder.quotes2Layout.setTag(quote);
        Double last = null;
        // Unlike the left slot, 0 marks "no previous price" here. A blink also needs a stored
        // price, so the first bind of a quote never blinks.
        double curClickedPrice = 0;
        if (lastPrices.containsKey(quote.name)) {
            last = lastPrices.get(quote.name);
            if (last == null) {
                last = 0d;
            }
            curClickedPrice = last;
        } else {
            last = 0d;
        }
        holder.kindName2.setText(quote.name);
        // Same price lookup as the left cell, so the '--' rule and the stored value follow
        // showPriceType here too.
        double price = SettingData.getPriceDouble(quote, showPriceType);
        String priceStr = SettingData.getPriceString(quote, showPriceType);
        if (price > 0 || QuoteUtils.isInPreferenceList(quote.getId(), context)) {
            holder.buyPrice2.setText(priceStr);
        } else {
            holder.buyPrice2.setText("--");
        }
        // 涨跌
        if (quote.getMarginDouble() > 0) { // 多
            holder.floatIcon2.setVisibility(View.VISIBLE);
            holder.floatIcon2.setBackgroundColor(riseColor);
            holder.marginPrice2.setText("+" + quote.marginString);
            holder.marginPrice2.setTextColor(riseColor);
            String margin = quote.mp.replace("%", "");
            String percent = MathUtil.roundString(margin, 2);
            holder.marginPercent2.setText("+" + percent + "%");
            holder.marginPercent2.setTextColor(riseColor);
            holder.buyPrice2.setTextColor(riseColor);
            // The check needs a stored entry, not a sentinel, so a stored price of 0 still counts.
            // For example, stored 0 and new 5.2 flashes, and two equal prices do not.
            if (price != curClickedPrice && lastPrices.containsKey(quote.name)) {
                blinkView(holder.floatIcon2);
            } else {
                holder.floatIcon2.setVisibility(View.GONE);
            }

        } else if (quote.getMarginDouble() < 0) { // 空
            holder.floatIcon2.setVisibility(View.VISIBLE);
            holder.floatIcon2.setBackgroundColor(fallColor);
            holder.marginPrice2.setTextColor(fallColor);
            holder.marginPrice2.setText(quote.marginString);
            String percent = quote.mp.replace("%", "");
            try {
                // If rounding throws, the text is shown with '%' removed but not rounded.
                percent = MathUtil.roundString(quote.mp.replace("%", ""), 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.marginPercent2.setText(percent + "%");
            holder.marginPercent2.setTextColor(fallColor);
            holder.buyPrice2.setTextColor(fallColor);
            if (price != curClickedPrice && lastPrices.containsKey(quote.name)) {
                blinkView(holder.floatIcon2);
            } else {
                holder.floatIcon2.setVisibility(View.GONE);
            }
        } else { // 平
            holder.floatIcon2.setVisibility(View.GONE);
            holder.marginPrice2.setText("0.00");
            holder.marginPrice2.setTextColor(flatColor);
            holder.marginPercent2.setText("0.00%");
            holder.marginPercent2.setTextColor(flatColor);
            holder.buyPrice2.setTextColor(flatPriceColor);
        }
        // Stored after drawing, like the left cell, so the next bind of this name compares against
        // this price.
        lastPrices.put(quote.name, price);
    }

    /**
     * Fills the third cell with the same rules as bindMiddleItem: 0 marks no stored price, and a
     * blink needs a stored entry for the name.
     */
    private void bindRightItem(QuotesBean quote, int showPriceType) {
        holder.quotes3Layout.setTag(quote);
        Double last = null;
        double curClickedPrice = 0;
        if (lastPrices.containsKey(quote.name)) {
            last = lastPrices.get(quote.name);
            if (last == null) {
                last = 0d;
            }
            curClickedPrice = last;
        } else {
            last = 0d;
        }
        holder.kindName3.setText(quote.name);
        double price = SettingData.getPriceDouble(quote, showPriceType);
        String priceStr = SettingData.getPriceString(quote, showPriceType);
        if (price > 0 || QuoteUtils.isInPreferenceList(quote.getId(), context)) {
            holder.buyPrice3.setText(priceStr);
        } else {
            holder.buyPrice3.setText("--");
        }
        // 涨跌
        if (quote.getMarginDouble() > 0) { // 多
            holder.floatIcon3.setVisibility(View.VISIBLE);
            holder.floatIcon3.setBackgroundColor(riseColor);
            holder.marginPrice3.setText("+" + quote.marginString);
            holder.marginPrice3.setTextColor(riseColor);
            String margin = quote.mp.replace("%", "");
            String percent = MathUtil.roundString(margin, 2);
            holder.marginPercent3.setText("+" + percent + "%");
            holder.marginPercent3.setTextColor(riseColor);
            holder.buyPrice3.setTextColor(riseColor);
            // A flash needs a stored entry for the name and a price different from it.
            if (price != curClickedPrice && lastPrices.containsKey(quote.name)) {
                blinkView(holder.floatIcon3);
            } else {
                holder.floatIcon3.setVisibility(View.GONE);
            }
        } else if (quote.getMarginDouble() < 0) { // 空
            holder.floatIcon3.setVisibility(View.VISIBLE);
            holder.floatIcon3.setBackgroundColor(fallColor);
            holder.marginPrice3.setTextColor(fallColor);
            holder.marginPrice3.setText(quote.marginString);
            String percent = quote.mp.replace("%", "");
            try {
                percent = MathUtil.roundString(quote.mp.replace("%", ""), 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.marginPercent3.setText(percent + "%");
            holder.marginPercent3.setTextColor(fallColor);
            holder.buyPrice3.setTextColor(fallColor);
            if (price != curClickedPrice && lastPrices.containsKey(quote.name)) {
                blinkView(holder.floatIcon3);
            } else {
                holder.floatIcon3.setVisibility(View.GONE);
            }
        } else { // 平
            holder.floatIcon3.setVisibility(View.GONE);
            holder.marginPrice3.setText("0.00");
            holder.marginPrice3.setTextColor(flatColor);
            holder.marginPercent3.setText("0.00%");
            holder.marginPercent3.setTextColor(flatColor);
            holder.buyPrice3.setTextColor(flatPriceColor);
        }
        // Stored after drawing, so the next bind of this name compares against this price.
        lastPrices.put(quote.name, price);
    }

    /**
     * onQuoteClick receives the tagged quote and its list index, or (null, -1) for a cell without
     * a quote. onFooterClick fires for the add cell.
     */
    public interface OnQuoteClickListener {
        void onQuoteClick(QuotesBean bean, int position);

        void onFooterClick();
    }
}
