/*
 * Screen for configuring golden-section lines for one quote id read from the intent. The user sets
 * a show switch, a high and a low price, and one to five ratios from a fixed grid. onCreate builds
 * the views, binds them, then initRates loads saved ratios and setupSwipeBackListener loads the
 * switch and prices, recording initial values. Saving validates prices against the intent's min
 * and max, writes everything to Preferences keyed by qid and finishes. Back and the toolbar's left
 * icon call judgeFinish, which asks for confirmation when anything differs from the initial
 * values.
 */
package org.veltarel.finance.quotes.config.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.DialogFactory;
import org.ellalix.widget.adapter.simple.ItemViewHolder;
import org.ellalix.widget.adapter.simple.ListItemAdapter;
import org.ellalix.widget.button.round.RoundButton;
import cn.feng.skin.manager.loader.SkinManager;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.config.widget.ScrollviewGridview;
import org.veltarel.resource.GKDFormInput;

public class SettingGlodenSectionActivity extends AbstractActivity {

    @BindView(R2.id.gv_rate)
    ScrollviewGridview gvRate;
    @BindView(R2.id.btn_setting)
    RoundButton btnSetting;

    Unbinder unbinder;

    RateAdapter rateAdapter;

    /**
     * One RateItem per fixed ratio in display order. The grid adapter reads this same list, so
     * flipping selected and notifying the adapter redraws the tick.
     */
    ArrayList<RateItem> rates;

    Switch sectionSwitch;

    EditText highEdit;
    EditText lowEdit;

    GKDFormInput highInput;
    GKDFormInput lowInput;

    /**
     * 当前产品的id
     */
    private String qid;

    /**
     * 高点
     */
    private float maxPrice;

    /**
     * 低点
     */
    private float minPrice;

    private Preferences preferences;

    /**
     * 初始化的modle
     */
    private boolean initialChecked;
    /**
     * Edit texts as they stood once setupSwipeBackListener filled them; judgeFinish compares the
     * current text with these.
     */
    private String initialHigh;
    private String initialLow;
    /**
     * Ratios stored for qid. They mark grid cells as selected in initRates and detect ratio
     * changes in judgeFinish.
     */
    private HashSet<Float> savedRates;
    /**
     * Built on the first showDialog call and reused afterwards.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向
        // In landscape the status bar is made transparent and the window fullscreen before the
        // layout is set.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            setStatusBarColor(getResources().getColor(R.color.public_trans));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_setting_golden_section);

        setSwipeBackEnable(false);
        // The switch sits inside the fm_show_gloden form row and is found by its inner id.
        sectionSwitch = (Switch) findViewById(R.id.fm_show_gloden).findViewById(R.id.sw_gkd_form_end);
        highInput = (GKDFormInput) findViewById(R.id.fm_high);
        lowInput = (GKDFormInput) findViewById(R.id.fm_low);
        highEdit = highInput.getInputEditView();

        lowEdit = lowInput.getInputEditView();

        // Each edit takes at most 8 characters and a decimal number keyboard, and the form input's
        // right text view is hidden.
        highEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        TextView rightTextView = highInput.getRightTextView();
        rightTextView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rightTextView, View.GONE);

        highEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        lowEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        TextView rightTextView1 = lowInput.getRightTextView();
        rightTextView1.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rightTextView1, View.GONE);

        lowEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // ButterKnife.bind fills gvRate and btnSetting, so initRates and setupSwipeBackListener,
        // which use them, must run after this.
        unbinder = ButterKnife.bind(this);

        qid = AppUtils.getStringExtraOrDefault(getIntent(), "qid", "");
        preferences = Preferences.getInstance(getApplicationContext());
        initHook();
        initRates();
        setupSwipeBackListener();
    }

    @Override
    public void onBackPressed() {
        judgeFinish();
    }

    public void judgeFinish() {
        //需要比较的数据有 初始modle， 选中的幅度， 大的和小的区间
        //开关
        boolean checked = sectionSwitch.isChecked();
        // Checks run in order and the first difference shows the confirm dialog and returns. Only
        // when the switch, both texts and the ratio set all match does the activity finish
        // directly.
        if (checked != initialChecked) {
            showDialog();
            return;
        }
        //区间
        String currentHigh = highEdit.getText().toString();
        if (!TextUtils.equals(initialHigh, currentHigh)) {
            showDialog();
            return;
        }

        String currentLow = lowEdit.getText().toString();
        if (!TextUtils.equals(initialLow, currentLow)) {
            showDialog();
            return;
        }

        // Comparing sizes first lets the loop only look for selected ratios missing from
        // savedRates. For example, saved {0.382, 0.618} and selected {0.382, 0.5} have equal size,
        // but the loop finds 0.5 missing.
        if (savedRates != null && savedRates.size() != selectedRates().size()) {
            showDialog();
            return;
        }
        Iterator<Float> rateIt = selectedRates().iterator();

        while (rateIt.hasNext()) {
            if (!savedRates.contains(rateIt.next())) {
                showDialog();
                return;
            }
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void showDialog() {
        // The confirm button dismisses the dialog and finishes without saving. A later call shows
        // the existing dialog again only if it is not already showing.
        if (dialog == null) {
            dialog = DialogFactory.create2(this).showTitledConfirmDialog("提示", "退出将不会保存当前修改，是否确认退出?", "确认退出", "取消", new DialogFactory.OnDialogButtonClickListener() {
                @Override
                public void onButtonClick(View view, AlertDialog alertDialog) {
                    alertDialog.dismiss();
                    SettingGlodenSectionActivity.this.finish();
                }
            }, null);
        } else if (!dialog.isShowing()) {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initRates() {
        rates = new ArrayList<>();

        // The fixed ratios offered in the grid, in display order.
        float[] temp = {
                0.191f, 0.236f, 0.382f, 0.5f, 0.618f, 0.809f, 1.382f, 1.618f, 2.618f
        };

        savedRates = Preferences.getInstance(getApplicationContext()).getSelectRates(qid);

        for (int i = 0; i < temp.length; ++i) {
            RateItem item = new RateItem();
            item.rate = temp[i];
            // HashSet lookup uses Float equality, so a saved value marks a cell only if it is
            // exactly that float, such as 0.618f.
            if (savedRates.contains(item.rate)) {
                item.selected = true;
            } else {
                item.selected = false;
            }

            rates.add(item);
        }

        rateAdapter = new RateAdapter(this);
        gvRate.setAdapter(rateAdapter);

        gvRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The toggle is applied first, then counted, and reverted with a toast if the
                // count becomes 0 or exceeds 5. With five selected, tapping a sixth gives 6 and is
                // undone. A click therefore never moves a count of 1–5 outside that range, and the
                // grid refreshes only for an accepted change.
                rates.get(position).selected = !rates.get(position).selected;
                int num = countSelected();
                if (num == 0) {
                    rates.get(position).selected = !rates.get(position).selected;
                    DensityUtils.showToast(SettingGlodenSectionActivity.this, "黄金分割线至少保留一根分线设置");
                } else if (num > 5) {
                    rates.get(position).selected = !rates.get(position).selected;
                    DensityUtils.showToast(SettingGlodenSectionActivity.this, "黄金分割线最多设置五个");
                } else {
                    rateAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void setupSwipeBackListener() {
        boolean show = Preferences.getInstance(getApplicationContext()).isGoldenSectionShown(qid);

        // initialChecked takes the same stored value, so an untouched switch does not count as a
        // change. The listener only reports to VdsAgent; the switch state is read when saving.
        sectionSwitch.setChecked(show);
        initialChecked = show;
        sectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            }
        });

        // Missing extras default to "0", and unparsable text also gives 0.
        String max = AppUtils.getStringExtraOrDefault(getIntent(), "max", "0");
        maxPrice = MathUtil.parseFloatOrZero(max);
        String min = AppUtils.getStringExtraOrDefault(getIntent(), "min", "0");
        minPrice = MathUtil.parseFloatOrZero(min);

        // The float's Java string form, such as "2.0" for 2f, is trimmed before going into the
        // hint shared by both edits.
        String minString = AppUtils.trimTrailingZeros(minPrice + "");
        String maxString = AppUtils.trimTrailingZeros(maxPrice + "");
        String hint = "请在" + minString + "~" + maxString + "内设置";
        highEdit.setHint(hint);
        lowEdit.setHint(hint);
        //data for high and low edit, use preference nor from intent
        float high = Preferences.getInstance(getApplicationContext()).getGoldenSectionHigh(qid);
        if (high != 0) {
            highEdit.setText(AppUtils.trimTrailingZeros(high + ""));
        } else if (maxPrice != 0) {
            highEdit.setText(maxString);
            Preferences.getInstance(getApplicationContext()).setGoldenSectionHigh(qid, maxPrice);
        }

        float low = Preferences.getInstance(getApplicationContext()).getGoldenSectionLow(qid);
        if (low != 0) {
            lowEdit.setText(AppUtils.trimTrailingZeros(low + ""));
        } else if (minPrice != 0) {
            lowEdit.setText(minString);
            Preferences.getInstance(getApplicationContext()).setGoldenSectionLow(qid, minPrice);
        }
        // Captured after pre-filling, so the filled values do not count as user changes on exit.
        initialHigh = highEdit.getText().toString();
        initialLow = lowEdit.getText().toString();
        //当输入的高点和低点都存在的时候再可以点击确定
        if (!TextUtils.isEmpty(highEdit.getText().toString()) && !TextUtils.isEmpty(lowEdit.getText().toString())) {
            btnSetting.setEnabled(true);
        }

        // Both watchers apply the same rule: the button is enabled only while neither edit is
        // empty.
        highEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(highEdit.getText().toString()) || TextUtils.isEmpty(lowEdit.getText().toString())) {
                    btnSetting.setEnabled(false);
                } else {
                    btnSetting.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lowEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(highEdit.getText().toString()) || TextUtils.isEmpty(lowEdit.getText().toString())) {
                    btnSetting.setEnabled(false);
                } else {
                    btnSetting.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R2.id.public_tb_tv_icon1_left, R2.id.btn_setting})
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // The toolbar's left icon behaves like the back key.
        if (id == R.id.public_tb_tv_icon1_left) {
            judgeFinish();

        } else if (id == R.id.btn_setting) {
            // A non-empty message blocks saving and is shown as a toast.
            String errorMsg = returnToMainIfNeeded();
            if (!TextUtils.isEmpty(errorMsg)) {
                DensityUtils.showToast(getApplicationContext(), errorMsg);
            } else {
                // Switch, ratio set, high and low are all stored under qid. Text that does not
                // parse is stored as 0.
                Preferences.getInstance(getApplicationContext()).setGoldenSectionShown(sectionSwitch.isChecked(), qid);

                Preferences.getInstance(getApplicationContext()).saveSelectRates(selectedRates(), qid);

                Preferences.getInstance(getApplicationContext()).setGoldenSectionHigh(qid, MathUtil.parseFloatOrZero(highEdit.getText().toString()));
                Preferences.getInstance(getApplicationContext()).setGoldenSectionLow(qid, MathUtil.parseFloatOrZero(lowEdit.getText().toString()));

                DensityUtils.showToast(getApplicationContext(), "保存成功");
                finish();
            }

        }
    }

    /**
     * 进行一些校验
     */
    String returnToMainIfNeeded() {
        // Checks the high range, then the low range, then the order of the two; the first
        // failure's message is returned, and an empty string means valid. Bounds are inclusive.
        // With range 10~20, high 25 fails first; high 12 and low 15 pass the ranges but fail the
        // order. An empty edit parses to 0.
        String ret = "";
        float high = MathUtil.parseFloatOrZero(highEdit.getText().toString());
        float low = MathUtil.parseFloatOrZero(lowEdit.getText().toString());

        String hint = AppUtils.trimTrailingZeros(minPrice + "") + "~" + AppUtils.trimTrailingZeros(maxPrice + "") + "内设置";

        if (high < minPrice || high > maxPrice) {
            ret = "高点请在" + hint;
        } else if (low < minPrice || low > maxPrice) {
            ret = "低点请在" + hint;
        } else if (high < low) {
            ret = "高点不得小于低点";
        }

        return ret;
    }

    /**
     * Builds a new set of the selected ratios on each call.
     */
    HashSet<Float> selectedRates() {
        int i = 0;
        int count = rates.size();
        HashSet<Float> set = new HashSet<Float>();
        for (; i < count; ++i) {
            RateItem item = rates.get(i);
            if (item.selected) {
                set.add(item.rate);
            }
        }
        return set;
    }

    int countSelected() {
        int i = 0;
        int count = rates.size();
        int num = 0;
        for (; i < count; ++i) {
            RateItem item = rates.get(i);
            if (item.selected) {
                ++num;
            }
        }
        return num;
    }

    /**
     * Renders the rates list into the grid. Each data item is cast to RateItem and drawn with a
     * formatted rate and a tick or untick glyph.
     */
    class RateAdapter extends ListItemAdapter {
        Context context;

        @Override
        public void convert(int position, ItemViewHolder holder, Object data) {
            RateItem item = (RateItem) data;
            bindRateItem(position, holder, item);
        }

        public RateAdapter(Context context) {
            super(context, SettingGlodenSectionActivity.this.rates, R.layout.list_item_golden_section_rate);
            this.context = context;
        }

        public void bindRateItem(int position, ItemViewHolder holder, RateItem rateItem) {

            holder.setText3(R.id.tv_rate, AppUtils.formatNumber(rateItem.rate, 3, false));

            TextView textView = (TextView) holder.findView(R.id.tv_state);
            if (rateItem.selected) {
                textView.setText(context.getResources().getString(R.string.ic_overall_tick));
                // Tick colours come from SkinManager, so they follow the active skin.
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.public_blue_color));
            } else {
                textView.setText(context.getResources().getString(R.string.ic_overall_untick));
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.public_golden_bg_color));
            }
        }
    }

    private void initHook() {

    }

    /**
     * Mutable pair of a ratio and its selection flag, changed in place by grid clicks.
     */
    class RateItem {
        public float rate;
        public boolean selected;
    }
}
