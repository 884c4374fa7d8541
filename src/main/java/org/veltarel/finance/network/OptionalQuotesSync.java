/*
 * Keeps the user's watchlist in step with the server. The upload method posts the local list as a
 * JSON string, and the download method fetches the server list, merges it into the local store,
 * persists it and caches it. Both return at once when there is no access token. Their outcome is
 * recorded as quoteSynced or quoteDownloaded in CacheData, and only a response status of 1000
 * counts as success.
 */
package org.veltarel.finance.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.BaseRespModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.ellalix.utils.GsonHolder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.bean.QuotesModelInfo;
import org.veltarel.finance.bean.SynCustomQuotesModelInfo;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.CacheData;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.model.QuoteInfo;
import org.veltarel.finance.model.UserInfo;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.ExchangeCodeMapper;

/**
 * 自选同步 操作
 */
public class OptionalQuotesSync {
    // 上传本地自选
    public static void uploadCustomQuotes(Context context) {
        // The callbacks run later, so they hold the application context rather than the caller's.
        final Context appContext = context.getApplicationContext();
        // These two events are posted before any check, so subscribers hear them even when no
        // upload happens.
        EventBus.getDefault().post(new UserInfo());
        EventBus.getDefault().post(new QuoteInfo());
        // 校验一
        if (TextUtils.isEmpty(UserData.getInstance(appContext).getUserBean().accessToken)) {
            return;
        }
        // 校验二
        JSONArray jsonArray = CustomQuotesData.getInstance(appContext).getQuotesJson();
        // With an empty list, no request is sent and the synced flag keeps its previous value.
        if (jsonArray.length() <= 0) { // 无自选，不掉后台
            return;
        }
        // Built the same way as in the download method, but sent with POST here and GET there.
        com.android.volley.request.RequestParams apiRequest = new com.android.volley.request.RequestParams("user/Optional");
        apiRequest.put("accessToken", UserData
                .getInstance(appContext).getUserBean().accessToken);// token
        // 编码的JSONArray字符串
        apiRequest.put("ids", jsonArray.toString());

        // The request headers are built from the same params, so the params must be filled first.
        EncryptedRequestManager.getInstance().request(Request.Method.POST,
                ApiUrls.USER_WEB_API,
                AppUtils.buildRequestHeaders(appContext, apiRequest),
                apiRequest,
                BaseRespModel.class,
                new EncryptedRequestManager.ResponseCallback<BaseRespModel>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        // 设置同步上传未成功的标志, 网络访问可能失败，或者服务器端失败
                        CacheData.getInstance(appContext).setQuoteSynced(false);
                    }

                    // Left empty because the synced flag is decided in onComplete.
                    @Override
                    public void onSuccess(BaseRespModel baseRespModel) {

                    }

                    @Override
                    public void onComplete(BaseRespModel baseRespModel) {
                        // http请求成功，继续判断请求返回状态信息
                        if (baseRespModel != null) {
                            // A null response or any status other than 1000 leaves the list marked
                            // as not synced.
                            if (baseRespModel.status == 1000) {
                                // 设置同步上传成功的标志
                                CacheData.getInstance(appContext).setQuoteSynced(true);
                            } else {
                                // 设置同步上传未成功的标志
                                CacheData.getInstance(appContext).setQuoteSynced(false);
                            }
                        } else {
                            // 设置同步上传未成功的标志
                            CacheData.getInstance(appContext).setQuoteSynced(false);
                        }
                    }
                });

    }

    // 下载自选
    public static void downloadCustomQuotes(Context context) {

        // The same token is read again below for the request.
        final Context appContext = context.getApplicationContext();

        // 未登陆，不调用
        if (TextUtils.isEmpty(UserData.getInstance(appContext).getUserBean().accessToken))
            return;

        com.android.volley.request.RequestParams apiRequest = new com.android.volley.request.RequestParams("user/Optional");
        apiRequest.put("accessToken", UserData.getInstance(appContext).getUserBean().accessToken);

        EncryptedRequestManager.getInstance().request(Request.Method.GET,
                ApiUrls.USER_WEB_API,
                AppUtils.buildRequestHeaders(appContext, apiRequest),
                apiRequest,
                SynCustomQuotesModelInfo.class,
                new EncryptedRequestManager.ResponseCallback<SynCustomQuotesModelInfo>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        // 设置下载未成功的标志, 网络访问可能失败，或者服务器端失败
                        CacheData.getInstance(appContext).setQuoteDownloaded(false);
                    }

                    // This builds and stores the list; the downloaded flag is set separately in
                    // onComplete.
                    @Override
                    public void onSuccess(SynCustomQuotesModelInfo modelInfo) {
                        // 下载商品列表
                        if (modelInfo == null || modelInfo.status != 1000 ||
                                modelInfo.data == null ||
                                TextUtils.isEmpty(modelInfo.data.ids)) {
                            // Any failed check returns here, leaving the stored watchlist and
                            // cache untouched.
                            return;
                        }

                        try {
                            // The ids field is itself a JSON array in string form, for example a
                            // list of objects each with id, name, tname, isStock and exchangeId.
                            JSONArray jsonArray = new JSONArray(modelInfo.data.ids);
                            if (jsonArray.length() > 0) {// 如果下载的商品不为0，逐个解析商品，与本地数据合并后持久化，并缓存列表
                                // A LinkedHashMap keeps the server's order. If two entries map to
                                // the same id, the map keeps the later bean, but the list keeps
                                // both.
                                LinkedHashMap<String, QuotesBean> onlineQuotes = new LinkedHashMap<>(jsonArray.length());
                                ArrayList<QuotesBean> onlineQuotesList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    QuotesBean quotesBean = new QuotesBean();
                                    // The id is mapped through ExchangeCodeMapper before it is
                                    // used as a key, so the merge compares mapped ids against the
                                    // local keys.
                                    quotesBean.id = ExchangeCodeMapper.mapCode(jsonObject.optString("id"));
                                    quotesBean.name = jsonObject.optString("name");
                                    quotesBean.tname = jsonObject.optString("tname");
                                    quotesBean.isStock = jsonObject.optString("isStock");
                                    quotesBean.exchangeId = jsonObject.optString("exchangeId");
                                    onlineQuotes.put(quotesBean.id, quotesBean);
                                    onlineQuotesList.add(quotesBean);
                                }
                                mergeQuotes(appContext, onlineQuotes);
                                QuotesModelInfo modelInfo1 = new QuotesModelInfo(onlineQuotesList);
                                CacheData.getInstance(appContext.getApplicationContext()).setQuoteDataCache(GsonHolder.getGson().toJson(modelInfo1));

                            } else {// 如果下载的商品为0，本地自选只保留美元指数
                                // An empty server list does not empty the local one. It is
                                // replaced by a single entry with id "22" and its name.
                                LinkedHashMap<String, QuotesBean> onlineQuotes = new LinkedHashMap<>(jsonArray.length());
                                ArrayList<QuotesBean> onlineQuotesList = new ArrayList<>();
                                QuotesBean quotesBean = new QuotesBean();
                                quotesBean.id = "22";
                                quotesBean.name = "美元指数";
                                onlineQuotesList.add(quotesBean);
                                onlineQuotes.put(quotesBean.id, quotesBean);
                                mergeQuotes(appContext, onlineQuotes);
                                QuotesModelInfo modelInfo1 = new QuotesModelInfo(onlineQuotesList);
                                CacheData.getInstance(appContext.getApplicationContext()).setQuoteDataCache(GsonHolder.getGson().toJson(modelInfo1));
                            }
                        } catch (JSONException e) {
                            // Clears data so the data != null test in onComplete does not count
                            // this model as downloaded.
                            modelInfo.data = null;
                        }

                    }

                    @Override
                    public void onComplete(SynCustomQuotesModelInfo modelInfo) {
                        // http请求成功，继续判断请求返回状态信息
                        if (modelInfo != null) {
                            // On success, a UserInfo event is posted and the downloaded flag is
                            // set.
                            if (modelInfo.status == 1000 && modelInfo.data != null) {// 成功下载商品列表
                                UserInfo userInfo = new UserInfo();
                                EventBus.getDefault().post(userInfo);
                                // 设置已经成功下载的标志
                                CacheData.getInstance(appContext).setQuoteDownloaded(true);
                            } else {
                                // 设置未成功下载的标志
                                CacheData.getInstance(appContext).setQuoteDownloaded(false);
                            }
                        } else {
                            // 设置未成功下载的标志
                            CacheData.getInstance(appContext).setQuoteDownloaded(false);
                        }
                    }
                });
    }

    // 合并拉取的与本地的自选
    private static void mergeQuotes(Context context, LinkedHashMap<String, QuotesBean> onlineQuotes) {
        // The stored list ends up being exactly the online map, in server order. Local entries the
        // server lacks are dropped when the store is cleared.
        CustomQuotesData customQuotesData = CustomQuotesData.getInstance(context);

        LinkedHashMap<String, QuotesBean> localQuotes = customQuotesData.getQuotes();

        for (String id : onlineQuotes.keySet()) {
            // When an id exists on both sides, cloneBean is called on the online bean with the
            // local bean, before that online bean is stored.
            if (localQuotes.containsKey(id)) {
                QuotesBean localQuote = localQuotes.get(id);
                QuotesBean onlQuote = onlineQuotes.get(id);
                onlQuote.cloneBean(localQuote);
            }
        }

        // The store is cleared, refilled and then persisted in that order, so the saved list is
        // the online map alone.
        customQuotesData.clearQuotes();
        customQuotesData.addAllQuotes(onlineQuotes);
        customQuotesData.persistQuotes();
    }
}
