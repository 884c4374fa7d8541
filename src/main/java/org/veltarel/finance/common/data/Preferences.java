/*
 * Stores app settings in the base class's preferences and editor. These cover URL and debug
 * switches, per-instrument golden-section settings and chosen ratios, period parameters for chart
 * indicators, cached device checks and a few timestamps. Most getters read one key and return a
 * hard-coded default when the key is absent, so a setting that was never written reads as its
 * default. Setters stage a value on the shared editor and then flush it, some through commit(),
 * which applies on API 9 and later, and most indicator setters through apply() directly. The
 * device checks run a probe once, store the result under a key and answer later calls from that
 * stored value.
 */
package org.veltarel.finance.common.data;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.ellalix.cache.BasePreferences;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.util.AppUtils;

public class Preferences extends BasePreferences {

    /**
     * Created on the first getInstance call; that call is not synchronized, and later calls return
     * the same object and ignore their context.
     */
    private static Preferences instance;
    /**
     * Context from the first getInstance call, used only by detectLightSensor.
     */
    private Context context;
    private Preferences(Context context) {
        super(context);
        this.context = context;
    }

    public static Preferences getInstance(Context context) {
        if(instance == null) {
            instance = new Preferences(context);
        }
        return instance;
    }

    /**
     * 是否动态获取URL配置
     */
    public void setDynamicUrl(boolean isD) {
        // Flushed through commit(), which calls apply on API 9 and later.
        editor.putBoolean("dynamic_url", isD);
        commit();
    }


    /**
     * 行情地址
     */
    public void setQuotesUrl(String quotesUrl) {
        editor.putString("QUOTES_URL", quotesUrl);
        commit();
    }

    /**
     * 转账地址开关
     */
    public void setTransferUrl(boolean status) {
        editor.putBoolean("TRANSFER_URL", status);
        commit();
    }

    /**
     * 测试模式KOUDAI_DEBUG
     */
    public void setKoudaiDebug(boolean status) {
        editor.putBoolean("KOUDAI_DEBUG", status);
        commit();
    }


    /**
     * kline地址
     */
    public void setKlineUrl(String klineUrl) {
        editor.putString("KLINE_URL", klineUrl);
        commit();
    }

    /**
     * 是否显示黄金分割
     *
     * @param isShow true为显示,false为不显示，默认不显示
     */
    public void setGoldenSectionShown(boolean isShow, String id) {
        // The key carries the instrument id, so each instrument keeps its own flag; for example,
        // id "24" uses is_show_golden_section_24.
        editor.putBoolean("is_show_golden_section_" + id, isShow);
        commit();
    }

    /**
     * 是否显示黄金分割，默认不显示
     */
    public boolean isGoldenSectionShown(String id) {
        return preferences.getBoolean("is_show_golden_section_" + id, false);
    }

    /**
     * 黄金分割最高值
     */
    public void setGoldenSectionHigh(String id, float value) {
        // High and low are stored per instrument id; until they are set, both read as 0f, the same
        // as a stored zero.
        editor.putFloat("golden_section_high_" + id, value);
        commit();
    }

    /**
     * 黄金分割最高值，默认0
     */
    public float getGoldenSectionHigh(String id) {
        return preferences.getFloat("golden_section_high_" + id, 0f);
    }

    /**
     * 黄金分割最低值
     */
    public void setGoldenSectionLow(String id, float value) {
        editor.putFloat("golden_section_low_" + id, value);
        commit();
    }

    /**
     * 黄金分割最低值，默认0
     */
    public float getGoldenSectionLow(String id) {
        return preferences.getFloat("golden_section_low_" + id, 0f);
    }

    /**
     * 异步设置MACD长周期
     *
     * @param value 数值
     */
    public void setMacdLongPeriod(int value) {
        // This and the other indicator setters call apply directly instead of commit(); on API 9
        // and later the effect is the same asynchronous write.
        editor.putInt("macd_long_period", value);
        editor.apply();
    }

    /**
     * 长周期默认26
     */
    public int getMacdLongPeriod() {
        return preferences.getInt("macd_long_period", 26);
    }

    /**
     * 异步设置MACD短周期
     *
     * @param value 数值
     */
    public void setMacdShortPeriod(int value) {
        editor.putInt("macd_short_period", value);
        editor.apply();
    }

    /**
     * 短周期默认12
     */
    public int getMacdShortPeriod() {
        return preferences.getInt("macd_short_period", 12);
    }

    /**
     * 异步设置MACD信号周期
     *
     * @param value 数值
     */
    public void setMacdSignalPeriod(int value) {
        editor.putInt("macd_signal_period", value);
        editor.apply();
    }

    /**
     * 信号周期默认9
     */
    public int getMacdSignalPeriod() {
        return preferences.getInt("macd_signal_period", 9);
    }

    /**
     * 异步设置boll线参数
     *
     * @param value 数值
     */
    public void setBollPeriodsCount(int value) {
        editor.putInt("boll_periods_count", value);
        editor.apply();
    }

    /**
     * boll默认20
     */
    public int getBollPeriodsCount() {
        return preferences.getInt("boll_periods_count", 20);
    }

    /**
     * 异步设置kdj线参数
     *
     * @param value 数值
     */
    public void setKdjPeriodsCount(int value) {
        // The three KDJ parameters use separate keys, read with defaults 9, 3 and 3.
        editor.putInt("kdj_periods_count", value);
        editor.apply();
    }

    /**
     * 异步设置kdj线参数
     *
     * @param value 数值
     */
    public void setKdjPeriodsCount2(int value) {
        editor.putInt("kdj_periods_count_2", value);
        editor.apply();
    }

    /**
     * 异步设置kdj线参数
     *
     * @param value 数值
     */
    public void setKdjPeriodsCount3(int value) {
        editor.putInt("kdj_periods_count_3", value);
        editor.apply();
    }

    /**
     * kdj默认9
     */
    public int getKdjPeriodsCount() {
        return preferences.getInt("kdj_periods_count", 9);
    }

    /**
     * kdj默认3
     */
    public int getKdjPeriodsCount2() {
        return preferences.getInt("kdj_periods_count_2", 3);
    }

    /**
     * kdj默认3
     */
    public int getKdjPeriodsCount3() {
        return preferences.getInt("kdj_periods_count_3", 3);
    }

    /**
     * 异步设置rsi线
     *
     * @param value 数值
     */
    public void setRsiPeriodsCount1(int value) {
        // The two RSI keys default to 7 and 14.
        editor.putInt("rsi_periods_count_1", value);
        editor.apply();
    }

    /**
     * rsi默认7
     */
    public int getRsiPeriodsCount1() {
        return preferences.getInt("rsi_periods_count_1", 7);
    }

    /**
     * 异步设置rsi线
     *
     * @param value 数值
     */
    public void setRsiPeriodsCount2(int value) {
        editor.putInt("rsi_periods_count_2", value);
        editor.apply();
    }

    /**
     * rsi默认14
     */
    public int getRsiPeriodsCount2() {
        return preferences.getInt("rsi_periods_count_2", 14);
    }

    /**
     * Types 1 to 8 map to defaults 5, 10, 20, 30, 60, 120, 250 and 500, and any other type falls
     * back to 20. Example: type 6 with nothing stored returns 120, and type 9 returns 20.
     */
    public int getSmaPeriodsCount(int type){

        int defaultValue = 20;
        switch(type){
            case 1:
                defaultValue = 5;
                break;
            case 2:
                defaultValue = 10;
                break;
            case 3:
                defaultValue = 20;
                break;
            case 4:
                defaultValue = 30;
                break;
            case 5:
                defaultValue = 60;
                break;
            case 6:
                defaultValue = 120;
                break;
            case 7:
                defaultValue = 250;
                break;
            case 8:
                defaultValue = 500;
                break;
        }
        return preferences.getInt("sma_periods_count_" + type, defaultValue);
    }

    /**
     * Types 1, 2 and 3 default to checked; every other type defaults to unchecked until it is set.
     */
    public boolean isSmaChecked(int type) {
        boolean defaultValue = false;
        switch (type) {
            case 1:
                defaultValue = true;
                break;
            case 2:
                defaultValue = true;
                break;
            case 3:
                defaultValue = true;
                break;
        }
        return preferences.getBoolean("sma_checked_" + type, defaultValue);
    }

    public void setSmaChecked(int type, boolean isChecked) {
        editor.putBoolean("sma_checked_" + type, isChecked);
        editor.apply();
    }

    /**
     * Values outside 1 to 500 are replaced by the type's default, using the same table as
     * getSmaPeriodsCount, so the two switches must be kept in step. Example: type 5 with value 0
     * stores 60, type 8 with value 500 stores 500, and type 8 with value 501 also stores 500.
     */
    public void setSmaPeriodsCount(int type, int value) {

        if (value < 1 || value > 500) {//边界处理
            int defaultValue = 20;
            switch (type) {
                case 1:
                    defaultValue = 5;
                    break;
                case 2:
                    defaultValue = 10;
                    break;
                case 3:
                    defaultValue = 20;
                    break;
                case 4:
                    defaultValue = 30;
                    break;
                case 5:
                    defaultValue = 60;
                    break;
                case 6:
                    defaultValue = 120;
                    break;
                case 7:
                    defaultValue = 250;
                    break;
                case 8:
                    defaultValue = 500;
                    break;
            }
            editor.putInt("sma_periods_count_" + type, defaultValue);
        } else {
            editor.putInt("sma_periods_count_" + type, value);
        }

        editor.apply();
    }
    /**
     * 异步设置ENV
     *
     * @param value 数值
     */
    public void setEnvPeriodsCount(int value) {
        // ENV uses two keys, read with defaults 14 and 1.
        editor.putInt("env_periods_count", value);
        editor.apply();
    }

    /**
     * ENV默认14
     */
    public int getEnvPeriodsCount() {
        return preferences.getInt("env_periods_count", 14);
    }

    /**
     * 异步设置ENV
     *
     * @param value 数值
     */
    public void setEnvPeriodsCount1(int value) {
        editor.putInt("env_periods_count_1", value);
        editor.apply();
    }

    /**
     * ENV默认1
     */
    public int getEnvPeriodsCount1() {
        return preferences.getInt("env_periods_count_1", 1);
    }

    /**
     * 异步设置WR
     *
     * @param value 数值
     */
    public void setWrPeriodsCount(int value) {
        editor.putInt("wr_periods_count", value);
        editor.apply();
    }

    /**
     * WR默认14
     */
    public int getWrPeriodsCount() {
        return preferences.getInt("wr_periods_count", 14);
    }

    /**
     * 异步设置VR
     *
     * @param value 数值
     */
    public void setVrPeriodsCount(int value) {
        editor.putInt("vr_periods_count", value);
        editor.apply();
    }

    /**
     * VR默认26
     */
    public int getVrPeriodsCount() {
        return preferences.getInt("vr_periods_count", 26);
    }

    /**
     * 异步设置CCI
     *
     * @param value 数值
     */
    public void setCciPeriodsCount(int value) {
        editor.putInt("cci_periods_count", value);
        editor.apply();
    }

    /**
     * CCI默认14
     */
    public int getCciPeriodsCount() {
        return preferences.getInt("cci_periods_count", 14);
    }

    /**
     * 异步设置BIAS
     *
     * @param value 数值
     */
    public void setBiasPeriodsCount1(int value) {
        // The three BIAS keys are read with defaults 6, 12 and 24; the getters for 2 and 3 appear
        // further down.
        editor.putInt("bias_periods_count_1", value);
        editor.apply();
    }

    /**
     * 异步设置BIAS
     *
     * @param value 数值
     */
    public void setBiasPeriodsCount2(int value) {
        editor.putInt("bias_periods_count_2", value);
        editor.apply();
    }

    /**
     * 异步设置BIAS
     *
     * @param value 数值
     */
    public void setBiasPeriodsCount3(int value) {
        editor.putInt("bias_periods_count_3", value);
        editor.apply();
    }

    /**
     * BIAS默认6
     */
    public int getBiasPeriodsCount1() {
        return preferences.getInt("bias_periods_count_1", 6);
    }

    /**
     * 异步设置BBI
     *
     * @param value 数值
     */
    public void setBbiPeriodsCount1(int value) {
        // The four BBI keys are read with defaults 3, 6, 12 and 24.
        editor.putInt("bbi_periods_count_1", value);
        editor.apply();
    }

    /**
     * 异步设置BBI
     *
     * @param value 数值
     */
    public void setBbiPeriodsCount2(int value) {
        editor.putInt("bbi_periods_count_2", value);
        editor.apply();
    }

    /**
     * 异步设置BBI
     *
     * @param value 数值
     */
    public void setBbiPeriodsCount3(int value) {
        editor.putInt("bbi_periods_count_3", value);
        editor.apply();
    }

    /**
     * 异步设置BBI
     *
     * @param value 数值
     */
    public void setBbiPeriodsCount4(int value) {
        editor.putInt("bbi_periods_count_4", value);
        editor.apply();
    }

    /**
     * BBI默认3
     */
    public int getBbiPeriodsCount1() {
        return preferences.getInt("bbi_periods_count_1", 3);
    }

    /**
     * BBI默认6
     */
    public int getBbiPeriodsCount2() {
        return preferences.getInt("bbi_periods_count_2", 6);
    }

    /**
     * BBI默认12
     */
    public int getBbiPeriodsCount3() {
        return preferences.getInt("bbi_periods_count_3", 12);
    }

    /**
     * BBI默认24
     */
    public int getBbiPeriodsCount4() {
        return preferences.getInt("bbi_periods_count_4", 24);
    }

    /**
     * BIAS默认12
     */
    public int getBiasPeriodsCount2() {
        return preferences.getInt("bias_periods_count_2", 12);
    }

    /**
     * BIAS默认24
     */
    public int getBiasPeriodsCount3() {
        return preferences.getInt("bias_periods_count_3", 24);
    }

    /**
     * 异步设置SAR
     *
     * @param value 数值
     */
    public void setSarPeriodsCount(int value) {
        // SAR stores period, step and move value as ints, read with defaults 4, 2 and 20.
        editor.putInt("sar_periods_count", value);
        editor.apply();
    }

    /**
     * 异步设置SAR
     *
     * @param value 数值
     */
    public void setSarStep(int value) {
        editor.putInt("sar_step", value);
        editor.apply();
    }

    /**
     * 异步设置SAR
     *
     * @param value 数值
     */
    public void setSarMoveValue(int value) {
        editor.putInt("sar_move_value", value);
        editor.apply();
    }

    /**
     * SAR默认4
     */
    public int getSarPeriodsCount() {
        return preferences.getInt("sar_periods_count", 4);
    }

    /**
     * SAR step默认2
     */
    public int getSarStep() {
        return preferences.getInt("sar_step", 2);
    }

    /**
     * SAR move value默认20
     */
    public int getSarMoveValue() {
        return preferences.getInt("sar_move_value", 20);
    }

    /**
     * 设置支持的指标SUPPORT_INDICATOR
     */
    public void setSupportIndicator(int indicatorType) {
        // Stored and read by getSupportIndicator with default 0; getIndicatorType does not read
        // this key.
        editor.putInt("support_indicator", indicatorType);
        editor.apply();
    }

    /**
     * 得到指标类型,默认是0
     */
    public int getSupportIndicator() {
        return preferences.getInt("support_indicator", 0);
    }

    public void saveSelectRates(HashSet<Float> set, String quoteId) {
        // Joins the set's floats with commas, in the HashSet's iteration order, which is
        // unspecified. Example: {0.382f, 0.5f} is saved as "0.382,0.5" or "0.5,0.382".
        StringBuilder rate = new StringBuilder();
        int i = 0;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            if (i != 0) {
                rate.append(",");
            }
            rate.append(it.next());
            i++;
        }
        editor.putString("select_rate_" + quoteId, rate.toString());
        // Written synchronously with commit, unlike the other setters.
        editor.commit();
    }

    public HashSet<Float> getSelectRates(String quoteId) {
        String defaultRate = "0.191,0.236,0.382,0.5,0.618";
        // Without a stored value, the five default ratios are returned. A stored empty string
        // splits into one empty field, which is skipped, so it yields an empty set.
        String rates[] = preferences.getString("select_rate_" + quoteId, defaultRate).split(",");
        HashSet<Float> pick = new HashSet<>();
        for (int i = 0; i < rates.length; i++) {
            // Empty fields are skipped, so "0.5,,0.618" gives two ratios.
            if (TextUtils.isEmpty(rates[i])) continue;
            pick.add((float) AppUtils.parseDoubleSafe(rates[i]));
        }
        return pick;
    }

    /**
     * Returns 1 when the light sensor list is null or empty and 0 otherwise. An exception leaves
     * the result at 0, the same as a sensor being found.
     */
    private int detectLightSensor() {
        int result = 0;
        try {
            int sensorType = Sensor.TYPE_LIGHT;
            SensorManager lightSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensorList = lightSensorManager.getSensorList(sensorType);
            if (sensorList == null || sensorList.size() < 1) {
                result = 1;
            }
        } catch (Exception e) {
            LogUtils.debug("Emulator:" + e.getMessage());
        }
        return result;
    }

    /**
     * 是否存在光线传感器
     *
     * @return true 存在，false 不存在
     */
    public boolean hasLightSensor() {
        // -1 means no probe has run yet; the probe's 0 or 1 is stored so later calls skip the
        // sensor query.
        int status = preferences.getInt("HAS_LIGHT_SENSOR", -1);
        if (status == -1) {
            status = detectLightSensor();
            editor.putInt("HAS_LIGHT_SENSOR", status);
            this.commit();
        }
        // Status 0 from detectLightSensor maps to true.
        return status == 0 ? true : false;
    }

    /**
     * Runs cat on /proc/cpuinfo and joins the output lines with no separator. On IOException it
     * returns whatever was read so far, which may be empty.
     */
    private String readCpuInfo() {
        ProcessBuilder cmd;
        StringBuilder sb = new StringBuilder();
        Process process = null;
        BufferedReader responseReader = null;

        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            cmd = new ProcessBuilder(args);
            process = cmd.start();
            String readLine;
            responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (IOException ex) {
            LogUtils.debug("Emulator:" + ex.getMessage());
        } finally {
            // The reader is closed and the process destroyed in finally, so both are released even
            // when reading fails.
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return sb.toString();
    }

    /**
     * 是否X86 CPU
     */
    public boolean isAmdOrIntelCpu() {
        // An empty stored value is treated as never read, so an empty probe result is probed again
        // on the next call.
        String cpuInfo = preferences.getString("CPU_INFORMATION", "");
        if (TextUtils.isEmpty(cpuInfo)) {
            cpuInfo = readCpuInfo();
            editor.putString("CPU_INFORMATION", cpuInfo);
            this.commit();
        }
        // The match ignores case, as cpuinfo names the vendor "GenuineIntel" or "AuthenticAMD".
        cpuInfo = cpuInfo.toLowerCase(Locale.ROOT);
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    // 0 when any x86 emulator file exists, 1 otherwise
    private int detectX86Files() {
        // Each name is a relative path, so File resolves it against the process working directory;
        // the loop stops at the first file that exists.
        int status = 1;
        String[] initFileName = {
                "ueventd.android_x86.rc",
                "x86.prop",
                "ueventd.ttVM_x86.rc",
                "init.ttVM_x86.rc",
                "fstab.ttVM_x86",
                "fstab.vbox86",
                "init.vbox86.rc",
                "ueventd.vbox86.rc"
        };

        for (int i = 0; i < initFileName.length; i++) {
            File file = new File(initFileName[i]);
            if (file.exists()) {
                status = 0;
                break;
            }
        }
        return status;
    }

    /**
     * 是否X86 System
     */
    public boolean isX86System() {
        // Same caching pattern as hasLightSensor: -1 triggers one file check, and the stored 0
        // means the files were found.
        int status = preferences.getInt("IS_X86_SYSTEM", -1);
        if (status == -1) {
            status = detectX86Files();
            editor.putInt("IS_X86_SYSTEM", status);
            this.commit();
        }
        return status == 0 ? true : false;
    }

    /**
     * 获得android id后再缓存
     */
    public String getAndroidId(Context context) {
        // The id is cached after the first lookup. A null result passed to putString removes the
        // key, so the next call queries the system again.
        String androidId = preferences.getString("ANDROID_ID", "");
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.System.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            editor.putString("ANDROID_ID", androidId);
            this.commit();
        }
        return androidId;
    }

    public void setNotIgnoreZeroQuotes(List<Integer> quoteList) {

        // A null list is ignored and leaves the stored value unchanged.
        if (quoteList == null)
            return;
        String json = GsonHolder.getGson().toJson(quoteList);
        editor.putString("NOT_IGNORE_ZERO_QUOTE", json);
        this.commit();
    }

    public List<Integer> getNotIgnoreZeroQuotes() {

        List<Integer> result = new ArrayList<>();
        // Defaults to the ids 305 and 306 when nothing is stored.
        String json = preferences.getString("NOT_IGNORE_ZERO_QUOTE", "[305,306]");
        try {
            result = GsonHolder.getGson().fromJson(json, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
            // If parsing throws, result is still the empty list created above, so it is refilled
            // with the same two default ids.
            result.clear();
            result.add(305);
            result.add(306);
        }

        return result;
    }

    public void commit() {
        // Used by setters that flush through this method: apply on API 9 (GINGERBREAD) and later,
        // a blocking commit before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            editor.apply();
        else
            editor.commit();
    }

    public long getLastBaoSafeCodeTime() {
        // Reads 0 when the time has never been stored.
        return preferences.getLong("lastBaoSafeCodeTime", 0);
    }

    public void setLastBaoSafeCodeTime(long time) {
        editor.putLong("lastBaoSafeCodeTime", time);
        this.commit();
    }

    /**
     * Default 0; written by setLastSafeBaoCodeRestTime below, which flushes through commit().
     */
    public int getLastSafeBaoCodeRestTime() {
        return preferences.getInt("lastSafeBaoCodeRestTime", 0);
    }

    public int getDmaSValue() {
        // The three DMA values are read with defaults 10, 50 and 10.
        return preferences.getInt("dma_s_value", 10);
    }


    public void setDmaSValue(int value) {
        editor.putInt("dma_s_value", value);
        editor.apply();
    }

    public int getDmaLValue() {
        return preferences.getInt("dma_l_value", 50);
    }

    public void setDmaLValue(int value) {
        editor.putInt("dma_l_value", value);
        editor.apply();
    }

    public int getDmaMValue() {
        return preferences.getInt("dma_m_value", 10);
    }

    public void setDmaMValue(int value) {
        editor.putInt("dma_m_value", value);
        editor.apply();
    }

    public int getTrixNValue() {
        // Defaults: TRIX 12 and 20, PSY 12 and 6, MTM 12 and 6; each setter writes one key and
        // applies it.
        return preferences.getInt("trix_n_value", 12);
    }

    public void setTrixNValue(int value) {
        editor.putInt("trix_n_value", value);
        editor.apply();
    }

    public int getTrixMValue() {
        return preferences.getInt("trix_m_value", 20);
    }

    public void setTrixMValue(int value) {
        editor.putInt("trix_m_value", value);
        editor.apply();
    }

    public int getPsyNValue() {
        return preferences.getInt("psy_n_value", 12);
    }

    public void setPsyNValue(int value) {
        editor.putInt("psy_n_value", value);
        editor.apply();
    }

    public int getPsyMValue() {
        return preferences.getInt("psy_m_value", 6);
    }

    public void setPsyMValue(int value) {
        editor.putInt("psy_m_value", value);
        editor.apply();
    }

    public int getMtmNValue() {
        return preferences.getInt("mtm_n_value", 12);
    }

    public void setMtmNValue(int value) {
        editor.putInt("mtm_n_value", value);
        editor.apply();
    }

    public int getMtmMValue() {
        return preferences.getInt("mtm_m_value", 6);
    }

    public void setMtmMValue(int value) {
        editor.putInt("mtm_m_value", value);
        editor.apply();
    }

    public void setLastSafeBaoCodeRestTime(int time) {
        editor.putInt("lastSafeBaoCodeRestTime", time);
        this.commit();
    }

    public String getDataSourceNote(){
        // Returns a fixed string and reads no preference.
        return "部分数据来源于金十数据";
    }

    public int getIndicatorType(){
        // Always returns 5, whatever setSupportIndicator stored.
        return 5;
    }
}
