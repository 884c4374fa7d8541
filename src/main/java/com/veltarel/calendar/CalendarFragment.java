/*
 * Shows a day-by-day calendar within a 21-day window around today, kept as three CalendarView
 * pages (previous, current and next day) in a horizontal flow view, with a date tab strip and a
 * data-type tab bar. Selecting a date tab, flipping a page or resuming with a valid
 * calendar_bundle all go through selectDate. It sets the current page's date, then refreshes the
 * neighbours and the allowed flip directions against minDate and maxDate. A weak-referencing
 * Handler moves the tab strip to match after short delays. An importance toggle stores the
 * calendar level, sets the static CalendarView.sharedType and reselects the current tab date; skin
 * change events repaint all of it.
 */
package com.veltarel.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.calendar.widget.CalendarView;
import com.veltarel.calendar.widget.SwitchMenuPopup;
import com.veltarel.calendar.widget.TabCalendarButton;
import com.veltarel.calendar.widget.TabCalendarView;
import com.veltarel.calendar.widget.VerticalPagerView;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import de.greenrobot.event.EventBus;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.HorizontalFlowView;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.resource.IconFontTextView;

import cn.feng.skin.manager.loader.SkinManager;

/**
 * 日历
 */
@Route(path = "/calendar/CalendarFragment")
public class CalendarFragment extends BaseFragment
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, CalendarContract {

    /**
     * minDate and maxDate start empty and are built by appending in initViews, so they hold their
     * bounds only after one initViews run; specialId and dateArg come from the argument bundle.
     */
    private String minDate = "", maxDate = "", specialId = "", dateArg = "";
    /**
     * dataType stays -1 unless the bundle carries 0, 1 or 2; the today fields come from
     * captureToday and the selected fields from the 8-digit date argument, with the month 1-based
     * in both.
     */
    private int dataType = -1, todayDay, todayYear, todayMonth, selectedYear,
            selectedMonth, selectedDay;
    @BindView(R.id.segment_button)
    TabCalendarButton segment_button;

    @BindView(R.id.layout_calendarScrollView)
    VerticalPagerView calendarScrollView;

    /**
     * These three pages are handed to horizontalFlowView; selectDate and the flip listener reach
     * pages through the flow view's current, previous and next accessors, while resume and skin
     * refresh touch these fields directly.
     */
    CalendarView prevCalendarView, nowCalendarView, nextCalendarView;

    @BindView(R.id.layout_horizontalFlowView)
    HorizontalFlowView horizontalFlowView;
    @BindView(R.id.tsb_indicator)
    GKDTabLayout tsbIndicator;
    /**
     * True only when parseArguments accepted an id, a dataType of 0 to 2 and an 8-digit date; it
     * picks the initial tab position and isDisableDate, and decides whether resume jumps to a
     * date.
     */
    private boolean boo;
    private Handler handler;
    /**
     * Set in onCreate and cleared once resumeCalendarState has applied it, so a later resume
     * parses nothing and leaves boo false.
     */
    private Bundle calendarBundle;
    Unbinder unbinder;
    private SwitchMenuPopup importancePopup;
    private boolean isDisableDate;
    private TextView importanceText;
    private IconFontTextView importanceIconView;
    /**
     * Mirrors whether the stored calendar level is 3; onClick flips it and stores 3 or 0.
     */
    private boolean isDataLevelImportance = false;
    private boolean isVisible = false;


    @Override
    public Presenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    public CalendarPresenter providePresenter() {
        // The application context is passed so the presenter holds no reference to the hosting
        // activity.
        return new CalendarPresenter(getContext().getApplicationContext());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments arrive nested under calendar_bundle; when that key is absent
            // calendarBundle stays null and parseArguments then sets boo to false.
            calendarBundle = getArguments().getBundle("calendar_bundle");
        }
    }

    @Override
    protected void initViews() {
        MessageRouter.getInstance().dispatch(822083626, getActivity());
        unbinder = ButterKnife.bind(getActivity());
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before the setup below, since parseArguments sets boo, which picks the starting
        // tab and isDisableDate.
        captureToday();
        parseArguments();
        handler = new CalendarHandler(this);
        // 21 tabs match the window from today-10 to today+10, and index 10 is the middle of them.
        segment_button.tabCount = 21;
        if (!boo){
            segment_button.setPosition(10);
        }
        segment_button.refresh();
        // Picking a date tab makes that day the current page through selectDate.
        segment_button.setOnCheckedChangeListener(new TabCalendarButton.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, TabCalendarView tabCalendarView) {
                selectDate(tabCalendarView.year, tabCalendarView.month, tabCalendarView.day);
            }
        });
        // A type tab change is forwarded to all three pages so the hidden neighbours already match
        // when flipped in.
        tsbIndicator.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                ((CalendarView) horizontalFlowView.getNowSelectView()).onTypeChange(position);
                ((CalendarView) horizontalFlowView.getPreView()).onTypeChange(position);
                ((CalendarView) horizontalFlowView.getNextView()).onTypeChange(position);
            }
        });

        // 获取当前日期的日历对象
        Calendar data = Calendar.getInstance();
        // Depends on parseArguments having run: pages are built with isDisableDate true when no
        // valid argument set was given.
        isDisableDate = !boo;
        String currentDate = data.get(Calendar.YEAR) + "";// 今年
        currentDate += AppUtils.padZero((data.get(Calendar.MONTH) + 1));// 本月
        currentDate += AppUtils.padZero(data.get(Calendar.DAY_OF_MONTH));// 今日
        nowCalendarView = new CalendarView(getContext(), currentDate, isDisableDate);
        // sortMode, tempType and selectedType receive the year, the 1-based month and the day;
        // selectDate and the neighbour updates read them back.
        nowCalendarView.sortMode = data.get(Calendar.YEAR);
        nowCalendarView.tempType = data.get(Calendar.MONTH) + 1;
        nowCalendarView.selectedType = data.get(Calendar.DAY_OF_MONTH);
        // 得到前一天日期的日历对象
        data.add(Calendar.DAY_OF_MONTH, -1);
        // The one Calendar is moved in place: -1 gives yesterday, +2 tomorrow, +9 today+10 for
        // maxDate and -20 today-10 for minDate; Calendar.add rolls months and years, so a window
        // crossing a month end still yields real days.
        String prevDate = data.get(Calendar.YEAR) + "";// 年
        prevDate += AppUtils.padZero((data.get(Calendar.MONTH) + 1));// 月
        prevDate += AppUtils.padZero(data.get(Calendar.DAY_OF_MONTH));// 昨天
        prevCalendarView = new CalendarView(getContext(), prevDate, isDisableDate);
        prevCalendarView.sortMode = data.get(Calendar.YEAR);
        prevCalendarView.tempType = data.get(Calendar.MONTH) + 1;
        prevCalendarView.selectedType = data.get(Calendar.DAY_OF_MONTH);
        // 得到后一天日期的日历对象
        data.add(Calendar.DAY_OF_MONTH, 2);
        String nextDate = data.get(Calendar.YEAR) + "";// 年
        nextDate += AppUtils.padZero((data.get(Calendar.MONTH) + 1));// 月
        nextDate += AppUtils.padZero(data.get(Calendar.DAY_OF_MONTH));// 第二天
        nextCalendarView = new CalendarView(getContext(), nextDate, isDisableDate);
        nextCalendarView.sortMode = data.get(Calendar.YEAR);
        nextCalendarView.tempType = data.get(Calendar.MONTH) + 1;
        nextCalendarView.selectedType = data.get(Calendar.DAY_OF_MONTH);
        //设定最大日期为当前日期之后的10天
        data.add(Calendar.DAY_OF_MONTH, 9);
        maxDate += data.get(Calendar.YEAR);//最大年
        maxDate += AppUtils.padZero((data.get(Calendar.MONTH) + 1));// 最大月
        maxDate += AppUtils.padZero(data.get(Calendar.DAY_OF_MONTH));//最大日
        //设定最小日期为当前日期之前的10天
        data.add(Calendar.DAY_OF_MONTH, -20);
        minDate += data.get(Calendar.YEAR);
        minDate += AppUtils.padZero((data.get(Calendar.MONTH) + 1));
        minDate += AppUtils.padZero(data.get(Calendar.DAY_OF_MONTH));

        LogUtils.debug("Calendar maxDate: " + maxDate + "  minDate: " + minDate);

        horizontalFlowView.addPages(prevCalendarView, nowCalendarView, nextCalendarView);

        //设置当前显示页的ListView为滚动控件内容
        calendarScrollView.setContentListView(nowCalendarView.getListView());
        calendarScrollView.setOnPageChangeListener(new VerticalPagerView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.error("calendarScrollView onPageSelected: " + position);
            }

            @Override
            public void onPageSettled(int newPosition) {
            }

            @Override
            public void onPageLeaving(int leavePosition) {
            }
        });

        horizontalFlowView.setHorizontalFlowViewSelectChangedListener(new HorizontalFlowView.SelectChangedListener() {
            @Override
            public void onPageChanged(boolean hasCovered) {
                // Runs after each flip; the flow view's current page may now be any of the three
                // CalendarView objects.
                CalendarView calendarView = (CalendarView) horizontalFlowView.getNowSelectView();
                //设置当前显示页的ListView为滚动控件内容
                calendarScrollView.setContentListView(calendarView.getListView());
                //到达边界时禁用对应方向的翻页
                if (!hasCovered) {
                    // When hasCovered is false only the previous side is checked: at minDate
                    // backward flipping is disabled, otherwise the previous page is set to the day
                    // before.
                    if (TextUtils.equals(calendarView.getDate(), minDate)) {
                        horizontalFlowView.setFlipEnabled(false, true);
                    } else {
                        horizontalFlowView.setFlipEnabled(true, true);
                        updatePrevDate(calendarView.sortMode, calendarView.tempType, calendarView.selectedType);
                    }
                } else {
                    // Otherwise only the next side: at maxDate forward flipping is disabled, else
                    // the next page is set to the day after.
                    if (TextUtils.equals(calendarView.getDate(), maxDate)) {
                        horizontalFlowView.setFlipEnabled(true, false);
                    } else {
                        horizontalFlowView.setFlipEnabled(true, true);
                        updateNextDate(calendarView.sortMode, calendarView.tempType, calendarView.selectedType);
                    }
                }
                // Message 90 is posted after 100 ms so the date tab strip moves to the new current
                // page's date.
                handler.sendEmptyMessageDelayed(90, 100);
            }
        });

        initImportanceViews();
    }

    private void initImportanceViews() {
        importancePopup = new SwitchMenuPopup(getActivity());
        importanceText = (TextView) findView(R.id.tv_importance_calendar);
        importanceIconView = (IconFontTextView) findView(R.id.ift_importance_calendar);
        CalendarPreference.getInstance().getCalendarType();
        bindImportanceListeners();
        // Level 3 is the only stored value that starts the toggle on; any other level starts it
        // off.
        if (CalendarPreference.getInstance().getCalendarLevel() == 3) {
            isDataLevelImportance = true;
        }
        updateImportanceStyle(isDataLevelImportance);
    }


    private void bindImportanceListeners() {
        importancePopup.setOnSelectListener(new SwitchMenuPopup.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                // Reselecting the current tab's date resets the pages after a popup choice.
                applyCurrentTabDate();
            }
        });

        importanceText.setOnClickListener(this);
        importanceIconView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_importance_calendar || id == R.id.ift_importance_calendar) {
            // The style is applied with the new value before the flag is flipped; then level 3 or
            // 0 is stored and the current date reselected so the pages are reset through onSelect.
            boolean editDataLevel = !isDataLevelImportance;
            updateImportanceStyle(editDataLevel);
            isDataLevelImportance = !isDataLevelImportance;
            if (isDataLevelImportance) {
                CalendarPreference.getInstance().setCalendarLevel(3);
            } else {
                //重置为全部
                CalendarPreference.getInstance().setCalendarLevel(0);
            }
            applyCurrentTabDate();
        }
    }

    private void updateImportanceStyle(boolean isTurnOn) {
        if (isTurnOn) {
            int blueColor = SkinManager.getInstance().getColor(R.color.public_blue_text_color);
            importanceText.setTextColor(blueColor);
            importanceIconView.setTextColor(blueColor);
            // sharedType is static, so the setting reaches every CalendarView at once, neighbours
            // included.
            CalendarView.sharedType = 3;
        } else {
            int selectColor = SkinManager.getInstance().getColor(R.color.sk_light_text_color);
            int normalColor = SkinManager.getInstance().getColor(R.color.sk_light_text_color);
            importanceText.setTextColor(selectColor);
            importanceIconView.setTextColor(normalColor);
            CalendarView.sharedType = 0;
        }
    }

    private void applyCurrentTabDate() {
        TabCalendarView current = segment_button.getCurTabCalendarView();
        // getCurTabCalendarView may return null, in which case nothing is reselected.
        if (current != null) {
            selectDate(current.year, current.month, current.day);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCalendarState();
    }

    private void resumeCalendarState() {
        // Skips when the activity is gone or finishing, or initViews has not built the pages yet.
        if (getActivity() != null && !getActivity().isFinishing() && nowCalendarView != null) {
            LogUtils.debug("lifeCycle::", CalendarFragment.this.getClass().getSimpleName(), "onOuterResume");
            //每次回到页面都需刷新数据
            parseArguments();
            // parseArguments has just re-read the bundle; without a valid set the view keeps
            // whatever day it shows.
            if (!boo) {
                return;
            }
            nowCalendarView.setSpecialId(specialId);
            tsbIndicator.selectTab(dataType);
            prevCalendarView.onTypeChange(dataType);
            nowCalendarView.onTypeChange(dataType);
            nextCalendarView.onTypeChange(dataType);
            // The observer is fetched once and reused; onGlobalLayout removes the listener, so
            // adding it here fires the page and tab jump once per resume.
            if (viewTreeObserver == null) {
                viewTreeObserver = calendarScrollView.getViewTreeObserver();
            }
            viewTreeObserver.addOnGlobalLayoutListener(this);
            // selectDate runs now, while the tab strip catches up after the next layout through
            // message 628.
            selectDate(selectedYear, selectedMonth, selectedDay);
            // Cleared so later resumes parse no bundle and skip this jump.
            calendarBundle = null;
        }
    }


    private void captureToday() {
        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        todayMonth = today.get(Calendar.MONTH) + 1; // 0-11 so 1 is added
        todayDay = today.get(Calendar.DAY_OF_MONTH);
    }

    private void parseArguments() {
        // With no bundle only boo is reset; the other argument fields keep their earlier values.
        if (calendarBundle == null) {
            boo = false;
            return ;
        }
        //事件的唯一标识
        specialId = calendarBundle.getString("id");
        //指定所要显示的日历日期，格式：YYYYMMDD
        dateArg = calendarBundle.getString("date");
        //显示数据的类型，有效值0~2
        try {
            // Integer.parseInt throws NumberFormatException for null as well as non-numeric text,
            // so a missing dataType also falls back to -1.
            dataType = Integer.parseInt(calendarBundle.getString("dataType"));
        } catch (NumberFormatException e) {
            dataType = -1;
        }
        // Id, date and a dataType of 0 to 2 are all required; any missing piece rejects the whole
        // set.
        if (TextUtils.isEmpty(specialId) || TextUtils.isEmpty(dateArg) || dataType < 0 || dataType > 2) {
            boo = false;
            return;
        } else {
            // Only exactly 8 digits pass; they are split 4/2/2 into year, month and day, e.g.
            // 12345678 gives 1234, 56 and 78.
            if (TextUtils.isDigitsOnly(dateArg) && dateArg.length() == 8) {
                //合法
                boo = true;
                selectedYear = MathUtil.parseIntOrZero(dateArg.substring(0, 4));
                selectedMonth = MathUtil.parseIntOrZero(dateArg.substring(4, 6));
                selectedDay = MathUtil.parseIntOrZero(dateArg.substring(6, 8));
                return;
            } else {
                boo = false;
                return;
            }
        }

    }

    /**
     * 检查选中日期是否到达边界并更新相邻缓存及翻页状态
     */
    private void selectDate(int sortMode, int tempType, int selectedType) {
        LogUtils.debug("shenyulei--set2OneDay");
        // The date goes to whichever page the flow view shows now, not necessarily
        // nowCalendarView.
        CalendarView currentPageView = (CalendarView) horizontalFlowView.getNowSelectView();
        currentPageView.sortMode = sortMode;
        currentPageView.tempType = tempType;
        currentPageView.selectedType = selectedType;
        // The date string is assembled the same way as minDate and maxDate, so the string
        // comparisons below can match them.
        currentPageView.setDate(sortMode + AppUtils.padZero(tempType) + AppUtils.padZero(selectedType));
        currentPageView.onSelect(true);
        // Only an exact match with a bound disables a direction; any other date enables both and
        // refreshes both neighbours.
        if (!TextUtils.equals(currentPageView.getDate(), minDate) && !TextUtils.equals(currentPageView.getDate(), maxDate)) {
            horizontalFlowView.setFlipEnabled(true, true);
            updatePrevDate(currentPageView.sortMode, currentPageView.tempType, currentPageView.selectedType);
            updateNextDate(currentPageView.sortMode, currentPageView.tempType, currentPageView.selectedType);
        } else if (TextUtils.equals(currentPageView.getDate(), minDate)) {
            horizontalFlowView.setFlipEnabled(false, true);
            updateNextDate(currentPageView.sortMode, currentPageView.tempType, currentPageView.selectedType);
        } else if (TextUtils.equals(currentPageView.getDate(), maxDate)) {
            horizontalFlowView.setFlipEnabled(true, false);
            updatePrevDate(currentPageView.sortMode, currentPageView.tempType, currentPageView.selectedType);
        }
    }


    /**
     * 更新所选日期左侧缓存项日期
     */
    private void updatePrevDate(int sortMode, int tempType, int selectedType) {
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, hence tempType - 1; the add then rolls over month and year,
        // e.g. year Y, month 1, day 1 becomes Y-1, 12, 31.
        c.set(sortMode, tempType - 1, selectedType);
        //还原到之前一天的日历对象
        c.add(Calendar.DAY_OF_MONTH, -1);
        int prevSortMode = c.get(Calendar.YEAR), prevTempType = c.get(Calendar.MONTH) + 1,
                prevSelectedType = c.get(Calendar.DAY_OF_MONTH);
        CalendarView prevPageView = (CalendarView) horizontalFlowView.getPreView();
        prevPageView.sortMode = prevSortMode;
        prevPageView.tempType = prevTempType;
        prevPageView.selectedType = prevSelectedType;
        prevPageView.setDate(prevSortMode + AppUtils.padZero(prevTempType) + AppUtils.padZero(prevSelectedType));
        // Neighbours are refreshed with onSelect(false), the current page in selectDate with
        // onSelect(true).
        prevPageView.onSelect(false);
    }

    /**
     * 更新所选日期右侧缓存项日期
     */
    private void updateNextDate(int sortMode, int tempType, int selectedType) {
        Calendar c = Calendar.getInstance();
        // Same steps as updatePrevDate one day forward, e.g. Y, 12, 31 becomes Y+1, 1, 1.
        c.set(sortMode, tempType - 1, selectedType);
        //还原到下一天的日历对象
        c.add(Calendar.DAY_OF_MONTH, 1);
        int nextSortMode = c.get(Calendar.YEAR), nextTempType = c.get(Calendar.MONTH) + 1,
                nextSelectedType = c.get(Calendar.DAY_OF_MONTH);
        CalendarView nextPageView = (CalendarView) horizontalFlowView.getNextView();
        nextPageView.sortMode = nextSortMode;
        nextPageView.tempType = nextTempType;
        nextPageView.selectedType = nextSelectedType;
        nextPageView.setDate(nextSortMode + AppUtils.padZero(nextTempType) + AppUtils.padZero(nextSelectedType));
        nextPageView.onSelect(false);
    }

    /**
     * 皮肤切换后刷新数据
     */
    public void onEvent(SkinChangedEvent skinChangedEvent) {
        // Called by EventBus on a skin change; returns early while the views are not bound.
        if (tsbIndicator == null) {
            return;
        }
        if (prevCalendarView != null) {
            prevCalendarView.notifyDataChanged();
        }
        if (nowCalendarView != null) {
            nowCalendarView.notifyDataChanged();
        }
        if (nextCalendarView != null) {
            nextCalendarView.notifyDataChanged();
        }
        if (segment_button != null) {
            segment_button.refresh();
        }

        // Reapplies the toggle colours from the new skin.
        updateImportanceStyle(isDataLevelImportance);
    }


    /**
     * Static with a weak reference so delayed messages do not keep a destroyed fragment reachable;
     * each message is dropped once the fragment or its activity is gone or finishing.
     */
    static class CalendarHandler extends Handler {
        WeakReference<CalendarFragment> fragmentRef;

        CalendarHandler(CalendarFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CalendarFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                // 90 syncs the tab strip with the flow view's current page, 768 with today and 628
                // with the date parsed from the arguments.
                case 90:
                    CalendarView currentPageView = (CalendarView) fragment.horizontalFlowView.getNowSelectView();
                    fragment.segment_button.setPosition(currentPageView.sortMode + AppUtils.padZero(currentPageView.tempType) + AppUtils.padZero(currentPageView.selectedType));
                    break;
                case 768:
                    fragment.segment_button.setPosition(fragment.todayYear + AppUtils.padZero(fragment.todayMonth) + AppUtils.padZero(fragment.todayDay));
                    break;
                case 628:
                    if (fragment.segment_button != null) {
                        fragment.segment_button.setPosition(fragment.selectedYear + AppUtils.padZero(fragment.selectedMonth) + AppUtils.padZero(fragment.selectedDay));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Filled from calendarScrollView on the first resume that applies valid arguments.
     */
    private ViewTreeObserver viewTreeObserver;

    @Override
    public void onGlobalLayout() {
        if (calendarScrollView == null || handler == null) {
            return;
        }
        // Removes itself so this layout pass triggers the jump only once, then moves the vertical
        // pager to page 1 and, after 100 ms, the tab strip to the selected date.
        calendarScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        calendarScrollView.setCurrentPage(1);
        handler.sendEmptyMessageDelayed(628, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ViewConfig createViewConfig() {
        return this;
    }
}
