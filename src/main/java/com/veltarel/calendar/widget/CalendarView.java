/*
 * Shows one day's finance calendar list with loading, failure and empty states, fetching data from
 * one of two endpoints chosen by the calendar type preference. A response is handled in two steps:
 * handleResponse caches the FinanceDataModule and builds sourceList through buildDisplayList, and
 * handleNetResult copies it into displayList through refreshAdapter, scrolls to a requested item
 * and ends pull-to-refresh. handleNetResult treats a missing cache as failure, so it relies on
 * handleResponse having run first. contentType picks the indicator, event or holiday group, and a
 * level threshold shared through the static sharedType filters items. onTypeChange rebuilds from
 * the cached data without a request, while onSelect, retry and pull-down reload.
 */
package com.veltarel.calendar.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.veltarel.calendar.CalendarPreference;
import com.veltarel.calendar.R;
import com.veltarel.calendar.adapter.CalendarCommonItem;
import com.veltarel.calendar.adapter.CalendarTagItem;
import com.veltarel.calendar.model.FinanceCalendarModuleInfo;
import com.veltarel.calendar.model.FinanceDataModule;
import com.veltarel.calendar.net.CalendarNetwork;
import com.veltarel.calendar.net.RequestCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.StringUtil;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.bean.calendar.FinanceCalendarModule;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.net.CallRequest;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * Description:财经日历承载页
 */

public class CalendarView extends FrameLayout {

    /**
     * Day key sent with every request; the default constructors build it from the current year,
     * month and day via AppUtils.padZero.
     */
    private String date = "";
    private int contentType = 0; //0:指标 1：事件 2：假期
    private Context context;

    private CalendarRecycleView recycleView;   //财经日历列表

    private LinearLayout networkFailureLayout; //网络异常布局
    private Button retryButton; //重试
    private TextView networkFailureText;
    private ImageView networkFailureImage;
    private LinearLayout loadingLayout; //加载动画

    /**
     * Backing list handed to CalendarAdapter; refreshAdapter refills this same object instead of
     * replacing it, so the adapter keeps seeing it.
     */
    private List<FinanceCalendarModule> displayList = new ArrayList<>();//真实显示的数据
    /**
     * Built by buildDisplayList from dataModule, filtered and sorted, and only copied into
     * displayList when refreshAdapter runs.
     */
    private List<FinanceCalendarModule> sourceList = new ArrayList<>();//网络数据拼接成新队列

    /**
     * Last successful payload; handleNetResult treats it being null as a failure, and onTypeChange
     * rebuilds from it without a request.
     */
    private FinanceDataModule dataModule;//数据

    /**
     * Only one request of each kind is tracked, so a new load can cancel the previous one.
     */
    private Request netRequest;//网络请求,上一次请求
    private CallRequest<BaseObjectResponse<FinanceDataModule>> callRequest;

    private CalendarAdapter calendarAdapter;

    /**
     * Index in sourceList of the item matching specialId; reset to 0 after each successful
     * refresh.
     */
    private int scrollPosition; //列表定位位置

    //原始数据中是否有内容,用于选择空白文案
    private boolean hasData;
    /**
     * Set by every failure path and cleared on success; showEmptyState checks it to show the
     * network message instead of the empty message.
     */
    private boolean pendingError;//展示错误文案

    /**
     * Created on the thread that constructs the view, so posted runnables run there.
     */
    private Handler handler = new Handler();

    private String specialId; //需要定位的条目id

    /**
     * Minimum level an item needs to be listed, compared with StringUtil.toIntSafe of each item's
     * level.
     */
    private int levelThreshold; //显示阈值,从偏好设置取

    /**
     * Static, so every CalendarView shares it; initViews seeds it from preferences and
     * buildDisplayList copies it into levelThreshold, so a value written here applies to each view
     * on its next rebuild.
     */
    public static int sharedType; //共享的显示阈值

    public int sortMode;
    public int selectedType;

    public int tempType;


    public CalendarView(Context context) {
        super(context);
        this.context = context;
        //默认取当天日期
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            date += calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added before padding.
            date += AppUtils.padZero(calendar.get(Calendar.MONTH) + 1);
            date += AppUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH));
        }
        initViews(true);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            date += calendar.get(Calendar.YEAR);
            date += AppUtils.padZero(calendar.get(Calendar.MONTH) + 1);
            date += AppUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH));
        }
        initViews(true);
    }

    /**
     * Used when the caller supplies the day; with needRequestData false nothing loads until
     * onSelect or a refresh calls loadData.
     */
    public CalendarView(Context context, String date, boolean needRequestData) {
        super(context);
        this.date = date;
        this.context = context;
        initViews(needRequestData);
    }

    //初始化布局展示
    private void initViews(boolean needRequestData) {
        LogUtils.debug("shenyulei--init");
        //加载筛选类型
        sharedType = levelThreshold = CalendarPreference.getInstance().getCalendarLevel();
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar, null);
        addView(view);
        recycleView = (CalendarRecycleView) view.findViewById(R.id.listView_calendar);
        recycleView.setRefresh(true); //支持下拉刷新
        // Pulling down reloads without the loading layout, so the current list stays visible
        // during the refresh.
        recycleView.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onLoadFinished() {

            }
        });

        networkFailureLayout = (LinearLayout) view.findViewById(R.id.lly_network_failure);
        loadingLayout = (LinearLayout) view.findViewById(R.id.llyt_loading);

        retryButton = (Button) view.findViewById(R.id.btn_network_failure);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        networkFailureText = (TextView) view.findViewById(R.id.tv_network_failure);
        networkFailureImage = (ImageView) view.findViewById(R.id.iv_network_failure);
        if (needRequestData) {
            loadData(true);
        }
    }


    public void setSpecialId(String id) {
        LogUtils.debug("shenyulei--setSpecialId:" + id);
        this.specialId = id;
    }

    /**
     * Shows the loading layout only when asked; calendar type 0 in preferences uses
     * requestCalendarList and any other value uses requestFuturesNews. In both branches one
     * callback passes the response to handleResponse and another passes it to handleNetResult.
     */
    private void loadData(boolean needLoading) {
        LogUtils.debug("shenyulei--getNetData");
        if (needLoading) {
            showLoadingState();
        }
        if (CalendarPreference.getInstance().getCalendarType() == 0) {
            // Cancels the previous request of this kind before its reference is replaced.
            if (netRequest != null) {
                netRequest.cancel();
            }
            netRequest = CalendarNetwork.requestCalendarList(context, date, new EncryptedRequestManager.ResponseCallback<FinanceCalendarModuleInfo>() {

                @Override
                public void onSuccess(FinanceCalendarModuleInfo response) {
                    //触发state
                    handleResponse(response.status, response.data);
                }

                @Override
                public void onError(VolleyError error) {
                    handleNetError();
                }

                @Override
                public void onComplete(FinanceCalendarModuleInfo response) {
                    //触发state
                    handleNetResult(response.status, response.data);
                }

            });
        } else {
            if (callRequest != null) {
                callRequest.cancel();
            }
            callRequest = CalendarNetwork.requestFuturesNews(date, new RequestCallback<BaseObjectResponse<FinanceDataModule>>() {
                @Override
                public void onSuccess(BaseObjectResponse<FinanceDataModule> response) {
                    handleNetResult(response.status, response.data);
                }

                @Override
                public void onFailure(int i, String s) {
                    handleNetError();
                }


                @Override
                public void onAsyncSuccess(BaseObjectResponse<FinanceDataModule> response) {
                    //触发state
                    handleResponse(response.status, response.data);
                }
            });
        }
    }

    /**
     * Second step of a response: while dataModule is still null it shows the failure state. With
     * status 1000 and data it refreshes from sourceList, scrolls to the remembered item and clears
     * scrollPosition; in every case it ends an active pull-to-refresh.
     */
    private void handleNetResult(int status, FinanceDataModule data) {
        if (dataModule == null) {
            pendingError = true;
            showNetworkFailure();
        } else {
            if (status == 1000 && data != null) {
                pendingError = false;
                refreshAdapter();
                // Example: if specialId matched index 3, the list scrolls to 4 when the adapter
                // holds more than 4 rows; refreshAdapter has just ensured an adapter is set.
                if (recycleView != null && scrollPosition + 1 < recycleView.getAdapter().getItemCount()) {
                    recycleView.scrollToPosition(scrollPosition + 1);//这边还有一条空条目
                }
                scrollPosition = 0;
            } else {
                pendingError = true;
                showNetworkFailure();
            }
        }
        if (recycleView != null && recycleView.isRefreshing()) {
            recycleView.stopRefresh(true);//这里收到回调再执行
        }
    }

    private void handleNetError() {
        if (getContext() == null || recycleView == null) {
            return;
        }
        pendingError = true;
        showNetworkFailure();
        // stopRefresh(false) is only called once an adapter has been created by an earlier
        // refresh.
        if (calendarAdapter != null) {
            recycleView.stopRefresh(false);
        }
    }

    /**
     * First step of a response: on status 1000 with data it caches the payload and rebuilds
     * sourceList without touching views; otherwise it marks the error and posts the failure view
     * to the handler's thread.
     */
    private void handleResponse(int status, FinanceDataModule data) {
        if (status == 1000 && data != null) {
            this.dataModule = data;
            buildDisplayList();
        } else {
            pendingError = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showNetworkFailure();
                }
            });
        }
    }


    /**
     * Loading, list and failure layouts are toggled so that only one of them is visible.
     */
    private void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        networkFailureLayout.setVisibility(View.GONE);
        recycleView.setVisibility(View.GONE);
    }

    private void showListState() {
        loadingLayout.setVisibility(View.GONE);
        networkFailureLayout.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
    }

    /**
     * With rows already shown it keeps the list and only shows a toast; with none it replaces the
     * list with the failure layout and a retry button that reloads with the loading state.
     */
    private void showNetworkFailure() {
        loadingLayout.setVisibility(View.GONE);
        if (displayList.size() > 0) {
            networkFailureLayout.setVisibility(View.GONE);
            DensityUtils.showToast(context.getApplicationContext(), context.getString(R.string.public_network_fail));
        } else {
            networkFailureLayout.setVisibility(View.VISIBLE);
            networkFailureImage.setImageResource(R.drawable.public_empty_ic_wifi);
            networkFailureText.setText(getResources().getString(R.string.public_network_fail));
            retryButton.setText("重试");
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true);//重试
                }
            });
        }
    }

    /**
     * 展示空白文案，列表需隐藏
     */
    private void showEmptyState() {
        if (recycleView.getVisibility() != View.GONE) {
            recycleView.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        applyEmptyContent(contentType, hasData, networkFailureText, networkFailureImage);
        networkFailureLayout.setVisibility(View.VISIBLE);
        // Setting an OnClickListener makes the layout clickable, so taps on the empty state are
        // consumed here and do nothing.
        networkFailureLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The retry button is hidden for a plain empty result; showNetworkFailure makes it visible
        // again.
        retryButton.setVisibility(View.GONE);
        // showEmptyState runs only from refreshAdapter when displayList is empty, so this call
        // always replaces the empty message with the failure layout and retry button.
        if (pendingError) {
            showNetworkFailure();   //展示错误网络文案
        }
    }

    // 返回0-指标、1-事件、2-假期。empty时的显示
    private void applyEmptyContent(int type, boolean hasData, TextView text, ImageView image) {
        // hasData picks the message: true means the payload had a top entry or items in the chosen
        // group yet none reached the list, and false means there was nothing at all. Example: type
        // 1 with hasData true shows tr_cf_event_filter_nocontent.
        switch (type) {
            case 0://指标
                image.setImageResource(R.drawable.public_empty_ic_empty);
                if (hasData) {
                    text.setText(getResources().getString(R.string.tr_cf_index_filter_nocontent));
                } else {
                    text.setText(getResources().getString(R.string.tr_cf_index_nocontent));
                }
                break;
            case 1://事件
                image.setImageResource(R.drawable.public_empty_ic_empty);
                if (hasData) {
                    text.setText(getResources().getString(R.string.tr_cf_event_filter_nocontent));
                } else {
                    text.setText(getResources().getString(R.string.tr_cf_event_nocontent));
                }
                break;
            case 2://假期
                image.setImageResource(R.drawable.public_empty_ic_empty);
                if (hasData) {
                    text.setText(getResources().getString(R.string.tr_cf_filter_nocontent));
                } else {
                    text.setText(getResources().getString(R.string.tr_cf_holiday_nocontent));
                }
                break;
            default:
                image.setImageResource(R.drawable.public_empty_ic_empty);
                text.setText(getResources().getString(R.string.tr_network_null));
                break;
        }
    }

    /**
     * Copies sourceList into the adapter's list and picks the empty or list state; the adapter is
     * created once and afterwards only notified. It shares the instance lock with
     * buildDisplayList, so a rebuild cannot run while the copy is made.
     */
    private synchronized void refreshAdapter() {
        //1、如果无数据则展示空白界面状态
        //2、如果有数据则隐藏提示界面，展示列表界面
        LogUtils.info("shenyulei--refreshAdapter");
        displayList.clear();
        displayList.addAll(sourceList);
        if (displayList.size() <= 0) {
            showEmptyState();//空白界面状态
        } else {
            showListState();//列表展示状态
        }
        if (calendarAdapter == null) {
            calendarAdapter = new CalendarAdapter(displayList);
            recycleView.setAdapter(calendarAdapter);
        } else {
            calendarAdapter.notifyDataSetChanged();
        }
    }

    public void notifyDataChanged() {
        if (calendarAdapter != null) {
            calendarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the group; the list changes at the next buildDisplayList, unlike onTypeChange.
     */
    public void setType(int type) {
        LogUtils.debug("shenyulei--setType:type:" + type);
        this.contentType = type;
    }

    /**
     * Switches the group using the cached dataModule, with no network request; if nothing is
     * cached the rebuild returns early and refreshAdapter redisplays the old sourceList.
     */
    public void onTypeChange(int type) {
        LogUtils.info("shenyulei--onTypeChange: " + type);
        this.contentType = type;
        LogUtils.debug("CalendarView onTypeChange: " + type);
        buildDisplayList();
        refreshAdapter();
    }

    public void setDate(String date) {
        LogUtils.debug("shenyulei--setDate");
        this.date = date;
    }

    public String getDate() {
        LogUtils.debug("shenyulei--getDate");
        return date;
    }


    /**
     * Clears the shown rows and notifies the adapter before reloading, so the old rows vanish and
     * a failed load shows the full failure layout instead of a toast.
     */
    public void onSelect(boolean isSelect) {
        LogUtils.debug("shenyulei--onSelect:isSelect" + isSelect);
        if (displayList != null) {
            displayList.clear();
            if (calendarAdapter != null) {
                calendarAdapter.notifyDataSetChanged();
            }
        }
        loadData(true);
    }

    public RecyclerView getListView() {
        return recycleView;
    }

    //listview适配器
    public class CalendarAdapter extends CommonRcvAdapter<FinanceCalendarModule> {

        public CalendarAdapter(List<FinanceCalendarModule> data) {
            super(data);
        }

        @Override
        public Object getItemKey(FinanceCalendarModule item) {
            return item.viewType;
        }

        @Override
        public ItemBinder createItem(Object type) {
            switch ((Integer) type) {
                case 0:
                case 2:
                    return new CalendarTagItem(CalendarView.this.getContext());
                case 1:
                    int calendarOpenType = CalendarPreference.getInstance().getCalendarType();
                    boolean isCompact = false; //紧凑型或高级
                    if (calendarOpenType == 1) {
                        isCompact = true;
                    }
                    return new CalendarCommonItem(CalendarView.this.getContext(), isCompact, CalendarView.this.calendarAdapter);
                default:
                    return null;
            }
        }

        @Override
        public void bindViewHolder(RcvAdapterItem item, int position) {
            super.bindViewHolder(item, position);

            // The flag is re-sent on every bind, so a changed calendar type preference reaches
            // recycled rows after notifyDataChanged.
            Object itemObj = item.delegate;
            if (itemObj instanceof CalendarCommonItem) {
                //给item传递模式
                int calendarOpenType = CalendarPreference.getInstance().getCalendarType();
                ((CalendarCommonItem) itemObj).setFlag(calendarOpenType == 1);
            }
        }
    }

    /**
     * Rebuilds sourceList from dataModule for contentType. Each kept item gets a calendarType, a
     * viewType and a sort key: top 0, published tag 1, published 2, unpublished tag 3, unpublished
     * 4, and event and holiday items 2. After a stable sort on that key, the index of specialId,
     * if found, is stored in scrollPosition.
     */
    private synchronized void buildDisplayList() {
        // Picks up a threshold that another view or caller wrote into sharedType.
        if (levelThreshold != sharedType) {
            LogUtils.info("shenyulei--refreshAdapter:share:"+sharedType+"loc:"+levelThreshold);
            levelThreshold = sharedType;
        }
        // Without cached data, sourceList is left as it was.
        if (dataModule == null) {
            return;
        }
        sourceList.clear();
        // hasData records whether the payload had anything before level filtering, so the empty
        // message can tell filtered from empty.
        hasData = false;
        //如果有 重大事件
        if (dataModule.top != null) {
            hasData = true;
            dataModule.top.viewType = 1;
            dataModule.top.sort = 0;
            if (dataModule.top.type >= 0) {
                dataModule.top.calendarType = dataModule.top.type;
            } else {
                dataModule.top.calendarType = 1;
            }
            //目前只有大于的情况

            if (StringUtil.toIntSafe(dataModule.top.level) >= levelThreshold) {
                sourceList.add(dataModule.top);
            }
        }

        //按选项添加获取到的数据
        if (contentType == 0) {//顺序：已发布 欠发布
            if (dataModule.calendar != null && dataModule.calendar.size() > 0) {
                // Each section tag is added once, at the first item of its kind that passes the
                // filter; lastPublished ends as the final published item in payload order.
                boolean isTagAdded = false;
                boolean isTagLessAdded = false;
                FinanceCalendarModule lastPublished = null;
                // Example: items [A unpublished, B published, C published] are added as tag3, A,
                // tag1, B, C, which the sort turns into tag1, B, C, tag3, A, and C is flagged
                // isPublishLastItem.
                for (FinanceCalendarModule item : dataModule.calendar) {
                    hasData = true;
                    if (StringUtil.toIntSafe(item.level) >= levelThreshold) {
                        item.calendarType = 0;
                        // Reset on every rebuild so that a flag from an earlier build does not
                        // linger.
                        item.isPublishLastItem = false;
                        //true-已发布  false-欠发布
                        if (item.result_publish == 1) {
                            if (!isTagAdded) {
                                FinanceCalendarModule tag = new FinanceCalendarModule();
                                tag.viewType = 0; //这个是标签实体
                                tag.sort = 1;
                                sourceList.add(tag);

                                isTagAdded = true;
                            }
                            item.viewType = 1;//这个是常规实体
                            item.sort = 2;
                            lastPublished = item;
                        } else {
                            if (!isTagLessAdded) {

                                FinanceCalendarModule tag = new FinanceCalendarModule();
                                tag.viewType = 2;
                                tag.sort = 3;
                                sourceList.add(tag);
                                isTagLessAdded = true;
                            }
                            item.viewType = 1;//这个是常规实体
                            item.sort = 4;
                        }
                        sourceList.add(item);
                    }
                }
                //存在欠发布时，将最后一个已发布item标记为最后一个已发布item.
                if (isTagLessAdded && lastPublished != null) {
                    lastPublished.isPublishLastItem = true;
                }
            }
        } else if (contentType == 1) {//顺序(无标签)
            if (dataModule.finance != null && dataModule.finance.size() > 0) {
                for (FinanceCalendarModule item : dataModule.finance) {
                    hasData = true;
                    if (StringUtil.toIntSafe(item.level) >= levelThreshold) {
                        item.calendarType = 1;
                        item.viewType = 1;
                        item.sort = 2;
                        sourceList.add(item);
                    }
                }
            }
        } else {//直接是假期消息
            if (dataModule.wholiday != null && dataModule.wholiday.size() > 0) {
                // Holiday items skip the level filter and leave hasData unchanged.
                for (FinanceCalendarModule item : dataModule.wholiday) {
                    // 返回数据需要进行解析才能使用(休市-event)
                /*
                 * event:非农经济 美国12月休市 (12月31日--1月1日)
                 * 解析成
                 * event:美国12月休市 (12月31日--1月1日)
                 * title_holiday:非农经济
                 */
                    //目前仅仅是holiday的参与
                    item.calendarType = 2;
                    item.viewType = 1;
                    item.sort = 2;

                    if (item.event != null) {
                        // Example: event "X Y Z" becomes title_holiday "X" and event "YZ"; the
                        // remaining tokens are joined without spaces, and a one-word event is left
                        // unchanged.
                        String events[] = item.event.split(" ");

                        if (events != null) {
                            int lenght = events.length;
                            if (lenght >= 2) {
                                item.title_holiday = events[0];
                                String total = events[1];
                                for (int i = 2; i < lenght; i++) {
                                    total += events[i];
                                }
                                item.event = total;
                            }
                        }
                    }
                    sourceList.add(item);
                }
            }
        }
        if (sourceList.size() > 0) {
            // Collections.sort is stable, so rows with equal sort keep their payload order.
            Collections.sort(sourceList, new SortComparator());
        }

        //列表需要定位到id面板
        if (!TextUtils.isEmpty(specialId)) {
            // scrollPosition takes the first matching index in the sorted list; with no match it
            // keeps its previous value.
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                String eventId = sourceList.get(i).id;
                if (TextUtils.equals(specialId, eventId)) {
                    // After this match specialId becomes "0", so later rebuilds stop scrolling to
                    // the original item.
                    scrollPosition = i;
                    //定位完成后置0
                    specialId = "0";
                    break;
                }
            }
        }
    }

    /**
     * Raw Comparator ordering rows by ascending sort, returning 0 on ties.
     */
    class SortComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            FinanceCalendarModule before = (FinanceCalendarModule) lhs;
            FinanceCalendarModule post = (FinanceCalendarModule) rhs;

            return compareSort(before, post);
        }

        public int compareSort(FinanceCalendarModule before, FinanceCalendarModule post) {
            if (before.sort < post.sort) {
                return -1;
            } else if (before.sort > post.sort) {
                return 1;
            }
            return 0;
        }
    }

}
