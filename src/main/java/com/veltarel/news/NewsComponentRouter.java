/*
 * Answers router messages for the news module, keyed by integer codes. handleResponseMessage reads
 * values from the NewsDataManager singleton. handleMessage changes state: it records cached news
 * ids, sets a display flag, registers red points, or uploads the local news cache with a login
 * token. The upload turns each cached item into a NewsCollectConvertBean and clears the local
 * cache only when the server call reports success. Every branch catches its own exceptions, so a
 * bad argument is printed and the message is dropped instead of reaching the caller.
 */
package com.veltarel.news;

import android.text.TextUtils;

import com.veltarel.news.api.NewsCollectApi;
import com.veltarel.news.model.NewsCacheItem;
import com.veltarel.news.model.NewsCollectConvertBean;
import com.veltarel.news.redpoint.NewsDetailRedPoint;
import com.veltarel.news.redpoint.NewsListRedPoint;
import com.veltarel.news.redpoint.NewsTabRedPoint;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.router.RouterMessageHandler;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.netmodel.BaseResponse;
import org.veltarel.redpoint.RedPointManager;

public class NewsComponentRouter implements RouterMessageHandler {

    @Override
    public Object handleResponseMessage(int what, Object... objects) {
        // Stays null for any code not matched below, so callers get null rather than an exception
        // for unknown codes.
        Object result = null;
        switch (what) {
            case 83886085:
                result = NewsDataManager.getInstance().getNewsCaches().size();
                break;
            case 83886086:
                result = NewsDataManager.getInstance().getCacheData();
                break;
            case 83886088:
                result = NewsDataManager.getInstance().getLastEnterDetailType();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void handleMessage(int what, Object... objects) {

        // A null argument array drops every message, even code 83886092, which reads no argument
        // at all.
        if (objects == null) {
            return;
        }
        switch (what) {

            case 83886081:
                try {
                    String newsId;
                    // Runs only with exactly one argument; a non-String value throws
                    // ClassCastException, which the catch below swallows.
                    if (objects.length == 1) {
                        newsId = (String) objects[0];
                        NewsDataManager.getInstance().addCacheNewsKey(newsId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 83886089:
                try {
                    // A missing token or a non-String token skips the upload without any log.
                    if (objects.length == 1 && objects[0] instanceof String) {
                        String loginToken = (String) objects[0];
                        List<NewsCacheItem> newsDatas = NewsDataManager.getInstance().getNewsCaches();
                        // This return leaves handleMessage entirely, so an empty cache makes no
                        // network call.
                        if (newsDatas.size() == 0) {
                            LogUtils.debug("TAG=====", "没有缓存");
                            return;
                        }
                        LogUtils.debug("TAG=====", "同步到服务器:" + newsDatas.size());
                        List<NewsCollectConvertBean> beans = new ArrayList<>();
                        // Builds one bean per cached item, in the cache's own order.
                        for (NewsCacheItem newsCacheItem : newsDatas) {
                            NewsCollectConvertBean newsCollectConvertBean = new NewsCollectConvertBean();
                            newsCollectConvertBean.setNewsTitle(newsCacheItem.getTitle());
                            newsCollectConvertBean.setNewsTime(newsCacheItem.getTime());
                            // An empty id, the literal text "null", or a non-numeric id leaves
                            // the id unset.
                            if (!TextUtils.isEmpty(newsCacheItem.getNewsId()) && !"null".equals
                                    (newsCacheItem.getNewsId())) {
                                try {
                                    newsCollectConvertBean.setNewsId(Long.parseLong(newsCacheItem.getNewsId()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The URL check ignores case, while the id check above matches only
                            // lowercase "null"; an id of "NULL" therefore reaches parseLong and
                            // ends up unset there instead.
                            if (TextUtils.isEmpty(newsCacheItem.getUrl()) || "null"
                                    .equalsIgnoreCase(newsCacheItem.getUrl())) {
                                newsCollectConvertBean.setNewsType("1");
                            } else {
                                newsCollectConvertBean.setNewsType("0");
                                String type = newsCacheItem.getUrl();
                                // Drops the query string, so "a/b.html?id=7" is stored as
                                // "a/b.html".
                                if (type.contains("?")) {
                                    type = type.substring(0, type.indexOf("?"));
                                }
                                newsCollectConvertBean.setNewsUrl(type);
                            }
                            beans.add(newsCollectConvertBean);
                        }
                        // The array is sized to the list so toArray fills it in place.
                        NewsCollectConvertBean[] array = new NewsCollectConvertBean[beans.size()];
                        beans.toArray(array);
                        // Only onSuccess acts; on error the cache is kept, so a later sync message
                        // resends the same items.
                        NewsCollectApi.syncNewsCache(loginToken, array, new NewsCollectCallback<BaseResponse>() {

                            @Override
                            public void onResult(BaseResponse response) {

                            }

                            @Override
                            public void onSuccess(BaseResponse response) {
                                LogUtils.debug("TAG=====", "onSuccess 清除本地缓存");
                                NewsDataManager.getInstance().clearCaches();
                            }

                            @Override
                            public void onError(int code, String message) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 83886091:
                try {
                    if (objects.length == 1) {
                        // The cast unboxes the value, so null or a non-Boolean argument throws and
                        // is caught below.
                        boolean isShowingZFD = (boolean) objects[0];
                        NewsDataManager.getInstance().setShowingZfd(isShowingZFD);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 83886092:
                try {
                    // Adds a new instance of each of the three red points, all built on the
                    // application context; the chained calls run in order tab, detail, list.
                    RedPointManager.getInstance().addRedPoint(new NewsTabRedPoint(AppContextHolder.getAppContext()))
                            .addRedPoint(new NewsDetailRedPoint(AppContextHolder.getAppContext()))
                            .addRedPoint(new NewsListRedPoint(AppContextHolder.getAppContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
