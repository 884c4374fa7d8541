/*
 * Edits the numeric parameters of one chart indicator and stores them in the shared Preferences
 * singleton; an integer type read from the launching intent picks the indicator. onCreate binds
 * the views, then setupSwipeBackListener builds an intent for another screen and, for the chosen
 * type, sets the title, labels, visible rows, legend items and starting field values from
 * Preferences. onClick handles three kinds of tap: confirm checks each field against per-type
 * ranges with isValidInput before writing it back and closing, reset writes fixed defaults and
 * closes, and the support-level rows act as a six-way single choice. indicatorType drives every
 * branch, so the setup switch and the two onClick switches must agree on which fields each type
 * uses. The moving-average type (101) hands validation and saving to eight ItemIndicatorMaView
 * rows through returnToMainIfNeeded.
 */
package org.veltarel.finance.quotes.config.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.widget.ItemIndicatorMaView;

/**
 * 设置详情页
 */
public class SettingIndicatorDetailActivity extends AbstractActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * K线形态
     */
    public static final int SUPPORT_TYPE_K = 0;

    /**
     * 分时形态
     */
    public static final int SUPPORT_TYPE_DAY = 1;

    /**
     * 经典
     */
    public static final int SUPPORT_INDICATOR_CLASSIC = 0;
    /**
     * 斐波那契
     */
    public static final int SUPPORT_INDICATOR_Fibonacci = 1;
    /**
     * Woodie
     */
    public static final int SUPPORT_INDICATOR_Woodie = 2;
    /**
     * Camilla
     */
    public static final int SUPPORT_INDICATOR_Camilla = 3;
    /**
     * Denmark
     */
    public static final int SUPPORT_INDICATOR_Denmark = 4;
    /**
     * 伍之山点位
     */
    public static final int SUPPORT_INDICATOR_WUZHISHAN = 5;
    /**
     * Settings store used for every read in setup and every write in onClick. It is assigned in
     * onCreate before setupSwipeBackListener runs, which reads from it.
     */
    Preferences preferences;
    /**
     * Set once from the intent in onCreate, defaulting to 0. The cases shown are 1 to 7, 9 to 12,
     * 100 to 102 and 104 to 106. Any other value, including 0 and 8, matches no setup case. For
     * such a value confirm does nothing and reset just closes the screen.
     */
    private int indicatorType;
    private TextView titleView;
    /**
     * Looked up only in the 101 branch of setup and stay null for every other type. onClick and
     * returnToMainIfNeeded use them only when indicatorType is 101.
     */
    private ItemIndicatorMaView maView1, maView2, maView3, maView4, maView5, maView6, maView7, maView8;
    /**
     * quotasLayout holds the list-backed legend; each type either keeps it visible or hides it.
     * maLayout is shown only for type 101.
     */
    private LinearLayout quotasLayout, maLayout;
    /**
     * Rows one to three of the generic parameter form. Types with fewer fields hide the unused
     * rows and the dividers next to them.
     */
    private LinearLayout indicator1Layout, indicator2Layout, indicator3Layout;
    private View okButton, resetButton;
    private ListView quotasList;
    private IndicatorAdapter adapter;
    /**
     * The same list instance is handed to IndicatorAdapter, so setup fills it in place and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private List<IndicatorItem> indicatorItems = new ArrayList<IndicatorItem>();
    /**
     * Up to four integer fields, each found inside its own row container. input4 is shown, read
     * and saved only for type 106.
     */
    private EditText input1, input2, input3, input4;
    private TextView descView;
    /**
     * Built in setupSwipeBackListener with a title extra plus, for most types, a per-type extra
     * added in the matching case.
     */
    private Intent launchIntent;
    private TextView label1, label2, label3, label4;
    private LinearLayout otherIndicatorLayout;
    /**
     * Container for the support-level choice. Made visible only for type 100, which hides
     * otherIndicatorLayout instead.
     */
    private ConstraintLayout supportLayout;
    /**
     * The six support-level boxes, assigned only in the type 100 branch. The click handlers in
     * onClick keep at most one of them checked.
     */
    private CheckBox classicCheck, fibonacciCheck, woodieCheck, camillaCheck, denmarkCheck, wuzhishanCheck;

    /**
     * Sets up window flags, binds views and wiring, then runs the per-type setup last because it
     * needs every field and preferences already assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Locks the screen to portrait on every API level except 26 (Build.VERSION_CODES.O), where
        // no orientation is requested.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Created before the layout exists. It wraps indicatorItems, which is still empty here and
        // is filled later by setup.
        adapter = new IndicatorAdapter(this, indicatorItems);

        // Only when the screen is already in landscape: makes the status bar transparent and
        // switches the window to fullscreen.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            setStatusBarColor(getResources().getColor(R.color.public_trans));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        preferences = Preferences.getInstance(this.getApplicationContext());
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_setting_indicator_detail);
        setSwipeBackEnable(false);
        // 指标类型由调用方传入
        indicatorType = getIntent().getIntExtra("", 0);
        titleView = (TextView) findViewById(R.id.public_tb_tv_title);
        descView = (TextView) findViewById(R.id.tv_indicator_desc);
        maLayout = (LinearLayout) findViewById(R.id.ll_ma);
        // The four rows share child ids such as m_trade_et_input. Searching inside each row
        // container picks that row's own view, whereas a search from the activity root would
        // return only the first match.
        label1 = (TextView) findViewById(R.id.lin_indicator_1).findViewById(R.id.tv1);
        label2 = (TextView) findViewById(R.id.lin_indicator_2).findViewById(R.id.tv2);
        label3 = (TextView) findViewById(R.id.lin_indicator_3).findViewById(R.id.tv3);
        label4 = (TextView) findViewById(R.id.lin_indicator_4).findViewById(R.id.tv4);
        input1 = (EditText) findViewById(R.id.lin_indicator_1).findViewById(R.id.m_trade_et_input);
        input2 = (EditText) findViewById(R.id.lin_indicator_2).findViewById(R.id.m_trade_et_input);
        input3 = (EditText) findViewById(R.id.lin_indicator_3).findViewById(R.id.m_trade_et_input);
        input4 = (EditText) findViewById(R.id.lin_indicator_4).findViewById(R.id.m_trade_et_input);
        otherIndicatorLayout = (LinearLayout) findViewById(R.id.ll_other_indicator);
        supportLayout = (ConstraintLayout) findViewById(R.id.ll_support);
        // Number class with no flags brings up a digits-only keyboard without sign or decimal
        // point. That suits the integer parsing done on confirm.
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        input2.setInputType(InputType.TYPE_CLASS_NUMBER);
        input3.setInputType(InputType.TYPE_CLASS_NUMBER);
        input4.setInputType(InputType.TYPE_CLASS_NUMBER);
        indicator1Layout = (LinearLayout) findViewById(R.id.lin_indicator_1);
        indicator2Layout = (LinearLayout) findViewById(R.id.lin_indicator_2);
        indicator3Layout = (LinearLayout) findViewById(R.id.lin_indicator_3);
        quotasLayout = (LinearLayout) findViewById(R.id.lin_quotas);
        okButton = findViewById(R.id.btn_ok);
        quotasList = (ListView) findViewById(R.id.lv_quotas);
        quotasList.setAdapter(adapter);
        // Confirm and reset both go to this activity's onClick override, which switches on the
        // view id. Passing this here is possible because the superclass provides OnClickListener.
        okButton.setOnClickListener(this);
        resetButton = findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        // The toolbar back icon closes the screen without validating or saving, so unsaved edits
        // are dropped.
        findViewById(R.id.public_tb_tv_icon1_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after all views above are bound, because it writes to the title, labels,
        // inputs and legend list.
        setupSwipeBackListener();
        input1.setTextSize(18);
        input2.setTextSize(18);
        input3.setTextSize(18);
    }


    /**
     * Builds launchIntent and configures the form for indicatorType. The setup always follows the
     * same steps: title and labels, hide unused rows, fill inputs from Preferences, put the caret
     * at the end of the first field, then fill the legend list or show fixed markers.
     */
    private void setupSwipeBackListener() {
        // Asks the router for a target class. When no class comes back, the intent falls back to
        // EmptyActivity, so launchIntent is never null after this block.
        Class targetExpClass = (Class) MessageRouter.getInstance()
                .dispatchForResult(50331649);

        if (targetExpClass == null) {
            launchIntent = new Intent(this, EmptyActivity.class);
        } else {
            launchIntent = new Intent(this, targetExpClass);
        }
        launchIntent.putExtra("", getResources()
                .getString(R.string.target_explain_title));

        // Legend visible by default. Types 3, 7 and 101 hide it later in their own branch.
        quotasLayout.setVisibility(View.VISIBLE);
        // Clears the shared list first so legend items are not doubled if setup runs more than
        // once.
        indicatorItems.clear();
        // Type 105 sets descView here and again inside its case; type 106 sets it only inside its
        // case.
        if (indicatorType == 105) {
            descView.setText("");
        }
        switch (indicatorType) {
            case 1:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                label3.setText("");
                // Each field shows the stored int converted to text. setSelection uses that same
                // text's length, so the caret lands after the last digit: a stored 12 becomes
                // "12", and the caret moves to position 2.
                input1.setText("" + preferences.getMacdShortPeriod());
                input1.setSelection(("" + preferences.getMacdShortPeriod()).length());
                input2.setText("" + preferences.getMacdLongPeriod());
                input3.setText("" + preferences.getMacdSignalPeriod());
                input1.setHint("");
                input2.setHint("");
                input3.setHint("");
                launchIntent.putExtra("url", "");
                // Three legend entries, one per MACD series, each a coloured dot drawable plus a
                // label. They appear in list order.
                IndicatorItem item1_1 = new IndicatorItem();
                item1_1.iconRes = R.drawable.shape_round_macd;
                item1_1.label = "";
                indicatorItems.add(item1_1);

                IndicatorItem item1_2 = new IndicatorItem();
                item1_2.iconRes = R.drawable.shape_round_dif;
                item1_2.label = "";
                indicatorItems.add(item1_2);

                IndicatorItem item1_3 = new IndicatorItem();
                item1_3.iconRes = R.drawable.shape_round_dea;
                item1_3.label = "";
                indicatorItems.add(item1_3);

                // The list was changed in place, so the adapter must be told before the ListView
                // redraws with the new rows.
                adapter.notifyDataSetChanged();
                break;

            case 2:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                label3.setText("");
                input1.setHint("");
                // KDJ uses all three rows, which must match the three fields checked for type 2 on
                // confirm.
                input1.setText("" + preferences.getKdjPeriodsCount());
                input1.setSelection(("" + preferences.getKdjPeriodsCount()).length());
                input2.setText("" + preferences.getKdjPeriodsCount2());
                input2.setHint("");
                input3.setText("" + preferences.getKdjPeriodsCount3());
                input3.setHint("");
                launchIntent.putExtra("url", "");
                IndicatorItem item2_1 = new IndicatorItem();
                item2_1.iconRes = R.drawable.shape_round_dif;
                item2_1.label = "";
                indicatorItems.add(item2_1);

                IndicatorItem item2_2 = new IndicatorItem();
                item2_2.iconRes = R.drawable.shape_round_dea;
                item2_2.label = "";
                indicatorItems.add(item2_2);

                IndicatorItem item2_3 = new IndicatorItem();
                item2_3.iconRes = R.drawable.shape_round_j;
                item2_3.label = "";
                indicatorItems.add(item2_3);

                adapter.notifyDataSetChanged();
                break;

            case 3:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                // Two-field layout: hides row three and the divider after row two. Instead of list
                // entries, it shows two fixed marker views with their own backgrounds, and the
                // list legend is hidden at the end of the branch.
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_quota1).setVisibility(View.VISIBLE);
                findViewById(R.id.v_quota2).setVisibility(View.VISIBLE);
                findViewById(R.id.v_quota1).setBackground(getResources().getDrawable(R.drawable.shape_round_rs1));
                findViewById(R.id.v_quota2).setBackground(getResources().getDrawable(R.drawable.shape_round_dif));
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                input1.setText("" + preferences.getRsiPeriodsCount1());
                input1.setSelection(("" + preferences.getRsiPeriodsCount1()).length());
                input2.setText("" + preferences.getRsiPeriodsCount2());
                input1.setHint("");
                input2.setHint("");
                launchIntent.putExtra("url", "");
                quotasLayout.setVisibility(View.GONE);
                break;

            case 4:
                titleView.setText("");
                label1.setText("");
                // Single-field layout, also used by types 5, 6 and 102: rows two and three and
                // both dividers are hidden, so only input1 is shown and validated.
                indicator2Layout.setVisibility(View.GONE);
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_line1).setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                input1.setText("" + preferences.getWrPeriodsCount());
                input1.setSelection(("" + preferences.getWrPeriodsCount()).length());
                input1.setHint("");
                launchIntent.putExtra("url", "");
                IndicatorItem item4_1 = new IndicatorItem();
                item4_1.iconRes = R.drawable.shape_round_dif;
                item4_1.label = "";
                indicatorItems.add(item4_1);
                adapter.notifyDataSetChanged();
                break;

            case 5:
                titleView.setText("");
                label1.setText("");
                indicator2Layout.setVisibility(View.GONE);
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_line1).setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                // Same single-field form as type 4, with VR's stored period and one legend dot.
                input1.setText("" + preferences.getVrPeriodsCount());
                input1.setSelection(("" + preferences.getVrPeriodsCount()).length());
                input1.setHint("");
                launchIntent.putExtra("url", "");
                IndicatorItem item7_1 = new IndicatorItem();
                item7_1.iconRes = R.drawable.shape_round_ma5;
                item7_1.label = "";
                indicatorItems.add(item7_1);
                adapter.notifyDataSetChanged();
                break;

            case 6:
                titleView.setText("");
                label1.setText("");
                indicator2Layout.setVisibility(View.GONE);
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_line1).setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                // Same single-field form as type 4, with CCI's stored period and one legend dot.
                input1.setText("" + preferences.getCciPeriodsCount());
                input1.setSelection(("" + preferences.getCciPeriodsCount()).length());
                input1.setHint("");
                launchIntent.putExtra("url", "");
                IndicatorItem item6_1 = new IndicatorItem();
                item6_1.iconRes = R.drawable.shape_round_dif;
                item6_1.label = "";
                indicatorItems.add(item6_1);
                adapter.notifyDataSetChanged();
                break;

            case 7:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                label3.setText("");
                input1.setHint("");
                // Three fields. As with type 3, the legend list is hidden and three fixed markers
                // are shown instead.
                input1.setText("" + preferences.getBiasPeriodsCount1());
                input1.setSelection(("" + preferences.getBiasPeriodsCount1()).length());
                input2.setText("" + preferences.getBiasPeriodsCount2());
                input2.setHint("");
                input3.setText("" + preferences.getBiasPeriodsCount3());
                input3.setHint("");
                launchIntent.putExtra("url", "");
                quotasLayout.setVisibility(View.GONE);
                findViewById(R.id.v_quota1).setVisibility(View.VISIBLE);
                findViewById(R.id.v_quota2).setVisibility(View.VISIBLE);
                findViewById(R.id.v_quota3).setVisibility(View.VISIBLE);
                findViewById(R.id.v_quota1).setBackground(getResources().getDrawable(R.drawable.shape_round_dif));
                findViewById(R.id.v_quota2).setBackground(getResources().getDrawable(R.drawable.shape_round_rs1));
                findViewById(R.id.v_quota3).setBackground(getResources().getDrawable(R.drawable.shape_round_bias));
                break;

            case 102:
                titleView.setText("");
                label1.setText("");
                indicator2Layout.setVisibility(View.GONE);
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_line1).setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                // Single-field form. Confirm for this type accepts 5 to 300.
                input1.setText("" + preferences.getBollPeriodsCount());
                input1.setSelection(("" + preferences.getBollPeriodsCount()).length());
                input1.setHint("");
                launchIntent.putExtra("url", "");
                // Three band entries. Only the middle one has a literal label in this file.
                IndicatorItem item9_1 = new IndicatorItem();
                item9_1.iconRes = R.drawable.shape_round_up;
                item9_1.label = "";
                indicatorItems.add(item9_1);

                IndicatorItem item9_2 = new IndicatorItem();
                item9_2.iconRes = R.drawable.shape_round_mid;
                item9_2.label = "MID";
                indicatorItems.add(item9_2);

                IndicatorItem item9_3 = new IndicatorItem();
                item9_3.iconRes = R.drawable.shape_round_low;
                item9_3.label = "";
                indicatorItems.add(item9_3);

                adapter.notifyDataSetChanged();
                break;

            case 106:
                // The only type that shows the fourth row and its divider, so the only one whose
                // confirm reads input4.
                descView.setText("");
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                label3.setText("");
                label4.setText("");
                findViewById(R.id.ll_viewline3).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_indicator_4).setVisibility(View.VISIBLE);
                input1.setHint("");
                input1.setText("" + preferences.getBbiPeriodsCount1());
                input1.setSelection(("" + preferences.getBbiPeriodsCount1()).length());
                input2.setText("" + preferences.getBbiPeriodsCount2());
                input2.setHint("");
                input3.setText("" + preferences.getBbiPeriodsCount3());
                input3.setHint("");
                // Repeats the two calls above with the same values; the field ends with the same
                // text and hint.
                input3.setText("" + preferences.getBbiPeriodsCount3());
                input3.setHint("");
                input4.setText("" + preferences.getBbiPeriodsCount4());
                input4.setHint("");
                launchIntent.putExtra("url", "");
                // Uses the list legend with one entry and hides all three fixed markers, which
                // other types may show.
                quotasLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.v_quota1).setVisibility(View.GONE);
                findViewById(R.id.v_quota2).setVisibility(View.GONE);
                findViewById(R.id.v_quota3).setVisibility(View.GONE);
                IndicatorItem itemARR = new IndicatorItem();
                itemARR.iconRes = R.drawable.shape_round_bbi;
                itemARR.label = "";
                indicatorItems.add(itemARR);
                adapter.notifyDataSetChanged();
                break;

            case 104:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                // input2 is filled before the caret is placed in input1; the order does not matter
                // because selection applies only to input1.
                input1.setText("" + preferences.getEnvPeriodsCount());
                input2.setText("" + preferences.getEnvPeriodsCount1());
                input1.setSelection(("" + preferences.getEnvPeriodsCount()).length());
                input1.setHint("");
                input2.setHint("");
                launchIntent.putExtra("url", "");
                IndicatorItem itemENV1 = new IndicatorItem();
                itemENV1.iconRes = R.drawable.shape_round_dif;
                itemENV1.label = "";
                indicatorItems.add(itemENV1);

                IndicatorItem itemENV2 = new IndicatorItem();
                itemENV2.iconRes = R.drawable.shape_round_dea;
                itemENV2.label = "";
                indicatorItems.add(itemENV2);

                adapter.notifyDataSetChanged();
                break;
            case 105:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                label3.setText("");
                // SAR step and move value are stored and shown as ints, and confirm saves them
                // from integer text with ranges 1 to 20 and 1 to 50.
                input1.setText("" + preferences.getSarPeriodsCount());
                input1.setSelection(("" + preferences.getSarPeriodsCount()).length());
                input2.setText("" + preferences.getSarStep());
                input3.setText("" + preferences.getSarMoveValue());
                input1.setHint("");
                input2.setHint("");
                input3.setHint("");
                launchIntent.putExtra("url", "");
                IndicatorItem itemSAR = new IndicatorItem();
                itemSAR.iconRes = R.drawable.shape_round_sar;
                itemSAR.label = "";
                indicatorItems.add(itemSAR);
                adapter.notifyDataSetChanged();
                break;

            case 101:
                titleView.setText("");
                // Swaps the generic form for the moving-average rows: all three input rows and
                // their dividers are hidden and maLayout is shown.
                maLayout.setVisibility(View.VISIBLE);
                indicator1Layout.setVisibility(View.GONE);
                indicator2Layout.setVisibility(View.GONE);
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.ll_viewline1).setVisibility(View.GONE);
                findViewById(R.id.ll_viewline2).setVisibility(View.GONE);
                // The only place the eight row views are looked up, which is why onClick touches
                // them only for type 101.
                maView1 = (ItemIndicatorMaView) findViewById(R.id.maview1);
                maView2 = (ItemIndicatorMaView) findViewById(R.id.maview2);
                maView3 = (ItemIndicatorMaView) findViewById(R.id.maview3);
                maView4 = (ItemIndicatorMaView) findViewById(R.id.maview4);
                maView5 = (ItemIndicatorMaView) findViewById(R.id.maview5);
                maView6 = (ItemIndicatorMaView) findViewById(R.id.maview6);
                maView7 = (ItemIndicatorMaView) findViewById(R.id.maview7);
                maView8 = (ItemIndicatorMaView) findViewById(R.id.maview8);
                // Each row gets its own colour, the stored period for slot 1 to 8, and whether
                // that slot is checked. The slot number always matches the view number.
                maView1.setData(getResources().getColor(R.color.setting_indicator_ma1), "", "" + preferences.getSmaPeriodsCount(1), preferences.isSmaChecked(1));
                maView2.setData(getResources().getColor(R.color.setting_indicator_ma2), "", "" + preferences.getSmaPeriodsCount(2), preferences.isSmaChecked(2));
                maView3.setData(getResources().getColor(R.color.setting_indicator_ma3), "", "" + preferences.getSmaPeriodsCount(3), preferences.isSmaChecked(3));
                maView4.setData(getResources().getColor(R.color.setting_indicator_ma4), "", "" + preferences.getSmaPeriodsCount(4), preferences.isSmaChecked(4));
                maView5.setData(getResources().getColor(R.color.setting_indicator_ma5), "", "" + preferences.getSmaPeriodsCount(5), preferences.isSmaChecked(5));
                maView6.setData(getResources().getColor(R.color.setting_indicator_ma6), "", "" + preferences.getSmaPeriodsCount(6), preferences.isSmaChecked(6));
                maView7.setData(getResources().getColor(R.color.setting_indicator_ma7), "", "" + preferences.getSmaPeriodsCount(7), preferences.isSmaChecked(7));
                maView8.setData(getResources().getColor(R.color.setting_indicator_ma8), "", "" + preferences.getSmaPeriodsCount(8), preferences.isSmaChecked(8));
                launchIntent.putExtra("url", "");
                quotasLayout.setVisibility(View.GONE);
                break;

            case 9:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                label3.setText("");
                // String.valueOf gives the same text as the empty-string concatenation used by
                // other cases. This case does not move the caret.
                input1.setText(String.valueOf(preferences.getDmaSValue()));
                input2.setText(String.valueOf(preferences.getDmaLValue()));
                input3.setText(String.valueOf(preferences.getDmaMValue()));
                input1.setHint("");
                input2.setHint("");
                input3.setHint("");
                // Two legend entries for the DMA lines.
                IndicatorItem itemDMA1 = new IndicatorItem();
                itemDMA1.iconRes = R.drawable.shape_round_ma5;
                itemDMA1.label = "";
                indicatorItems.add(itemDMA1);

                IndicatorItem itemDMA2 = new IndicatorItem();
                itemDMA2.iconRes = R.drawable.shape_round_dif;
                itemDMA2.label = "";
                indicatorItems.add(itemDMA2);

                adapter.notifyDataSetChanged();
                break;

            case 10:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                // Two-field form, like the RSI layout in how rows are hidden, but with a list
                // legend of two entries.
                input1.setText(String.valueOf(preferences.getTrixNValue()));
                input2.setText(String.valueOf(preferences.getTrixMValue()));
                input1.setHint("");
                input2.setHint("");
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                IndicatorItem itemTRIX1 = new IndicatorItem();
                itemTRIX1.iconRes = R.drawable.shape_round_ma5;
                itemTRIX1.label = "";
                indicatorItems.add(itemTRIX1);

                IndicatorItem itemTRIX2 = new IndicatorItem();
                itemTRIX2.iconRes = R.drawable.shape_round_dif;
                itemTRIX2.label = "";
                indicatorItems.add(itemTRIX2);

                adapter.notifyDataSetChanged();
                break;

            case 11:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                // Same two-field form as type 10, filled from the PSY values.
                input1.setText(String.valueOf(preferences.getPsyNValue()));
                input2.setText(String.valueOf(preferences.getPsyMValue()));
                input1.setHint("");
                input2.setHint("");
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                IndicatorItem itemPSY1 = new IndicatorItem();
                itemPSY1.iconRes = R.drawable.shape_round_ma5;
                itemPSY1.label = "";
                indicatorItems.add(itemPSY1);

                IndicatorItem itemPSY2 = new IndicatorItem();
                itemPSY2.iconRes = R.drawable.shape_round_dif;
                itemPSY2.label = "";
                indicatorItems.add(itemPSY2);

                adapter.notifyDataSetChanged();
                break;

            case 12:
                titleView.setText("");
                label1.setText("");
                label2.setText("");
                // Same two-field form as type 10, filled from the MTM values.
                input1.setText(String.valueOf(preferences.getMtmNValue()));
                input2.setText(String.valueOf(preferences.getMtmMValue()));
                input1.setHint("");
                input2.setHint("");
                indicator3Layout.setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.GONE);
                IndicatorItem itemMTM1 = new IndicatorItem();
                itemMTM1.iconRes = R.drawable.shape_round_ma5;
                itemMTM1.label = "";
                indicatorItems.add(itemMTM1);

                IndicatorItem itemMTM2 = new IndicatorItem();
                itemMTM2.iconRes = R.drawable.shape_round_dif;
                itemMTM2.label = "";
                indicatorItems.add(itemMTM2);

                adapter.notifyDataSetChanged();
                break;

            case 100:
                titleView.setText("");
                // Hides the generic form and shows the support-level group. None of input1 to
                // input4 is used by this type's confirm.
                otherIndicatorLayout.setVisibility(View.GONE);
                supportLayout.setVisibility(View.VISIBLE);
                classicCheck = findViewById(R.id.cg_classic);
                fibonacciCheck = findViewById(R.id.cg_fibonacci);
                woodieCheck = findViewById(R.id.cg_woodie);
                camillaCheck = findViewById(R.id.cg_camilla);
                denmarkCheck = findViewById(R.id.cg_denmark);
                wuzhishanCheck = findViewById(R.id.cg_wuzhishan);
                // Both the text label and the box of each option route to onClick, where either
                // one selects that option.
                findViewById(R.id.tv_classic).setOnClickListener(this);
                findViewById(R.id.tv_fibonacci).setOnClickListener(this);
                findViewById(R.id.tv_woodie).setOnClickListener(this);
                findViewById(R.id.tv_camilla).setOnClickListener(this);
                findViewById(R.id.tv_denmark).setOnClickListener(this);
                findViewById(R.id.tv_wuzhishan).setOnClickListener(this);
                classicCheck.setOnClickListener(this);
                fibonacciCheck.setOnClickListener(this);
                woodieCheck.setOnClickListener(this);
                camillaCheck.setOnClickListener(this);
                denmarkCheck.setOnClickListener(this);
                wuzhishanCheck.setOnClickListener(this);
                launchIntent.putExtra("url", "");
                int supportType = preferences.getSupportIndicator();
                // All six are cleared and then at most one is checked. A stored value of 0 to 5
                // checks exactly one box; any other value leaves all unchecked, and confirm then
                // saves 0.
                camillaCheck.setChecked(false);
                classicCheck.setChecked(false);
                fibonacciCheck.setChecked(false);
                woodieCheck.setChecked(false);
                denmarkCheck.setChecked(false);
                wuzhishanCheck.setChecked(false);

                // The constants are equal to the codes written on confirm: for example,
                // SUPPORT_INDICATOR_Woodie is 2, matching the literal used there.
                switch (supportType) {
                    case SUPPORT_INDICATOR_CLASSIC:
                        classicCheck.setChecked(true);
                        break;

                    case SUPPORT_INDICATOR_Fibonacci:
                        fibonacciCheck.setChecked(true);
                        break;

                    case SUPPORT_INDICATOR_Woodie:
                        woodieCheck.setChecked(true);
                        break;

                    case SUPPORT_INDICATOR_Camilla:
                        camillaCheck.setChecked(true);
                        break;

                    case SUPPORT_INDICATOR_Denmark:
                        denmarkCheck.setChecked(true);
                        break;

                    case SUPPORT_INDICATOR_WUZHISHAN:
                        wuzhishanCheck.setChecked(true);
                        break;
                }
                break;
        }
    }

    /**
     * super.onClick runs first for every tap, then this method dispatches on the view id: confirm,
     * reset, or one of the support-option views.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The first three fields are read as text for every type, even ones that hide some rows.
        // Each case validates only the fields it shows.
        if (v.getId() == R.id.btn_ok) {
            String inputString1 = input1.getText().toString();
            String inputString2 = input2.getText().toString();
            String inputString3 = input3.getText().toString();

            // The cases must mirror setup: the fields validated and saved here are exactly the
            // rows that setup left visible for the same type.
            switch (indicatorType) {
                case 1:
                    // The || chain stops at the first field that fails. isValidInput has already
                    // shown its toast by then, and returning keeps the screen open with nothing
                    // saved. MACD ranges are 1 to 40, 1 to 100 and 1 to 60, so "0" in the first
                    // field fails the minimum.
                    if (!isValidInput(inputString1, 1, 40)
                            || !isValidInput(inputString2, 1, 100)
                            || !isValidInput(inputString3, 1, 60)) {
                        return;
                    }

                    // Parsing happens only after every field has passed, so all three values are
                    // written together or none is.
                    preferences.setMacdShortPeriod(MathUtil.parseIntOrZero(inputString1));
                    preferences.setMacdLongPeriod(MathUtil.parseIntOrZero(inputString2));
                    preferences.setMacdSignalPeriod(MathUtil.parseIntOrZero(inputString3));
                    // A toast confirms the save, then the screen closes.
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 2:
                    // KDJ ranges: the first period is 1 to 100, and the two smoothing counts are 2
                    // to 40 each.
                    if (!isValidInput(inputString1, 1, 100)
                            || !isValidInput(inputString2, 2, 40)
                            || !isValidInput(inputString3, 2, 40)) {
                        return;
                    }
                    preferences.setKdjPeriodsCount(MathUtil.parseIntOrZero(inputString1));
                    preferences.setKdjPeriodsCount2(MathUtil.parseIntOrZero(inputString2));
                    preferences.setKdjPeriodsCount3(MathUtil.parseIntOrZero(inputString3));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 3:
                    // Both RSI periods accept 1 to 100 inclusive.
                    if (!isValidInput(inputString1, 1, 100)
                            || !isValidInput(inputString2, 1, 100)) {
                        return;
                    }

                    preferences.setRsiPeriodsCount1(MathUtil.parseIntOrZero(inputString1));
                    preferences.setRsiPeriodsCount2(MathUtil.parseIntOrZero(inputString2));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 6:
                    // The case order in this switch differs from setup; only the case values
                    // matter, not their order.
                    if (!isValidInput(inputString1, 1, 100)) {
                        return;
                    }
                    preferences.setCciPeriodsCount(MathUtil.parseIntOrZero(inputString1));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 4:
                    // WR period needs at least 2, so an entry of 1 is rejected even though most
                    // other types accept it.
                    if (!isValidInput(inputString1, 2, 100)) {
                        return;
                    }
                    preferences.setWrPeriodsCount(MathUtil.parseIntOrZero(inputString1));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 5:
                    // VR accepts 5 to 300, the same range as BOLL.
                    if (!isValidInput(inputString1, 5, 300)) {
                        return;
                    }
                    preferences.setVrPeriodsCount(MathUtil.parseIntOrZero(inputString1));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 7:
                    // All three BIAS periods accept 1 to 100.
                    if (!isValidInput(inputString1, 1, 100)
                            || !isValidInput(inputString2, 1, 100)
                            || !isValidInput(inputString3, 1, 100)) {
                        return;
                    }

                    preferences.setBiasPeriodsCount1(MathUtil.parseIntOrZero(inputString1));
                    preferences.setBiasPeriodsCount2(MathUtil.parseIntOrZero(inputString2));
                    preferences.setBiasPeriodsCount3(MathUtil.parseIntOrZero(inputString3));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 106:
                    // Read only here because only type 106 shows the fourth row. Each of the four
                    // periods accepts 1 to 100.
                    String inputString4 = input4.getText().toString();
                    if (!isValidInput(inputString1, 1, 100)
                            || !isValidInput(inputString2, 1, 100)
                            || !isValidInput(inputString3, 1, 100)
                            || !isValidInput(inputString4, 1, 100)) {
                        return;
                    }

                    preferences.setBbiPeriodsCount1(MathUtil.parseIntOrZero(inputString1));
                    preferences.setBbiPeriodsCount2(MathUtil.parseIntOrZero(inputString2));
                    preferences.setBbiPeriodsCount3(MathUtil.parseIntOrZero(inputString3));
                    preferences.setBbiPeriodsCount4(MathUtil.parseIntOrZero(inputString4));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 104:
                    // ENV period is 2 to 100 and the second value is 1 to 10, so "11" in the
                    // second field is rejected.
                    if (!isValidInput(inputString1, 2, 100)
                            || !isValidInput(inputString2, 1, 10)) {
                        return;
                    }
                    preferences.setEnvPeriodsCount(MathUtil.parseIntOrZero(inputString1));
                    preferences.setEnvPeriodsCount1(MathUtil.parseIntOrZero(inputString2));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 105:
                    // SAR period is 1 to 100, step 1 to 20, and move value 1 to 50.
                    if (!isValidInput(inputString1, 1, 100)
                            || !isValidInput(inputString2, 1, 20)
                            || !isValidInput(inputString3, 1, 50)) {
                        return;
                    }
                    preferences.setSarPeriodsCount(MathUtil.parseIntOrZero(inputString1));
                    preferences.setSarStep(MathUtil.parseIntOrZero(inputString2));
                    preferences.setSarMoveValue(MathUtil.parseIntOrZero(inputString3));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 102:
                    // BOLL period accepts 5 to 300; "4" shows a toast and nothing is saved.
                    if (!isValidInput(inputString1, 5, 300)) {
                        return;
                    }
                    preferences.setBollPeriodsCount(MathUtil.parseIntOrZero(inputString1));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 101:
                    // Moving-average rows validate and save themselves; a false result keeps the
                    // screen open. The toast and finish run only after every row has passed.
                    if (!returnToMainIfNeeded()) {
                        return;
                    }
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 9:
                    // DMA: the first value is 2 to 300, the second at least 10 (so "9" fails), and
                    // the third 1 to 300.
                    if (!isValidInput(inputString1, 2, 300)
                            || !isValidInput(inputString2, 10, 300)
                            || !isValidInput(inputString3, 1, 300)) {
                        return;
                    }

                    preferences.setDmaSValue(MathUtil.parseIntOrZero(inputString1));
                    preferences.setDmaLValue(MathUtil.parseIntOrZero(inputString2));
                    preferences.setDmaMValue(MathUtil.parseIntOrZero(inputString3));

                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 10:
                    // Both TRIX values accept 1 to 300.
                    if (!isValidInput(inputString1, 1, 300)
                            || !isValidInput(inputString2, 1, 300)) {
                        return;
                    }

                    preferences.setTrixNValue(MathUtil.parseIntOrZero(inputString1));
                    preferences.setTrixMValue(MathUtil.parseIntOrZero(inputString2));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 11:
                    // Both PSY values accept 1 to 100.
                    if (!isValidInput(inputString1, 1, 100)
                            || !isValidInput(inputString2, 1, 100)) {
                        return;
                    }

                    preferences.setPsyNValue(MathUtil.parseIntOrZero(inputString1));
                    preferences.setPsyMValue(MathUtil.parseIntOrZero(inputString2));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 12:
                    // MTM values are 2 to 120 and 2 to 60, so a 1 in either field is rejected.
                    if (!isValidInput(inputString1, 2, 120)
                            || !isValidInput(inputString2, 2, 60)) {
                        return;
                    }

                    preferences.setMtmNValue(MathUtil.parseIntOrZero(inputString1));
                    preferences.setMtmMValue(MathUtil.parseIntOrZero(inputString2));
                    DensityUtils.showToast(this, "");
                    finish();
                    break;

                case 100:
                    // No range check for this type. The first checked box in the order classic,
                    // Fibonacci, Woodie, Camilla, Denmark, five-mountain wins; if none is checked,
                    // 0 is saved, the same code as SUPPORT_INDICATOR_CLASSIC.
                    int supportType;
                    if (classicCheck.isChecked()) {
                        supportType = 0;
                    } else if (fibonacciCheck.isChecked()) {
                        supportType = 1;
                    } else if (woodieCheck.isChecked()) {
                        supportType = 2;
                    } else if (camillaCheck.isChecked()) {
                        supportType = SUPPORT_INDICATOR_Camilla;
                    } else if (denmarkCheck.isChecked()) {
                        supportType = SUPPORT_INDICATOR_Denmark;
                    } else if (wuzhishanCheck.isChecked()) {
                        supportType = SUPPORT_INDICATOR_WUZHISHAN;
                    } else {
                        supportType = 0;
                    }
                    preferences.setSupportIndicator(supportType);
                    DensityUtils.showToast(this, "");
                    finish();
                    break;
            }
        } else if (v.getId() == R.id.btn_reset) {
            // Reset writes fixed defaults straight to Preferences with no validation, shows a
            // toast and clears the fields. The screen then closes after the switch, so the cleared
            // fields are not left on screen for editing.
            switch (indicatorType) {
                case 1:
                    // MACD defaults: short 12, long 26 and signal 9.
                    preferences.setMacdShortPeriod(12);
                    preferences.setMacdLongPeriod(26);
                    preferences.setMacdSignalPeriod(9);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    input3.setText("");
                    break;
                case 2:
                    // KDJ defaults: 9, 3 and 3, each inside the confirm ranges for type 2.
                    preferences.setKdjPeriodsCount(9);
                    preferences.setKdjPeriodsCount2(3);
                    preferences.setKdjPeriodsCount3(3);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    input3.setText("");
                    break;
                case 3:
                    // RSI defaults are 7 and 14.
                    preferences.setRsiPeriodsCount1(7);
                    preferences.setRsiPeriodsCount2(14);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    break;

                case 4:
                    // The single-period defaults are 14 for WR and 26 for VR and CCI, all inside
                    // their confirm ranges.
                    preferences.setWrPeriodsCount(14);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    break;

                case 5:
                    preferences.setVrPeriodsCount(26);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    break;

                case 6:
                    preferences.setCciPeriodsCount(26);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    break;
                case 7:
                    // BIAS defaults are 6, 12 and 24.
                    preferences.setBiasPeriodsCount1(6);
                    preferences.setBiasPeriodsCount2(12);
                    preferences.setBiasPeriodsCount3(24);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    input3.setText("");
                    break;

                case 102:
                    // BOLL default 20, inside its 5 to 300 confirm range.
                    preferences.setBollPeriodsCount(20);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    break;

                case 104:
                    // ENV defaults are 14 and 1; the 1 is the minimum the second field allows on
                    // confirm.
                    preferences.setEnvPeriodsCount(14);
                    preferences.setEnvPeriodsCount1(1);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    break;

                case 105:
                    // SAR defaults are period 4, step 2 and move value 20.
                    preferences.setSarPeriodsCount(4);
                    preferences.setSarStep(2);
                    preferences.setSarMoveValue(20);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    input3.setText("");
                    break;

                case 106:
                    // BBI defaults are 3, 6, 12 and 24 for the four fields.
                    preferences.setBbiPeriodsCount1(3);
                    preferences.setBbiPeriodsCount2(6);
                    preferences.setBbiPeriodsCount3(12);
                    preferences.setBbiPeriodsCount4(24);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    input3.setText("");
                    input4.setText("");
                    break;
                case 101:
                    // Moving-average reset is passed on to each of the eight rows. No Preferences
                    // setter is called here for this type.
                    maView1.reset();
                    maView2.reset();
                    maView3.reset();
                    maView4.reset();
                    maView5.reset();
                    maView6.reset();
                    maView7.reset();
                    maView8.reset();
                    DensityUtils.showToast(this, "");
                    break;

                case 9:
                    // DMA defaults are 10, 50 and 10; the 50 meets the minimum of 10 for the
                    // second field.
                    preferences.setDmaSValue(10);
                    preferences.setDmaLValue(50);
                    preferences.setDmaMValue(10);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    input3.setText("");
                    break;

                case 10:
                    // TRIX defaults are 12 and 20.
                    preferences.setTrixNValue(12);
                    preferences.setTrixMValue(20);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    break;

                case 11:
                    // PSY and MTM both reset to 12 and 6.
                    preferences.setPsyNValue(12);
                    preferences.setPsyMValue(6);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    break;

                case 12:
                    preferences.setMtmNValue(12);
                    preferences.setMtmMValue(6);
                    DensityUtils.showToast(this, "");
                    input1.setText("");
                    input2.setText("");
                    break;

                case 100:
                    // Stores 0, the same code as SUPPORT_INDICATOR_CLASSIC, and checks the classic
                    // box.
                    classicCheck.setChecked(true);
                    preferences.setSupportIndicator(0);
                    DensityUtils.showToast(this, "");
                    break;
            }
            // Runs after every reset, including a type with no case, so reset always ends the
            // screen.
            finish();
        } else if (v.getId() == R.id.cg_classic || v.getId() == R.id.tv_classic) {
            // Single-choice rule: check the tapped option and clear the other five. Tapping a box
            // that is already checked first toggles it off, and this line sets it back on, so an
            // option cannot be unchecked by tapping it.
            classicCheck.setChecked(true);
            fibonacciCheck.setChecked(false);
            woodieCheck.setChecked(false);
            camillaCheck.setChecked(false);
            denmarkCheck.setChecked(false);
            wuzhishanCheck.setChecked(false);
        } else if (v.getId() == R.id.cg_fibonacci || v.getId() == R.id.tv_fibonacci) {
            // Same single-choice rule for the Fibonacci option.
            fibonacciCheck.setChecked(true);
            classicCheck.setChecked(false);
            woodieCheck.setChecked(false);
            camillaCheck.setChecked(false);
            denmarkCheck.setChecked(false);
            wuzhishanCheck.setChecked(false);
        } else if (v.getId() == R.id.cg_woodie || v.getId() == R.id.tv_woodie) {
            // Same single-choice rule for the Woodie option.
            woodieCheck.setChecked(true);
            classicCheck.setChecked(false);
            fibonacciCheck.setChecked(false);
            camillaCheck.setChecked(false);
            denmarkCheck.setChecked(false);
            wuzhishanCheck.setChecked(false);
        } else if (v.getId() == R.id.cg_camilla || v.getId() == R.id.tv_camilla) {
            // Same single-choice rule for the Camilla option.
            camillaCheck.setChecked(true);
            classicCheck.setChecked(false);
            fibonacciCheck.setChecked(false);
            woodieCheck.setChecked(false);
            denmarkCheck.setChecked(false);
            wuzhishanCheck.setChecked(false);
        } else if (v.getId() == R.id.cg_denmark || v.getId() == R.id.tv_denmark) {
            // Same single-choice rule for the Denmark option.
            denmarkCheck.setChecked(true);
            classicCheck.setChecked(false);
            fibonacciCheck.setChecked(false);
            woodieCheck.setChecked(false);
            camillaCheck.setChecked(false);
            wuzhishanCheck.setChecked(false);
        } else if (v.getId() == R.id.cg_wuzhishan || v.getId() == R.id.tv_wuzhishan) {
            // Same single-choice rule for the five-mountain option; only the order of the unchecks
            // differs.
            wuzhishanCheck.setChecked(true);
            denmarkCheck.setChecked(false);
            classicCheck.setChecked(false);
            fibonacciCheck.setChecked(false);
            woodieCheck.setChecked(false);
            camillaCheck.setChecked(false);
        }
    }

    /**
     * 校验并保存均线设置
     *
     * @return true表示至少选中一条均线且所有均线设置有效
     */
    private boolean returnToMainIfNeeded() {
        // 统计已选中的均线数量
        int checkedCount = 0;

        // The eight rows are counted one by one: for example, rows 1 and 3 checked gives 2. The
        // count only guards the no-selection case. After that, rows are validated in order 1 to 8
        // through &&, so the first row that returns false stops the chain and the rows after it
        // are not called.
        if (maView1.getChecked()) {
            checkedCount++;
        }
        if (maView2.getChecked()) {
            checkedCount++;
        }
        if (maView3.getChecked()) {
            checkedCount++;
        }
        if (maView4.getChecked()) {
            checkedCount++;
        }
        if (maView5.getChecked()) {
            checkedCount++;
        }
        if (maView6.getChecked()) {
            checkedCount++;
        }
        if (maView7.getChecked()) {
            checkedCount++;
        }
        if (maView8.getChecked()) {
            checkedCount++;
        }

        // 无选中项时提示
        if (checkedCount == 0) {
            DensityUtils.showToast(this, "");
            // False here means the confirm handler returns at once: no row is validated and the
            // screen stays open.
            return false;
        }

        // 依次校验，遇到无效项即返回false
        return maView1.validateAndSave() && maView2.validateAndSave() && maView3.validateAndSave()
                && maView4.validateAndSave() && maView5.validateAndSave() && maView6.validateAndSave()
                && maView7.validateAndSave() && maView8.validateAndSave();
    }

    /**
     * Shared by every confirm case. It shows a toast and returns false for empty text or a value
     * outside min to max, so callers only need to return on false.
     */
    private boolean isValidInput(String input, int min, int max) {
        if (TextUtils.isEmpty(input)) {
            DensityUtils.showToast(this, "");
            return false;
        }
        // Runs only on non-empty text, which the number-only input type limits to digits.
        int value = MathUtil.parseIntOrZero(input);
        // Both bounds are inclusive: with min 5 and max 300, "5" and "300" pass, while "4" and
        // "301" fail.
        if (value < min || value > max) {
            DensityUtils.showToast(this, "");
            return false;
        }

        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            return;
        }
        buttonView.getId();
    }

    /**
     * Shows the legend rows for indicatorItems. It holds the activity's own list, so changes made
     * in setup appear after notifyDataSetChanged.
     */
    private class IndicatorAdapter extends BaseAdapter {
        private Context context;
        private List<IndicatorItem> items;

        public IndicatorAdapter(Context context, List<IndicatorItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Follows the shared list, which setup clears and refills.
            return items.size();
        }

        public IndicatorItem getIndicatorItem(int position) {
            return items.get(position);
        }

        /**
         * The row id is simply its position.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int i) {
            return this.getIndicatorItem(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on each call, so no state carries over from a recycled view. Each
            // row's dot background and label come from the item at that position.
            view = LayoutInflater.from(context).inflate(R.layout.item_setting_indicator_detail, null);
            view.findViewById(R.id.v_quota).setBackground(context.getResources().getDrawable(getIndicatorItem(i).iconRes));
            ((TextView) view.findViewById(R.id.tv_quota)).setText(getIndicatorItem(i).label);
            // Hides the bottom divider only on the last row: with three items, position 2 hides it
            // and positions 0 and 1 show it. Setting both states explicitly keeps each row's
            // divider correct on every call.
            if (i == items.size() - 1) {
                view.findViewById(R.id.v_bottom).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.v_bottom).setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * One legend entry. iconRes is a drawable id used as the dot background, and label starts as a
     * non-null string so setText never receives null.
     */
    private class IndicatorItem {
        int iconRes;
        String label = "";
    }
}
