/*
 * Holds the app's remote configuration as a Gson-mapped model: protocol and browser choices,
 * server addresses, feature switches, texts, links and timings. Most fields carry an initializer
 * that stays in place when the JSON lacks that key. The small boolean helpers turn raw switch
 * codes into checks, comparing ints to 1 or strings to a fixed word, so callers don't test the raw
 * values themselves.
 */
package org.veltarel.finance.init;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.veltarel.netmodel.BaseModel;

public class ConfModule extends BaseModel {

    public String quote_protocol = "tcp";
    public String browser_engine = "x5"; //本地WebView还是x5内核浏览器

    /**
     * Filled from the JSON key "compressed_quote_tcp_ip", not from the field name, so renaming the
     * field keeps the mapping.
     */
    @SerializedName("compressed_quote_tcp_ip")
    public String quote_tcp_ip = "";
    public String msg_tcp_ip = "";
    public UpdateModule update;

    public int maxQuotesSize = 26;
    public int quotesRefreshInterval = 5;
    /**
     * Filled from the JSON key "indexButtonSwitch"; the field name differs from the key.
     */
    @SerializedName("indexButtonSwitch")
    public int hasQuickEntry = 0;
    public int icbcRechargeWithdrawAbilitySwitch = 0;
    public String cardConfig;
    public String communityVideo;
    public String communityVideo_Android;
    public String strongFlat;

    public String sp_channels;
    public int launchTime;

    public String icbcAppDownloadUrl = "";

    public String supportQQ = "";
    public String supportPhone = "";
    public String hot_search = "";
    public String openAccountDesc = "";
    public String goldSignedUrl = "";
    public String openAccountUrl = "";

    public String tradeImage = "";


    public int isOffline=0;

    public String new_future_control;
    public String postOpen;

    public String cowOpen;

    public long customerServiceEvaluationAutoWindowTime;
    public long customerServiceEvaluationNoLongerTriggersTime;

    public long customerServiceSingleServiceCycle;

    public String aAdGoldConfig;

    public String opearteConfig;
    public String custServConfig;

    /**
     * True only when isOffline is exactly 1; 0, the default, or any other code gives false.
     */
    public boolean isTcpLogoutOpen() {
        return this.isOffline == 1;
    }

    /**
     * True when quote_protocol is exactly "tcp", which it is by default; any other value or null
     * gives false.
     */
    public boolean isTcpOpen() {
        return TextUtils.equals(quote_protocol, "tcp");
    }

    /**
     * 使用内置x5内核
     *
     * @return
     */
    public boolean isUsedX5Service() {
        // Any value other than exactly "x5", including null, gives false.
        return TextUtils.equals(browser_engine, "x5");
    }

    public String mineJumpName = "";
    public String mineJumpAction = "";
    public String mineJumpUrl = "";
    public String mineJumpUpdateTime = "0";
    public int mineJumpSwitch;

    /**
     * Only the value 1 counts as on; the field has no initializer, so an absent key leaves it at 0
     * and off.
     */
    public boolean jumpSwitchOpen() {
        return mineJumpSwitch == 1;
    }


    public int tradeTDFloatSwitch = 1;


    public String tags = "";


    /**
     * tradeTDFloatSwitch defaults to 1, so this is true unless the server sends another value.
     */
    public boolean isLimitFloat(){
        return tradeTDFloatSwitch == 1;
    }

    public String transactionPageFinancialRiskTips = ""; //交易界面提示语
    public String transactionPageFinancialRiskTips_ICBC = ""; //交易界面提示语
    public String transactionPageFinancialRiskTips_JLJ = ""; //交易界面提示语
    public String transactionPageFinancialRiskTips_GX = ""; //交易界面提示语

    public String celebrityDynamicsName = "";  // 达人动态tab名称

    public int futuresTradeSwitch = 0; // 商品交易开关

    /**
     * The default holds four reasons separated by '&'.
     */
    public String customerServiceEvaluationBadEvaluateReason = "回复太慢&对业务不了解&服务态度差&问题没有得到解决"; // 不满意的评价理由

    public int indexBOCGoldSwitch = 0; // 中行黄金交易

    public String privacyTipsPage = ""; // 隐私协议页面

    public String androidOneKeyLoginPrivateKeyDownloadUrl = ""; // 一键登录私钥下载地址

    public int androidHideMT4TransactionDataSwitch = 0;

    public int tradeTalentSwitch = 0;

    public String realTimeInfoDocRemind = "部分数据来源于金十数据";

    public String guideConfig = ""; //引导页

    public int quickEntryRowsConfig = 2; // 快捷入口显示行数，默认2行

    /**
     * Kept as a string, so checks on it compare text such as "0" rather than numbers.
     */
    public String homePageRightsSwitch="0";
}
