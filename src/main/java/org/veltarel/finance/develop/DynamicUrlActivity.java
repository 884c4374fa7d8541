/*
 * Shows a developer screen that lists server address slots and writes the chosen hosts into the
 * static fields of ApiUrls at runtime. A row can be edited by hand or reset to its test or release
 * value, and the buttons switch a whole group of hosts at once. Every change follows the same
 * path: update ApiUrls, rebuild the list from ApiUrls, save the hosts through setUrlPreferences,
 * then rebuild the derived base URLs in setTrueUrl. The row position ties the dialog callbacks,
 * the switch statements and the urlNames order together. A change to either TCP address is also
 * dispatched through MessageRouter with its new value.
 */
package org.veltarel.finance.develop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.DialogFactory;
import org.veltarel.finance.R;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.data.Preferences;

/**
 * 类描述：动态切换Url
 */
public class DynamicUrlActivity extends AbstractActivity {
    /**
     * Test group. setTestUrl and resetToTestUrl copy these into ApiUrls.
     */
    public static final String TestApptipstcpUrl = "192.168.1.132:9010";
    public static final String TestQuototcpUrl = "192.168.1.217:1235";
    public static final String TestKLineServer = "http://192.168.1.132:8999";
    public static final String TestTradeServer = "http://192.168.1.132:8080";
    public static final String TestFinanceQuoteServer = "http://192.168.1.130:8081";
    public static final String TestQuotesBaseServer = "http://192.168.1.200";
    public static final String TestTradeAnalyseServer = "http://192.168.1.200";
    public static final String TestPortfolio = "http://192.168.1.200";


    /**
     * Release group. The release actions use the finance, quotes-base and k-line hosts and the two
     * TCP addresses.
     */
    public static final String ReleasePayTradeServer = "https://apigw.quotes.example";
    public static final String ReleaseDATATradeServer = "https://apigwaws.quotes.example";

    public static final String ReleaseApptipsTcpUrl = "203.0.113.66:9000";
    public static final String ReleaseQuoteTcpUrl = "203.0.113.26:1235";
    public static final String ReleaseKLineServer = "https://k.quotes.example";
    public static final String ReleaseQuotesBaseServer = "https://apigw.quotes.example";
    public static final String ReleasePortfolio = "https://apigw.quotes.example";
    public static final String ReleaseFinanceQuoteServer = "https://jin.quotes.example";
    public static final String ReleaseTalentServer = "https://apigw.quotes.example";
    public static final String ReleaseLiveRoomServer = "https://applive.quotes.example";


    /**
     * The out group only has HTTP hosts, so setOutUrl leaves both TCP addresses as they are.
     */
    public static final String OutKLineServer = "http://lp.quotes.example:9608";
    public static final String OutQuotesBaseServer = "http://lp.quotes.example:30001";
    public static final String OutFinanceQuoteServer = "http://lp.quotes.example:8215";

    @BindView(R.id.lv_url)
    ListView lv_url;
    @BindView(R.id.btn_change_to_test)
    Button mBtnChangeToTest;
    @BindView(R.id.btn_change_to_release)
    Button mBtnChangeToRelease;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Backing rows for the list adapter, one map per slot. They are cleared and refilled on every
     * refresh, so they always mirror the current ApiUrls values.
     */
    private List<Map<String, String>> urlList = new ArrayList<>();
    /**
     * Parallel to urlValues and indexed by list position. The dialog callbacks read
     * urlNames[position] after a refresh, which works because every refresh rebuilds the array in
     * the same order.
     */
    private String[] urlNames;
    private String[] urlValues;
    private SimpleAdapter urlAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_dynamic_url);
        // Binding has to come before setupSwipeBackListener, because that method dereferences
        // lv_url, which is null until bound.
        unbinder = ButterKnife.bind(this);
        // Stored in a field because the switch methods and the button handler all set flags on it.
        preferences = Preferences.getInstance(getApplicationContext());

        // The click listener is attached first, then the rows are filled from the current ApiUrls
        // values.
        setupSwipeBackListener();
        returnToMainIfNeeded();
    }

    /**
     * item点击事件
     */
    private void setupSwipeBackListener() {

        // Tapping a row opens an edit dialog prefilled with that row's name and current value.
        // Confirm stores the typed text, and the two extra buttons reset the row to its test or
        // release value. Every path then refreshes the list, saves, rebuilds the derived URLs and
        // dismisses the dialog.
        lv_url.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Reports the click to the VdsAgent SDK before it is handled here.
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The dialog's returned view is searched for R.id.et_url to reach the input field.
                // The captured position decides which ApiUrls field each button changes.
                final EditText editText = (EditText) DialogFactory.create2(DynamicUrlActivity.this).showEditDialog(urlNames[position],
                        urlValues[position], "设置", "取消", "测试地址",
                        "正式地址", new DialogFactory.OnEditConfirmListener() {

                            @Override
                            public void onConfirm(View view, AlertDialog dialog, String content) {
                                // For a row outside positions 0, 1, 15, 16 and 18, no ApiUrls
                                // field changes, so the refreshed row stays empty.
                                setCustomUrl(position, content);
                                returnToMainIfNeeded();
                                DensityUtils.showToast(DynamicUrlActivity.this, "设置" + urlNames[position]
                                        + "成功");
                                // The save and the derived-URL rebuild run after the switch, so
                                // both see the new host. Skipping setTrueUrl would leave the
                                // derived bases on the old host.
                                setUrlPreferences();
                                setTrueUrl();
                                dialog.dismiss();
                            }

                        }, null, new DialogFactory.OnDialogButtonClickListener() {

                            @Override
                            public void onButtonClick(View view, AlertDialog dialog) {
                                resetToTestUrl(position);
                                returnToMainIfNeeded();
                                setUrlPreferences();
                                DensityUtils.showToast(DynamicUrlActivity.this, "设置" + urlNames[position]
                                        + "为测试地址成功");
                                setTrueUrl();
                                dialog.dismiss();
                            }
                        }, new DialogFactory.OnDialogButtonClickListener() {

                            @Override
                            public void onButtonClick(View view, AlertDialog dialog) {
                                resetToReleaseUrl(position);
                                returnToMainIfNeeded();
                                setUrlPreferences();
                                DensityUtils.showToast(DynamicUrlActivity.this, "设置" + urlNames[position]
                                        + "为正式地址成功");
                                setTrueUrl();
                                dialog.dismiss();
                            }
                        }).findViewById(R.id.et_url);
                // Moves the cursor to the end of the prefilled address, but only when there is
                // text to move past.
                String s = editText.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    editText.setSelection(s.length());
                }
            }
        });

    }

    /**
     * 更改为测试地址
     */
    private void resetToTestUrl(int position) {
        // Flags that addresses were changed at runtime. The flag is set before the switch even for
        // positions that have no case.
        preferences.setDynamicUrl(true);

        // Each case number is an index into urlNames: 0 finance host, 1 quotes gateway, 15 quote
        // TCP, 16 tips TCP, 18 k-line.
        switch (position) {
            case 18:
                //k线服务器地址
                org.veltarel.finance.common.ApiUrls.KLINE_API = TestKLineServer;
                break;
            case 16:
                //红点TCP地址
                org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP = TestApptipstcpUrl;
                // TCP rows also dispatch the new value through MessageRouter, with 67108869 for
                // this row and 67108868 for row 15. The HTTP rows are not dispatched.
                MessageRouter.getInstance().dispatch(67108869, org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP);
                break;
            case 15:
                //报价TCP地址
                org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP = TestQuototcpUrl;
                MessageRouter.getInstance().dispatch(67108868, org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP);
                break;
            case 1:
                //报价服务器地址
                org.veltarel.finance.common.ApiUrls.API_GW_HOST = TestQuotesBaseServer;
                break;
            case 0:
                //掌上汇讯服务器地址
                org.veltarel.finance.common.ApiUrls.JIN_HOST = TestFinanceQuoteServer;
                break;
        }

    }

    /**
     * 更改为正式地址
     */
    private void resetToReleaseUrl(int position) {
        // Mirrors resetToTestUrl case for case, using the release constants.
        preferences.setDynamicUrl(true);


        switch (position) {

            case 18:
                //k线服务器地址
                org.veltarel.finance.common.ApiUrls.KLINE_API = ReleaseKLineServer;
                break;
            case 16:
                //红点TCP地址
                org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP = ReleaseApptipsTcpUrl;
                MessageRouter.getInstance().dispatch(67108869, org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP);
                break;
            case 15:
                //报价TCP地址
                org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP = ReleaseQuoteTcpUrl;
                MessageRouter.getInstance().dispatch(67108868, org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP);
                break;
            case 1:
                //报价服务器地址
                org.veltarel.finance.common.ApiUrls.API_GW_HOST = ReleaseQuotesBaseServer;
                break;
            case 0:
                //掌上汇讯服务器地址
                org.veltarel.finance.common.ApiUrls.JIN_HOST = ReleaseFinanceQuoteServer;
                break;
        }

    }

    /**
     * 设置自定义地址
     */
    private void setCustomUrl(int position, String content) {
        // The text is stored exactly as given, with no format check, into the same fields the
        // reset methods use.
        preferences.setDynamicUrl(true);

        switch (position) {

            case 18:
                //k线服务器地址
                org.veltarel.finance.common.ApiUrls.KLINE_API = content;
                break;
            case 16:
                //红点TCP地址
                org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP = content;
                MessageRouter.getInstance().dispatch(67108869, org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP);
                break;
            case 15:
                //报价TCP地址
                org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP = content;
                MessageRouter.getInstance().dispatch(67108868, org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP);
                break;
            case 1:
                //报价服务器地址
                org.veltarel.finance.common.ApiUrls.API_GW_HOST = content;
                break;
            case 0:
                //掌上汇讯服务器地址
                org.veltarel.finance.common.ApiUrls.JIN_HOST = content;
                break;

        }

    }


    /**
     * 设置改变地址
     */
    private void returnToMainIfNeeded() {
        // Clearing first keeps rows from piling up, since this runs after every change.
        urlList.clear();

        // Array order defines the positions the switch methods use. Reordering this array without
        // updating those case numbers would write to the wrong field.
        urlNames = new String[]{"掌上汇讯服务器地址", "报价服务器地址", "广告服务器地址",
                "交易圈服务器地址", "消息服务器地址", "日志上传服务器地址",
                "交易服务器地址", "交易所开户服务器地址", "直播间服务器地址", "聚类搜索服务器地址",
                "浦发交易服务器地址", "工行交易服务器地址", "积利金交易服务器地址", "获取交易银行列表服务器地址", "基础用户服务器地址", "报价TCP地址",
                "红点TCP地址", "期货服务器地址", "k线服务器地址", "新纪元期货地址", "模拟交易服务器", "数据方舟服务器",
                "利率决议分享地址","广西金地址","支付交易地址","交易分析地址","MT4长链接地址","MT4地址","交易达人地址","投资组合"};
        // Only the rows the switch methods handle (0, 1, 15, 16, 18) have an address here.
        urlValues = new String[urlNames.length];
        // For example, i = 15 shows QUOTE_SERVER_IP, while i = 2 falls through every test and
        // shows an empty string.
        for (int i = 0; i < urlNames.length; i++) {
            urlValues[i] = i == 0 ? org.veltarel.finance.common.ApiUrls.JIN_HOST
                    : i == 1 ? org.veltarel.finance.common.ApiUrls.API_GW_HOST
                    : i == 15 ? org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP
                    : i == 16 ? org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP
                    : i == 18 ? org.veltarel.finance.common.ApiUrls.KLINE_API : "";
            // The keys url_name and url must match the from array passed to the adapter below.
            Map<String, String> row = new HashMap<>();
            row.put("url_name", urlNames[i]);
            row.put("url", urlValues[i]);
            urlList.add(row);
        }

        // A new adapter is built on each refresh rather than notifying the old one. Positions
        // still match because the row order is fixed.
        SimpleAdapter adapter = new SimpleAdapter(this, urlList, R.layout.item_dynamic_url,
                new String[]{"url_name", "url"}, new int[]{R.id.tv_url_name, R.id.tv_url});
        urlAdapter = adapter;

        lv_url.setAdapter(adapter);

    }

    /**
     * Releases the bindings made in onCreate, which clears the view fields and click listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Assigned in onCreate, so the handlers below must not run before then.
     */
    private Preferences preferences;


    /**
     * Each group button except btn_other sets the dynamic flag, applies its preset, shows a toast
     * and rebuilds the list. The preset methods themselves save the hosts and rebuild the derived
     * URLs.
     */
    @OnClick({R.id.btn_change_to_test, R.id.btn_change_to_release,
            R.id.btn_reset,
            R.id.btn_change_to_out, R.id.btn_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_to_test:
                preferences.setDynamicUrl(true);
                setTestUrl(preferences);
                DensityUtils.showToast(this, "服务器已经切换至测试地址");
                returnToMainIfNeeded();
                break;
            case R.id.btn_change_to_release:
                preferences.setDynamicUrl(true);
                setReleaseUrl(preferences);
                DensityUtils.showToast(this, "服务器已经切换至发布地址");
                returnToMainIfNeeded();
                break;

            case R.id.btn_change_to_out:

                preferences.setDynamicUrl(true);
                setOutUrl(preferences);
                DensityUtils.showToast(this, "服务器已经切换至穿透地址");
                returnToMainIfNeeded();

                break;
            case R.id.btn_reset:
                preferences.setDynamicUrl(true);
                setResetUrl(preferences);
                DensityUtils.showToast(this, "服务器已经重置为打包地址");
                returnToMainIfNeeded();
                break;
            case R.id.btn_other:
                break;

        }
    }

    /**
     * Saves every host the rows change, under the names ApiUrls.load reads back at start.
     */
    public void setUrlPreferences() {

        // The gateway and k-line hosts go through Preferences setters. The other three are written
        // straight into the "Preferences" shared-preferences file under fixed keys, and apply()
        // writes them asynchronously.
        Preferences preferences = Preferences.getInstance(getApplicationContext());
        preferences.setQuotesUrl(org.veltarel.finance.common.ApiUrls.API_GW_HOST);
        preferences.setKlineUrl(org.veltarel.finance.common.ApiUrls.KLINE_API);
        getSharedPreferences("Preferences", MODE_PRIVATE).edit()
                .putString("JIN_HOST", org.veltarel.finance.common.ApiUrls.JIN_HOST)
                .putString("QUOTE_SERVER_IP", org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP)
                .putString("LEGACY_SERVER_IP", org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP).apply();
    }

    /**
     * Derives three base URLs by appending fixed paths. For example, with API_GW_HOST set to the
     * release gateway, FINANCE_BASE_API becomes that host followed by
     * "/ForexHandheldRemithall/quote/". It only reads ApiUrls, so it must run after any host
     * change.
     */
    public static void setTrueUrl() {

        org.veltarel.finance.common.ApiUrls.FINANCE_BASE_API = org.veltarel.finance.common.ApiUrls.API_GW_HOST + "/ForexHandheldRemithall/quote/";
        org.veltarel.finance.common.ApiUrls.KLINE_QUOTE_API = org.veltarel.finance.common.ApiUrls.KLINE_API + "/ForexHandheldRemithall/quote/";
        org.veltarel.finance.common.ApiUrls.FOREX_QUOTE_CONFIG_API = org.veltarel.finance.common.ApiUrls.KLINE_API + "/KLineAPI/api/config/";
    }

    /**
     * 设置测试地址
     */
    public void setTestUrl(Preferences preferences) {

        // Like the per-row reset, this switches both TCP addresses and dispatches each change, so
        // anything listening for that message is told.
        preferences.setKoudaiDebug(true);

        //掌上汇讯服务器
        org.veltarel.finance.common.ApiUrls.JIN_HOST = TestFinanceQuoteServer;
        //报价服务器
        org.veltarel.finance.common.ApiUrls.API_GW_HOST = TestQuotesBaseServer;
        //KLINE地址
        org.veltarel.finance.common.ApiUrls.KLINE_API = TestKLineServer;
        //报价地址
        org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP = TestQuototcpUrl;
        // The new value is read back from ApiUrls for the dispatch, so the assignment has to come
        // first.
        MessageRouter.getInstance().dispatch(67108868, org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP);
        //红点TCP地址
        org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP = TestApptipstcpUrl;
        MessageRouter.getInstance().dispatch(67108869, org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP);

        // Saves the hosts first, then rebuilds the derived bases from them.
        setUrlPreferences();

        setTrueUrl();
    }

    /**
     * 设置发布地址
     */
    public void setReleaseUrl(Preferences preferences) {

        // Unlike the test preset, this clears the debug flag and sets the transfer-url flag.
        preferences.setKoudaiDebug(false);
        //掌上汇讯服务器
        org.veltarel.finance.common.ApiUrls.JIN_HOST = ReleaseFinanceQuoteServer;
        //报价服务器
        org.veltarel.finance.common.ApiUrls.API_GW_HOST = ReleaseQuotesBaseServer;
        //KLINE地址
        org.veltarel.finance.common.ApiUrls.KLINE_API = ReleaseKLineServer;

        preferences.setTransferUrl(true);
        //报价地址
        org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP = ReleaseQuoteTcpUrl;
        MessageRouter.getInstance().dispatch(67108868, org.veltarel.finance.common.ApiUrls.QUOTE_SERVER_IP);
        //红点TCP地址
        org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP = ReleaseApptipsTcpUrl;
        MessageRouter.getInstance().dispatch(67108869, org.veltarel.finance.common.ApiUrls.LEGACY_SERVER_IP);

        setUrlPreferences();

        setTrueUrl();

    }


    /**
     * 设置穿透地址
     */
    public void setOutUrl(Preferences preferences) {

        // Changes only the three HTTP hosts, so the TCP addresses and their listeners keep their
        // previous values.
        preferences.setKoudaiDebug(true);
        //掌上汇讯服务器
        org.veltarel.finance.common.ApiUrls.JIN_HOST = OutFinanceQuoteServer;
        //报价服务器
        org.veltarel.finance.common.ApiUrls.API_GW_HOST = OutQuotesBaseServer;
        //KLINE地址
        org.veltarel.finance.common.ApiUrls.KLINE_API = OutKLineServer;

        setUrlPreferences();

        setTrueUrl();
    }

    /**
     * 重置地址
     *
     * @param preferences
     */
    public void setResetUrl(Preferences preferences) {

        //掌上汇讯服务器
        org.veltarel.finance.common.ApiUrls.JIN_HOST = ReleaseFinanceQuoteServer;
        //报价服务器
        org.veltarel.finance.common.ApiUrls.API_GW_HOST = "https://apigw.mirror.example";
        //KLINE地址
        org.veltarel.finance.common.ApiUrls.KLINE_API = "https://fic.mirror.example";

        // The reset uses the mirror gateway and k-line hosts and the release finance host. It
        // leaves the TCP addresses and the debug flag untouched.
        preferences.setTransferUrl(true);

        setUrlPreferences();

        setTrueUrl();
    }

}
