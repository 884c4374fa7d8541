/*
 * Binds quote rows of a list. Each row shows a name, an optional main or secondary contract tag, a
 * price and a change label, colored up, down or flat by the color setting. When showFooter is set,
 * one trailing row shows the edit layout instead. getView reuses rows through a ViewHolder kept as
 * the view tag, and it records each quote's last shown price by name in lastPrices, so a fade
 * plays only when a later bind shows a different price. setQuotes must be called before rows are
 * drawn, and applyColorScheme can be re-run after the color setting changes.
 */
package org.veltarel.finance.quotes.list.adapter.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.feng.skin.manager.loader.SkinManager;
import de.greenrobot.event.EventBus;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.model.MarketData;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.view.AutoTextView;

/**
 * 行情列表适配器
 */


public class QuotesListAdapter extends BaseAdapter {

    /**
     * Held as given. getView and getQuote read its size without a null check, so it must be set
     * before any row is drawn; only getCount tolerates null.
     */
    private ArrayList<QuotesBean> quotesList;
    /**
     * Drawable resource ids for the change label's background. applyColorScheme swaps the up and
     * down pair by color style.
     */
    private int upCornerBg;
    private int downCornerBg;
    private int flatCornerBg;

    /**
     * Drawable ids for the float icon background and color ints for the price text, set in pairs
     * by applyColorScheme.
     */
    private int upItemBg;
    private int upTextColor;
    private int downTextColor;
    private int downItemBg;
    private int flatTextColor;

    private LayoutInflater layoutInflater;

    /**
     * Keyed by contract name. isMainContract fills dominantContracts, and isSecondaryContract only
     * reads secondaryContracts.
     */
    private ArrayMap<String, Boolean> secondaryContracts;
    private ArrayMap<String, Boolean> dominantContracts;
    /**
     * Tag widths in pixels: 16dp for the one-character main tag and 28dp for the two-character
     * secondary tag.
     */
    private int mainLabelWidth;
    private int subLabelWidth;

    /**
     * Last price shown for each quote name. The next bind of that name compares against it to
     * decide whether the float icon animates.
     */
    private Map<String, Double> lastPrices;

    private Context context;
    /**
     * Holder of the row currently being bound. createHolder or getView sets it, and setLabelWidth
     * reads it, so setLabelWidth works only inside getView for that row.
     */
    private QuotesListAdapter.ViewHolder viewHolder;
    /**
     * Loaded once from assets and applied in createHolder to the price and change views of each
     * newly inflated row.
     */
    private Typeface typeface;
    /**
     * Preference choosing the absolute change (isShowMargin true) or the percent change for the
     * change label.
     */
    private QuotePrefs toggleSetting;

    /**
     * When true, getCount adds one row past the quotes, and getView draws it as the edit row.
     */
    private boolean showFooter;

    public QuotesListAdapter(Context context, boolean showFooter) {
        this.context = context;
        this.showFooter = showFooter;
        layoutInflater = LayoutInflater.from(context);
        lastPrices = new HashMap<>();
        secondaryContracts = new ArrayMap<>();
        dominantContracts = new ArrayMap<>();
        toggleSetting = QuotePrefs.getInstance(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "koudai_mid_black.ttf");
        // Converted once here so getView does no per-row conversion; for example, at density 2.0
        // the tags are 32px and 56px.
        mainLabelWidth = DensityUtils.dpToPx(context, 16);
        subLabelWidth = DensityUtils.dpToPx(context, 28);
        // A quote with no change takes the neutral grey, whatever the color style.
        flatTextColor = context.getResources().getColor(R.color.quote_gray_color);
        flatCornerBg = R.drawable.quote_corner_bg_gray;
        // Runs after the flat values are set. applyColorScheme touches only the up and down
        // values, so the flat values stay grey in either style.
        applyColorScheme(context);
    }

    /**
     * Keeps the given list itself, not a copy. No redraw is triggered here.
     */
    public void setQuotes(ArrayList<QuotesBean> quotes) {
        this.quotesList = quotes;
    }

    /**
     * Delegates to getQuote, so the footer position yields null instead of a bean.
     */
    @Override
    public Object getItem(int position) {
        return getQuote(position);
    }

    /**
     * Picks the colors from the setting read through the field context, but resolves them through
     * the given context. If isColor is true, up is red and down is green; otherwise the pairs
     * swap, and the drawables follow the same pairing. Rows already bound keep their old colors
     * until they are bound again.
     */
    public void applyColorScheme(Context context) {
        if (SettingData.getInstance(this.context).isColor()) { // 颜色风格
            upTextColor = context.getResources().getColor(R.color.public_red_text_color);//红色
            upItemBg = R.drawable.bg_quotes_list_red_bg;
            downTextColor = context.getResources().getColor(R.color.public_green_text_color);//绿色
            downItemBg = R.drawable.bg_quotes_list_green_bg;
            upCornerBg = R.drawable.quote_corner_bg_red;
            downCornerBg = R.drawable.quote_corner_bg_green;
        } else {
            downTextColor = context.getResources().getColor(R.color.public_red_text_color);//红色
            upTextColor = context.getResources().getColor(R.color.public_green_text_color);//绿色
            upItemBg = R.drawable.bg_quotes_list_green_bg;
            downItemBg = R.drawable.bg_quotes_list_red_bg;
            downCornerBg = R.drawable.quote_corner_bg_red;
            upCornerBg = R.drawable.quote_corner_bg_green;
        }
    }

    /**
     * With the footer, 5 quotes give 6 rows, the last being the edit row, and a null list gives
     * the edit row alone. Without the footer, a null list gives 0 rows.
     */
    @Override
    public int getCount() {
        if (showFooter) {
            if (quotesList != null) {
                return quotesList.size() + 1;
            } else {
                return 1;
            }
        } else {
            return quotesList == null ? 0 : quotesList.size();
        }
    }

    /**
     * Positions at or past the end, such as the footer row, give null. A negative position reaches
     * ArrayList.get and throws IndexOutOfBoundsException.
     */
    public QuotesBean getQuote(int position) {
        return position >= quotesList.size() ? null : quotesList.get(position);
    }

    /**
     * The id is the position itself, so ids do not follow a quote when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null observers are dropped here because the framework's observable throws
     * IllegalArgumentException when asked to unregister null.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Reuses or inflates the row, then either shows the edit layout or fills the quote fields. The
     * price, color and change label come from the current settings, and lastPrices is updated at
     * the end so the next bind can tell whether the price moved.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View myConvertView = null;

        if (convertView == null) {
            myConvertView = layoutInflater.inflate(R.layout.list_item_custom_quote, null);
            createHolder(myConvertView);
            myConvertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            myConvertView = convertView;
        }
        // Only the footer position reaches this branch, since without showFooter getCount equals
        // the list size.
        if (position >= quotesList.size()) {
            // 编辑
            viewHolder.bottomEditLayout.setVisibility(View.VISIBLE);
            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.floatIcon.setVisibility(View.GONE);
        } else {
            viewHolder.bottomEditLayout.setVisibility(View.GONE);
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            // A new listener is set on each bind; every row's change label toggles the same shared
            // preference.
            viewHolder.marginView.setOnClickListener(createToggleListener());
            viewHolder.floatIcon.setVisibility(View.VISIBLE);
            QuotesBean bean = quotesList.get(position);

            //前一个价格，用于比较是动画显示
            double lastPrice = -1;
            if (lastPrices.containsKey(bean.getName())) {
                Double price = lastPrices.get(bean.getName());
                if (price != null) {
                    lastPrice = price;
                }
            }

            viewHolder.nameView.setSelected(true);
            viewHolder.nameView.setText(bean.name);

            // The main tag wins over the secondary tag; the main tag is labelled "主" and sized to
            // mainLabelWidth.
            if (isMainContract(bean)) {
                setLabelWidth(viewHolder.mainTag, mainLabelWidth);
                viewHolder.mainTag.setText("主");
                viewHolder.mainTag.setVisibility(View.VISIBLE);
            } else if (isSecondaryContract(bean)) {
                setLabelWidth(viewHolder.mainTag, subLabelWidth);
                viewHolder.mainTag.setText("次主");
                viewHolder.mainTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mainTag.setVisibility(View.GONE);
            }

            // The price type comes from settings on each bind, so changing it takes effect as rows
            // are rebound.
            int priceType = SettingData.getInstance(context).getShowPriceType();
            double price = SettingData.getPriceDouble(bean, priceType);
            String priceString = SettingData.getPriceString(bean, priceType);
            // A price of 0 or less shows "--", unless the id is in the preference list, in which
            // case the formatted price is shown anyway.
            if ((price > 0) || QuoteUtils.isInPreferenceList(bean.getId(), context)) {
                viewHolder.priceView.setText(priceString);
            } else {
                viewHolder.priceView.setText("--");
            }

            if (!TextUtils.isEmpty(bean.code)) {
                viewHolder.codeView.setVisibility(View.VISIBLE);
                viewHolder.codeView.setText(bean.code);
            } else {
                viewHolder.codeView.setVisibility(View.GONE);
            }

            // The sign of the absolute change picks up, down or flat styling. The percent form
            // strips "%" before formatTwoDecimals and appends it again, and the up branch adds a
            // leading "+".
            if (bean.getMarginDouble() > 0) {

                viewHolder.floatIcon.setBackground(SkinManager.getInstance().getDrawable(upItemBg));
                viewHolder.priceView.setTextColor(upTextColor);
                viewHolder.marginView.setBackground(SkinManager.getInstance().getDrawable(upCornerBg));
                if (toggleSetting.isShowMargin()) {
                    viewHolder.marginView.setText("+" + bean.marginString);
                } else {
                    viewHolder.marginView.setText("+" + MathUtil.formatTwoDecimals(bean.getMarginPercent().replace("%", "")) + "%");
                }

                // The icon was made visible earlier in this bind, so it is hidden here. The fade
                // plays only if a previous price was recorded and differs; for example, last 10.5
                // and now 10.6 animates, while a first bind (-1) does not.
                if (price == lastPrice || lastPrice == -1) {
                    viewHolder.floatIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.floatIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_fadeout));
                }

            } else if (bean.getMarginDouble() < 0) {
                viewHolder.floatIcon.setBackground(SkinManager.getInstance().getDrawable(downItemBg));
                viewHolder.priceView.setTextColor(downTextColor);
                viewHolder.marginView.setBackground(SkinManager.getInstance().getDrawable(downCornerBg));
                if (toggleSetting.isShowMargin()) {
                    viewHolder.marginView.setText(bean.marginString);
                } else {
                    viewHolder.marginView.setText(MathUtil.formatTwoDecimals(bean.getMarginPercent().replace("%", "")) + "%");
                }

                if (price == lastPrice || lastPrice == -1) {
                    viewHolder.floatIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.floatIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_fadeout));
                }
            } else {
                viewHolder.floatIcon.setVisibility(View.GONE);
                viewHolder.priceView.setTextColor(flatTextColor);
                viewHolder.marginView.setBackgroundResource(flatCornerBg);
                if (toggleSetting.isShowMargin()) {
                    viewHolder.marginView.setText("0.00");
                } else {
                    viewHolder.marginView.setText("0.00%");
                }

            }


            // Recorded after the comparison so the next bind compares against this one. It is
            // stored even when "--" was shown, and quotes with the same name share one entry.
            lastPrices.put(bean.getName(), price);

            viewHolder.codeView.setVisibility(View.GONE);
        }


        return myConvertView;
    }

    // 标签紧跟在名称文字之后显示
    private void setLabelWidth(TextView label, int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) label.getLayoutParams();
        params.width = width;
        params.leftMargin = (int) viewHolder.nameView.getRealWidth() + DensityUtils.dpToPx(AppContextHolder.getAppContext(), 6.0F);
        label.setLayoutParams(params);
    }

    /**
     * Seeing isDominantContract == 1 records the name. Later beans of that name count as main even
     * without the flag, because entries are never removed.
     */
    private boolean isMainContract(QuotesBean bean) {
        if (bean.isDominantContract == 1) {
            dominantContracts.put(bean.name, true);
            return true;
        } else {
            if (dominantContracts.containsKey(bean.name)) {

                Boolean isMain = dominantContracts.get(bean.name);
                return isMain != null;
            } else {
                return false;
            }
        }
    }

    /**
     * True when the name is a key with a non-null value.
     */
    private boolean isSecondaryContract(QuotesBean bean) {
        if (secondaryContracts.containsKey(bean.name)) {
            Boolean isSecond = secondaryContracts.get(bean.name);
            return isSecond != null;
        } else {
            return false;
        }
    }

    /**
     * Flips between absolute and percentage change and posts a MarketData event. Rows are not
     * redrawn here. getView sets it on each quote row's margin view, which shows the one or the
     * other.
     */
    private View.OnClickListener createToggleListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean b = !toggleSetting.isShowMargin();
                toggleSetting.setShowMargin(b);

                EventBus.getDefault().post(new MarketData());
            }
        };
    }


    /**
     * 创建手柄
     */
    public QuotesListAdapter.ViewHolder createHolder(View parent) {
        // The holder is stored in the field as well as returned, because getView reads the field
        // right after this call.
        viewHolder = new QuotesListAdapter.ViewHolder();
        viewHolder.nameView = (AutoTextView) parent.findViewById(R.id.tv_kind_name);
        viewHolder.mainTag = (TextView) parent.findViewById(R.id.tv_main);
        viewHolder.priceView = (AutoTextView) parent.findViewById(R.id.tv_sell_price);
        viewHolder.codeView = (TextView) parent.findViewById(R.id.tv_kind);
        viewHolder.marginView = (TextView) parent.findViewById(R.id.tv_margin);
        viewHolder.floatIcon = (ImageView) parent.findViewById(R.id.iv_float);

        viewHolder.contentLayout = (LinearLayout) parent.findViewById(R.id.llyt_quotes_item);
        viewHolder.bottomEditLayout = (LinearLayout) parent.findViewById(R.id.list_view_bottom_edit);

        // The price view gets the font both as a regular typeface and through AutoTextView's own
        // setter.
        viewHolder.priceView.setTypeface(typeface);
        viewHolder.priceView.setCustomTypeFace(typeface);
        viewHolder.marginView.setTypeface(typeface);

        return viewHolder;
    }


    /**
     * Views of one row, looked up once per inflation. contentLayout holds the quote fields, and
     * bottomEditLayout is the footer's edit area.
     */
    class ViewHolder {
        AutoTextView nameView;
        TextView mainTag;
        AutoTextView priceView;
        TextView codeView;
        TextView marginView;
        ImageView floatIcon;

        LinearLayout contentLayout;
        LinearLayout bottomEditLayout;
    }
}
