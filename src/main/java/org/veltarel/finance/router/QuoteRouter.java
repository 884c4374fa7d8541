/*
 * Handles quote-module router messages by numeric message id. handleResponseMessage answers
 * queries: a constant, the trade activity class, the current activity's trading unit, the
 * show-margin preference, the saved hot search text and watch-list membership. Unmatched ids or
 * arguments return null. handleMessage performs actions, mostly building an Intent for
 * QuotesTradeActivity with an "id" extra plus an optional quote bean, bean list, view tag and
 * index. Its other cases refresh the indicator cache or write preferences. Cases differ in how
 * strictly they check arguments: some test types and counts, while others cast directly.
 */
package org.veltarel.finance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import org.ellalix.router.MessageHandler;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.config.activity.SettingIndicatorActivity;
import org.veltarel.finance.quotes.detail.activity.QuotesBaseActivity;
import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.util2.IndicatorCacheUpdater;

public class QuoteRouter implements MessageHandler {

    @Override
    public Object handleResponseMessage(int msgWhat, Object... args) {
        switch (msgWhat) {
            case 369098768:
                return 100;
            case 369098773:
                return QuotesTradeActivity.class;
            case 369098782:
                Context context = (Context) args[0];
                if (context instanceof QuotesBaseActivity) {
                    QuotesBaseActivity quotesBaseActivity = (QuotesBaseActivity) context;
                    // A trading unit is returned only from a QuotesBaseActivity with a non-empty
                    // value. Any other context, or an empty unit, gives the empty string.
                    if (!TextUtils.isEmpty(quotesBaseActivity.tradingUnit))
                        return quotesBaseActivity.tradingUnit;
                }
                return "";
            case 369098781:
                Context ctx = (Context) args[0];
                // Reads the same preference as the next case, but through the caller's application
                // context instead of the one held by AppContextHolder.
                boolean showMarginWithCtx = QuotePrefs.getInstance(ctx.getApplicationContext()).isShowMargin();
                return showMarginWithCtx;
            case 369098779:
                boolean showMargin = QuotePrefs.getInstance(AppContextHolder.getAppContext()).isShowMargin();
                return showMargin;
            case 369098755:
                if (args != null && args[0] instanceof Context) {
                    Context mContext = (Context) args[0];
                    String hotSearch = QuotePrefs.getInstance(mContext).getHotSearch();
                    return hotSearch;
                }
                // Without a Context as the first argument, the switch breaks and null is returned.
                break;
            case 369098753:
                // The single argument is taken as the quote id to look up in the watch list.
                if (args.length == 1) {
                    boolean flag = QuoteUtils.isInWatchList((String) args[0]);
                    return flag;
                }

                break;
        }
        return null;
    }

    @Override
    public void handleMessage(int msgWhat, Object... args) {
        switch (msgWhat) {
            case 369098770:
                if (args != null && args[0] instanceof Context) {
                    IndicatorCacheUpdater.fetchAllowLessThanOrEqualToZero((Context) args[0]);
                }

                break;
            case 369098767:
                if (args != null && args[0] instanceof Context && args[1] instanceof String) {
                    Intent intent = new Intent((Context) args[0], QuotesTradeActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context, so the flag is set only in that case.
                    if (!(args[0] instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("id", (String) args[1]);
                    ((Context) args[0]).startActivity(intent);
                }
                break;
            case 369098778:
                if (args != null && args.length == 1) {
                    boolean show = (Boolean) args[0];
                    // Writes the preference that the show-margin queries above read, through the
                    // application context.
                    QuotePrefs.getInstance(AppContextHolder.getAppContext()).setShowMargin(show);
                }
                break;
            case 369098760:
            case 369098763:
            case 369098764:
                if (args != null && args[0] instanceof QuotesTradeActivity) {
                    QuotesTradeActivity context = (QuotesTradeActivity) args[0];

                }
                break;
            case 369098784: {
                Context context = (Context) args[0];
                String fId = (String) args[1];

                Intent intent = new Intent(context, QuotesTradeActivity.class);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("id", fId);

                // The quote bean is optional and is attached only when a non-null third argument
                // is passed.
                if (args.length == 3 && args[2] != null) {
                    QuotesBean quotesBean = (QuotesBean) args[2];
                    intent.putExtra("quotesBean", quotesBean);
                }
                context.startActivity(intent);
                break;
            }
            case 369098789: {
                Context context = (Context) args[0];
                String fId = (String) args[1];
                String viewTag = (String) args[2];

                Intent intent = new Intent(context, QuotesTradeActivity.class);
                intent.putExtra("id", fId);
                intent.putExtra("view", viewTag);
                ArrayList<QuotesBean> beans = new ArrayList<QuotesBean>();
                QuotesBean bean = new QuotesBean();
                bean.id = "5";
                bean.name = "黄金T+D";
                beans.add(bean);

                bean = new QuotesBean();
                bean.id = "3";
                bean.name = "纸黄金";
                beans.add(bean);
                // Expects five arguments: context, id, view tag, a nullable list and an index. A
                // non-null list is converted by QuoteUtils.asQuoteList and sent as the "beans"
                // extra.
                if (args[3] != null) {
                    ArrayList newBeans = (ArrayList) args[3];
                    intent.putParcelableArrayListExtra("beans", QuoteUtils.asQuoteList(newBeans));
                }
                int index = (int) args[4];
                // A negative index, such as -1, leaves out the "index" extra entirely.
                if (index >= 0) {
                    intent.putExtra("index", index);
                }
                // The flag is set after the extras; setFlags replaces any flags on the Intent, and
                // it has none yet here.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            }

            case 369098787: {
                Context context = (Context) args[0];
                QuotesBean clickedBean = (QuotesBean) args[1];
                ArrayList source = (ArrayList) args[2];

                Intent intent = new Intent(context, QuotesTradeActivity.class);
                // Sends both the clicked bean's id and the bean itself, with the view fixed to
                // "LivingContentFragment" and the whole source list as "beans".
                intent.putExtra("id", clickedBean.id);
                intent.putExtra("quotesBean", clickedBean);
                intent.putExtra("view", "LivingContentFragment");
                intent.putParcelableArrayListExtra("beans", QuoteUtils.asQuoteList(source));
                int index = (int) args[3];
                // Unlike the case above, the index is always put, even when negative, and no
                // NEW_TASK flag is added.
                intent.putExtra("index", index);
                context.startActivity(intent);
                break;
            }
            case 369098788:
                // Runs only with exactly three arguments: context, id and quote bean.
                if (args.length == 3) {
                    Context context = (Context) args[0];
                    String fid = (String) args[1];
                    QuotesBean quotesBean = (QuotesBean) args[2];

                    Intent intent = new Intent(context, QuotesTradeActivity.class);
                    intent.putExtra("id", fid);
                    intent.putExtra("quotesBean", quotesBean);
                    context.startActivity(intent);
                }
                break;
            case 369098790:
                if (args.length == 2) {
                    Activity context = (Activity) args[0];
                    int requestCode = (int) args[1];
                    Intent intent = new Intent(context, SettingIndicatorActivity.class);
                    // The int argument is sent under the "orientation" key. startActivity is used,
                    // so no result comes back to the caller.
                    intent.putExtra("orientation", requestCode);
                    context.startActivity(intent);
                }
                break;
            case 369098792:
                if (args != null && args.length == 1 && args[0] instanceof Boolean) {
                    boolean flag = ((Boolean) args[0]).booleanValue();
                    // Writes to the QuotePrefs in the quotes.cache package, which is a different
                    // class from the imported prefs2 QuotePrefs used above.
                    org.veltarel.finance.quotes.cache.QuotePrefs.setCgState(flag);
                }
                break;
            case 369098793:
                // Copies the state saved by the previous case into the static field
                // QuoteUtils.quoteEnabled; this class assigns that field nowhere else.
                QuoteUtils.quoteEnabled = org.veltarel.finance.quotes.cache.QuotePrefs.isCgState();
                break;
            case 369098794: {
                Context context = (Context) args[0];
                break;
            }
        }
    }
}
