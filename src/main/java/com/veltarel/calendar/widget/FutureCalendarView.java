/*
 * Shows one category of finance-calendar entries for a date in a pull-to-refresh list, switching
 * between loading, list, empty and failure panels. Building the view starts a network load for
 * today; onAsyncSuccess stores the response and buildItems filters, tags and sorts it into
 * allItems, then onSuccess copies that into displayList through refreshAdapter and chooses which
 * panel to show. The filter level lives in a static field shared by all instances and is copied
 * into each instance when items are built. An item picked with setSpecialId is located while
 * building, and the list scrolls to the row after it once. The request in flight is cancelled
 * before each new load and when the view leaves the window.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.calendar.CalendarPreference;
import com.veltarel.calendar.R;
import com.veltarel.calendar.adapter.CalendarCommonItem;
import com.veltarel.calendar.adapter.CalendarTagItem;
import com.veltarel.calendar.model.FinanceDataModule;
import com.veltarel.calendar.net.CalendarNetwork;
import com.veltarel.calendar.net.RequestCallback;
import com.veltarel.calendar.state.CalendarFilterState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.StringUtil;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.bean.calendar.FinanceCalendarModule;
import org.veltarel.net.CallRequest;
import org.veltarel.netmodel.BaseObjectResponse;

public class FutureCalendarView extends FrameLayout {
    private CalendarRecycleView calendarList;  //主列表展示
    private String date = "";                  //日历日期
    private int type = 0;                     //展示类型
    /**
     * The same list instance is handed to the adapter; refreshAdapter clears and refills it in
     * place, so notifyDataSetChanged sees the new rows.
     */
    private List<FinanceCalendarModule> displayList = new ArrayList<>();   //列表展示数据
    /**
     * buildItems fills it with header rows plus only the entries whose level reaches filterLevel,
     * sorted by their sort field.
     */
    private List<FinanceCalendarModule> allItems = new ArrayList<>();   //原始数据，未过滤
    private CalendarAdapter adapter;
    private Context context;
    /**
     * Static, so every instance reads and writes the same value; init stores the saved level here,
     * and buildItems copies it into filterLevel on the next build.
     */
    public static int shareLevel;   //共享的过滤等级
    private int filterLevel;      //本地设置的过滤等级
    private FinanceDataModule dataModule; //原始数据
    /**
     * Matched against item ids in buildItems; once matched it is replaced with "0".
     */
    private String specialId;   //指定位置id
    /**
     * Set in buildItems and used in onSuccess to scroll, then reset to 0.
     */
    private int specialIndex;   //指定位置下标
    /**
     * True when the response held a top entry or any entry of the chosen category, even if the
     * level filter removed them all; in the holiday branch only the top entry sets it.
     */
    private boolean hasContent; //是否有数据
    private LinearLayout networkFailureLayout; //网络加载失败
    private LinearLayout loadingLayout; //正在加载中
    private Button retryButton;
    private TextView failureText;
    private ImageView failureImage;
    /**
     * Read by showEmptyState, which switches to the failure panel when it is set.
     */
    private boolean loadFailed; //是否加载失败
    /**
     * onAsyncSuccess posts showError through this handler instead of changing views directly.
     */
    private Handler handler = new Handler();
    /**
     * The only call kept; loadData cancels it before replacing it, and onDetachedFromWindow
     * cancels it too.
     */
    private CallRequest<BaseObjectResponse<FinanceDataModule>> request;

    public FutureCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FutureCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // date starts as "", so this always builds today's date as year, then month
        // (Calendar.MONTH counts from zero, hence +1), then day of month, each added through
        // padZero.
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            date += calendar.get(Calendar.YEAR);
            date += org.veltarel.finance.util.AppUtils.padZero(calendar.get(Calendar.MONTH) + 1);
            date += org.veltarel.finance.util.AppUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH));
        }
        // The first load starts here with today's date, before any setDate, setType or
        // setSpecialId call can take effect.
        init(true);
    }

    public FutureCalendarView(Context context) {
        super(context);
        this.context = context;
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            date += calendar.get(Calendar.YEAR);
            date += org.veltarel.finance.util.AppUtils.padZero(calendar.get(Calendar.MONTH) + 1);
            date += org.veltarel.finance.util.AppUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH));
        }
        init(true);
    }

    /**
     * Wires the panels and listeners: pull-to-refresh reloads without the loading panel, and the
     * retry button reloads with it.
     */
    private void init(boolean isLoadData) {
        LogUtils.debug("devuser--init");
        // Both the shared and the local level start from the stored level for "future".
        shareLevel = filterLevel = CalendarPreference.getInstance().getCalendarLevelFor("future");
        // Inflated without a parent and then added, so the layout's root params are dropped and
        // the child gets FrameLayout's default params, which match the parent in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar, null);
        addView(view);
        calendarList = view.findViewById(R.id.listView_calendar);
        calendarList.setRefresh(true);
        calendarList.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // false keeps the current list on screen while the refresh runs.
                loadData(false);
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onLoadFinished() {

            }
        });

        networkFailureLayout = view.findViewById(R.id.lly_network_failure);
        loadingLayout = view.findViewById(R.id.llyt_loading);
        retryButton = view.findViewById(R.id.btn_network_failure);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadData(true);
            }
        });
        failureText = view.findViewById(R.id.tv_network_failure);
        failureImage = view.findViewById(R.id.iv_network_failure);
        if (isLoadData) {
            loadData(true);
        }
    }

    /**
     * buildItems reads the id when a response arrives, so it only applies to a load that finishes
     * after this call.
     */
    public void setSpecialId(String specialId) {
        LogUtils.debug("devuser--setSpecialId:"+specialId);
        this.specialId = specialId;
    }

    /**
     * 获取财经日历模块数据
     *
     * @param isInit 第一次进入显示loading
     */
    private void loadData(boolean isInit) {
        LogUtils.debug("devuser--getNetData");
        if (isInit) {
            showLoading();
        }
        // Cancelling the earlier call keeps an older response from landing after a newer load has
        // begun.
        if(request != null){
            request.cancel();
        }
        // onAsyncSuccess stores the data and rebuilds allItems; onSuccess then updates the views,
        // and onFailure shows the failure state.
        request = CalendarNetwork.requestFuturesNews(date, new RequestCallback<BaseObjectResponse<FinanceDataModule>>() {
            @Override
            public void onSuccess(BaseObjectResponse<FinanceDataModule> obj) {
                LogUtils.debug("FinanceCalendarModuleInfo onResp: " + obj);
                if(TextUtils.equals(FutureCalendarView.this.date,FutureCalendarView.this.date)){
                    // dataModule is filled by onAsyncSuccess; if it is null here, the failure
                    // state is shown instead of the list.
                    if(dataModule == null){
                        loadFailed = true;
                        showError();
                    }else{
                        // Only status 1000 with a data body counts as success; any other status
                        // shows the failure state.
                        if(obj.status == 1000 && obj.data != null){
                            loadFailed = false;
                            refreshAdapter();
                            if (calendarList != null) {
                                // Scrolls to the row after the matched one; a match at index 3
                                // scrolls to position 4, but only if the adapter holds more than 4
                                // rows.
                                int nextPosition = specialIndex+1;
                                if (nextPosition < calendarList.getAdapter().getItemCount()) {
                                    calendarList.scrollToPosition(nextPosition);
                                }
                            }
                            specialIndex = 0 ;  //跳转之后重置特殊位置
                        }else{
                            loadFailed = true;
                            showError();
                        }
                    }
                    // Ends the pull-to-refresh animation on every success path, including the ones
                    // that show an error.
                    if (calendarList != null && calendarList.isRefreshing()) {
                        calendarList.stopRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The refresh is ended with false only after an adapter exists, that is, after at
                // least one refreshAdapter call.
                if (getContext() != null) {
                    if (calendarList != null) {
                        //显示失败页面
                        loadFailed = true;
                        showError();
                        if (adapter != null) {
                            calendarList.stopRefresh(false);
                        }
                    }
                }
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<FinanceDataModule> obj) {
                // Replaces dataModule and rebuilds allItems, but leaves displayList and the
                // adapter alone; those change only in onSuccess.
                if(TextUtils.equals(FutureCalendarView.this.date,FutureCalendarView.this.date)){
                    if(obj.status == 1000 && obj.data != null){
                        dataModule = obj.data;
                        buildItems();
                    }else{
                        loadFailed = true;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showError();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The three show methods leave exactly one of the loading panel, failure panel and list
     * visible, and each change is also passed to VdsAgent.
     */
    private void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(loadingLayout, VISIBLE);
        networkFailureLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(networkFailureLayout, GONE);
        calendarList.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(calendarList, GONE);
    }

    private void showList() {
        loadingLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(loadingLayout, GONE);
        networkFailureLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(networkFailureLayout, GONE);
        calendarList.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(calendarList, VISIBLE);
    }

    /**
     * If rows are already shown, they stay visible and only a toast reports the failure; otherwise
     * the full failure panel appears with a retry button that reloads with the loading panel.
     */
    private void showError() {
        loadingLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(loadingLayout, GONE);
        if (displayList.size() > 0) {
            networkFailureLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(networkFailureLayout, GONE);
            DensityUtils.showToast(context.getApplicationContext(), context.getString(R.string.public_network_fail));
        } else {
            networkFailureLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(networkFailureLayout, VISIBLE);
            failureImage.setImageResource(R.drawable.public_empty_ic_wifi);
            failureText.setText(getResources().getString(R.string.public_network_fail));
            retryButton.setText("重试");
            retryButton.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(retryButton, VISIBLE);
            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    loadData(true);
                }
            });
        }
    }

    /**
     * Reached only when displayList is empty. The list is always hidden; the panel then depends on
     * whether the response had entries at all.
     */
    private void showEmptyState() {
        if(calendarList.getVisibility() != GONE){
            calendarList.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(calendarList, GONE);
        }
        // Entries existed but the level filter removed them all. Only above level 1 is a panel
        // shown, with a filter-settings button; at level 1 or below, just the list is hidden.
        if (hasContent) {
            if (filterLevel > 1) {
                loadingLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(loadingLayout, GONE);
                showEmptyView(type, hasContent, failureText, failureImage);
                networkFailureLayout.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(networkFailureLayout, VISIBLE);
                retryButton.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(retryButton, VISIBLE);
                retryButton.setText(getResources().getString(R.string.tr_filter_setting));
                retryButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The button only posts this state on the EventBus; whatever handles it
                        // must subscribe for the "future" label.
                        CalendarFilterState state = new CalendarFilterState();
                        state.enabled = true;
                        state.label = "future";
                        EventBus.getDefault().post(state);
                    }
                });

            }
        } else {
            // The response had no entries for this category, so the empty message is shown without
            // any button.
            loadingLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(loadingLayout, GONE);
            showEmptyView(type, hasContent, failureText, failureImage);
            networkFailureLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(networkFailureLayout, VISIBLE);
            // The panel gets a listener whose only action is the VdsAgent.onClick call.
            networkFailureLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
            retryButton.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(retryButton, GONE);
        }
        // A set failure flag overrides the empty panel with the failure panel.
        if(loadFailed){
            showError();
        }
    }

    /**
     * Types 0, 1 and 2 each have their own image, with one text for entries that were filtered out
     * and another for no entries; any other type gets a generic empty image and text.
     */
    private void showEmptyView(int type, boolean hasDateData, TextView failureText, ImageView failureImage) {
        switch (type) {
            case 0:
                failureImage.setImageResource(R.drawable.public_empty_ic_zhibiao);
                if (hasDateData) {
                    failureText.setText(getResources().getString(R.string.tr_cf_index_filter_nocontent));
                } else {
                    failureText.setText(getResources().getString(R.string.tr_cf_index_nocontent));
                }
                break;

            case 1:
                failureImage.setImageResource(R.drawable.public_empty_ic_julu);
                if (hasDateData) {
                    failureText.setText(getResources().getString(R.string.tr_cf_event_filter_nocontent));
                } else {
                    failureText.setText(getResources().getString(R.string.tr_cf_event_nocontent));
                }
                break;
            case 2:
                failureImage.setImageResource(R.drawable.public_empty_ic_holiday);
                if (hasDateData) {
                    failureText.setText(getResources().getString(R.string.tr_cf_filter_nocontent));
                } else {
                    failureText.setText(getResources().getString(R.string.tr_cf_holiday_nocontent));
                }
                break;
            default:
                failureImage.setImageResource(R.drawable.public_empty_ic_empty);
                failureText.setText(getResources().getString(R.string.tr_network_null));
                break;
        }
    }

    /**
     * The list or empty state is chosen before the adapter is attached or notified. The adapter is
     * created on the first call and only notified after that.
     */
    private void refreshAdapter() {
        LogUtils.info("devuser--refreshAdapter");
        displayList.clear();
        displayList.addAll(allItems);
        if (displayList.size() <= 0) {
            showEmptyState();
        } else {
            showList();
        }

        if (adapter == null) {
            adapter = new CalendarAdapter(displayList);
            calendarList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setType(int type) {
        LogUtils.debug("devuser--setType:type:" + type);
        this.type = type;
    }

    public String getDate() {
        LogUtils.debug("devuser--getDate");
        return date;
    }

    public void setDate(String date) {
        LogUtils.debug("devuser--setDate");
        this.date = date;
    }

    public RecyclerView getListView() {
        return calendarList;
    }

    private void buildItems() {
        //过滤等级
        if(filterLevel != shareLevel){
            LogUtils.info("devuser--refreshAdapter:share:" + shareLevel+"loc:"+filterLevel);
            filterLevel = shareLevel;
        }

        if (dataModule == null){
            return;
        }
        allItems.clear();
        // Cleared before every build, so the flag reflects only the current response.
        hasContent = false;
        // 置顶
        if (dataModule.top != null) {
            hasContent = true;
            // The top entry gets sort 0, so it sorts first. Its calendarType is its own type when
            // that is not negative, otherwise 1. It sets hasContent even when its level is below
            // the filter.
            dataModule.top.viewType = 1;
            dataModule.top.sort = 0;
            if(dataModule.top.type >=0){
                dataModule.top.calendarType = dataModule.top.type;
            }else{
                dataModule.top.calendarType = 1;
            }
            int level = StringUtil.toIntSafe(dataModule.top.level);
            if(level >= filterLevel){
                allItems.add(dataModule.top);
            }
        }

        // Each header row is added at most once: viewType 0 with sort 1 before published items,
        // and viewType 2 with sort 3 before pending ones. After sorting, the order is top (0),
        // published header (1), published items (2), pending header (3), pending items (4).
        if (type == 0) {   //财经指标
            if (dataModule.calendar != null && dataModule.calendar.size() > 0) {
                boolean isAddPublish = false;
                boolean isAddComming = false;
                FinanceCalendarModule lastPublished = null;
                for (FinanceCalendarModule item : dataModule.calendar) {
                    hasContent = true;
                    //是否已公布  1是已  0是未
                    int level = StringUtil.toIntSafe(item.level);
                    if(level >= filterLevel){
                        item.calendarType = 0;
                        item.isPublishLastItem = false;
                        if (item.result_publish == 1) {     //已公布
                            if (!isAddPublish) {
                                FinanceCalendarModule module = new FinanceCalendarModule();
                                module.viewType = 0;
                                module.sort = 1;
                                allItems.add(module);
                                isAddPublish = true;
                            }
                            item.viewType = 1;
                            item.sort = 2;
                            lastPublished = item;
                        } else {    //待公布
                            if (!isAddComming) {
                                FinanceCalendarModule module = new FinanceCalendarModule();
                                module.viewType = 2;
                                module.sort = 3;
                                allItems.add(module);
                                isAddComming = true;
                            }
                            item.viewType = 1;
                            item.sort = 4;
                        }
                        allItems.add(item);
                    }

                }
                // With pending items present, the last published item is marked.
                if (isAddComming && lastPublished != null) {
                    // Only the last published entry in server order gets the flag, and only when a
                    // pending header was also added.
                    lastPublished.isPublishLastItem = true;
                }
            }
        } else if (type == 1) {    //财经聚焦
            // Focus entries get no header rows and all share sort 2, so they keep server order
            // after the top entry.
            if (dataModule.finance != null && dataModule.finance.size() > 0) {
                for (FinanceCalendarModule item : dataModule.finance) {
                    hasContent = true;
                    int level = StringUtil.toIntSafe(item.level);
                    if(level >= filterLevel){
                        item.calendarType = 1;
                        item.viewType = 1;
                        item.sort = 2;
                        allItems.add(item);
                    }
                }
            }
        } else {  //休市安排
            // Holiday entries skip the level filter and never set hasContent.
            if (dataModule.wholiday != null && dataModule.wholiday.size() > 0) {
                for (FinanceCalendarModule item : dataModule.wholiday) {

                    item.calendarType = 2;
                    item.viewType = 1;
                    item.sort = 2;
                    //首段作为标题，其余拼接为事件内容
                    if (item.event != null) {
                        // "A B C" gives the title "A" and the event "BC", because the remaining
                        // parts are joined without spaces. A single part leaves the event
                        // unchanged.
                        String[] tmp = item.event.split(" ");
                        if (tmp != null && tmp.length >= 2) {
                            int len = tmp.length;
                            item.title_holiday = tmp[0];
                            StringBuilder event = new StringBuilder(tmp[1]);
                            for (int i = 2; i < len; i++) {
                                event.append(tmp[i]);
                            }
                            item.event = event.toString();
                        }
                    }

                    allItems.add(item);
                }
            }
        }

        if (allItems.size() > 0) {
            // Collections.sort is stable, so entries with equal sort keep their server order.
            Collections.sort(allItems, new SortComparator());
        }
        // Records the index of the first entry whose id matches. specialId then becomes "0", so
        // later builds look for that id instead.
        if(!TextUtils.isEmpty(specialId)){  //指定某一个item显示在列表第二个位置
            int size = allItems.size();
            for (int j = 0; j < size; j++) {
                if(TextUtils.equals(specialId,allItems.get(j).id)){
                    specialIndex = j;
                    specialId = "0";
                    break;
                }
            }
        }
    }

    /**
     * Orders only by the sort field, ascending; ties return 0.
     */
    class SortComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSort((FinanceCalendarModule) lhs, (FinanceCalendarModule) rhs);
        }

        public int compareSort(FinanceCalendarModule lhs, FinanceCalendarModule rhs) {
            int ret = 0;
            if (lhs.sort < rhs.sort) {
                ret = -1;
            } else if (lhs.sort > rhs.sort) {
                ret = 1;
            }
            return ret;
        }
    }

    /**
     * Rows are keyed by viewType: 1 uses CalendarCommonItem, 0 and 2 use CalendarTagItem, and any
     * other key gets null.
     */
    class CalendarAdapter extends CommonRcvAdapter<FinanceCalendarModule> {
        public CalendarAdapter(List<FinanceCalendarModule> items) {
            super(items);
        }

        @Override
        public Object getItemKey(FinanceCalendarModule item) {
            return item.viewType;
        }

        @Override
        public ItemBinder createItem(Object type) {
            switch ((int) type) {
                case 1:
                    return new CalendarCommonItem(FutureCalendarView.this.getContext(), true);
                case 0:
                case 2:
                    return new CalendarTagItem(FutureCalendarView.this.getContext());
            }
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the call in flight so no callback runs after the view leaves the window.
        if(request != null){
            request.cancel();
        }
        super.onDetachedFromWindow();
    }
}
