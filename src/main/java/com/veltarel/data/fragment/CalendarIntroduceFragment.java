/*
 * Shows the description of one calendar event. onCreate copies the event, country and calendarId
 * extras from the host activity's intent. initViews then wires the title bar and the retry button
 * and asks CalendarDescribPresenter for the description by event and country. The presenter
 * answers through the CalendarIntroduceView callbacks, which switch between the loading layout,
 * one shared network/empty panel and the filled sections. The panel serves both failure kinds;
 * only its icon, text and retry button differ. Without an event or country no request is made, and
 * the empty state shows at once.
 */
package com.veltarel.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.R2;
import com.veltarel.data.contract.CalendarIntroduceView;
import com.veltarel.data.model.CalendarDescribBean;
import com.veltarel.data.presenter.CalendarDescribPresenter;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.TitleBar;

/**
 * 日历介绍
 */

public class CalendarIntroduceFragment extends BaseFragment<CalendarDescribPresenter>
        implements CalendarIntroduceView {


    @BindView(R2.id.public_title_bar)
    TitleBar titleBar;
    @BindView(R2.id.ll_yt_loading)
    LoadingLayout llYtLoading;
    /**
     * Title text view inside titleBar, looked up in initListeners; it stays null until then, so
     * loadCalendarData must not run earlier.
     */
    private TextView titleView;

    /**
     * Shared panel for network errors and empty data; loadCalendarData, showNetworkError and
     * showNoData switch its icon, message and retry button.
     */
    @BindView(R2.id.ly_netWork)
    public LinearLayout llyNetWork;
    @BindView(R2.id.tv_netWork)
    public TextView tvNetWork;
    @BindView(R2.id.iv_netWor)
    public ImageView ivNetWor;
    @BindView(R2.id.btn_netWork)
    public Button btnNetWork;

    /**
     * These start as empty strings, but onCreate overwrites them with bundle.getString, which
     * gives null for a missing key; TextUtils.isEmpty treats null as empty too.
     */
    String event = "";
    String country = "";
    String calendarId = "";
    @BindView(R2.id.tv_institutions_content)
    TextView tvInstitutionsContent;
    @BindView(R2.id.tv_data_impact_content)
    TextView tvDataImpactContent;
    @BindView(R2.id.tv_data_focus_content)
    TextView tvDataFocusContent;
    @BindView(R2.id.tv_data_frequency_content)
    TextView tvDataFrequencyContent;
    @BindView(R2.id.tv_method_content)
    TextView tvMethodContent;
    @BindView(R2.id.tv_paraphrase_content)
    TextView tvParaphraseContent;
    @BindView(R2.id.tv_institutions)
    TextView tvInstitutions;
    @BindView(R2.id.tv_data_frequency)
    TextView tvDataFrequency;
    @BindView(R2.id.tv_method)
    TextView tvMethod;
    @BindView(R2.id.tv_data_impact)
    TextView tvDataImpact;
    @BindView(R2.id.tv_data_focus)
    TextView tvDataFocus;
    @BindView(R2.id.tv_paraphrase)
    TextView tvParaphrase;
    @BindView(R2.id.tv_dotted_line1)
    TextView tvDottedLine1;
    @BindView(R2.id.tv_dotted_line2)
    TextView tvDottedLine2;
    @BindView(R2.id.tv_dotted_line3)
    TextView tvDottedLine3;
    @BindView(R2.id.tv_dotted_line4)
    TextView tvDottedLine4;
    @BindView(R2.id.tv_dotted_line5)
    TextView tvDottedLine5;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from the activity's intent, not from fragment arguments, so the result
        // depends on how the host activity was started.
        Intent intent = getActivity().getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                event = bundle.getString("event");
                calendarId = bundle.getString("calendarId");
                country = bundle.getString("country");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_introduce;
    }

    @Override
    public CalendarDescribPresenter createPresenter() {
        return new CalendarDescribPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected CalendarIntroduceView createViewConfig() {
        return this;
    }

    /**
     * initListeners must run before loadCalendarData, because the load writes to titleView, which
     * initListeners assigns.
     */
    @Override
    protected void initViews() {
        initViews2();
        initListeners();
        loadCalendarData();
    }

    private void initListeners(){
        titleBar.findViewById(R.id.public_tb_tv_icon1_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to VdsAgent before handling it.
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });

        titleView = (TextView) titleBar.findViewById(R.id.public_tb_tv_title);

        btnNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retry repeats the whole load, including the event and country check.
                loadCalendarData();
            }
        });
    }

    private void loadCalendarData(){
        // Both event and country must be non-empty before a request is sent.
        if(!TextUtils.isEmpty(event) && !TextUtils.isEmpty(country)){
            titleView.setText(event);
            // The loading layout stays visible until one of the view callbacks hides it.
            llYtLoading.setVisibility(View.VISIBLE);
            presenter.loadDescribe(event,country);

        }else{
            // Missing input shows the empty panel with the retry button hidden, because retrying
            // cannot supply the missing extras.
            llYtLoading.setVisibility(View.GONE);
            llyNetWork.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) llyNetWork, View.VISIBLE);
            tvNetWork.setText("暂无数据");
            btnNetWork.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) btnNetWork, View.GONE);
            ivNetWor.setImageResource(R.drawable.public_empty_ic_empty);
        }
    }

    @Override
    public void showCalendarDescribe(CalendarDescribBean dbEntity) {
        // Hides both the loading layout and the error panel first, so a successful reply after a
        // retry clears the earlier error. Sections are filled in the order institutions,
        // frequency, method, impact, paraphrase. When dbEntity is null, nothing beyond the hiding
        // happens.
        llYtLoading.setVisibility(View.GONE);
        llyNetWork.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) llyNetWork, View.GONE);
        if(dbEntity != null){
            fillSection(dbEntity.institutions, tvDottedLine1, tvInstitutions, tvInstitutionsContent);

            fillSection(dbEntity.frequency, tvDottedLine2, tvDataFrequency, tvDataFrequencyContent);

            fillSection(dbEntity.method, tvDottedLine3, tvMethod, tvMethodContent);

            fillSection(dbEntity.impact, tvDottedLine4, tvDataImpact, tvDataImpactContent);

            // Paraphrase passes null for the divider, so only its title and text are made visible.
            fillSection(dbEntity.paraphrase, null, tvParaphrase, tvParaphraseContent);
        }
    }

    /**
     * 显示小节并填充内容
     */
    private void fillSection(String text,TextView dotLne, TextView title, TextView value){
        // Each of the three views is optional and skipped when null. Visibility changes are also
        // passed to VdsAgent.
        if(dotLne != null){
            dotLne.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) dotLne, View.VISIBLE);
        }

        if(title != null){
            title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) title, View.VISIBLE);
        }

        if(value != null){
            // TextView treats null as empty text, so a missing field leaves the content blank.
            value.setText(text);
        }
    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void showNetworkError() {
        // Shows the panel with the wifi icon and the network-failure string from resources, and
        // hides the loading layout.
        ivNetWor.setImageResource(R.drawable.public_empty_ic_wifi);
        llyNetWork.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) llyNetWork, View.VISIBLE);
        llYtLoading.setVisibility(View.GONE);
        tvNetWork.setText(getResources().getString(R.string.public_network_fail));
    }

    @Override
    public void showNoData() {
        // Same empty look as the missing-input branch of loadCalendarData, with the retry button
        // hidden.
        llYtLoading.setVisibility(View.GONE);
        llyNetWork.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) llyNetWork, View.VISIBLE);
        tvNetWork.setText("暂无数据");
        ivNetWor.setImageResource(R.drawable.public_empty_ic_empty);
        btnNetWork.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) btnNetWork, View.GONE);
    }

    private void initViews2(){

    }
}
