/*
 * Edits the user's saved list of custom quotes as a grid of draggable tiles and saves it when the
 * screen pauses. initArray copies the stored quotes into selectedQuotes and myChannels in stored
 * order, and initChannelView turns myChannels into tile views. A long press drags a tile, and
 * onDrag with handleChangeLocation reorders the views; when the drag ends, resetData copies that
 * view order back into both lists. A delete tap goes through updateChannel, which edits the lists,
 * then animates or removes the tile after the next layout pass. onPause writes selectedQuotes back
 * to CustomQuotesData and starts an upload.
 */
package org.veltarel.finance.quotes.list.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltarel.core.model.GlobalState;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.json.JSONArray;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.model.QuoteInfo;
import org.veltarel.finance.network.OptionalQuotesSync;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.list.module.TypeBean;
import org.veltarel.finance.quotes.list.view.DragListener;
import org.veltarel.finance.quotes.list.weidget.OptionalGridLayout;
import org.veltarel.finance.quotes.module.QuoteSlot;
import org.veltarel.finance.util.ActivityLauncher;

public class CustomQuoteEditActivity extends AbstractActivity implements DragListener {

    protected static final String TAG = "CustomQuoteEditActivity";

    /**
     * 我的频道列表
     */
    protected OptionalGridLayout mFvMyChannel;
    protected boolean hasChanged;//频道排序是否改变
    private LinearLayout addLayout;

    private QuotePrefs settings;

    private LinearLayout loadingView;
    private ScrollView scrollView;
    private TextView backButton;
    /**
     * Slots in grid order; initArray, resetData and updateChannel keep it in step with
     * selectedQuotes, so a position in one matches the same position in the other.
     */
    private List<QuoteSlot> myChannels = new ArrayList<>();
    /**
     * Slots per type index; updateChannel moves slots between this map and myChannels when one is
     * shown or hidden.
     */
    private HashMap<Integer, List<QuoteSlot>> categoryChannels = new HashMap<>();
    private int columnWidth;
    /**
     * Reused buffers for getLocationInWindow: the tapped tile's position and the grid's last tile,
     * as the start and end of the move animation.
     */
    private int[] startLocation = new int[2];
    private int[] endLocation = new int[2];
    private int currentTypeIndex = 0;

    private CustomQuotesData quotesData;

    private ArrayList<TypeBean> typeList = new ArrayList<>();
    /**
     * Quotes per type index; updateChannel puts a hidden quote here and puts pendingQuotes here
     * when one is shown again.
     */
    private final HashMap<Integer, ArrayList<QuotesBean>> typeQuotes = new HashMap<>();
    private HashMap<String, Integer> typeIndexById = new HashMap<>();
    private ArrayList<QuotesBean> pendingQuotes = new ArrayList<>();
    boolean isSaving = false;
    /**
     * Equality by id only, so contains finds a bean with the same id even when it is a different
     * instance; the argument must be a QuotesBean or the cast throws.
     */
    private ArrayList<QuotesBean> selectedQuotes = new ArrayList<QuotesBean>() {
        @Override
        public boolean contains(Object object) {
            for (QuotesBean item : selectedQuotes) {
                if (TextUtils.equals(((QuotesBean) object).id, item.id)) return true;
            }
            return false;
        }
    };

    JSONArray savedChannelsJson;//原始的存储json
    private View dragView;
    LayoutInflater inflater;
    /**
     * Set by a delete tap so the runnable posted by updateChannel knows to send the delayed
     * handler message, then clears it.
     */
    private boolean isDeleting = false;
    private boolean isUpdating;/*标识频道是否正在更新*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_quote_edit);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // handler初始化
        handler = new ActivityHandler(this);

        settings = QuotePrefs.getInstance(getApplicationContext());
        quotesData = CustomQuotesData.getInstance(getApplicationContext());

        savedChannelsJson = quotesData.getQuoteIds();

        inflater = LayoutInflater.from(this);
        backButton = (TextView) findViewById(R.id.public_tb_tv_icon1_left);
        backButton.setOnClickListener(this);
        loadingView = (LinearLayout) findViewById(R.id.llyt_loading);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        mFvMyChannel = (OptionalGridLayout) findViewById(R.id.my_category);

        // Three columns after 48dp of margins; for example a 1080px screen at density 3 gives
        // (1080 - 144) / 3 = 312px per tile.
        int itemWidth = (GlobalState.screenWidth
                - DensityUtils.dip2px(this, 48.0F)) / 3;
        columnWidth = itemWidth;
        mFvMyChannel.setGfColumnWidth(itemWidth);

        dragView = findViewById(R.id.category_layout);

        mFvMyChannel.setOnCateDragListener(this);
        addLayout = (LinearLayout) findViewById(R.id.tv_add);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launchFragment(CustomQuoteEditActivity.this, QuoteSearchVarietyFragment.class.getName());
            }
        });

        // initArray must fill myChannels before initChannelView draws it.
        initArray();

        initChannelView(myChannels, mFvMyChannel, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (selectedQuotes.size() != 0) {
            // Saves only when at least one quote is selected, so an empty list never overwrites
            // the stored quotes.
            setupSwipeBackListener();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void initArray() {
        if (selectedQuotes != null) {
            selectedQuotes.clear();
        }
        if (myChannels != null) {
            myChannels.clear();
        }
        int index = 0;
        final LinkedHashMap<String, QuotesBean> quotes = new LinkedHashMap<>();

        // Iterates the stored LinkedHashMap, so slots keep the saved order and each slot's index
        // is its position.
        LinkedHashMap<String, QuotesBean> map = quotesData.getQuotes();

        if (map.size() > 0) {
            for (String id : map.keySet()) {
                QuotesBean bean = map.get(id);
                // A bean with an empty type name takes the name of the first type in typeList
                // whose quotes contain the same id; typeList stays empty until the handler
                // receives OPTIONAL_SHOW_VIEW, and until then names stay blank.
                if (bean.getTname().equals("")) {
                    for (int j = 0; j < typeList.size(); j++) {
                        ArrayList<QuotesBean> typeBeanList = typeList
                                .get(j).getQuotesList();
                        for (int i = 0; i < typeBeanList.size(); i++) {
                            if (TextUtils.equals(bean.id, typeBeanList.get(i).id)) {
                                bean.setTname(typeList.get(j).getTypeName());
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(bean.getTname())) {
                            break;
                        }
                    }
                }
                // selectedQuotes and myChannels are filled together so position i in each refers
                // to the same quote.
                selectedQuotes.add(bean);
                QuoteSlot slot = new QuoteSlot("news_local",
                        bean.getName(), "dfd",
                        "dd", index);
                slot.visible = true;
                slot.quotesBean = bean;
                myChannels.add(slot);
                index++;

            }
        }
    }

    private void setupSwipeBackListener() {
        // Keys by id, so a repeated id keeps its first position and takes the last bean; the
        // insertion order of selectedQuotes becomes the saved order.
        LinkedHashMap<String, QuotesBean> maps = new LinkedHashMap<>();

        for (QuotesBean bean : selectedQuotes) {
            maps.put(bean.getId(), bean);
        }

        JSONArray savedChannels = new JSONArray();
        if (maps.size() > 0) {
            for (String key : maps.keySet()) {
                savedChannels.put(key);
            }
        }

        // Replaces the stored set rather than merging with it: clear, add the map, then persist it
        // before uploading.
        isSaving = true;
        quotesData.clearQuotes();
        quotesData.addAllQuotes(maps);
        quotesData.saveQuotes(maps);

        OptionalQuotesSync.uploadCustomQuotes(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.public_tb_tv_icon1_left) {
            finish();
        } else if (id == R.id.fm_right_switch) {
            // Flips the list or grid preference and shows a toast naming the new mode.
            if (settings.isShowListView()) {
                settings.setShowListView(false);
                DensityUtils.showToast(this, "自选切换为宫格视图");
            } else {
                settings.setShowListView(true);
                DensityUtils.showToast(this, "自选切换为列表视图");
            }
        }
    }

    /**
     * 点击的标签所在类型的序号
     *
     * @param typeId 标签id
     * @return 所在类型的序号，找不到时为 -1
     */
    private int getTypeIndex(String typeId) {
        // Returns -1 for an id with no entry, which updateChannel treats as a quote with no known
        // type.
        return typeIndexById.containsKey(typeId) ? typeIndexById.get(typeId) : -1;
    }

    /***********************
     * *************频道管理相关
     *********************/

    /**
     * 初始化频道列表
     *
     * @param channels   频道列表数据
     * @param viewGroup  容器
     * @param fromSystem true 时清空容器并重新填充条目
     */
    protected void initChannelView(List<QuoteSlot> channels, ViewGroup viewGroup, boolean fromSystem) {

        if (viewGroup == null || channels == null) {
            return;
        }
        // With fromSystem true the grid is emptied and every tile is inflated, bound and given
        // listeners; with false the loop binds nothing and only the visibility and layout steps
        // after it take effect.
        if (fromSystem) {
            viewGroup.removeAllViews();
        }
        final int childCount = channels.size();
        for (int i = 0; i < childCount; i++) {
            QuoteSlot slot = channels.get(i);
            if (slot == null) continue;

            // After removeAllViews this is null, so a new tile of width columnWidth is inflated.
            View tvChannel = viewGroup.getChildAt(i);

            if (tvChannel == null) {
                tvChannel = getLayoutInflater().inflate(R.layout.item_custom_quote_edit_main, null, false);
                tvChannel.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvChannel.setDrawingCacheEnabled(true);
            }
            if (fromSystem) {
                final TextView tv = (TextView) tvChannel.findViewById(R.id.text_item);
                String name = getDisplayName(slot);
                tv.setText(name, TextView.BufferType.SPANNABLE);
                final FrameLayout delete = (FrameLayout) tvChannel.findViewById(R.id.fl_delete);
                tvChannel.setTag(slot);
                viewGroup.addView(tvChannel);
                final View itemView = tvChannel;
                // A slot titled "__all__" is disabled and gets no delete or long-press handler.
                if ("__all__".equals(slot.title)) tvChannel.setEnabled(false);
                else {
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QuoteSlot channel = (QuoteSlot) itemView.getTag();
                            // Refuses to delete the last visible quote, so the list never becomes
                            // empty through this button.
                            if (myChannels.size() == 1 && channel.visible) {
                                DensityUtils.showToast(CustomQuoteEditActivity.this, "至少保留一个自选行情");
                                return;
                            }

                            // The index is looked up when the tap happens, not when the tile was
                            // built, because dragging may have moved the tile since then.
                            isDeleting = true;
                            updateChannel(itemView, mFvMyChannel.indexOfChild(itemView));
                        }
                    });

                    // Only visible slots can be dragged.
                    if (slot.visible) {
                        tvChannel.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                mFvMyChannel.startDrag(v);
                                v.setSelected(true);
                                v.setEnabled(true);
                                Object tag = v.getTag();
                                if (tag instanceof QuoteSlot) {
                                    LogUtils.verbose("", "drag_mine_" + ((QuoteSlot) tag).title);
                                }
                                return true;
                            }
                        });
                    }
                }
            }
        }
        // Hides the grid when there are no channels.
        int visibility = childCount > 0 ? View.VISIBLE : View.GONE;
        viewGroup.setVisibility(visibility);
        viewGroup.requestLayout();
    }

    /**
     * 拖动
     *
     * @param state         状态
     * @param categoryLayer 拖动图层
     * @param overCategory  悬停位置
     */
    @Override
    public boolean onDrag(int state, View categoryLayer, View overCategory) {
        boolean ret = true;
        TextView tvName = null;
        View tvDelete = null;
        if (overCategory != null) {
            tvName = (TextView) overCategory.findViewById(R.id.text_item);
            tvDelete = overCategory.findViewById(R.id.iv_delete);
        }
        // State 2 is a move, 1 a start, 3 and 4 an end; any other state returns false.
        switch (state) {
            case 2:
                return handleMoveDrag(overCategory, categoryLayer);

            // Returns false when the hovered view has no name text, which includes a null hovered
            // view.
            case 1:
                // 隐藏悬停条目的名称和删除按钮
                if (tvName != null) {
                    tvName.setVisibility(View.INVISIBLE);
                    if (tvDelete != null) {
                        tvDelete.setVisibility(View.INVISIBLE);
                    }
                } else return false;
                break;

            // Copies the final view order back into myChannels and selectedQuotes so that a later
            // save uses the dragged order.
            case 3:
            case 4:
                // 恢复显示并按当前顺序重置数据
                if (tvName != null) {
                    tvName.setVisibility(View.VISIBLE);
                    if (tvDelete != null) {
                        tvDelete.setVisibility(View.VISIBLE);
                    }
                }
                resetData(mFvMyChannel, myChannels);
                if (overCategory != null) overCategory.setSelected(false);
                break;

            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * 处理移动Move操作
     *
     * @param oldView 悬停位置
     * @param newView 被拖动状态
     */
    protected boolean handleMoveDrag(View oldView, View newView) {
        QuoteSlot oldSlot = oldView != null && (oldView.getTag() instanceof QuoteSlot) ? (QuoteSlot) oldView.getTag() : null;
        QuoteSlot newSlot = newView != null && (newView.getTag() instanceof QuoteSlot) ? (QuoteSlot) newView.getTag() : null;
        // Swaps only two different tiles that both carry visible slots.
        if (oldSlot != null && newSlot != null && !newView.equals(oldView)
                && oldSlot.visible == newSlot.visible && oldSlot.visible) {
            return handleChangeLocation(newView, oldView, mFvMyChannel);
        }
        return false;
    }

    /**
     * 切换新老View的位置顺序 ，并标记已经改变过（hasChanged = true）
     *
     * @param newView   目标位置
     * @param oldView   原位置
     * @param viewGroup 父容器
     */
    protected boolean handleChangeLocation(View newView, View oldView, ViewGroup viewGroup) {
        if (viewGroup == null || newView == null || oldView == null) {
            return false;
        }

        int childCount = viewGroup.getChildCount();
        if (childCount <= 0) return false;
        View newNode = null;
        int index = -1;
        // Finds the dragged view's index and checks that the hovered view is a child of this grid.
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child.equals(newView)) {
                index = i;
            }
            if (child.equals(oldView)) {
                newNode = child;
            }
        }

        // Moves the hovered view to the dragged view's index: for [A, B, C], dragging A over C
        // gives [C, A, B]; dragging C over A removes A and inserts it at 2, giving [B, C, A].
        if (index >= 0 && newNode != null) {
            oldView.setSelected(true);
            oldView.setEnabled(true);
            viewGroup.removeView(oldView);
            viewGroup.addView(oldView, index);
            hasChanged = true;
            return true;
        }
        return false;
    }

    /**
     * 拖动结束后，重置数据等
     *
     * @param viewGroup 容器
     * @param slots     频道列表数据
     */
    protected boolean resetData(ViewGroup viewGroup, List<QuoteSlot> slots) {
        // A list that is already empty is left as it is and returns false.
        if (viewGroup == null || slots.isEmpty()) return false;
        final int count = viewGroup.getChildCount();
        if (count <= 0) return false;
        // Both lists are rebuilt from child tags in view order, so they match the screen after a
        // drag.
        slots.clear();
        selectedQuotes.clear();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof QuoteSlot) {
                    QuoteSlot slot = (QuoteSlot) tag;
                    slots.add(slot);
                    selectedQuotes.add(slot.quotesBean);
                }
            }
        }
        initChannelView(slots, viewGroup, false);
        return true;
    }

    /***
     * 频道中减少View
     *
     * @param index 删除位置
     */
    private void removeChannelView(int index) {
        // Ignores an index past the last child.
        if (mFvMyChannel != null && mFvMyChannel.getChildCount() > index) {
            mFvMyChannel.removeViewAt(index);
        }
    }

    /**
     * 切换频道动画
     *
     * @param channelView 频道view
     * @param index       频道view在容器中的位置
     */
    private void updateChannel(final View channelView, final int index) {
        // Drops the tap while an earlier update is still running; starChannelAnim's end handler or
        // the posted runnable clears the flag again.
        if (isUpdating) return;

        LogUtils.debug("updateChannel----isUpdating true--->" + isUpdating);
        isUpdating = true;
        final Object tag = channelView.getTag();
        if (!(tag instanceof QuoteSlot)) {
            LogUtils.debug("updateChannel----isUpdating false--->" + isUpdating);
            isUpdating = false;
            return;
        }
        final QuoteSlot slot = (QuoteSlot) tag;
        // The flip picks the branch below: a visible slot becomes hidden (delete), a hidden one
        // becomes visible (add).
        slot.visible = !slot.visible;

        // With no type index the quote is taken out of both lists; for a delete at index 2,
        // myChannels loses the slot and selectedQuotes loses entry 2.
        int typeIndex = getTypeIndex(slot.quotesBean.id);
        if (typeIndex < 0) {/*从服务器返回的品种tname中，找不到当前品种，直接移除*/
            LogUtils.debug("从服务器返回的品种tname中，找不到当前品种，直接移除");
            myChannels.remove(slot);
            if (selectedQuotes != null) {
                if (index < selectedQuotes.size()) {
                    selectedQuotes.remove(index);
                }
            }
        } else {
            // Showing a slot appends it to myChannels and moves the quote at the same index from
            // pendingQuotes to selectedQuotes.
            if (slot.visible) {
                myChannels.add(slot);
                categoryChannels.get(currentTypeIndex).remove(slot);

                if (pendingQuotes.size() > index) {
                    QuotesBean beanInfo = pendingQuotes.get(index);
                    pendingQuotes.remove(index);
                    typeQuotes.put(typeIndex, pendingQuotes);
                    selectedQuotes.add(beanInfo);
                }
            } else {/*隐藏频道*/
                // Hiding moves the slot and its quote from myChannels and selectedQuotes into this
                // type's entries in categoryChannels and typeQuotes.
                if (categoryChannels.get(typeIndex) == null) {
                    LogUtils.debug("updateChannel----isUpdating 657 false--->" + isUpdating);
                    return;
                }
                myChannels.remove(slot);
                categoryChannels.get(typeIndex).add(slot);
                if (selectedQuotes != null) {
                    if (selectedQuotes.size() > index) {
                        QuotesBean beanInfo = selectedQuotes.get(index);
                        selectedQuotes.remove(index);
                        ArrayList<QuotesBean> tempList = typeQuotes.get(typeIndex);
                        tempList.add(beanInfo);
                        typeQuotes.put(typeIndex, tempList);
                    } else {
                        isUpdating = false;
                        LogUtils.debug("updateChannel----isUpdating 671 false--->" + isUpdating);
                        return;
                    }
                } else {
                    isUpdating = false;
                    LogUtils.debug("updateChannel----isUpdating 671 false--->" + isUpdating);
                    return;
                }
            }
        }


        // Records the tile's start position before the lists change the layout; the end position
        // is read in a posted runnable, after the grid has laid out again.
        channelView.getLocationInWindow(startLocation);
        final ViewGroup mSelectedGrid = mFvMyChannel;
        mSelectedGrid.post(new Runnable() {

            @Override
            public void run() {
                // The animation target is the grid's last tile, or the grid itself when it has no
                // tiles.
                final int childCount = mSelectedGrid.getChildCount();
                if (childCount > 0) {
                    View childView = mSelectedGrid.getChildAt(childCount - 1);
                    if (childView != null) {
                        childView.getLocationInWindow(endLocation);
                    }
                } else {
                    mSelectedGrid.getLocationInWindow(endLocation);

                }
                // Both y values lose the status bar height so the moving view lines up with the
                // tiles.
                int statusBarHeight = getStatuBarHeight();
                int typeIndex = getTypeIndex(slot.quotesBean.id);
                // Only a quote of the current type is animated; the grid is rebuilt when that
                // animation ends.
                if (typeIndex == currentTypeIndex) {
                    starChannelAnim(dragView, startLocation[0], startLocation[1]
                                    - statusBarHeight, endLocation[0],
                            endLocation[1] - statusBarHeight);

                    dragView.setVisibility(View.VISIBLE);

                    final TextView tvName = (TextView) channelView.findViewById(R.id.text_item);
                    final TextView tvDelete = (TextView) channelView.findViewById(R.id.tv_delete);
                    if (tvName != null) {
                        tvName.setVisibility(View.INVISIBLE);
                    }
                } else if (typeIndex < 0) {/*非法品种*/
                    dragView.setVisibility(View.GONE);
                    if (!slot.visible) {
                        removeChannelView(index);
                    }
                    hasChanged = true;
                    isUpdating = false;
                } else {
                    dragView.setVisibility(View.GONE);
                    if (!slot.visible) {
                        removeChannelView(index);
                    }

                    hasChanged = true;
                    isUpdating = false;
                }

                // After a delete, sends message 0 after 300ms; ActivityHandler has no case for 0,
                // so it falls into the default branch.
                if (isDeleting) {
                    isDeleting = false;
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessageDelayed(message, 300);
                }
            }
        });


    }

    /**
     * 点击添加频道位置移动
     *
     * @param moveView  移动的view
     * @param startLocX 原位置x
     * @param startLocY 原位置y
     * @param toLocX    目标位置x
     * @param toLocY    目标位置y
     */
    protected void starChannelAnim(final View moveView, float startLocX, float startLocY,
                                   float toLocX, float toLocY) {
        // Absolute coordinates move the view from the start point to the end point over 300ms,
        // slow at both ends.
        TranslateAnimation animateToNet = new TranslateAnimation(
                Animation.ABSOLUTE, startLocX, Animation.ABSOLUTE, toLocX,
                Animation.ABSOLUTE, startLocY, Animation.ABSOLUTE, toLocY);
        animateToNet.setInterpolator(new AccelerateDecelerateInterpolator());
        animateToNet.setDuration(300);
        animateToNet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the moving view, rebuilds every tile from myChannels and clears isUpdating
                // so that taps are accepted again.
                dragView.setVisibility(View.GONE);

                initChannelView(myChannels, mFvMyChannel, true);
                hasChanged = true;
                isUpdating = false;
            }
        });
        moveView.setAnimation(animateToNet);
        animateToNet.startNow();

    }

    /***
     * 根据当前的index得到要显示的channel名字
     *
     * @param slot
     * @return 分类显示名称
     */
    protected String getDisplayName(QuoteSlot slot) {
        // Returns an empty string for a null slot.
        return slot != null ? slot.subtitle : "";
    }

    /**
     * 获得状态栏的高度
     *
     * @return
     */
    public int getStatuBarHeight() {
        // -1 marks failure; any exception in the lookup falls back to 38.
        int statusHeight = -1;
        int defaultHeight = 38;
        try {
            // Looks up the platform's internal status_bar_height id by reflection and converts it
            // to pixels for this screen.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = MathUtil.parseIntOrZero(clazz.getField(
                    "status_bar_height").get(object).toString());
            statusHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight == -1 ? defaultHeight : statusHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the check in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by EventBus with a QuoteInfo; a non-null event reloads the stored quotes and rebuilds
     * the grid.
     */
    @SuppressWarnings("unused")
    public void onEvent(QuoteInfo quoteInfo) {
        if (quoteInfo != null) {
            initArray();
            initChannelView(myChannels, mFvMyChannel, true);
        }
    }

    static class ActivityHandler extends Handler {
        /**
         * Holds the activity weakly so that queued messages do not keep a destroyed activity in
         * memory; messages for a missing or finishing activity are dropped.
         */
        WeakReference<CustomQuoteEditActivity> activityRef;

        ActivityHandler(CustomQuoteEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomQuoteEditActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int op = msg.what;
            switch (op) {
                case OPTIONAL_REQ_LOADING:
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.scrollView.setVisibility(View.INVISIBLE);
                    break;
                case OPTIONAL_SHOW_VIEW:
                    // Unchecked cast; the sender must put an ArrayList of TypeBean in obj. The
                    // list becomes the source for the type-name lookup in initArray.
                    ArrayList<TypeBean> types = (ArrayList<TypeBean>) msg.obj;
                    activity.typeList = types;
                    activity.loadingView.setVisibility(View.GONE);
                    activity.scrollView.setVisibility(View.VISIBLE);

                    break;
                case OPTIONAL_NET_ERROR:
                    DensityUtils.showToast(activity.getApplicationContext(), "加载错误");
                    break;
                default:
                    break;
            }
        }
    }

    ActivityHandler handler = null;
    /**
     * Message codes that ActivityHandler handles: loading, show the loaded types, and load error.
     */
    private static final int OPTIONAL_REQ_LOADING = 3191;
    private static final int OPTIONAL_SHOW_VIEW = 3192;//显示请求到的数据
    private static final int OPTIONAL_NET_ERROR = 3193;//本地或者网络错误
}
