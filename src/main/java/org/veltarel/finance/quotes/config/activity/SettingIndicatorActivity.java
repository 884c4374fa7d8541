/*
 * Lets the user reorder and switch on or off two persisted groups of chart indicators, and reset
 * every indicator parameter to its defaults. onCreate loads both groups from QuotePrefs and
 * flattens them into one list: a header row, the first group, a second header, the second group,
 * then a footer. IndicatorAdapter draws that list, and an ItemTouchHelper drags its rows. Each
 * swap in the flat list is repeated in the matching group list through ItemDragListener. onPause
 * writes both group lists back. The rows are the same objects in the flat list and the group
 * lists, so switch changes are saved along with the new order.
 */
package org.veltarel.finance.quotes.config.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.bean.IndicatorCacheBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.list.weidget.helper.ItemTouchAdapter;
import org.veltarel.finance.quotes.list.weidget.helper.SimpleItemTouchHelperCallback;

/**
 * Screen for ordering and toggling the indicators, with a reset-to-defaults footer.
 */
public class SettingIndicatorActivity extends AbstractActivity {
    /**
     * Divider under the toolbar; the scroll listener shows it only when the list is scrolled away
     * from the top.
     */
    private View lineView;
    /**
     * Read again from the current configuration in onCreate, which decides whether the window goes
     * fullscreen.
     */
    private int orientation= Configuration.ORIENTATION_PORTRAIT;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    private IndicatorAdapter adapter;
    /**
     * First indicator group as loaded from QuotePrefs, and saved back from this list in onPause.
     */
    private List<IndicatorCacheBean> selectedIndicators = new ArrayList<>();
    /**
     * Second indicator group, saved the same way; holds the same objects that appear after the
     * second header in indicatorItems.
     */
    private List<IndicatorCacheBean> unselectedIndicators = new ArrayList<>();
    /**
     * Flat list the adapter works on directly, since the adapter keeps this same list rather than
     * a copy, so swaps there change what is shown.
     */
    private List<IndicatorCacheBean> indicatorItems = new ArrayList<>();
    /**
     * Flat-list positions of each group's first row; subtracting them turns an adapter position
     * into an index into selectedIndicators or unselectedIndicators.
     */
    private int selectedStart, unselectedStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except 26, where no orientation is requested.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        orientation = getResources().getConfiguration().orientation;
        // In landscape the status bar is made transparent and the window is made fullscreen before
        // the layout is set.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStatusBarColor(getResources().getColor(R.color.public_trans));
            // 全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        setContentView(R.layout.activity_setting_indicator);

        // The steps below run in order: views and the back button, then the data, then the
        // RecyclerView, which needs indicatorItems already filled.
        setSwipeBackEnable(false);
        setupSwipeBackListener();
        returnToMainIfNeeded();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds the divider view that the scroll listener uses later, and wires the toolbar's left
     * icon to close the screen.
     */
    private void setupSwipeBackListener() {

        lineView = findViewById(R.id.v_line);

        findViewById(R.id.public_tb_tv_icon1_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

    }


    /**
     * Builds indicatorItems from the two cached groups and records where each group starts.
     * Example with three rows in the first group: header at 0, rows at 1 to 3, second header at 4,
     * unselectedStart = 1 + 3 + 1 = 5, and the footer comes after the last row of the second
     * group. The lists are also reassigned here, so the empty lists created at field init are
     * replaced.
     */
    private void returnToMainIfNeeded() {
        selectedIndicators = QuotePrefs.getInstance(getApplicationContext()).getMainIndicatorsCache();
        unselectedIndicators = QuotePrefs.getInstance(getApplicationContext()).getDeputyIndicatorsCache();

        // 小标题
        IndicatorCacheBean mainTitle = new IndicatorCacheBean(-1, 2);
        mainTitle.title = "";
        indicatorItems.add(mainTitle);
        // The first group starts right after its header, at position 1.
        selectedStart = 1;
        indicatorItems.addAll(selectedIndicators);

        IndicatorCacheBean deputyTitle = new IndicatorCacheBean(-1, 2);
        deputyTitle.title = "";
        indicatorItems.add(deputyTitle);
        // Skips the first group and the second header; this stays right only while neither group
        // changes size, because nothing here recomputes it.
        unselectedStart = selectedStart + selectedIndicators.size() + 1;
        indicatorItems.addAll(unselectedIndicators);

        // 底部视图
        indicatorItems.add(new IndicatorCacheBean(-1, 3));
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_indicator);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The drag listener connects the adapter to the helper: a long press starts a drag, and
        // each move is copied into the matching group list.
        adapter = new IndicatorAdapter(indicatorItems, this, new IndicatorAdapter.ItemDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onItemSwapped(int fromPosition, int toPosition) {
                // onItemMove has already swapped indicatorItems, so this reads the row that now
                // sits at fromPosition. Rows of item type 0 belong to the first group, and
                // anything else is treated as the second group. Example: with selectedStart 1, a
                // move from 2 to 3 swaps indices 1 and 2 of selectedIndicators.
                if (indicatorItems.get(fromPosition).itemType == 0) {
                    Collections.swap(selectedIndicators, fromPosition - selectedStart, toPosition - selectedStart);
                } else {
                    Collections.swap(unselectedIndicators, fromPosition - unselectedStart, toPosition - unselectedStart);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The callback routes drag events to the adapter's onItemMove. It is attached only after
        // the adapter is set, and itemTouchHelper must exist before the first long press calls
        // startDrag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is true when content sits above the viewport, meaning
                // the list is not at its top. The check runs only when the scroll state changes.
                if(SettingIndicatorActivity.this.recyclerView.canScrollVertically(-1)){
                    lineView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(lineView, View.VISIBLE);
                }else {
                    lineView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lineView, View.GONE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Saves both groups every time the screen pauses, including the finish that follows a reset,
     * so order and switch changes are kept without an explicit save.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 写入缓存
        QuotePrefs.getInstance(getApplicationContext()).saveMainIndicatorsCache(selectedIndicators);
        QuotePrefs.getInstance(getApplicationContext()).saveDeputyIndicatorsCache(unselectedIndicators);
    }

    /**
     * Adapter over the flat list. View types 0 and 1 are indicator rows, 3 is the reset footer,
     * and any other type gets a title row. It implements ItemTouchAdapter so drags can reorder
     * rows.
     */
    public static class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
        private final List<IndicatorCacheBean> items;
        private final ItemDragListener listener;
        private final Activity activity;

        public IndicatorAdapter(List<IndicatorCacheBean> items, Activity activity, ItemDragListener listener) {
            this.items = items;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Click handlers are attached once per holder here and not in onBindViewHolder, so
            // they must read the row's position at click time.
            if (viewType == 0 || viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator_setting, parent, false);
                final IndicatorHolder holder = new IndicatorHolder(view);
                holder.settingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // getAdapterPosition gives the row's current position, which after drags
                        // may differ from the position it was first bound at.
                        int type = items.get(holder.getAdapterPosition()).type;
                        Intent intent = new Intent(v.getContext(), SettingIndicatorDetailActivity.class);
                        intent.putExtra("", type);
                        v.getContext().startActivity(intent);
                    }
                });
                return holder;
            } else if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator_bottom, parent, false);
                ResetFooterHolder footerHolder = new ResetFooterHolder(view);
                footerHolder.resetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Reset writes the default period for each indicator into Preferences,
                        // applies DensityUtils defaults, and then closes the screen. Closing runs
                        // onPause, which saves the current group order; the reset does not touch
                        // the order.
                        final Preferences pref = Preferences.getInstance(activity.getApplicationContext());

                        //MACD
                        pref.setMacdShortPeriod(12);
                        pref.setMacdLongPeriod(26);
                        pref.setMacdSignalPeriod(9);

                        //BOLL
                        pref.setBollPeriodsCount(20);

                        //KDJ
                        pref.setKdjPeriodsCount(9);
                        pref.setKdjPeriodsCount2(3);
                        pref.setKdjPeriodsCount3(3);

                        //RSI
                        pref.setRsiPeriodsCount1(7);
                        pref.setRsiPeriodsCount2(14);

                        //SMA
                        for (int i = 1; i < 9; i++) {
                            pref.setSmaPeriodsCount(i, 0);
                            if (i == 1 || i == 2 || i == 3) {
                                pref.setSmaChecked(i, true);
                            } else {
                                pref.setSmaChecked(i, false);
                            }
                        }

                        //SAR
                        pref.setSarPeriodsCount(4);
                        pref.setSarStep(2);
                        pref.setSarMoveValue(20);

                        //ENV
                        pref.setEnvPeriodsCount(14);

                        //参数
                        pref.setEnvPeriodsCount1(1);

                        //WMSR
                        pref.setWrPeriodsCount(14);

                        //VR
                        pref.setVrPeriodsCount(26);

                        //CCI
                        pref.setCciPeriodsCount(14);

                        //BIAS
                        pref.setBiasPeriodsCount1(6);
                        pref.setBiasPeriodsCount2(12);
                        pref.setBiasPeriodsCount3(24);

                        //BBI
                        pref.setBbiPeriodsCount1(3);
                        pref.setBbiPeriodsCount2(6);
                        pref.setBbiPeriodsCount3(12);
                        pref.setBbiPeriodsCount4(24);

                        //支持指标
                        pref.setSupportIndicator(0);

                        //DMA,TRIX,PSY,MTM,点击重置，参数恢复到默认
                        pref.setDmaSValue(10);
                        pref.setDmaLValue(50);
                        pref.setDmaMValue(10);
                        pref.setTrixNValue(12);
                        pref.setTrixMValue(20);
                        pref.setPsyNValue(12);
                        pref.setPsyMValue(6);
                        pref.setMtmNValue(12);
                        pref.setMtmMValue(6);
                        String settingKey="";
                        DensityUtils.applyDefaults(activity, settingKey);
                        activity.finish();
                    }
                });
                footerHolder.explainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The target screen class comes from MessageRouter for a numeric key and
                        // is cast to Class. A result that is not a Class would fail at this cast.
                        Intent intent = new Intent(activity, (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                        intent.putExtra("url","");
                        intent.putExtra("",activity.getResources().getString(R.string.target_explain_title));
                        activity.startActivity(intent);
                    }
                });

                return footerHolder;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator_title, parent, false);
                return new TitleHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Items are read by adapter position, which stays in step with the list because
            // onItemMove swaps the list before notifyItemMoved.
            final IndicatorCacheBean item = items.get(position);
            if (holder instanceof IndicatorHolder) {
                final IndicatorHolder indicatorHolder = (IndicatorHolder) holder;
                // The old listener is removed before setChecked. Otherwise a recycled holder would
                // fire the previous item's listener and write isClosed onto the wrong object.
                indicatorHolder.switchView.setOnCheckedChangeListener(null);
                indicatorHolder.nameView.setText(getIndicatorTitle(item.type));
                // Types 101 and 1 get no switch, so those rows cannot be turned off here. The view
                // is made INVISIBLE rather than GONE, which keeps the row layout aligned.
                if (item.type == 101 || item.type == 1) {
                    indicatorHolder.switchView.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(indicatorHolder.switchView, View.INVISIBLE);
                } else {
                    indicatorHolder.switchView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(indicatorHolder.switchView, View.VISIBLE);
                    indicatorHolder.switchView.setChecked(!item.isClosed);
                }
                // Types 103, 0 and -1 have no detail settings screen, so their settings link is
                // removed from the layout.
                if (item.type == 103 || item.type == 0 || item.type == -1) {
                    indicatorHolder.settingView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(indicatorHolder.settingView, View.GONE);
                } else {
                    indicatorHolder.settingView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(indicatorHolder.settingView, View.VISIBLE);
                }
                indicatorHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                        // The switch stores the opposite of isClosed on the shared item object, so
                        // the change reaches the group list that onPause saves.
                        item.isClosed = !isChecked;
                    }
                });
                indicatorHolder.dragView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Dragging starts only from a long press on the drag handle, not from the
                        // whole row.
                        listener.onStartDrag(indicatorHolder);
                        return true;
                    }
                });
            } else if (holder instanceof TitleHolder) {
                ((TitleHolder) holder).titleView.setText(item.title);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).itemType;
        }

        /**
         * Maps an indicator type code to its display name; codes that have no case fall through to
         * the default.
         */
        public static String getIndicatorTitle(int type) {
            switch (type) {
                case -1:
                    return "";
                case 0:
                    return "";
                case 1:
                    return "";
                case 2:
                    return "";
                case 3:
                    return "";
                case 4:
                    return "";
                case 5:
                    return "";
                case 6:
                    return "";
                case 7:
                    return "";
                case 9:
                    return "";
                case 10:
                    return "";
                case 11:
                    return "";
                case 12:
                    return "";
                case 100:
                    return "";
                case 101:
                    return "";
                case 102:
                    return "";
                case 103:
                    return "";
                case 104:
                    return "";
                case 105:
                    return "";
                case 106:
                    return "";
                default:
                    return "";
            }
        }


        /**
         * Swaps the two rows, animates the move, then lets the activity copy the swap into its
         * group lists. Returning true tells the touch callback the move was accepted.
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {

            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            listener.onItemSwapped(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {

        }


        /**
         * Holds one indicator row: its name, on/off switch, settings link and drag handle.
         */
        static class IndicatorHolder extends RecyclerView.ViewHolder {

            private final TextView nameView;
            private final Switch switchView;
            private final TextView settingView;
            private final View dragView;

            public IndicatorHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                switchView = (Switch) itemView.findViewById(R.id.switch_indicator);
                settingView = (TextView) itemView.findViewById(R.id.tv_go_setting);
                dragView = itemView.findViewById(R.id.iv_drag);
            }
        }

        /**
         * Holds the footer's reset button and the explanation link.
         */
        static class ResetFooterHolder extends RecyclerView.ViewHolder {
            private final Button resetButton;
            private final TextView explainView;

            public ResetFooterHolder(View itemView) {
                super(itemView);
                resetButton = (Button) itemView.findViewById(R.id.btn_reset_all);
                explainView = (TextView) itemView.findViewById(R.id.tv_target_explain);
            }
        }

        static class TitleHolder extends RecyclerView.ViewHolder {

            private final TextView titleView;

            public TitleHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }

        /**
         * Implemented by the activity: onStartDrag hands a holder to its ItemTouchHelper, and
         * onItemSwapped receives flat-list positions after the adapter has swapped them.
         */
        public interface ItemDragListener {
            void onStartDrag(RecyclerView.ViewHolder viewHolder);
            void onItemSwapped(int fromPosition, int toPosition);
        }
    }


}
