/*
 * Gives typed access to the display settings kept in the preferences and editor inherited from
 * BasePreferences: screen-on, colour, chart label, type and indices, the shown price type and the
 * quote sort order. The static price helpers turn a QuotesBean and a price-type code into a price.
 * cycleQuoteSortType advances the stored sort state for a tapped column, and applySortIcons reads
 * that state back to set the arrow icons, so the two must agree on the state strings. getInstance
 * caches the first instance it creates.
 */
package org.veltarel.finance.common;

import android.content.Context;
import android.widget.ImageView;

import com.welnolin.middleware.R;

import org.ellalix.cache.BasePreferences;
import org.ellalix.log.LogUtils;
import org.veltarel.finance.bean.QuotesBean;

public class SettingData extends BasePreferences{

    /**
     * TYPE_PRICE has no initialiser, so it is 0, while TYPE_MARGIN is 1 and TYPE_PERCENT is 2.
     * These are column codes for cycleQuoteSortType and are separate from the price-type codes 2
     * and 3 used by the price helpers.
     */
    public static int TYPE_PRICE,TYPE_MARGIN =1,TYPE_PERCENT =2;

    private static SettingData instance;

    /**
     * The first call builds the instance with its own context and every later call returns that
     * instance, ignoring its argument. The public constructor can still make separate instances.
     */
    public static SettingData getInstance(Context context) {
        SettingData sd = instance;
        if (sd == null) {
            sd = new SettingData(context);
            instance = sd;
        }
        return sd;
    }

    public SettingData(Context context) {
        super(context);
    }

    public boolean isLightAlways(){
        return preferences.getBoolean("light_always", true);
    }

    public boolean isColor(){
        return preferences.getBoolean("color",true);
    }

    public void  setColor(boolean color){
        editor.putBoolean("color",color);
        editor.commit();
    }

    public void setLastLabel(String label) {
        editor.putString("last_label", label);
        editor.commit();
    }

    public String getLastLabel() {
        // Falls back to the "4小时" label when none has been saved.
        return preferences.getString("last_label", "4小时");
    }

    /**
     * ktype and kleftindex both default to 101 and kindex to 1 when nothing is stored.
     */
    public int getKtype() {
        return preferences.getInt("ktype", 101);
    }

    public void setKtype(int ktype) {
        editor.putInt("ktype", ktype);
        editor.apply();
    }

    public int getKindex() {
        return preferences.getInt("kindex",1);
    }

    public void setKindex(int kindex) {
        editor.putInt("kindex", kindex);
        editor.apply();
    }

    public int getKleftindex() {
        return preferences.getInt("kleftindex", 101);
    }

    public void setKIndicator(int defaultIndicator) {
        editor.putInt("kIndicator", defaultIndicator);
        editor.apply();
    }

    public void setKleftindex(int kleftindex) {
        editor.putInt("kleftindex", kleftindex);
        editor.apply();
    }

    public boolean isOnlyWifiRefresh(){
        return  preferences.getBoolean("only_wifi_refresh", false);
    }


    /**
     * The default of 1 matches neither 2 nor 3 in the price helpers, so it selects the current
     * price.
     */
    public int getShowPriceType(){
        return preferences.getInt("SHOW_PRICE_TYPE", 1);
    }

    /**
     * Code 2 returns buy, 3 returns sell, and any other value, such as the default 1, returns the
     * now price. A null bean gives "0.0". Each call logs all three prices.
     */
    public static String getPriceString(QuotesBean b,int type){
        if(b==null){
            return "0.0";
        }
        LogUtils.debug("getPrice-String:","type:\t"+type,"buy:\t"+b.getBuy(),"sell:\t"+b.getSell(),"nowPrice:\t"+b.getNowPrice());
        if(type==2){
            return b.getBuy();
        }else if(type==3){
            return b.getSell();
        }else{
            return b.getNowPrice();
        }

    }

    /**
     * Same mapping as getPriceString but with the double getters, and a null bean gives 0.0.
     */
    public static double getPriceDouble(QuotesBean b,int type){
        if(b==null){
            return 0.0;
        }

        LogUtils.debug("getPrice-Double:","type:\t"+type,"buy:\t"+b.getBuy(),"sell:\t"+b.getSell(),"nowPrice:\t"+b.getNowPrice());
        if(type==2){
            return b.getDoubleBuy();
        }else if(type==3){
            return b.getDoubleSell();
        }else{
            return b.getDoubleNowPrice();
        }

    }

    public void setQuoteSortType(String quoteSortType) {
        editor.putString("quoteSortType", quoteSortType);
        editor.apply();
    }

    public String getQuoteSortType() {
        return preferences.getString("quoteSortType", "normal");
    }

    /**
     * Each known state lights one arrow: price_* on ivPrice, margin_* on ivPercent and
     * margin_percent_* on ivMargin, matching the columns in cycleQuoteSortType. An unknown stored
     * string matches no case and leaves all three backgrounds unchanged.
     */
    public void applySortIcons(ImageView ivPrice, ImageView ivPercent, ImageView ivMargin) {
        String quoteSortType = getQuoteSortType();
        switch (quoteSortType) {
            case "margin_up":
                ivPrice.setBackgroundResource(R.drawable.price_ic_default);
                ivPercent.setBackgroundResource(R.drawable.price_ic_up);
                ivMargin.setBackgroundResource(R.drawable.price_ic_default);
                break;
            case "margin_percent_up":
                ivPrice.setBackgroundResource(R.drawable.price_ic_default);
                ivPercent.setBackgroundResource(R.drawable.price_ic_default);
                ivMargin.setBackgroundResource(R.drawable.price_ic_up);
                break;
            case "price_up":
                ivPrice.setBackgroundResource(R.drawable.price_ic_up);
                ivPercent.setBackgroundResource(R.drawable.price_ic_default);
                ivMargin.setBackgroundResource(R.drawable.price_ic_default);
                break;
            case "normal":
                ivPrice.setBackgroundResource(R.drawable.price_ic_default);
                ivPercent.setBackgroundResource(R.drawable.price_ic_default);
                ivMargin.setBackgroundResource(R.drawable.price_ic_default);
                break;
            case "price_down":
                ivPrice.setBackgroundResource(R.drawable.price_ic_down);
                ivPercent.setBackgroundResource(R.drawable.price_ic_default);
                ivMargin.setBackgroundResource(R.drawable.price_ic_default);
                break;
            case "margin_down":
                ivPrice.setBackgroundResource(R.drawable.price_ic_default);
                ivPercent.setBackgroundResource(R.drawable.price_ic_down);
                ivMargin.setBackgroundResource(R.drawable.price_ic_default);
                break;
            case "margin_percent_down":
                ivPrice.setBackgroundResource(R.drawable.price_ic_default);
                ivPercent.setBackgroundResource(R.drawable.price_ic_default);
                ivMargin.setBackgroundResource(R.drawable.price_ic_down);
                break;
        }
    }

    /**
     * Uses the stored show-price type, so with type 3 saved this returns quoteBean's double sell
     * price.
     */
    public double getCurrentPrice(QuotesBean quoteBean) {
        int showPriceType = SettingData.this.getShowPriceType();
        return SettingData.getPriceDouble(quoteBean, showPriceType);
    }

    /**
     * Each tap moves the stored state one step: the tapped column goes descending, then ascending,
     * then normal, and a state that belongs to another column restarts at descending. A stored
     * string outside the listed states matches no case and stays unchanged.
     */
    public void cycleQuoteSortType(int showPriceType) {
        // For column 0: price_down goes to price_up, price_up to normal, and any other listed
        // state to price_down.
        if (showPriceType == TYPE_PRICE) {
            switch (SettingData.this.getQuoteSortType()) {
                case "price_down":
                    SettingData.this.setQuoteSortType("price_up");
                    break;
                case "price_up":
                    SettingData.this.setQuoteSortType("normal");
                    break;
                case "margin_up":
                case "normal":
                case "margin_percent_up":
                case "margin_percent_down":
                case "margin_down":
                    SettingData.this.setQuoteSortType("price_down");
                    break;
            }
        } else if (showPriceType == TYPE_MARGIN) {
            //涨跌比例
            switch (SettingData.this.getQuoteSortType()) {
                // For column 1 the cycle is margin_percent_down, then margin_percent_up, then
                // normal.
                case "normal":
                case "price_up":
                case "price_down":
                case "margin_up":
                case "margin_down":
                    SettingData.this.setQuoteSortType("margin_percent_down");
                    break;
                case "margin_percent_up":
                    SettingData.this.setQuoteSortType("normal");
                    break;
                case "margin_percent_down":
                    SettingData.this.setQuoteSortType("margin_percent_up");
                    break;
            }
        } else {
            // Every other code, including TYPE_PERCENT (2), cycles margin_down, then margin_up,
            // then normal.
            switch (SettingData.this.getQuoteSortType()) {
                case "normal":
                case "price_up":
                case "price_down":
                case "margin_percent_down":
                case "margin_percent_up":
                    SettingData.this.setQuoteSortType("margin_down");
                    break;
                case "margin_down":
                    SettingData.this.setQuoteSortType("margin_up");
                    break;
                case "margin_up":
                    SettingData.this.setQuoteSortType("normal");
                    break;
            }
        }
    }
}
