/*
 * Binds one search result row. It highlights the keyword in the name and code, shows whether the
 * quote is already in a custom list, and tags main contracts. It also wires two click handlers. A
 * row tap saves the name to search history, then acts according to static flags on
 * QuoteSearchVarietyFragment: it returns the item to the caller, cancels a reminder after login,
 * returns the qid, or opens the trade screen. An add tap stores the quote either in the global
 * custom list or, when feName is set, in the matching named group. isAddedToCustom loads
 * customFeModules and rewrites addLabel, and both addToCustom and bind depend on that call having
 * run first.
 */
package org.veltarel.finance.quotes.list.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.GsonHolder;
import org.ellalix.widget.button.round.RoundLinearLayout;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.login.LoginManager;
import org.veltarel.finance.arouter.remind.RemindIProvider;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;
import org.veltarel.finance.quotes.list.customfe.CustomFeListStore;
import org.veltarel.finance.quotes.list.fragment.QuoteSearchVarietyFragment;
import org.veltarel.finance.quotes.list.module.ClusterSearchMetalBean;
import org.veltarel.finance.quotes.list.module.QuotesCustomFeModule;

import cn.feng.skin.manager.loader.SkinManager;

public class QuoteSearchItemHolder implements ItemBinder<ClusterSearchMetalBean> {

    protected Activity activity;
    /**
     * The default empty keyword matches at index 0 with length 0, so highlightKeyword still
     * returns a builder, with a zero-length span.
     */
    private String keyword = "";
    /**
     * isAddedToCustom resets this on every call: "自选" when feName is empty, "添加" otherwise. bind
     * derives the button text from that value.
     */
    private String addLabel = "自选";
    private String feName;

    private OnAddQuoteListener addListener;
    /**
     * Points to the row bound most recently; it is replaced on every bind.
     */
    private CommonRcvAdapter.RcvAdapterItem currentItem;
    private CustomQuotesData customQuotesData;
    private CustomFeListStore feStore;
    /**
     * Filled by isAddedToCustom from feStore, then changed and saved by addToCustom.
     */
    private List<QuotesCustomFeModule> customFeModules;

    public QuoteSearchItemHolder(Activity activity, String feName) {
        this.activity = activity;
        customQuotesData = CustomQuotesData.getInstance(activity.getApplicationContext());
        feStore = new CustomFeListStore();
        this.feName = feName;
    }

    @Override
    public int getViewType() {
        return R.layout.list_item_quote_search_variety;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void bind(Object holder, final ClusterSearchMetalBean item, int position) {
        // The adapter passes its row holder as an Object, and the cast gives typed view lookup.
        currentItem = (CommonRcvAdapter.RcvAdapterItem) holder;
        ((TextView) currentItem.getView(R.id.tv_search_quote)).setText(highlightKeyword(item.name, keyword));
        CharSequence code = highlightKeyword(item.code, keyword);
        // A missing code hides the short-code view so no empty label is left in the row.
        if (TextUtils.isEmpty(code)) {
            View shortView = currentItem.getView(R.id.tv_search_quote_short);
            shortView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(shortView, View.GONE);
        } else {
            View shortView = currentItem.getView(R.id.tv_search_quote_short);
            shortView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(shortView, View.VISIBLE);
            ((TextView) currentItem.getView(R.id.tv_search_quote_short)).setText(code);
        }

        RoundLinearLayout llAddQuotesContainer = (RoundLinearLayout) currentItem.getView(R.id.ll_add_quote);
        // The label depends on the value isAddedToCustom just set. Without feName the button reads
        // "自选" whether or not the quote is added; with feName it reads "已添加" when added and "添加"
        // when not.
        if (isAddedToCustom(item.qid)) {
            if (TextUtils.equals("自选", addLabel)) {
                addLabel = "自选";
            } else {
                addLabel = "已添加";
            }
            currentItem.setText(R.id.tv_add_quote, addLabel);
            int color = SkinManager.getInstance().getColor(R.color.sk_dim_text_color);
            ((TextView) currentItem.getView(R.id.iconFont)).setTextColor(color);
            ((TextView) currentItem.getView(R.id.tv_add_quote)).setTextColor(color);
            ((TextView) currentItem.getView(R.id.iconFont)).setText(activity.getString(R.string.ic_success_search));
            llAddQuotesContainer.setStaticColor(SkinManager.getInstance().getColor(R.color.quote_added_custom_bg));
            llAddQuotesContainer.setBorderColor(R.color.sk_dim_text_color15);


        } else {
            if (TextUtils.equals("自选", addLabel)) {
                addLabel = "自选";
            } else {
                addLabel = "添加";
            }
            currentItem.setText(R.id.tv_add_quote, addLabel);
            int color = activity.getResources().getColor(R.color.public_blue_text_color);
            ((TextView) currentItem.getView(R.id.iconFont)).setTextColor(color);
            ((TextView) currentItem.getView(R.id.tv_add_quote)).setTextColor(color);
            ((TextView) currentItem.getView(R.id.iconFont)).setText(activity.getString(R.string.ic_add_secrch));
            llAddQuotesContainer.setStaticColor(activity.getResources().getColor(R.color.public_blue_color_02));
            llAddQuotesContainer.setBorderColor(R.color.public_blue_color_20);
        }
        // future_main_flag 1 shows "主", -1 shows "次主", and any other value hides the tag.
        if (item.future_main_flag == 1) {
            currentItem.setText(R.id.tv_main, "主");
            currentItem.setVisibility(R.id.tv_main, View.VISIBLE);
        } else if (item.future_main_flag == -1) {
            currentItem.setText(R.id.tv_main, "次主");
            currentItem.setVisibility(R.id.tv_main, View.VISIBLE);
        } else {
            currentItem.setVisibility(R.id.tv_main, View.GONE);
        }
        currentItem.setOnClickListener(R.id.rl_item_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //保存最近搜索记录
                saveSearchHistory(item.name);
                // This branch returns after finish(), so the remind and trade branches below do
                // not run.
                if (QuoteSearchVarietyFragment.isFromPublish) {
                    Intent intent = new Intent();
                    intent.putExtra("publish_quote_key", GsonHolder.getInstance().toJson(item));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                }
                // Login is requested here, and the reminder is cancelled only inside the success
                // listener. finish() runs straight after the request without waiting for it.
                if (QuoteSearchVarietyFragment.isFromQuoteRemind) {//从提醒页面跳转页面
                    requireLogin(new LoginManager.OnLoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            RemindIProvider provider = ARouter.getInstance().navigation(RemindIProvider.class);
                            if (provider != null) {
                                provider.cancelRemind(activity, item.qid, item.is_stock != 0);
                            }
                        }
                    });
                    activity.finish();
                } else if (QuoteSearchVarietyFragment.isFromQuoteRemindForResult) { //从选品种进入提醒页面
                    Intent intent = new Intent();
                    intent.putExtra("isStock", item.is_stock != 0);
                    intent.putExtra("qid", item.qid);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    //跳到交易页面
                    Intent intent = new Intent(activity, QuotesTradeActivity.class);
                    // The trade screen is started as a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra("id", item.qid);
                    activity.startActivity(intent);
                }


            }
        });
        currentItem.setOnClickListener(R.id.ll_add_quote, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping a quote that is already added does nothing. This call also loads
                // customFeModules, which addToCustom needs in the group case.
                if (isAddedToCustom(item.qid)) {
                    return; // 已经在自选中，不响应
                }

                // Only a minimal QuotesBean with id and name is stored. The listener is told only
                // when an add actually happens.
                if (!isCustomFull()) {
                    QuotesBean quote = new QuotesBean();
                    quote.id = item.qid;
                    quote.name = item.name;
                    addToCustom(quote);

                    if (addListener != null) {
                        addListener.onAdded();
                    }
                } else {
                    DensityUtils.showToast(activity.getApplicationContext(), "自选数量超限");
                }
            }
        });
    }

    /**
     * LoginManager runs the listener once login succeeds.
     */
    private void requireLogin(LoginManager.OnLoginSuccessListener listener) {
        LoginManager.getInstance().login(activity, "", -1, listener);
    }

    /**
     * Keeps a most-recent-last list of at most 15 search words. An existing word is moved to the
     * end. A new word first drops the oldest entry at index 0 when the list already holds 15 or
     * more, so a full list stays at 15.
     */
    private void saveSearchHistory(String keyword) {
        QuotePrefs searchHistoryStore = QuotePrefs.getInstance(activity.getApplicationContext());
        if (searchHistoryStore != null) {
            List<String> words = searchHistoryStore.getSearchWords();

            if (words.contains(keyword)) {
                words.remove(keyword);
                words.add(keyword);
            } else {
                if (words.size() >= 15) {
                    words.remove(0);
                }

                words.add(keyword);
            }

            searchHistoryStore.saveSearchWords(words);
        }
    }

    /**
     * Finds the first case-insensitive match and colours it. For example, body "Gold Spot" with
     * keyword "spot" gives start 5 and end 9. With no match, the plain body is returned unchanged.
     */
    private CharSequence highlightKeyword(String body, String keyword) {
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.public_blue_text_color));

        SpannableStringBuilder ssb = new SpannableStringBuilder(body);
        int startIndex = body.toLowerCase().indexOf(keyword.toLowerCase());
        int endIndex = startIndex + keyword.length();
        if (startIndex >= 0 && endIndex >= 0) {
            ssb.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return ssb;
        } else {
            return body;
        }
    }

    /**
     * Without feName this checks the global custom list. With feName it reloads the group list
     * from feStore, finds the first group whose name equals feName, and checks whether that
     * group's map has a value for qid. If no group matches, it returns false. It also sets
     * addLabel and customFeModules as side effects.
     */
    private boolean isAddedToCustom(String qid) {
        boolean inCustom = false;
        if (TextUtils.isEmpty(feName)) {
            //没有筛选品种
            addLabel = "自选";
            inCustom = customQuotesData.containsQuote(qid);
        } else {
            //有筛选品种
            customFeModules = feStore.getCustomFeList();
            for (int i = 0; i < customFeModules.size(); i++) {
                if (TextUtils.equals(feName, customFeModules.get(i).getFeName())) {
                    inCustom = customFeModules.get(i).getCsmbDatas().get(qid) != null;
                    break;
                }
            }
            addLabel = "添加";
        }
        return inCustom;
    }

    /**
     * Only the global list has a cap: it counts as full at 100 or more quotes. Named groups are
     * never reported full.
     */
    private boolean isCustomFull() {
        return TextUtils.isEmpty(feName) && customQuotesData.getQuotes().size() > 99;
    }

    /**
     * The global path adds the quote and persists it. The group path puts qid to qid into the
     * matching group's map, then serializes the whole group list to JSON and saves it. If no group
     * matches, the list is saved unchanged.
     */
    private void addToCustom(QuotesBean quote) {
        if (TextUtils.isEmpty(feName)) {
            customQuotesData.addQuote(quote);
            customQuotesData.persistQuotes();
        } else {
            for (int i = 0; i < customFeModules.size(); i++) {
                QuotesCustomFeModule m = customFeModules.get(i);
                if (TextUtils.equals(feName, m.getFeName())) {
                    m.getCsmbDatas().put(quote.id, quote.id);
                    break;
                }
            }
            String s = GsonHolder.getInstance().toJson(customFeModules);
            feStore.saveCustomFeList(s);
        }
    }

    @Override
    public void onViewCreated(View v) {

    }

    /**
     * Registers the callback that runs after a quote is added.
     */
    public void setOnAddListener(OnAddQuoteListener listener) {
        this.addListener = listener;
    }

    @Override
    public void onRecycle() {

    }


    /**
     * Callback fired after the add button has stored a new quote.
     */
    public interface OnAddQuoteListener {
        void onAdded();
    }
}
